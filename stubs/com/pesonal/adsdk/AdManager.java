// Stand-in for the ad SDK's manager com.pesonal.adsdk.AdManager, which is not served here.
// No ad is ever served: every load reports failure to its listener, every show call runs its
// done/closed callback at once, native ad calls leave their container as the layout has it,
// every failed/fallback flag stays false and getInstance returns one manager. Where callers
// implement one callback type with different method names, each name is a default no-op and
// the stand-in calls them all.
package com.pesonal.adsdk;

import android.content.Context;
import android.view.ViewGroup;

public class AdManager {

    public static boolean useCustomNative = false;
    public static boolean useCustomNativeAd = false;
    public static boolean customNativeEnabled = false;
    public static boolean useFailedInterstitial = false;
    public static boolean useFallbackInterstitial = false;
    public static boolean firstFallbackActive = false;
    public static boolean secondFallbackActive = false;
    public static boolean thirdFallbackActive = false;
    public static boolean firstInterstitialFailed = false;
    public static boolean secondInterstitialFailed = false;
    public static boolean thirdInterstitialFailed = false;
    public static boolean backInterstitialFailed = false;
    public static boolean interstitialFailed = false;
    public static boolean alternateInterstitialFailed = false;

    public static String nativeAdId = "";
    public static String nativeAdType = "";
    public static String nativeAdUnit = "";
    public static String firstInterstitialId = "";
    public static String secondInterstitialId = "";
    public static String thirdInterstitialId = "";
    public static String backInterstitialId = "";
    public static String interstitialAdType = "";
    public static String interstitialAdUnit = "";

    private static AdManager instance;

    // Callbacks run when an interstitial is done (shown, closed or skipped).

    public interface AdCallback {
        default void onComplete() {
        }

        default void onAdFinished() {
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }

    public interface AdClosedListener {
        void onAdClosed();
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public interface InterstitialCallback {
        void onAdClosed();
    }

    public interface AdDoneCallback {
        void onDone();
    }

    public interface AdFinishListener {
        void onFinished();
    }

    // Listeners of ad loads (interstitial and native).

    public interface AdLoadCallback {
        void onLoaded();

        void onFailed();
    }

    public interface AdLoadListener {
        void onLoaded();

        void onFailed();
    }

    public interface NativeAdCallback {
        void onLoaded();

        void onFailed();
    }

    public interface InterstitialListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface InterstitialAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface InterstitialLoadCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface NativeCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface InterstitialLoadListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }

        default void onLoaded() {
        }

        default void onFailed() {
        }
    }

