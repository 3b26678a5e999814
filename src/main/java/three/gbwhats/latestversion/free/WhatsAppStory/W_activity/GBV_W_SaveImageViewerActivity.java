/*
 * Shows the unlocked story items as swipeable, zoomable full-screen images and acts on the one on
 * screen. onCreate copies each unlocked entry of Constants.storyItems into the static imageList as
 * a CaptionStatus whose caption holds the file path. The inner pager adapter reads that same list
 * for its page count and for the path Glide loads into each PhotoView. A button tap stores the
 * view id in clickedId and calls showActions. That method shares the image, sends it to WhatsApp,
 * offers it through a Set As chooser, or asks before deleting the file, its list entry and its
 * database record.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pesonal.adsdk.AdsManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.File;
import java.util.ArrayList;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.AppUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.GBV_W_CustomViewPager;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.PageTransformer;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.savedimages.SavedImagesFragment;
import three.gbwhats.latestversion.free.model.CaptionStatus;
import three.gbwhats.latestversion.free.model.Preferences;

@SuppressLint("WrongConstant")
public class GBV_W_SaveImageViewerActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Public and static so the video viewer can read its size. Each onCreate replaces it with a
     * fresh list, so it holds the items of the most recently created image viewer. The adapter and
     * the delete handler both index into it by pager position.
     */
    public static ArrayList<CaptionStatus> imageList = new ArrayList();
    SharedPreferences preferences;
    /**
     * Set from the pager's current page by showActions and by onPageSelected. The delete handler
     * reads its title for the database lookup.
     */
    CaptionStatus currentImage;
    Button shareButton;
    Button whatsAppButton;
    Button deleteButton;

    Button profileButton;
    ImagePagerAdapter adapter;
    /**
     * View id of the last tapped button, written by onClick just before showActions reads it. It
     * is 0 until the first tap, which matches no branch.
     */
    int clickedId = 0;
    /**
     * Starts as the page index from the intent extra, then follows onPageSelected and is read
     * again from the pager right before a delete.
     */
    int currentPosition = 0;
    SaveItemDatabase statusDb;
    LinearLayout deleteLayout;

    GBV_W_CustomViewPager viewPager;

    /**
     * Takes the current page from the pager each time rather than from currentPosition, so the
     * action targets the image on screen. The branches are separate ifs, but the button ids
     * differ, so only one matches clickedId. An empty imageList makes this first get throw
     * IndexOutOfBoundsException.
     */
    public void showActions() {
        this.currentImage = imageList.get(this.viewPager.getCurrentItem());
        if (this.clickedId == R.id.btnWhatsApp) {
            // Sending is bound to the WhatsApp package, so when that app is missing a toast is
            // shown instead of an intent that no app could take.
            if (AppUtils.isAppInstalled(this, Constants.whatsappPackage)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(Constants.imageMimeType);
                intent.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
                // The caption of each CaptionStatus here is the image file path copied from the
                // story item in onCreate.
                intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(this.currentImage.getCaption())));
                intent.setPackage(Constants.whatsappPackage);
                startActivity(intent);
            } else {
                Toast.makeText(this, Constants.whatsappNotInstalledMessage, Toast.LENGTH_SHORT).show();
            }
        }
        if (this.clickedId == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(Constants.imageMimeType);
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(this.currentImage.getCaption())));
            intent.putExtra(Intent.EXTRA_TEXT, Constants.shareText);
            // Any app that accepts the image type can be picked from the chooser; unlike the
            // WhatsApp branch, no package is set.
            startActivity(Intent.createChooser(intent, Constants.shareImageLabel));
        }
        if (this.clickedId == R.id.btnprofile) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The authority is the package name plus .provider, so it must match a FileProvider
            // declared under that authority, or getUriForFile fails.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.currentImage.getCaption()));
            intent.setDataAndType(imageUri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            // Without read permission the chosen app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
        if (this.clickedId == R.id.btnDelete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    this);
            alert.setMessage("Are you sure you want delete this?");
            alert.setPositiveButton(Html.fromHtml("<font color='#FFC50C'>Yes</font>"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // The file is deleted before its entry is removed from the list,
                                // because the path is read from that entry at this index.
                                GBV_W_SaveImageViewerActivity.this.currentPosition = GBV_W_SaveImageViewerActivity.this.viewPager.getCurrentItem();
                                FileUtils.deleteFile(new File(imageList.get(currentPosition).getCaption()));
                                imageList.remove(currentPosition);

                                // The record key is the title of the item taken when the dialog
                                // opened, and the record is deleted only when one exists.
                                if (statusDb.isVideoSaved(currentImage.getTitle())) {
                                    statusDb.deleteRecord(currentImage.getTitle());
                                }
                                // Must follow the removal; the adapter reads imageList directly,
                                // so getCount drops by one here. It may select another page, which
                                // replaces currentImage, so it comes after the record cleanup.
                                adapter.notifyDataSetChanged();
                                // When the last image is gone this viewer closes. The saved tab
                                // sets its empty view again from its reloaded list on return.
                                if (imageList.size() <= 0) {
                                    SavedImagesFragment.noMediaView.setVisibility(View.VISIBLE);
                                    finish();
                                } else {
                                    SavedImagesFragment.noMediaView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any exception along the way is only logged, so the steps after
                                // the failing one are skipped without telling the user.
                                e.printStackTrace();
                            }
                        }
                    });

            // Cancelling just dismisses the dialog and leaves the file, the list and the record
            // untouched.
            alert.setNegativeButton(Html.fromHtml("<font color='#FF2948'>No</font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alert.show();

        }
    }

    /**
     * Back goes through the ad manager's back-press flow. The activity finishes only in its
     * onComplete callback, and when the failed-interstitial flag is set, a fallback ad screen is
     * started after finishing.
     */
    public void onBackPressed() {
        AdsManager.getInstance(this).showBackPressAd(this, new AdsManager.BackPressListener() {
            @Override
            public void onComplete() {
                finish();
                if (AdsManager.useFailedInterstitial) {
                    startActivity(new Intent(GBV_W_SaveImageViewerActivity.this, FailedInterstitial.class));
                }
            }
        });

    }

    public void onClick(View v) {
        // The id is stored first because showActions branches on the field, not on the view passed
        // here.
        this.clickedId = v.getId();
        showActions();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_w_activity_view_image1);
        // The flag picks exactly one of the two ad containers; the native-ad callbacks do nothing.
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

        // The application context is passed, so the database helper holds no reference to this
        // activity.
        this.statusDb = new SaveItemDatabase(getApplicationContext());
        deleteLayout = (LinearLayout) findViewById(R.id.llDelete);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        profileButton = (Button) findViewById(R.id.btnprofile);
        profileButton.setOnClickListener(this);
        whatsAppButton = (Button) findViewById(R.id.btnWhatsApp);
        whatsAppButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        // Defaults to page 0 when the caller sends no position.
        this.currentPosition = getIntent().getIntExtra(Constants.imagePositionKey, 0);
        this.viewPager = (GBV_W_CustomViewPager) findViewById(R.id.pager);
        // Locked story items are skipped, so pager page n is the n-th unlocked item. For example,
        // with items locked, open, locked, open, page 1 shows the fourth story item.
        imageList = new ArrayList();
        for (int i = 0; i < Constants.storyItems.size(); i++) {
            if (!Constants.storyItems.get(i).isLocked()) {
                CaptionStatus captionStatus = new CaptionStatus();
                Preferences statusItem = Constants.storyItems.get(i);
                captionStatus.setCaption(statusItem.getCaption());
                captionStatus.setTitle(statusItem.getTitle());
                // The story item's enabled flag is carried over as the favorite flag.
                captionStatus.setFavorite(statusItem.isEnabled());
                imageList.add(captionStatus);
            }
        }
        this.adapter = new ImagePagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        // ViewPager clamps an out-of-range start index to the nearest existing page.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setPageTransformer(true, new PageTransformer(PageTransformer.TransformType.DEPTH));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll makes the delete row visible.
                deleteLayout.setVisibility(View.VISIBLE);
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                GBV_W_SaveImageViewerActivity.this.currentPosition = position;
                // The item is read through getCurrentItem, which equals the selected position at
                // this point.
                GBV_W_SaveImageViewerActivity.this.currentImage = (CaptionStatus) GBV_W_SaveImageViewerActivity.imageList.get(GBV_W_SaveImageViewerActivity.this.viewPager.getCurrentItem());
            }
        });
        preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        preferences.edit();

        // The stored ad configuration is read but not used here.
        preferences.getString("admob_ads3", "").equals("");
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with this fixed id closes the viewer; every other item goes to the default
        // handling.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An interstitial is preloaded on each resume unless the failed-interstitial flag is set;
        // in that case the back-press path opens the fallback screen instead.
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

    /**
     * Each page is keyed by its own inflated View, so isViewFromObject compares identity and
     * destroyItem removes that same view. The objects passed to getItemPosition are those views.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The static list is read on every call, so removing an entry and calling
            // notifyDataSetChanged shrinks the pager by one.
            return GBV_W_SaveImageViewerActivity.imageList.size();
        }

        // Pages no longer in the list report -2 (POSITION_NONE) so they get recreated.
        @Override
        public int getItemPosition(Object object) {
            return GBV_W_SaveImageViewerActivity.imageList.contains(object) ? GBV_W_SaveImageViewerActivity.imageList.indexOf(object) : -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with no parent and then added to the container by hand before
            // it is returned as its key.
            View page = LayoutInflater.from(GBV_W_SaveImageViewerActivity.this).inflate(R.layout.gbv_w_imageview_row, null);
            Glide
                    .with(container.getContext())
                    .load((String) ((CaptionStatus) GBV_W_SaveImageViewerActivity.imageList.get(position)).getCaption())
                    .into((PhotoView) page.findViewById(R.id.imgDisplay));
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
