// Stand-in for the push SDK's (obfuscated) opened-notification result com.onesignal.c1
// (OneSignal 3.x), which is not served here: c1.a is the notification, a.a its payload and
// a.a.e the payload's additional data.
package com.onesignal;

import org.json.JSONObject;

public class c1 {

    public static class Payload {
        public JSONObject e;
    }

    public static class Notification {
        public Payload a = new Payload();
    }

    public Notification a = new Notification();

    c1(JSONObject additionalData) {
        a.a.e = additionalData;
    }
}
