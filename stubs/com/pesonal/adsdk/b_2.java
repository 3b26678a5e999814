// Stand-in for the ad SDK's (obfuscated) interstitial helper com.pesonal.adsdk.b_2, which is not
// served here. No ad is ever served: o(..) and p(..) run the callback at once; M and N (the
// fallback flags of the two slots) stay false.
package com.pesonal.adsdk;

import android.content.Context;

public class b_2 {

    public static boolean M = false;
    public static boolean N = false;

    private static b_2 instance;

    public interface t {
        void a();
    }

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void o(Context context, t callback) {
        callback.a();
    }

    public void p(Context context, t callback) {
        callback.a();
    }
}
