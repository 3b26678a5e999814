/*
 * Shows one category's entries in a list and opens a detail pager for the tapped row, with ads
 * shown around each move. onCreate reads the "position", "name" and "title" extras, parses the
 * asset named by assetFileName into three parallel arrays, and then starts LoadItemsTask, which
 * queries AssetDatabaseHelper for the category and fills the list through a QuotesAdapter. A tap
 * shows one of two interstitials, chosen by the static counter ContinueActivity.exitFlag, and
 * opens GBV_FragmentPagerSupport once that ad closes. onResume preloads each interstitial whose
 * failure flag is clear, and back presses wait for the back interstitial to close.
 */
package three.gbwhats.latestversion.free.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.adapter.QuotesAdapter;
import three.gbwhats.latestversion.free.data.AssetDatabaseHelper;
import three.gbwhats.latestversion.free.model2.CaptionEntry;

public class GBV_MainListview extends AppCompatActivity {

    /**
     * Created in LoadItemsTask.onPostExecute, so it stays null until the background load has
     * finished.
     */
    public QuotesAdapter adapter;
    AssetDatabaseHelper database;
    String assetFileName;
    public ListView messageList;
    public int categoryPosition;
    /**
     * These 1000-slot arrays are replaced in loadAssetData by arrays sized to the number of
     * complete triples in the asset.
     */
    private String[] subtitles = new String[1000];
    /**
     * Index into fileParts that loadAssetData's loop has reached; it starts at 0 and the loop only
     * ever moves it forward.
     */
    int parseIndex = 0;
    private String[] fileParts;
    /**
     * Registered for the local "custom.event.beststatus" action in onCreate and unregistered in
     * onDestroy; it reads the "name" extra and does nothing further with it.
     */
    private BroadcastReceiver nameReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("name");
        }
    };
    private String[] titles = new String[1000];
    private String[] descriptions = new String[1000];
    String title;
    String categoryName;
    TextView titleView;

    /**
     * Reads the whole asset into one buffer sized by available() and deals each part into an array
     * by its index mod 3. Example: parts [A,B,C,D,E,F] give total 2, titles {A,D}, subtitles {B,E}
     * and descriptions {C,F}; at index 6, fileParts[6] throws and the catch ends the parse. A
     * missing asset or a failed read also lands in the catch, which only prints the exception.
     */
    private void loadAssetData() {
        try {
            InputStream is = getAssets().open(assetFileName);
            int size = is.available();

            Log.i("Size", size + "***");
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string and split it into parts.
            fileParts = new String(buffer).split("@xyz@");
            // Integer division rounds down: with 7 parts total is 2, so index 6 tries to write
            // titles[2], which throws before the seventh part is stored.
            int total=fileParts.length/3;
            titles = new String[total];
            subtitles = new String[total];
            descriptions = new String[total];
            // The loop only ends when the index runs past the arrays and throws.
            while (true) {
                int i = parseIndex;
                if (i % 3 == 0)
                    titles[i / 3] = fileParts[i];

                else if (i % 3 == 1)
                    subtitles[i / 3] = fileParts[i];

                else if (i % 3 == 2)
                    descriptions[i / 3] = fileParts[i];

                parseIndex = i + 1;
            }
        } catch (Exception e) {
            System.out.println("excepton occur" + e);
        }
    }

    /**
     * The activity finishes only after the back interstitial closes; if that ad had failed,
     * FailedInterstitial is then started.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(GBV_MainListview.this).showBackInterstitial(this, new AdManager.OnAdClosedListener() {


            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.backInterstitialFailed) {
                    startActivity(new Intent(GBV_MainListview.this, FailedInterstitial.class));
                }
            }

        });
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_category_item_list);

        // useCustomNative picks which of the two layout containers receives a native ad; the
        // standard path's listener callbacks do nothing.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(GBV_MainListview.this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(GBV_MainListview.this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {


                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.nativeAdId);
        }

        titleView = (TextView) findViewById(R.id.title);
        ImageView imageView = (ImageView) findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(nameReceiver, new IntentFilter("custom.event.beststatus"));
        database = new AssetDatabaseHelper(this);
        // getExtras() is dereferenced directly, so this screen must be launched with extras;
        // "position" is the category index that LoadItemsTask passes to the database query.
        categoryPosition = getIntent().getExtras().getInt("position");
        categoryName = getIntent().getExtras().getString("name");
        title = getIntent().getExtras().getString("title");

        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

        // Runs on the main thread before the list is looked up, so the three arrays are filled
        // before any item can be tapped.
        loadAssetData();

        messageList = (ListView) findViewById(R.id.msg_list);
        registerForContextMenu(messageList);
        // LoadItemsTask's constructor runs the database query here on the main thread; only the
        // conversion to maps runs in the background.
        new LoadItemsTask().execute();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                // exitFlag is a static counter in ContinueActivity and is read before it is
                // incremented. A value of 0 picks the first interstitial and 1 the second, and
                // because the counter is shared, the sequence continues from wherever other
                // screens left it.
                final int i = ContinueActivity.exitFlag++;

                // Alternate between the two interstitial slots on each click.
                if (i % 2 == 0) {
                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_MainListview.this).showFirstInterstitial(GBV_MainListview.this, new AdManager.OnAdClosedListener() {


                        @Override
                        public void onAdClosed() {
                            // On a failed first ad the detail pager is started and
                            // FailedInterstitial is started after it, so FailedInterstitial sits
                            // on top and is seen first; otherwise only the pager opens.
                            if (AdManager.firstInterstitialFailed) {

                                // "position" is the tapped row index and "cat_pos" is the category
                                // index from this screen's own extras.
                                Intent i = new Intent(GBV_MainListview.this, GBV_FragmentPagerSupport.class);
                                i.putExtra("maintitle", title);
                                i.putExtra("name", categoryName);
                                i.putExtra("cat_pos", categoryPosition);
                                i.putExtra("position", position);
                                startActivity(i);


                                startActivity(new Intent(GBV_MainListview.this, FailedInterstitial.class));
                            } else {
                                Intent i = new Intent(GBV_MainListview.this, GBV_FragmentPagerSupport.class);
                                i.putExtra("maintitle", title);
                                i.putExtra("name", categoryName);
                                i.putExtra("cat_pos", categoryPosition);
                                i.putExtra("position", position);
                                startActivity(i);
                            }
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_MainListview.this).showSecondInterstitial(GBV_MainListview.this, new AdManager.OnAdClosedListener() {


                        @Override
                        public void onAdClosed() {
                            // The same handling as the first slot, keyed on the second slot's
                            // failure flag.
                            if (AdManager.secondInterstitialFailed) {

                                Intent i = new Intent(GBV_MainListview.this, GBV_FragmentPagerSupport.class);
                                i.putExtra("maintitle", title);
                                i.putExtra("name", categoryName);
                                i.putExtra("cat_pos", categoryPosition);
                                i.putExtra("position", position);
                                startActivity(i);


                                startActivity(new Intent(GBV_MainListview.this, FailedInterstitial.class));
                            } else {
                                Intent i = new Intent(GBV_MainListview.this, GBV_FragmentPagerSupport.class);
                                i.putExtra("maintitle", title);
                                i.putExtra("name", categoryName);
                                i.putExtra("cat_pos", categoryPosition);
                                i.putExtra("position", position);
                                startActivity(i);
                            }
                        }
                    });
                }
            }
        });

        titleView.setText(title);

    }


    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nameReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A slot is preloaded only while its failure flag is clear; once a slot has failed, this
        // screen no longer loads it, and the tap handlers then send the user to
        // FailedInterstitial.
        if (AdManager.firstInterstitialFailed) {

        } else {
            AdManager.getInstance(this).loadFirstInterstitial(this, new AdManager.InterstitialListener() {


                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.firstInterstitialId);
        }
        if (AdManager.secondInterstitialFailed) {

        } else {
            AdManager.getInstance(this).loadSecondInterstitial(this, new AdManager.InterstitialListener() {


                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.secondInterstitialId);
        }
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


    /**
     * Turns the category's CaptionEntry list into string maps keyed id, name, subname, desc, read
     * and bookmark, which are handed to QuotesAdapter.
     */
    class LoadItemsTask extends AsyncTask<Void, String, ArrayList<HashMap<String, String>>> {
        ArrayList<CaptionEntry> items = new ArrayList<>();
        ProgressDialog progressDialog;

        LoadItemsTask() {
            // Uses the categoryPosition read in onCreate, so the task must be created after the
            // extras are read.
            items = database.getStatusesByCategory(categoryPosition);
            progressDialog = new ProgressDialog(GBV_MainListview.this);
        }


        @Override
        public ArrayList<HashMap<String, String>> doInBackground(Void[] params) {
            ArrayList<HashMap<String, String>> data = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // "id" is the row's index in this list, written as a string, and not a database
                // key.
                map.put("id", String.valueOf(i));
                map.put("name", items.get(i).getName());
                map.put("subname", items.get(i).getSubName());
                map.put("desc", items.get(i).getDescription());
                // Read state and bookmark are stored as their String.valueOf text, because the map
                // holds only strings.
                map.put("read", String.valueOf(items.get(i).getReadStatus()));
                map.put("bookmark", String.valueOf(items.get(i).getBookmark()));
                data.add(map);
            }

            return data;
        }


        @Override
        public void onPreExecute() {
            // Show a progress dialog while the items load
            progressDialog.setMessage("LOADING...");
            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        public void onPostExecute(ArrayList<HashMap<String, String>> result) {
            //dismis progress dialog and update ui
            progressDialog.dismiss();

            // A fresh adapter is built from the result and replaces any adapter the list had
            // before.
            adapter = new QuotesAdapter(GBV_MainListview.this, result);
            //Setting adapter to show the items in the list
            messageList.setAdapter(adapter);
        }
    }
}
