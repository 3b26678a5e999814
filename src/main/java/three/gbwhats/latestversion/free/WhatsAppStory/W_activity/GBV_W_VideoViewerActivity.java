/*
 * Plays one status video full screen and offers download, delete, WhatsApp and share actions on
 * it. onCreate takes the file path and name from intent extras when opened from the all-status
 * list, and otherwise from Constants.videoItems at the passed position. It then starts playback
 * and shows exactly one of three rows: delete, already downloaded, or download. Taps store the
 * view id in clickedId and go to handleClick, which builds a content URI once and runs the
 * matching action. Download copies the file into Constants.waVideoFolder and records both file
 * names in the save database.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdsManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.File;
import java.io.IOException;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.AppUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.savedimages.SavedImagesFragment;
import three.gbwhats.latestversion.free.model.Preferences;
import three.gbwhats.latestversion.free.model.StatusVideo;

@SuppressLint("WrongConstant")
public class GBV_W_VideoViewerActivity extends AppCompatActivity
        implements View.OnClickListener {
    LinearLayout downloadedLayout;
    /**
     * Path of the playing video, set in onCreate. It feeds playback, the share URI, the copy and
     * the delete.
     */
    String filePath;
    MediaController mediaController;
    ImageView backButton;
    /**
     * Same object as this. It is assigned again in onCreate and used as the context of the
     * attached MediaController.
     */
    Activity activity = this;
    File file;
    SharedPreferences preferences;

    Button downloadButton;
    Button shareButton;
    Button whatsAppButton;
    Button deleteButton;
    Button downloadedButton;
    SaveItemDatabase statusDb;
    LinearLayout downloadLayout;
    LinearLayout deleteLayout;
    /**
     * Name checked against the database before a delete. It comes from the intent extra or from
     * the video item's name.
     */
    String fileName;
    int clickedId = 0;
    /**
     * Index into Constants.storyItems when opened from all statuses, otherwise into
     * Constants.videoItems, and 0 when the extra is absent.
     */
    int position = 0;

    /**
     * The URI is built before any branch, so every tap computes it from filePath. A null filePath
     * makes the File constructor throw NullPointerException.
     */
    private void handleClick() {
        Parcelable fileUri = AppUtils.getFileUri(this,
                new File(this.filePath));
        if (this.clickedId == R.id.btnDownload) {
            try {
                this.file = new File(this.filePath);
                File createFile;
                // The target name comes from the list the viewer was opened from, at the same
                // position used in onCreate. encodeUrl is applied to the bare file name only.
                if (getIntent().getBooleanExtra(Constants.fromAllStatusKey, false)) {
                    createFile = FileUtils.createFileWithExtension(this, Constants.waVideoFolder,
                            FileUtils.encodeUrl(new File(((Preferences) Constants.storyItems.get(this.position)).getCaption()).getName()));
                } else {
                    createFile = FileUtils.createFileWithExtension(this, Constants.waVideoFolder,
                            FileUtils.encodeUrl(new File(((StatusVideo) Constants.videoItems.get(this.position)).getPath()).getName()));
                }
                // The record is written only after the copy succeeds. Any IOException from
                // creating or copying returns before the rows switch, so the download row stays
                // visible.
                FileUtils.copyFile(this.file, createFile);
                // The record pairs the source file name with the name of the created copy.
                this.statusDb.insertRecord(this.file.getName(), createFile.getName());
                Toast.makeText(getApplicationContext(), Constants.videoDownloadLabel, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // After a successful download the download and delete rows hide and the
            // already-downloaded row shows, matching what onCreate shows for a saved video.
            findViewById(R.id.llDownload).setVisibility(View.GONE);
            this.deleteLayout.setVisibility(View.GONE);


            findViewById(R.id.llDownload1).setVisibility(View.VISIBLE);
        }
        if (this.clickedId == R.id.btnWhatsApp) {
            if (AppUtils.isAppInstalled(this, Constants.whatsappPackage)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The wildcard type with setPackage sends the file straight to WhatsApp, with read
                // access to the URI.
                shareIntent.setType("*/*");
                shareIntent.setPackage(Constants.whatsappPackage);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(shareIntent);
            } else {
                Toast.makeText(this, Constants.whatsappNotInstalledMessage, Toast.LENGTH_SHORT).show();
            }
        }
        // This row is visible only when onCreate found the viewer opened from all statuses.
        if (this.clickedId == R.id.btndelete) {

            AlertDialog.Builder alert = new AlertDialog.Builder(
                    this);
            alert.setMessage("Are you sure you want delete this?");
            alert.setPositiveButton(Html.fromHtml("<font color='#FFC50C'>Yes</font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The file is removed first, then any database record for it.
                            file = new File(filePath);
                            FileUtils.deleteFile(new File(filePath));

                            if (statusDb.isVideoSaved(fileName)) {
                                statusDb.deleteRecord(file.getName());
                            }

                            // The saved tab's empty view is set from the size of the image
                            // viewer's static list.
                            if (Constants.videoItems.size() >= 0 && GBV_W_SaveImageViewerActivity.imageList.size() <= 0) {
                                SavedImagesFragment.noMediaView.setVisibility(View.VISIBLE);
                                finish();
                            } else {
                                SavedImagesFragment.noMediaView.setVisibility(View.GONE);
                            }


                            // The back-press ad flow runs next, and its callback finishes the
                            // viewer.
                            onBackPressed();

                        }
                    });

            alert.setNegativeButton(Html.fromHtml("<font color='#FF2948'>No</font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            alert.show();


        }
        if (this.clickedId == R.id.btnShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(Constants.videoMimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Share goes through a chooser with the video MIME type and no fixed package.
            startActivity(Intent.createChooser(shareIntent, Constants.shareOnLabel));
        }

        if (this.clickedId == R.id.btnDownload1) {

            // Tapping the already-downloaded row only repeats the notice; nothing is copied again.
            Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The activity finishes only in the ad manager's onComplete callback; with the
     * failed-interstitial flag set, a fallback ad screen is started after finishing.
     */
    public void onBackPressed() {
        AdsManager.getInstance(this).showBackPressAd(this, new AdsManager.BackPressListener() {
            @Override
            public void onComplete() {
                finish();

                if (AdsManager.useFailedInterstitial) {
                    startActivity(new Intent(GBV_W_VideoViewerActivity.this, FailedInterstitial.class));
                }
            }
        });

    }

    public void onClick(View v) {
        this.clickedId = v.getId();
        handleClick();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_w_activity_view_status1);
        if (AdsManager.useCustomNative) {
            AdsManager.getInstance(this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdsManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdsManager.NativeAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdsManager.nativeAdType);

        }
        // The on-screen back icon takes the same path as the system back key.
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.statusDb = new SaveItemDatabase(getApplicationContext());
        this.downloadLayout = (LinearLayout) findViewById(R.id.llDownload);
        this.deleteLayout = (LinearLayout) findViewById(R.id.lldelete);
        this.downloadedLayout = (LinearLayout) findViewById(R.id.llDownload1);
        this.downloadButton = (Button) findViewById(R.id.btnDownload);
        this.deleteButton = (Button) findViewById(R.id.btndelete);
        this.whatsAppButton = (Button) findViewById(R.id.btnWhatsApp);
        this.whatsAppButton.setOnClickListener(this);
        this.shareButton = (Button) findViewById(R.id.btnShare);
        this.shareButton.setOnClickListener(this);
        this.downloadedButton = (Button) findViewById(R.id.btnDownload1);
        this.downloadedButton.setOnClickListener(this);
        this.activity = this;
        // getExtras returns null when the intent carries no extras, which makes this line throw,
        // so callers must always send a bundle.
        this.position = getIntent().getExtras().getInt(Constants.videoPositionKey, 0);
        VideoView videoView = (VideoView) findViewById(R.id.playVidioView);
        this.mediaController = new MediaController(this);
        this.mediaController.setPadding(0, 0, 0, 120);
        // The flag is read once here and again when choosing the rows below, and both reads give
        // the same value.
        Boolean booleanExtra = getIntent().getBooleanExtra(Constants.fromAllStatusKey, false);
        // From the all-status list, path and name come only from extras; a missing extra leaves
        // that field null.
        if (booleanExtra) {
            if (getIntent().getStringExtra(Constants.videoPathKey) != null) {
                this.filePath =
                        getIntent().getStringExtra(Constants.videoPathKey);
            }
            if (getIntent().getStringExtra(Constants.videoNameKey) != null) {
                this.fileName =
                        getIntent().getStringExtra(Constants.videoNameKey);
            }
        } else {
            try {
                // Without a video list the viewer shows a toast and closes before any setup below
                // runs. An index outside the list is caught and only logged, leaving path and name
                // null.
                if (Constants.videoItems != null) {
                    this.filePath = (Constants.videoItems.get(this.position)).getPath();
                    this.fileName = (Constants.videoItems.get(this.position)).getName();
                } else {
                    Toast.makeText(getApplicationContext(), "Video Not Available", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.downloadButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        VideoView videoView2 = (VideoView) findViewById(R.id.playVidioView);
        MediaController mediaController = new MediaController(this.activity);
        mediaController.setAnchorView(videoView2);
        mediaController.setMediaPlayer(videoView2);
        videoView2.setMediaController(mediaController);
        videoView2.setKeepScreenOn(true);
        // Playback starts as soon as the path is set, and the screen stays on while the video view
        // is shown.
        videoView2.setVideoPath(this.filePath);
        videoView2.start();
        videoView2.canPause();
        videoView2.isPlaying();
        videoView2.requestFocus();
        // When opened from all statuses the saved check uses the story item's title; otherwise it
        // uses the video item's name, both at the same position.
        boolean isSaved = booleanExtra ? this.statusDb.isImageSaved((Constants.storyItems.get(this.position)).getTitle()) : this.statusDb.isImageSaved((Constants.videoItems.get(this.position)).getName());

        // Opened from all statuses shows only delete, a saved video shows only already downloaded,
        // and anything else shows only download.
        if (getIntent().getBooleanExtra(Constants.fromAllStatusKey, false)) {
            this.downloadLayout.setVisibility(View.GONE);
            this.downloadedLayout.setVisibility(View.GONE);
            this.deleteLayout.setVisibility(View.VISIBLE);
        } else if (isSaved) {
            this.downloadLayout.setVisibility(View.GONE);
            this.deleteLayout.setVisibility(View.GONE);
            this.downloadedLayout.setVisibility(View.VISIBLE);
        } else {
            this.deleteLayout.setVisibility(View.GONE);
            this.downloadedLayout.setVisibility(View.GONE);
            this.downloadLayout.setVisibility(View.VISIBLE);
        }
        preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        preferences.edit();

        // The stored ad configuration is read but not used here.
        preferences.getString("admob_ads2", "").equals("");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with this fixed id closes the viewer; every other item goes to the default
        // handling.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An interstitial is preloaded on each resume unless the failed-interstitial flag is set;
        // in that case the back-press path opens the fallback screen.
        if (!AdsManager.useFailedInterstitial) {
            AdsManager.getInstance(this).loadInterstitial(this, new AdsManager.InterstitialListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdsManager.interstitialAdType);
        }


    }

}
