// Stand-in for the ad SDK's Application base class (com.pesonal.adsdk.AdsApplication), which is
// not served here. It sets up nothing: no ad is ever served.
package com.pesonal.adsdk;

import android.app.Application;

public class AdsApplication extends Application {
}
