/*
 * Lets the user type a message and send it as plain text to the com.whatsapp package, with native
 * and interstitial ads around the screen. The send button passes non-empty input to the static
 * shareToWhatsApp, which either starts a chooser or shows a toast. Back presses finish the
 * activity only after the back interstitial closes, and onResume preloads that interstitial unless
 * its failure flag is set.
 */
package three.gbwhats.latestversion.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;

public class GBV_MessActivity extends AppCompatActivity {
    EditText messageInput;
    String message;

    /**
     * Sends caption as text/plain, restricted to the "com.whatsapp" package. Without that package
     * a toast appears instead. Static, so the blank message screen sends through it too.
     */
    public static void shareToWhatsApp(Activity activity, String caption) {
        PackageManager pm = activity.getPackageManager();
        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            // getPackageInfo throws NameNotFoundException when the package is absent, which jumps
            // to the toast before any intent is sent.
            pm.getPackageInfo("com.whatsapp", 0);
            //Check if package exists or not. If not then code
            //in catch block will be called
            intent.setPackage("com.whatsapp");

            intent.putExtra(Intent.EXTRA_TEXT, caption);
            // The chooser wraps an intent already restricted to one package, so it only offers
            // that app's targets.
            activity.startActivity(Intent.createChooser(intent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs inside the close callback, so the screen stays open until the ad is
        // dismissed; a failed back ad then shows FailedInterstitial.
        AdManager.getInstance(GBV_MessActivity.this).showBackInterstitial(this, new AdManager.OnAdClosedListener() {


            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.backInterstitialFailed) {
                    startActivity(new Intent(GBV_MessActivity.this, FailedInterstitial.class));
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_activity_mess);

        if (AdManager.useCustomNative) {
            AdManager.getInstance(GBV_MessActivity.this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(GBV_MessActivity.this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {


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
                onBackPressed();
            }
        });
        messageInput = (EditText) findViewById(R.id.edt_input);
        LinearLayout sendButton = (LinearLayout) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Only a completely empty field is refused; text of spaces alone passes and is
                // sent as typed.
                if (messageInput.getText().toString().equals("")) {
                    Toast.makeText(GBV_MessActivity.this, "Please Enter Message", Toast.LENGTH_SHORT).show();
                } else {
                    message = messageInput.getText().toString();
                    if (message != null && message.length() != 0) {

                        // The message is read once from the field and passed unchanged as
                        // EXTRA_TEXT.
                        shareToWhatsApp(GBV_MessActivity.this, message);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back interstitial is preloaded on every resume while its failure flag is clear, so
        // it is ready for onBackPressed.
        if (AdManager.backInterstitialFailed) {

        } else {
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
