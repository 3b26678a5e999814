// Stand-in for the ad SDK's fallback interstitial screen (com.pesonal.adsdk.FailedInterstitial),
// which is not served here. Callers start it only when a fallback flag is set, and the stand-in
// never sets one; started anyway, it closes at once.
package com.pesonal.adsdk;

import android.app.Activity;
import android.os.Bundle;

public class FailedInterstitial extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
