package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast whose view is handed a ToastContext, so showing it goes through that context's window
 * manager instead of the system one.
 */
final class MessageDialog {
    private final Toast toast;
    private final ToastContext toastContext;

    private MessageDialog(Toast toast, ToastContext toastContext) {
        this.toast = toast;
        this.toastContext = toastContext;
    }

    static MessageDialog makeText(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        ToastContext toastContext = new ToastContext(context, toast);
        setContext(toast.getView(), toastContext);
        return new MessageDialog(toast, toastContext);
    }

    void setCallback(Marker callback) {
        toastContext.setListener(callback);
    }

    void show() {
        toast.show();
    }

    // The toast reads its window manager through its view's context, which has no setter.
    private static void setContext(View view, Context context) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
