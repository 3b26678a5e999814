/*
 * Shows status images full-screen in a swipeable pager built over the shared Constants.imageItems
 * list, starting at the index passed in the launching intent, and lets the user save, share or set
 * the visible image. Each wired button goes through onClick, which stores the view id in clickedId
 * and calls handleAction. handleAction rereads the current pager item first, so the action applies
 * to the page on screen. A SaveItemDatabase lookup by title picks whether the "download" or
 * "downloaded" row is shown, both at creation and while the pager scrolls. Back navigation
 * finishes only after the ad manager's back interstitial closes.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.File;
import java.io.IOException;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.AppUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.GBV_W_CustomViewPager;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.PageTransformer;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.statussaver.adapter.ImagePagerAdapter;
import three.gbwhats.latestversion.free.model.CaptionStatus;

@SuppressLint("WrongConstant")
public class GBV_W_ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built over the same list that handleAction indexes, so a pager index and a list index name
     * the same image.
     */
    ImagePagerAdapter mediaAdapter;
    GBV_W_CustomViewPager viewPager;
    SaveItemDatabase savedStatusManager;
    Button downloadButton;
    Button downloadedButton;
    Button deleteButton;
    Button profileButton;
    Button whatsAppButton;
    Button shareButton;
    LinearLayout layoutDownload;
    LinearLayout layoutDownloaded;
    SharedPreferences prefs;
    /**
     * Written by onClick just before handleAction runs and compared there against the button ids;
     * an id that matches no branch does nothing.
     */
    int clickedId = 0;
    CaptionStatus currentMedia;
    /**
     * Starts as the index from the launching intent and follows the selected page afterwards.
     */
    int position = 0;

    /**
     * Each branch is a separate if on clickedId, but the ids differ, so at most one runs per
     * click.
     */
    private void handleAction() {
        this.currentMedia = Constants.imageItems.get(this.viewPager.getCurrentItem());
        if (this.clickedId == R.id.btnDownload) {
            try {
                // The caption is used as the path of the source image file.
                File file = new File(this.currentMedia.getCaption());
                File target = FileUtils.createImageFile(this, Constants.waImageFolder);
                FileUtils.copyFileBuffered(file, target);
                // The title is the key later passed to isImageSaved, which is what switches the
                // rows when paging back to this image.
                this.savedStatusManager.insertRecord(this.currentMedia.getTitle(), target.getName());
                // Marks the entry fetched from the shared static list itself.
                Constants.imageItems.get(this.viewPager.getCurrentItem()).setFavorite(true);
                Toast.makeText(getApplicationContext(), Constants.imageDownloadLabel, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // A failed copy keeps the download row, so it can be tried again.
                e.printStackTrace();
                return;
            }

            // Reached only after a successful copy, because the catch returns first.
            findViewById(R.id.llDownload).setVisibility(View.GONE);
            findViewById(R.id.llDownload1).setVisibility(View.VISIBLE);
        }
        if (this.clickedId == R.id.btnWhatsApp) {
            String packageName = Constants.whatsappPackage;
            // When the target package is missing, a toast is shown instead of starting an intent
            // no app could handle.
            if (AppUtils.isAppInstalled(this, packageName)) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(Constants.imageMimeType);
                share.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
                share.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(this.currentMedia.getCaption())));
                // Restricting the send to one package skips the chooser.
                share.setPackage(packageName);
                startActivity(share);
            } else {
                Toast.makeText(this, Constants.whatsappNotInstalledMessage, Toast.LENGTH_SHORT).show();
            }
        }
        if (this.clickedId == R.id.btnShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(Constants.imageMimeType);
            share.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(this.currentMedia.getCaption())));
            share.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
            // The chooser lets the user pick any app that accepts an image send, titled with
            // Constants.shareImageLabel.
            startActivity(Intent.createChooser(share, Constants.shareImageLabel));
        }
        if (this.clickedId == R.id.btnprofile) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The authority must match the provider declared as the package name plus ".provider";
            // FileProvider throws IllegalArgumentException for an unknown authority or a file
            // outside its configured paths.
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.currentMedia.getCaption())), "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            // Without this grant the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
        // The "downloaded" row's button only reports that the image was already saved.
        if (this.clickedId == R.id.btnDownload1) {
            Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for the ad close callback, so the activity stays up while the ad shows.
        AdManager.getInstance(this).showBackInterstitial(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                GBV_W_ImageViewerActivity.this.finish();
                // fall back to the replacement interstitial when the regular one failed
                if (AdManager.thirdInterstitialFailed) {
                    GBV_W_ImageViewerActivity.this.startActivity(new Intent(GBV_W_ImageViewerActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Stored before the call because handleAction reads the field, not its argument.
        this.clickedId = view.getId();
        handleAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_w_activity_view_image);

        // A static flag picks which of the two ad containers in the layout is filled.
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

        // Created before the page listener and the initial visibility check, which both query it.
        this.savedStatusManager = new SaveItemDatabase(getApplicationContext());
        // This button's click listener is attached at the end of onCreate; the rest are wired as
        // they are found.
        this.downloadButton = (Button) findViewById(R.id.btnDownload);
        Button button = (Button) findViewById(R.id.btnDownload1);
        this.downloadedButton = button;
        button.setOnClickListener(this);
        this.layoutDownload = (LinearLayout) findViewById(R.id.llDownload);
        this.layoutDownloaded = (LinearLayout) findViewById(R.id.llDownload1);
        Button button2 = (Button) findViewById(R.id.btnDelete);
        this.deleteButton = button2;
        button2.setOnClickListener(this);
        Button button3 = (Button) findViewById(R.id.btnprofile);
        this.profileButton = button3;
        button3.setOnClickListener(this);
        Button button4 = (Button) findViewById(R.id.btnWhatsApp);
        this.whatsAppButton = button4;
        button4.setOnClickListener(this);
        Button button5 = (Button) findViewById(R.id.btnShare);
        this.shareButton = button5;
        button5.setOnClickListener(this);
        // Falls back to 0, the first image, when the extra is absent.
        this.position = getIntent().getIntExtra(Constants.imagePositionKey, 0);
        this.viewPager = (GBV_W_CustomViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, Constants.imageItems);
        this.mediaAdapter = adapter;
        this.viewPager.setAdapter(adapter);
        this.mediaAdapter.notifyDataSetChanged();
        // Set after setAdapter so the index refers to the adapter's pages.
        this.viewPager.setCurrentItem(this.position);
        // True reverses the drawing order of pages, which the depth transform uses to layer them.
        this.viewPager.setPageTransformer(true, new PageTransformer(PageTransformer.TransformType.DEPTH));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // show "downloaded" instead of "download" when the current image is already saved
                if (GBV_W_ImageViewerActivity.this.savedStatusManager.isImageSaved(Constants.imageItems.get(GBV_W_ImageViewerActivity.this.viewPager.getCurrentItem()).getTitle())) {
                    // Uses getCurrentItem rather than the scrolled position, so during a drag the
                    // row still matches the selected page until selection changes.
                    GBV_W_ImageViewerActivity.this.layoutDownload.setVisibility(View.GONE);
                    GBV_W_ImageViewerActivity.this.layoutDownloaded.setVisibility(View.VISIBLE);
                    return;
                }
                GBV_W_ImageViewerActivity.this.layoutDownloaded.setVisibility(View.GONE);
                GBV_W_ImageViewerActivity.this.layoutDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps position and currentMedia in step with the page; handleAction refreshes
                // currentMedia again anyway.
                GBV_W_ImageViewerActivity.this.position = position;
                GBV_W_ImageViewerActivity.this.currentMedia = Constants.imageItems.get(GBV_W_ImageViewerActivity.this.viewPager.getCurrentItem());
            }
        });
        // Sets the row for the starting image without waiting for a page callback.
        if (this.savedStatusManager.isImageSaved(Constants.imageItems.get(this.viewPager.getCurrentItem()).getTitle())) {
            this.layoutDownload.setVisibility(View.GONE);
            this.layoutDownloaded.setVisibility(View.VISIBLE);
        } else {
            this.layoutDownloaded.setVisibility(View.GONE);
            this.layoutDownload.setVisibility(View.VISIBLE);
        }
        this.downloadButton.setOnClickListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        this.prefs = sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String ads_id = this.prefs.getString("admob_ads1", "");
        if (ads_id.equals("")) {
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item gets default handling; the matching id closes the viewer directly,
        // bypassing the back interstitial.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded by the same flag onBackPressed reads, so once it is set no new load is requested
        // here and back shows the fallback screen.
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
