/*
 * Wraps a context so that asking it for its application context yields a further wrapper. That
 * wrapper's window service is a WindowManager that forwards every call to the real one, except
 * that addView swallows BadTokenException. Code that calls
 * getApplicationContext().getSystemService("window") on this wrapper therefore gets the guarded
 * manager. A window service requested straight from ToastContext itself is not wrapped, because
 * ToastContext does not override getSystemService.
 */
package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

final class ToastContext extends ContextWrapper {
    ToastContext(Context context, Toast toast) {
        super(context);
    }

    public void setListener(Marker marker) {
    }

    @Override
    public Context getApplicationContext() {
        // Builds a new wrapper on every call around the base context's application context, so
        // nothing is cached between calls.
        return new SafeWindowContext(getBaseContext().getApplicationContext());
    }

    // Hands out a wrapped window manager in place of the system one
    private final class SafeWindowContext extends ContextWrapper {
        private SafeWindowContext(Context context) {
            super(context);
        }

        @Override
        public Object getSystemService(String str) {
            // Only the "window" service name is wrapped, with a fresh manager on each call; every
            // other name passes through to the base context.
            if ("window".equals(str)) {
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(str));
            }
            return super.getSystemService(str);
        }
    }

    // Delegates to the real window manager; addView drops only the failure of an expired toast
    // window token
    private final class SafeWindowManager implements WindowManager {
        private final WindowManager delegate;

        /**
         * updateViewLayout, removeView and the remaining methods forward unchanged to delegate, so
         * addView is the only call whose behaviour differs.
         */
        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
            this.delegate.updateViewLayout(view, layoutParams);
        }

        private SafeWindowManager(WindowManager windowManager) {
            this.delegate = windowManager;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams layoutParams) {
            try {
                this.delegate.addView(view, layoutParams);
            } catch (WindowManager.BadTokenException e) {
                // the toast's window token has expired: that toast is not shown
            }
        }

        @Override
        public void removeView(View view) {
            this.delegate.removeView(view);
        }

        @Override
        public void removeViewImmediate(View view) {
            this.delegate.removeViewImmediate(view);
        }

        @Override
        public Display getDefaultDisplay() {
            return this.delegate.getDefaultDisplay();
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            this.delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public Region getCurrentImeTouchRegion() {
            return this.delegate.getCurrentImeTouchRegion();
        }
    }
}
