/*
 * Screen with a native ad, a back arrow and a send button. The send button passes BLANK_MESSAGE to
 * GBV_MessActivity.shareToWhatsApp, and leaving goes through the back interstitial. onResume
 * requests that interstitial each time the screen comes forward unless
 * AdManager.backInterstitialFailed is set. onBackPressed shows it and finishes only from its close
 * callback.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;

/**
 * Sends a message that looks empty (invisible separator characters, not spaces) to WhatsApp
 * through the share path of GBV_MessActivity.
 */
public class GBV_BlankMessActivity extends AppCompatActivity {
    static final String BLANK_MESSAGE = "\u2063\u2063\u2063";

    @Override
    public void onBackPressed() {
        // finish runs inside onAdClosed, so the screen closes only once AdManager reports the ad
        // closed; when backInterstitialFailed is set, FailedInterstitial is started after
        // finishing.
        AdManager.getInstance(GBV_BlankMessActivity.this).showBackInterstitial(this, new AdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.backInterstitialFailed) {
                    startActivity(new Intent(GBV_BlankMessActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_activity_blankmess);

        // The flag picks which container receives the ad; this code never touches the other
        // container.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(GBV_BlankMessActivity.this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(GBV_BlankMessActivity.this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.nativeAdId);
        }

        ImageView imageView = (ImageView) findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The arrow reuses onBackPressed, so both ways out go through the interstitial.
                onBackPressed();
            }
        });
        LinearLayout sendButton = (LinearLayout) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GBV_MessActivity.shareToWhatsApp(GBV_BlankMessActivity.this, BLANK_MESSAGE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once an earlier interstitial has failed, no new one is requested here, and the close
        // callback starts FailedInterstitial instead.
        if (!AdManager.backInterstitialFailed) {
            AdManager.getInstance(this).loadBackInterstitial(this, new AdManager.InterstitialListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.backInterstitialId);
        }
    }
}
