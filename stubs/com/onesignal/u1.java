// Stand-in for the push SDK's (obfuscated) entry class com.onesignal.u1 (OneSignal 3.x), which
// is not served here. No push server exists: the builder keeps the opened-notification handler
// set through c(...) once b() has run, and openNotification(..) delivers an opened notification
// carrying the given additional data to that handler, as the SDK does when a user taps one.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class u1 {

    private static z openedHandler;

    // Opened-notification handler.
    public interface z {
        void a(c1 notification);
    }

    // In-app display option.
    public enum b0 {
        Notification
    }

    // Init builder.
    public static class p {
        private z handler;

        public p c(z handler) {
            this.handler = handler;
            return this;
        }

        public p a(b0 displayOption) {
            return this;
        }

        public p d(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void b() {
            openedHandler = handler;
        }
    }

    public static p p1(Context context) {
        return new p();
    }

    // Delivers an opened notification with this additional data to the handler, if one was set.
    public static void openNotification(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.a(new c1(additionalData));
        }
    }
}
