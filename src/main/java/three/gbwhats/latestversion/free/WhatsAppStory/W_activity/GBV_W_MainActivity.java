/*
 * Hosts three pages, images, videos and saved, in a pager tied to a TabLayout and to three styled
 * buttons that mirror the selected page. Swipes drive the TabLayout through
 * TabLayoutOnPageChangeListener; a selected tab moves the pager and restyles the buttons; a button
 * restyles all three and moves the pager, which in turn selects the tab and repeats the same
 * styling. The pager adapter is attached in a Runnable posted to a main-thread Handler, so it runs
 * after onCreate returns. On destroy the shared image and video lists are persisted through
 * PrefsHelper, and each resume asks the ad manager to preload up to three interstitials.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.GBV_W_CustomViewPager;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.PrefsHelper;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.statussaver.adapter.TabPagerAdapter;

@SuppressLint("WrongConstant")
public class GBV_W_MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static, so it is shared by every instance and keeps pointing at the last created pager until
     * the next onCreate reassigns it.
     */
    public static GBV_W_CustomViewPager viewPager;
    /**
     * Assigned only inside the Runnable posted by initPagerAdapter.
     */
    androidx.viewpager.widget.PagerAdapter pagerAdapter;

    TabLayout tabLayout;

    private Button imagesButton;
    private Button videosButton;
    private Button savedButton;
    ImageView backButton;
    SharedPreferences prefs;
    /**
     * Must be created before initPagerAdapter posts to it.
     */
    private Handler handler;

    /**
     * Puts the white background and black text on the images button, transparent and white on the
     * other two, then shows page 0; the resulting tab selection applies the same styles again in
     * onTabSelected.
     */
    private void selectImagesTab(View view) {
        this.imagesButton.setBackground(getDrawable(R.drawable.btn_white));
        this.imagesButton.setTextColor(getResources().getColor(R.color.black));
        this.videosButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.videosButton.setTextColor(getResources().getColor(R.color.white));
        this.savedButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.savedButton.setTextColor(getResources().getColor(R.color.white));
        viewPager.setCurrentItem(0);
    }

    /**
     * Same styling pattern with the videos button highlighted, then shows page 1.
     */
    private void selectVideosTab(View view) {
        this.imagesButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.imagesButton.setTextColor(getResources().getColor(R.color.white));
        this.videosButton.setBackground(getDrawable(R.drawable.btn_white));
        this.videosButton.setTextColor(getResources().getColor(R.color.black));
        this.savedButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.savedButton.setTextColor(getResources().getColor(R.color.white));
        viewPager.setCurrentItem(1);
    }

    /**
     * Same styling pattern with the saved button highlighted, then shows page 2.
     */
    private void selectSavedTab(View v) {
        this.imagesButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.imagesButton.setTextColor(getResources().getColor(R.color.white));
        this.videosButton.setBackground(getDrawable(R.drawable.btn_trans));
        this.videosButton.setTextColor(getResources().getColor(R.color.white));
        this.savedButton.setBackground(getDrawable(R.drawable.btn_white));
        this.savedButton.setTextColor(getResources().getColor(R.color.black));
        viewPager.setCurrentItem(2);
    }

    /**
     * The tab count passed to TabPagerAdapter sets how many pages exist, so pages and tabs line up
     * one to one.
     */
    private void initPagerAdapter() {
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                // Any exception while building or attaching the adapter is caught and ignored,
                // leaving the pager without pages.
                try {
                    GBV_W_MainActivity ourStatusActivity = GBV_W_MainActivity.this;
                    ourStatusActivity.pagerAdapter = new TabPagerAdapter(ourStatusActivity, ourStatusActivity.getSupportFragmentManager(), GBV_W_MainActivity.this.tabLayout.getTabCount());
                    GBV_W_MainActivity.viewPager.setAdapter(GBV_W_MainActivity.this.pagerAdapter);
                    // With three pages, a limit of 3 keeps every page alive from any position, so
                    // switching tabs does not rebuild them.
                    GBV_W_MainActivity.viewPager.setOffscreenPageLimit(3);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for the ad close callback; a failed third interstitial leads to the
        // fallback screen instead.
        AdManager.getInstance(this).showBackInterstitial(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                GBV_W_MainActivity.this.finish();
                // fall back to the replacement interstitial when the regular one failed
                if (AdManager.thirdInterstitialFailed) {
                    GBV_W_MainActivity.this.startActivity(new Intent(GBV_W_MainActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_w_activity_main);
        if (AdManager.useCustomNative) {
            AdManager.getInstance(this).showCustomNative(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed() {
                }
            }, AdManager.nativeAdId);
        }
        // The back arrow goes through onBackPressed, so it gets the same interstitial as the
        // system back key.
        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        this.backButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_W_MainActivity.this.onBackPressed();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        this.prefs = sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        this.prefs.getInt(Constants.appCountKey, 0);
        // Created on the main thread inside onCreate, so posted work runs on the main looper.
        this.handler = new Handler();
        SaveItemDatabase savedStatusManager = new SaveItemDatabase(this);
        viewPager = (GBV_W_CustomViewPager) findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.imagesButton = (Button) findViewById(R.id.btn_images);
        this.videosButton = (Button) findViewById(R.id.btn_videos);
        this.savedButton = (Button) findViewById(R.id.btn_saved);
        // A swipe selects the matching tab, which fires onTabSelected below and restyles the
        // buttons.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For a tapped tab this moves the pager; for a swipe the pager is already there
                // and this changes nothing.
                GBV_W_MainActivity.viewPager.setCurrentItem(tab.getPosition());
                // Position 0, 1 or 2 highlights images, videos or saved respectively; any other
                // position leaves the button styles unchanged.
                if (tab.getPosition() == 0) {
                    GBV_W_MainActivity.this.imagesButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_white));
                    GBV_W_MainActivity.this.imagesButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.black));
                    GBV_W_MainActivity.this.videosButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    GBV_W_MainActivity.this.videosButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                    Button button = GBV_W_MainActivity.this.savedButton;
                    button.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    button.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                } else if (tab.getPosition() == 1) {
                    GBV_W_MainActivity.this.imagesButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    GBV_W_MainActivity.this.imagesButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                    GBV_W_MainActivity.this.videosButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_white));
                    GBV_W_MainActivity.this.videosButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.black));
                    Button button = GBV_W_MainActivity.this.savedButton;
                    button.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    button.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                } else if (tab.getPosition() == 2) {
                    GBV_W_MainActivity.this.imagesButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    GBV_W_MainActivity.this.imagesButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                    GBV_W_MainActivity.this.videosButton.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_trans));
                    GBV_W_MainActivity.this.videosButton.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.white));
                    Button button = GBV_W_MainActivity.this.savedButton;
                    button.setBackground(GBV_W_MainActivity.this.getDrawable(R.drawable.btn_white));
                    button.setTextColor(GBV_W_MainActivity.this.getResources().getColor(R.color.black));
                }
            }
        });
        // Each button only restyles and moves the pager; the tab and its listener follow from the
        // page change.
        this.imagesButton.setOnClickListener(view -> selectImagesTab(view));
        this.videosButton.setOnClickListener(view -> selectVideosTab(view));
        this.savedButton.setOnClickListener(view -> selectSavedTab(view));
        // Called last so the pager and tab layout it reads are already looked up.
        initPagerAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager before the shared lists are written out.
        AdManager.getInstance(this).release();
        // Saves the shared static lists, which other screens such as the image viewer may have
        // changed, for example by setting favourite flags.
        PrefsHelper.saveStoryList(this, Constants.imageItems);
        PrefsHelper.saveVideoList(this, Constants.videoItems);
        PrefsHelper.saveVideoListQuietly(this, Constants.videoItems);
        PrefsHelper.saveStoryListQuietly(this, Constants.imageItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each load is guarded by its own failure flag, so a slot already flagged as failed is not
        // requested again on resume.
        if (!AdManager.firstInterstitialFailed) {
            AdManager.getInstance(this).loadFirstInterstitial(this, new AdManager.AdLoadListener() {

                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed() {
                }
            }, AdManager.firstInterstitialId);
        }
        if (!AdManager.secondInterstitialFailed) {
            AdManager.getInstance(this).loadSecondInterstitial(this, new AdManager.AdLoadListener() {

                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed() {
                }
            }, AdManager.secondInterstitialId);
        }
        if (!AdManager.thirdInterstitialFailed) {
            AdManager.getInstance(this).loadThirdInterstitial(this, new AdManager.AdLoadListener() {

                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed() {
                }
            }, AdManager.thirdInterstitialId);
        }
    }
}
