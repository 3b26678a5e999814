/*
 * Lists caption categories read from an asset-backed database, with native and interstitial ads
 * around navigation. onCreate opens the database and runs CaptionLoadTask, which turns each status
 * into an id/name/description map for CategoryAdapter. A tap shows one of two interstitials,
 * alternating on the static ContinueActivity.exitFlag. When the ad finishes, it opens
 * GBV_MainListview with the tapped status's id and text and its 1-based position. Back shows a
 * third interstitial before finishing, and onResume preloads each interstitial whose failed flag
 * is not set.
 */
package three.gbwhats.latestversion.free.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.util.ArrayList;
import java.util.HashMap;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.adapter.CategoryAdapter;
import three.gbwhats.latestversion.free.data.AssetDatabaseHelper;
import three.gbwhats.latestversion.free.model2.CaptionEntry;
import three.gbwhats.latestversion.free.model2.Status;

public class GBV_CaptionStatusActivity extends AppCompatActivity {
    /**
     * The 1-based category number of the latest tap. The ad callbacks read this field when they
     * run, not when the tap happened.
     */
    public int selectedPosition;
    ListView listView;
    CategoryAdapter adapter;
    public static Boolean enabled = true;
    /**
     * Must be opened with openOrCopyDatabase before CaptionLoadTask is built, because the task's
     * constructor reads from it.
     */
    AssetDatabaseHelper captionManager;

