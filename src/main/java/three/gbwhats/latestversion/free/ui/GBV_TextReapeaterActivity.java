/*
 * Repeats a piece of text a user-given number of times and lets the result be copied or sent to
 * WhatsApp. onCreate finds the four views that the handlers read, so onClickG, onClickR and
 * onclick depend on it having run. These handlers have the public (View) shape that a layout
 * onClick attribute calls. onClickG passes the text and count to TextRepeater and shows the
 * result, which onclick then copies or shares. Ads follow the same pattern as the other screens: a
 * native ad on create, an interstitial preload on resume, and a back-press ad before closing.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import text.repeater.util.TextRepeater;
import three.gbwhats.latestversion.free.R;

public class GBV_TextReapeaterActivity extends androidx.appcompat.app.AppCompatActivity {

    CheckBox newLineCheckBox;
    EditText dataInput;
    EditText limitInput;
    TextView outputView;

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackPressAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.useFallbackInterstitial) {
                    startActivity(new Intent(GBV_TextReapeaterActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    /**
     * The checkbox changes only the fourth flag passed to TextRepeater.repeat, and every other
     * argument is the same in both calls. Integer.parseInt throws on an empty or non-numeric
     * count, for example "" or "ten". That exception, like anything thrown by repeat, lands in the
     * catch, which shows the toast and leaves the old output in place.
     */
    public void onClickG(View view) {
        try {
            if (newLineCheckBox.isChecked()) {
                outputView.setText(TextRepeater.repeat(dataInput.getText().toString(), Integer.parseInt(limitInput.getText().toString()), true, true, false, ""));
            } else {
                outputView.setText(TextRepeater.repeat(dataInput.getText().toString(), Integer.parseInt(limitInput.getText().toString()), true, false, false, ""));
            }
        } catch (Exception e) {
            Toast.makeText(GBV_TextReapeaterActivity.this, "Please Enter All Requirement", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears both inputs, the checkbox and the output, so a copy or share pressed right after this
     * sends empty text.
     */
    public void onClickR(View view) {
        dataInput.setText("");
        limitInput.setText("");
        newLineCheckBox.setChecked(false);
        outputView.setText("");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_activity_textreapeater);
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
        getPackageManager();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dataInput = (EditText) findViewById(R.id.editText_data);
        limitInput = (EditText) findViewById(R.id.editText_limit);
        newLineCheckBox = (CheckBox) findViewById(R.id.newLine);
        outputView = (TextView) findViewById(R.id.textView);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    public void onclick(View view) {
        // Both buttons act on what the output view currently shows. That is the last generated
        // text, or an empty string if nothing has been generated since the screen opened or was
        // reset.
        if (view.getId() == R.id.button_copy) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(outputView.getText());
            Toast.makeText(GBV_TextReapeaterActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.button_share) {
            PackageManager packageManager = getPackageManager();
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // throws when WhatsApp is not installed
                packageManager.getPackageInfo("com.whatsapp", 0);
                // Setting the package limits the send to that one app, so the chooser lists only
                // its targets.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, outputView.getText().toString());
                startActivity(Intent.createChooser(intent, "Share with"));
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(GBV_TextReapeaterActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
