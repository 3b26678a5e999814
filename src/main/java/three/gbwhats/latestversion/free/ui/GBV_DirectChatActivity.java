/*
 * Collects a phone number and a message, then opens a send link inside the com.whatsapp package,
 * or shows an install prompt when that package is not installed. The CountryCodePicker is bound to
 * the number field in onCreate, so the link uses the selected country code followed by the typed
 * number. Ads run around this flow: a native ad is placed in onCreate, an interstitial is
 * preloaded in onResume, and on back press that interstitial is shown. The activity closes only
 * from the interstitial's close callback.
 */
package three.gbwhats.latestversion.free.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;

public class GBV_DirectChatActivity extends AppCompatActivity {
    LinearLayout btnChat;
    CountryCodePicker countryCodePicker;
    public EditText messageInput;
    EditText numberInput;

    /**
     * Builds a title-less dialog from its own layout, and tapping its inst text opens the store
     * details page for com.whatsapp through a plain ACTION_VIEW intent.
     */
    public void showInstallDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gbv_whtsapp_diloge);
        dialog.setCancelable(true);
        // The dialog spans the screen width and sits in the centre.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A transparent window background means only the layout's own drawing is visible, instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.inst)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_DirectChatActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                dialog.cancel();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here directly. finish() and the optional FailedInterstitial launch
        // both run inside onAdClosed, so the screen stays open until that callback fires.
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                GBV_DirectChatActivity.this.finish();
                if (AdManager.useFailedInterstitial) {
                    GBV_DirectChatActivity.this.startActivity(new Intent(GBV_DirectChatActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_activity_directchat);
        // The flag picks one of two containers in the layout: a custom native ad in
        // custom_native_ad_container, or a standard native ad in native_ad_container whose
        // callbacks do nothing.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeCallback() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                }
            }, AdManager.nativeAdUnit);
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_DirectChatActivity.this.onBackPressed();
            }
        });
        this.btnChat = (LinearLayout) findViewById(R.id.btn_Chat);
        this.numberInput = (EditText) findViewById(R.id.etNum);
        this.messageInput = (EditText) findViewById(R.id.edt_input);
        this.countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        // Binding the number field lets getFullNumber() in the chat handler join the picked
        // country code and the digits typed here.
        this.countryCodePicker.registerCarrierNumberEditText(this.numberInput);
        this.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationInfo applicationInfo;
                // The number is checked before the message, so only the first empty field is
                // reported. The check is exact equality with an empty string, so a field holding
                // only spaces passes it.
                if (GBV_DirectChatActivity.this.numberInput.getText().toString().equals("")) {
                    Toast.makeText(GBV_DirectChatActivity.this, "Please Enter number", Toast.LENGTH_SHORT).show();
                } else if (GBV_DirectChatActivity.this.messageInput.getText().toString().equals("")) {
                    Toast.makeText(GBV_DirectChatActivity.this, "Please Enter Message", Toast.LENGTH_SHORT).show();
                } else {
                    // getApplicationInfo throws NameNotFoundException when com.whatsapp is not
                    // installed. The catch turns that into null, so the null check below is the
                    // single install test.
                    try {
                        applicationInfo = GBV_DirectChatActivity.this.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        GBV_DirectChatActivity.this.showInstallDialog();
                        return;
                    }
                    // Example: code 91, number 9876543210 and message "hi there" give
                    // phone=919876543210&text=hi%20there. Only the message goes through
                    // Uri.encode.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + GBV_DirectChatActivity.this.countryCodePicker.getFullNumber() + "&text=" + Uri.encode(GBV_DirectChatActivity.this.messageInput.getText().toString())));
                    // Pinning the package keeps the link out of browsers and other apps that could
                    // also handle the https URL.
                    intent.setPackage("com.whatsapp");
                    GBV_DirectChatActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial is reloaded on every resume unless the FailedInterstitial path is on,
        // so onBackPressed has an ad ready to show.
        if (!AdManager.useFailedInterstitial) {
            AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.InterstitialLoadCallback() {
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