    public interface NativeAdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }

        default void onLoaded() {
        }

        default void onFailed() {
        }

        default void onNativeLoaded() {
        }

        default void onNativeFailed() {
        }
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void release() {
    }

    // Interstitial shows: no ad, so the callback runs at once.

    public void showFirstInterstitial(Context context, AdCallback callback) {
        done(callback);
    }

    public void showFirstInterstitial(Context context, AdDoneCallback callback) {
        callback.onDone();
    }

    public void showFirstInterstitial(Context context, OnAdClosedListener listener) {
        listener.onAdClosed();
    }

    public void showFirstInterstitial(Context context, AdFinishListener listener) {
        listener.onFinished();
    }

    public void showSecondInterstitial(Context context, AdCallback callback) {
        done(callback);
    }

    public void showSecondInterstitial(Context context, AdDoneCallback callback) {
        callback.onDone();
    }

    public void showSecondInterstitial(Context context, OnAdClosedListener listener) {
        listener.onAdClosed();
    }

    public void showSecondInterstitial(Context context, AdFinishListener listener) {
        listener.onFinished();
    }

    public void showThirdInterstitial(Context context, AdDoneCallback callback) {
        callback.onDone();
    }

    public void showBackInterstitial(Context context, AdCloseListener listener) {
        listener.onAdClosed();
    }

    public void showBackInterstitial(Context context, OnAdClosedListener listener) {
        listener.onAdClosed();
    }

    public void showBackInterstitial(Context context, AdFinishListener listener) {
        listener.onFinished();
    }

    public void showBackPressAd(Context context, AdCloseListener listener) {
        listener.onAdClosed();
    }

    public void showInterstitial(Context context, AdCallback callback) {
        done(callback);
    }

    public void showAlternateInterstitial(Context context, AdCallback callback) {
        done(callback);
    }

    public void showInterstitialAd(Context context, AdClosedListener listener) {
        listener.onAdClosed();
    }

    public void showInterstitialAd(Context context, InterstitialCallback callback) {
        callback.onAdClosed();
    }

    private static void done(AdCallback callback) {
        callback.onComplete();
        callback.onAdFinished();
    }

    // Native ads: the container stays as the layout has it; a listener hears of the failure.

    public void showCustomNative(Context context, ViewGroup container) {
    }

    public void showCustomNativeAd(Context context, ViewGroup container) {
    }

    public void showCustomNativeBannerAd(Context context, ViewGroup container) {
    }

    public void showNativeAd(Context context, ViewGroup container, NativeAdListener listener, String adId) {
        failed(listener);
    }

    public void showNativeAd(Context context, ViewGroup container, NativeAdCallback callback, String adId) {
        callback.onFailed();
    }

    public void showNativeAd(Context context, ViewGroup container, NativeCallback callback, String adId) {
        callback.onAdFailed();
    }

    public void showNative(Context context, ViewGroup container, NativeAdListener listener, String adId) {
        failed(listener);
    }

    public void showNativeBannerAd(Context context, ViewGroup container, NativeCallback callback, String adId) {
        callback.onAdFailed();
    }

    private static void failed(NativeAdListener listener) {
        listener.onAdFailed();
        listener.onFailed();
        listener.onNativeFailed();
    }

    // Interstitial loads: every load reports failure.

    public void loadFirstInterstitial(Context context, AdLoadListener listener, String adId) {
        listener.onFailed();
    }

    public void loadFirstInterstitial(Context context, AdLoadCallback callback, String adId) {
        callback.onFailed();
    }

    public void loadFirstInterstitial(Context context, InterstitialListener listener, String adId) {
        listener.onAdFailed();
    }

    public void loadFirstInterstitial(Context context, InterstitialLoadListener listener, String adId) {
        failed(listener);
    }

    public void loadSecondInterstitial(Context context, AdLoadListener listener, String adId) {
        listener.onFailed();
    }

    public void loadSecondInterstitial(Context context, AdLoadCallback callback, String adId) {
        callback.onFailed();
    }

    public void loadSecondInterstitial(Context context, InterstitialListener listener, String adId) {
        listener.onAdFailed();
    }

    public void loadSecondInterstitial(Context context, InterstitialLoadListener listener, String adId) {
        failed(listener);
    }

    public void loadThirdInterstitial(Context context, AdLoadListener listener, String adId) {
        listener.onFailed();
    }

    public void loadThirdInterstitial(Context context, AdLoadCallback callback, String adId) {
        callback.onFailed();
    }

    public void loadBackInterstitial(Context context, InterstitialListener listener, String adId) {
        listener.onAdFailed();
    }

    public void loadBackInterstitial(Context context, InterstitialLoadListener listener, String adId) {
        failed(listener);
    }

    public void loadInterstitial(Context context, InterstitialLoadListener listener, String adId) {
        failed(listener);
    }

    public void loadInterstitialAd(Context context, InterstitialAdListener listener, String adId) {
        listener.onAdFailed();
    }

    public void loadInterstitialAd(Context context, InterstitialLoadCallback callback, String adId) {
        callback.onAdFailed();
    }

    private static void failed(InterstitialLoadListener listener) {
        listener.onAdFailed();
        listener.onFailed();
    }
}
