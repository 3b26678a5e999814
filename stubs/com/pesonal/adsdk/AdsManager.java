// Stand-in for the ad SDK's manager com.pesonal.adsdk.AdsManager, which is not served here.
// No ad is ever served: every load reports failure to its listener, the back-press ad runs its
// callback at once, native ads leave their container as the layout has it, every flag stays false.
package com.pesonal.adsdk;

import android.content.Context;
import android.view.ViewGroup;

public class AdsManager {

    public static boolean useCustomNative = false;
    public static boolean useFailedInterstitial = false;
    public static String nativeAdType = "";
    public static String interstitialAdType = "";

    private static AdsManager instance;

    public interface BackPressListener {
        void onComplete();
    }

    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface InterstitialListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void showBackPressAd(Context context, BackPressListener listener) {
        listener.onComplete();
    }

    public void showCustomNativeAd(Context context, ViewGroup container) {
    }

    public void showNativeAd(Context context, ViewGroup container, NativeAdListener listener, String adType) {
        listener.onAdFailed();
    }

    public void loadInterstitial(Context context, InterstitialListener listener, String adType) {
        listener.onAdFailed();
    }
}
