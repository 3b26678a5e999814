/*
 * Shows the entries of one category from AssetDatabaseHelper as swipeable pages, one entry name
 * per page, with a 1-based "n/total" counter, copy and share of the current entry, and
 * previous/next buttons. onCreate reads the title, category and start position from intent extras.
 * It assigns the static database, categoryPos, typeface, pageCounter and pager before attaching
 * the adapter, because the static PageAdapter and PageFragment read those statics rather than the
 * activity instance. Copy, share and the counter all index the category list by the pager's
 * current item.
 */
package three.gbwhats.latestversion.free.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.data.AssetDatabaseHelper;

public class GBV_FragmentPagerSupport extends AppCompatActivity {
    /**
     * These statics are shared by every instance and by the nested classes. Opening another
     * instance overwrites them for pages that are already showing.
     */
    public static ClipData clipData = null;
    public static ClipboardManager clipboardManager = null;
    public static int categoryPos=0;
    static AssetDatabaseHelper database = null;
    static Typeface typeface = null;
    static ViewPager pager = null;
    static TextView pageCounter = null;
    PageAdapter adapter;
    private ImageView copyButton;
    String mainTitle;
    private ImageView shareButton;
    TextView titleView;

    /**
     * The page count is the size of the category list, fetched through getCategories on every
     * getCount call. Each position gets its own PageFragment, which carries that position in its
     * arguments.
     */
    public static class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return GBV_FragmentPagerSupport.database.getCategories(GBV_FragmentPagerSupport.categoryPos).size();
        }

        @Override
        public Fragment getItem(int position) {
            return PageFragment.newInstance(position);
        }
    }

    /**
     * One page holding a single entry name, chosen by the index passed to newInstance.
     */
    public static class PageFragment extends Fragment {
        int pageIndex;

        /**
         * The page index is stored in the arguments under "num" and read back in onCreate.
         */
        static PageFragment newInstance(int position) {
            PageFragment pageFragment = new PageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("num", position);
            pageFragment.setArguments(bundle);

            return pageFragment;
        }

        @Override
        public void onActivityCreated(Bundle bundle) {
            super.onActivityCreated(bundle);
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Falls back to page 1, not 0, when getArguments() is null.
            int i = 1;
            if (getArguments() != null) {
                i = getArguments().getInt("num");
            }
            this.pageIndex = i;
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // attachToRoot is false because the ViewPager adds the page view to itself.
            View inflate = layoutInflater.inflate(R.layout.gbv_status_page, viewGroup, false);
            TextView textView = (TextView) inflate.findViewById(R.id.pageText);
            textView.setTypeface(typeface);
            // pageIndex must be a valid index into the current category list. The name is drawn in
            // the typeface that the activity loaded from assets.
            textView.setText(database.getCategories(categoryPos).get(this.pageIndex).getName());
            GBV_FragmentPagerSupport.database.getCategories(GBV_FragmentPagerSupport.categoryPos).get(GBV_FragmentPagerSupport.pager.getCurrentItem()).getSortOrder();
            // The counter is 1-based: item 0 of 12 shows "1/12". It is written here, when a page
            // view is created, from the pager's current item rather than this page's index, and
            // again by the page listener in onCreate whenever a page is selected.
            pageCounter.setText((GBV_FragmentPagerSupport.pager.getCurrentItem() + 1) + "/" + GBV_FragmentPagerSupport.database.getCategories(GBV_FragmentPagerSupport.categoryPos).size());
            return inflate;
        }
    }

    @Override
    public void onBackPressed() {
        // As on the other screens, finishing and the optional FailedInterstitial launch wait for
        // the interstitial's close callback.
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                GBV_FragmentPagerSupport.this.finish();
                if (AdManager.useFailedInterstitial) {
                    GBV_FragmentPagerSupport.this.startActivity(new Intent(GBV_FragmentPagerSupport.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_status_bottom);
        // The flag chooses a custom native banner or a standard native banner, each with its own
        // container in the layout.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(this).showCustomNativeBannerAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNativeBannerAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeCallback() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                }
            }, AdManager.nativeAdUnit);
        }
        this.titleView = (TextView) findViewById(R.id.title);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_FragmentPagerSupport.this.onBackPressed();
            }
        });
        this.copyButton = (ImageView) findViewById(R.id.copy);
        this.shareButton = (ImageView) findViewById(R.id.share);
        // Copies the entry under the pager's current item, not the fragment's own index. It keeps
        // the ClipData in the static clipData before setting it on the clipboard.
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_FragmentPagerSupport.clipData = ClipData.newPlainText("text", GBV_FragmentPagerSupport.database.getCategories(GBV_FragmentPagerSupport.categoryPos).get(GBV_FragmentPagerSupport.pager.getCurrentItem()).getName());
                GBV_FragmentPagerSupport.clipboardManager.setPrimaryClip(GBV_FragmentPagerSupport.clipData);
                Toast.makeText(GBV_FragmentPagerSupport.this, "Text Copied", Toast.LENGTH_SHORT).show();
            }
        });
        // Sends the current entry's name as text/plain through a system chooser titled "Share
        // via".
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, GBV_FragmentPagerSupport.database.getCategories(GBV_FragmentPagerSupport.categoryPos).get(GBV_FragmentPagerSupport.pager.getCurrentItem()).getName());
                GBV_FragmentPagerSupport.this.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        this.mainTitle = getIntent().getStringExtra("maintitle");
        getIntent().getStringExtra("title");
        getIntent().getIntExtra("position", 1);
        // cat_pos selects the category for every getCategories call in this screen and defaults to
        // 1 when the extra is missing.
        categoryPos = getIntent().getIntExtra("cat_pos", 1);
        this.titleView.setText(this.mainTitle);
        // The database, typeface, clipboard, counter and pager statics are all set before
        // setAdapter, so pages created afterwards find them filled in.
        database = new AssetDatabaseHelper(this);
        database.getCategories(categoryPos);
        typeface = Typeface.createFromAsset(getAssets(), "TCM_____.TTF");
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.adapter = new PageAdapter(getSupportFragmentManager());
        pageCounter = (TextView) findViewById(R.id.content_header);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(this.adapter);
        // The start page comes from the position extra, with a default of 1. ViewPager clamps it
        // into range, so with 7 entries a position of 20 opens page index 6. The listener is
        // attached only after this call, so the first counter text comes from
        // PageFragment.onCreateView.
        pager.setCurrentItem(getIntent().getIntExtra("position", 1));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 4 in a list of 7 shows "5/7".
                pageCounter.setText((position + 1) + "/" + database.getCategories(categoryPos).size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ((LinearLayout) findViewById(R.id.goto_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goto_first steps back one page. ViewPager clamps at index 0, so tapping it on
                // the first page changes nothing.
                GBV_FragmentPagerSupport.pager.setCurrentItem(GBV_FragmentPagerSupport.pager.getCurrentItem() - 1);
            }
        });
        ((LinearLayout) findViewById(R.id.goto_last)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goto_last steps forward one page and is clamped at the last index in the same
                // way.
                GBV_FragmentPagerSupport.pager.setCurrentItem(GBV_FragmentPagerSupport.pager.getCurrentItem() + 1);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preloads the interstitial on each resume so that back press can show it, unless the
        // FailedInterstitial path is active.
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