    @Override
    public void onBackPressed() {
        // The activity finishes only inside the ad's onFinished callback. If the back interstitial
        // had failed, FailedInterstitial is started right after finish().
        AdManager.getInstance(GBV_CaptionStatusActivity.this).showBackInterstitial(GBV_CaptionStatusActivity.this, new AdManager.AdFinishListener() {
            @Override
            public void onFinished() {
                finish();
                if (AdManager.backInterstitialFailed) {
                    startActivity(new Intent(GBV_CaptionStatusActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_activity_captionstatus);

        // A static AdManager flag picks the custom native layout or the standard native ad. Each
        // one fills its own container in the layout.
        if (AdManager.customNativeEnabled) {
            AdManager.getInstance(this).showCustomNative(GBV_CaptionStatusActivity.this, (ViewGroup) GBV_CaptionStatusActivity.this.findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNative(GBV_CaptionStatusActivity.this, (ViewGroup) GBV_CaptionStatusActivity.this.findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.nativeAdId);
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed, so it also shows the back
                // interstitial.
                GBV_CaptionStatusActivity.this.onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.list);
        SharedPreferences sharedpreferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        captionManager = new AssetDatabaseHelper(this);
        // Has to run before CaptionLoadTask is created on the next lines, because its constructor
        // calls getStatuses().
        captionManager.openOrCopyDatabase();

        sharedpreferences.getBoolean("isFirstRun", true);
        // The task's constructor runs here on the UI thread, so the status query happens before
        // execute() moves only the map-building to the background.
        new CaptionLoadTask().execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // ListView rows are 0-based and categories are queried 1-based. Tapping row 0
                // gives category 1.
                selectedPosition = position + 1;
                ArrayList<CaptionEntry> data = captionManager.getStatusesByCategory(selectedPosition);
                Log.e("message data i", String.valueOf(data.size()));

                for (int y = 0; y < data.size(); y++) {
                }

                // alternate between the two interstitial ads on each click
                if (ContinueActivity.exitFlag % 2 == 0) {
                    // The counter is raised before the ad is shown. With exitFlag at 0, this tap
                    // uses the first ad and leaves 1, so the next tap takes the else branch and
                    // the second ad. Being static, its parity carries over to later instances of
                    // this screen.
                    ContinueActivity.exitFlag++;
                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_CaptionStatusActivity.this).showFirstInterstitial(GBV_CaptionStatusActivity.this, new AdManager.AdFinishListener() {
                        @Override
                        public void onFinished() {
                            // Even when the interstitial failed, the list screen is still opened,
                            // and FailedInterstitial is started after it so it appears on top.
                            if (AdManager.firstInterstitialFailed) {
                                Intent intent = new Intent();
                                intent.setClass(GBV_CaptionStatusActivity.this, GBV_MainListview.class);
                                // The status is looked up by the 0-based row, and "pos" carries
                                // the 1-based number. Tapping row 2 sends the status at index 2
                                // with pos 3. getStatuses() is called again for each extra.
                                intent.putExtra("position", captionManager.getStatuses().get(position).getId());
                                intent.putExtra("title", captionManager.getStatuses().get(position).getText());
                                intent.putExtra("pos", selectedPosition);
                                startActivity(intent);
                                startActivity(new Intent(GBV_CaptionStatusActivity.this, FailedInterstitial.class));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(GBV_CaptionStatusActivity.this, GBV_MainListview.class);
                                intent.putExtra("position", captionManager.getStatuses().get(position).getId());
                                intent.putExtra("title", captionManager.getStatuses().get(position).getText());
                                intent.putExtra("pos", selectedPosition);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    ContinueActivity.exitFlag++;
                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_CaptionStatusActivity.this).showSecondInterstitial(GBV_CaptionStatusActivity.this, new AdManager.AdFinishListener() {
                        @Override
                        public void onFinished() {
                            // Same navigation as the first-ad branch, keyed on the second
                            // interstitial's failed flag.
                            if (AdManager.secondInterstitialFailed) {
                                Intent intent = new Intent();
                                intent.setClass(GBV_CaptionStatusActivity.this, GBV_MainListview.class);
                                intent.putExtra("position", captionManager.getStatuses().get(position).getId());
                                intent.putExtra("title", captionManager.getStatuses().get(position).getText());
                                intent.putExtra("pos", selectedPosition);
                                startActivity(intent);
                                startActivity(new Intent(GBV_CaptionStatusActivity.this, FailedInterstitial.class));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(GBV_CaptionStatusActivity.this, GBV_MainListview.class);
                                intent.putExtra("position", captionManager.getStatuses().get(position).getId());
                                intent.putExtra("title", captionManager.getStatuses().get(position).getText());
                                intent.putExtra("pos", selectedPosition);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }

        });

    }

    /**
     * Builds the adapter rows off the UI thread while a modal progress dialog is shown, then
     * attaches them in onPostExecute.
     */
    class CaptionLoadTask extends AsyncTask<Void, String, ArrayList<HashMap<String, String>>> {

        //this array stores all categories
        ArrayList<three.gbwhats.latestversion.free.model2.Status> items = new ArrayList<three.gbwhats.latestversion.free.model2.Status>();
        //object of progress dailog
        ProgressDialog progressDialog;

        /**
         * Runs on the thread that creates the task, so the statuses are fetched here before the
         * background step starts. The dialog is bound to the activity.
         */
        CaptionLoadTask() {
            items = captionManager.getStatuses();
            progressDialog = new ProgressDialog(GBV_CaptionStatusActivity.this);
        }

        //before going in background we just want to show progress dailog
        @Override
        public void onPreExecute() {
            progressDialog.setMessage("LOADING...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it before the list is attached.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        public ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            ArrayList<HashMap<String, String>> categoryList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < items.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // CategoryAdapter gets the keys "id", "name" and "description". The description
                // holds the status type as text, so type 2 becomes "2".
                map.put("id", String.valueOf(items.get(i).getId()));
                map.put("name", items.get(i).getText());
                map.put("description", String.valueOf(items.get(i).getType()));

                categoryList.add(map);
            }
            return categoryList;
        }


        //after fetching categories we will show them in the list view
        @Override
        public void onPostExecute(ArrayList<HashMap<String, String>> categoryList) {
            // Runs on the UI thread. The dialog is dismissed first, then a new adapter replaces
            // any earlier one.
            progressDialog.dismiss();

            adapter = new CategoryAdapter(GBV_CaptionStatusActivity.this, categoryList);
            listView.setAdapter(adapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each interstitial is requested again on every resume until its failed flag becomes true,
        // after which this screen stops requesting it. The load callbacks do nothing.
        if (!AdManager.firstInterstitialFailed) {
            AdManager.getInstance(this).loadFirstInterstitial(this, new AdManager.InterstitialLoadListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.firstInterstitialId);
        }

        if (!AdManager.secondInterstitialFailed) {
            AdManager.getInstance(this).loadSecondInterstitial(this, new AdManager.InterstitialLoadListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.secondInterstitialId);
        }

        if (!AdManager.backInterstitialFailed) {
            AdManager.getInstance(this).loadBackInterstitial(this, new AdManager.InterstitialLoadListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.backInterstitialId);
        }
    }


}
