/*
 * Shows the installed WhatsApp version next to the latest one reported by a VersionChecker, with
 * ads placed around navigation. onCreate inflates the layout, shows a native ad and binds the view
 * fields. Each onResume starts a new check with the installed version and, unless the
 * failed-interstitial flag is set, preloads an interstitial. The checker reports through the
 * UpdateListener callbacks, which wrap their view changes in runOnUiThread so they run on the main
 * thread whichever thread calls them. Back, the back icon and up navigation all go through
 * onBackPressed, which shows the interstitial and finishes once it closes.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.data.AppUtils;
import three.gbwhats.latestversion.free.data.MessageUtils;
import three.gbwhats.latestversion.free.data.UpdateError;
import three.gbwhats.latestversion.free.data.UpdateInfo;
import three.gbwhats.latestversion.free.data.UpdateListener;
import three.gbwhats.latestversion.free.data.VersionChecker;

public class GBV_WhatsAppUpdaterActivity extends BaseUpdaterActivity
    implements UpdateListener {
  LinearLayout downloadButton;
  TextView downloadLink;
  TextView connectionMessage;
  TextView installedVersionText;
  ProgressBar progressWheel;
  TextView latestVersionText;


  /**
   * The screen is closed only from the interstitial's close callback. When the failed-interstitial
   * flag is set, the fallback activity is started right after finish().
   */
  @Override
  public void onBackPressed() {
    AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdClosedListener() {
      @Override
      public void onAdClosed() {
        finish();
        if (AdManager.useFailedInterstitial) {
          startActivity(new Intent(GBV_WhatsAppUpdaterActivity.this, FailedInterstitial.class));
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // This runs on every resume, not only on creation, so both versions are refreshed whenever the
    // screen returns to the foreground.
    new VersionChecker(this, AppUtils.getWhatsAppVersion(this), this).execute();

    if (!AdManager.useFailedInterstitial) {
      // The interstitial loaded here is the one onBackPressed shows later. Both listener callbacks
      // do nothing.
      AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.InterstitialAdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed() {
        }
      }, AdManager.interstitialAdType);
    }

  }

  @Override
  public void onUpdateError(final UpdateError error) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Only NO_INTERNET_CONNECTION sets a connection message. Every error hides the spinner and
        // shows the not-available text where the latest version would go.
        if (error == UpdateError.NO_INTERNET_CONNECTION) {
          connectionMessage.setText(getResources().getString(R.string.update_not_connection));
        }
        progressWheel.setVisibility(View.GONE);
        latestVersionText.setVisibility(View.VISIBLE);
        latestVersionText.setText(getString(R.string.whatsapp_not_available));


      }
    });
  }

  @Override
  public void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.gbv_whatsapp_update_activity);
    if (AdManager.useCustomNativeAd) {
      AdManager.getInstance(this).showCustomNativeAd(this,(ViewGroup)  findViewById(R.id.custom_native_ad_container));

    } else {
      AdManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed() {
        }
      }, AdManager.nativeAdType);
    }


    ImageView back=findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // These fields must be bound here, before onResume starts the checker, because its callbacks
    // write to them.
    installedVersionText = (TextView) findViewById(R.id.whatsapp_installed_version);
    latestVersionText = (TextView) findViewById(R.id.whatsapp_latest_version);
    connectionMessage = (TextView) findViewById(R.id.connection_message);
    progressWheel = (ProgressBar) findViewById(R.id.progress_wheel);
    downloadLink = (TextView) findViewById(R.id.download);
    downloadButton = (LinearLayout) findViewById(R.id.download_btn);
    // The setOnClickListener call below makes the view clickable again, so the button still
    // responds to taps.
    downloadButton.setClickable(false);
    downloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openInstallPage();
      }
    });

    downloadLink.setText(Html.fromHtml("<small>" + "http://www.whatsapp.com/android/" + "</small>"));
  }

  /**
   * Writes either the installed version string or the not-installed text, depending on
   * AppUtils.isWhatsAppInstalled.
   */
  public void showInstalledVersion() {
    if (AppUtils.isWhatsAppInstalled(this)) {
      installedVersionText.setText(AppUtils.getWhatsAppVersion(this));
    } else {
      installedVersionText.setText(getResources().getString(R.string.whatsapp_not_installed));
    }
  }

  /**
   * Opens nothing itself. It copies the download link to the clipboard and shows a message asking
   * the user to paste it into a browser.
   */
  public void openInstallPage() {
    MessageUtils.copyToClipboard(getBaseContext(), "http://www.whatsapp.com/android/");
    MessageUtils.showMessage(getBaseContext(), "Open browser and paste this link to Install latest Version");
  }

  @Override
  public void onStart() {
    super.onStart();
  }


  /**
   * Resets the screen for a new check: it refreshes the installed version, clears any old
   * connection message, hides the latest version text and shows the spinner.
   */
  @Override
  public void onCheckStarted() {

    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        showInstalledVersion();
        connectionMessage.setText("");
        latestVersionText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);


      }
    });
  }


  @Override
  public void onUpdateResult(final UpdateInfo info, final boolean isNewUpdateAvailable) {
    boolean isWhatsAppInstalled = AppUtils.isWhatsAppInstalled(this);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Only the latest version string from info is displayed. The spinner is hidden in the same
        // way as in onUpdateError.
        progressWheel.setVisibility(View.GONE);
        latestVersionText.setVisibility(View.VISIBLE);
        latestVersionText.setText(info.getLatestVersion());

      }
    });


  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);


  }

}
