/*
 * Lets the user pick a country code and type a phone number, then opens a chat link for that
 * number in whatever app handles the URL. The picker is bound to the number field once in
 * onCreate, and the chat button reads the combined number from the picker, not from the field. A
 * native ad is shown on create, an interstitial is preloaded on each resume unless the fallback
 * flag is set, and leaving the screen goes through the ad manager's back-press ad first.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;

public class GBV_SearchProfileActivity extends androidx.appcompat.app.AppCompatActivity {
    CountryCodePicker countryCodePicker;
    EditText phoneNumberInput;
    LinearLayout chatButton;


    /**
     * Back, whether from the system or the toolbar arrow, closes the screen only after the ad
     * manager reports that its back-press ad has closed. When the fallback flag is on, a
     * FailedInterstitial screen is opened right after finishing.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackPressAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.useFallbackInterstitial) {
                    startActivity(new Intent(GBV_SearchProfileActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_activity_searchprofile);
        // The flag decides which layout container receives the ad. The native listener ignores
        // both load and failure, so the screen behaves the same whether or not an ad appears.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(this).showCustomNative(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNative(this, (ViewGroup) findViewById(R.id.native_ad_container),
                    new AdManager.NativeAdListener() {
                        @Override
                        public void onNativeLoaded() {

                        }

                        @Override
                        public void onNativeFailed() {

                        }
                    }, AdManager.nativeAdType);
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        chatButton = (LinearLayout) findViewById(R.id.btn_Chat);
        phoneNumberInput = (EditText) findViewById(R.id.etNum);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        // This ties the picker to the field, so getFullNumber below reads whatever number is typed
        // here.
        countryCodePicker.registerCarrierNumberEditText(phoneNumberInput);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected. A field holding only spaces passes, and
                // the picker builds the number from it.
                if (phoneNumberInput.getText().toString().equals("")) {
                    Toast.makeText(GBV_SearchProfileActivity.this, "Please Enter Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getFullNumber joins the picked country code and the typed number, as in 91 with
                // "98765 43210" giving 919876543210. The link only works after the picker has been
                // tied to the field above.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send?phone=" + countryCodePicker.getFullNumber())));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preloading runs on every resume, not only the first, so coming back from the chat app
        // requests another interstitial. With the fallback flag on, nothing is loaded.
        if (!AdManager.useFallbackInterstitial) {
            AdManager.getInstance(this).loadInterstitial(this, new AdManager.InterstitialLoadListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.interstitialAdUnit);
        }
    }
}
