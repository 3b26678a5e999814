/*
 * Lists quick-reply messages in a RecyclerView: ten built-in phrases come first, followed by the
 * replies returned by QuickReplyWriter.loadReplies. The add button opens a ContactPickerFragment
 * whose callback appends the new reply to the same list and hands it back to the adapter. The
 * screen uses the same ad pattern as its siblings: a native ad on create, the back interstitial on
 * back, and a preload in onResume.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.util.ArrayList;
import java.util.List;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.adapter.QuickReplyAdapter;
import three.gbwhats.latestversion.free.data.QuickReplyWriter;
import three.gbwhats.latestversion.free.fragment.ContactPickerFragment;
import three.gbwhats.latestversion.free.model2.QuickReply;

public class GBV_QuickReplyActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    public QuickReplyAdapter adapter;
    /**
     * Callback through which ContactPickerFragment returns a newly created reply to this activity.
     */
    public interface OnReplyAddedListener {
        void onReplyAdded(QuickReply quickReply);
    }

    @Override
    public void onBackPressed() {
        // finish() waits for the back interstitial to close; if that ad had failed,
        // FailedInterstitial is started afterwards.
        AdManager.getInstance(GBV_QuickReplyActivity.this).showBackInterstitial(this, new AdManager.OnAdClosedListener() {


            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.backInterstitialFailed) {
                    startActivity(new Intent(GBV_QuickReplyActivity.this, FailedInterstitial.class));
                }
            }

        });
    }
    /**
     * Holds the built-in replies first, then the loaded ones, then any added on this screen; the
     * adapter is given this same list object each time.
     */
    List<QuickReply> replies = new ArrayList<>();
    /**
     * These ten phrases are rebuilt as QuickReply objects on every onCreate and are not read from
     * storage.
     */
    private String[] defaultReplies = {
            "Hi, How are you?",
            "Good Morning",
            "Good Night",
            "Where are you?",
            "When will you reach?",
            "I have reached home.",
            "Where are going?",
            "Have you had dinner?",
            "How's your day?",
            "Where will we meet?"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gbv_activity_quick_reply);

        if (AdManager.useCustomNative) {
            AdManager.getInstance(GBV_QuickReplyActivity.this).showCustomNativeAd(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(GBV_QuickReplyActivity.this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {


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

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new QuickReplyAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The defaults are added before the stored replies, so they always occupy the first ten
        // rows.
        for (String message : defaultReplies) {
            QuickReply quickReply = new QuickReply();
            quickReply.setMessage(message);
            replies.add(quickReply);
        }

        QuickReplyWriter replyLoader = new QuickReplyWriter(this);
        // Replies loaded from QuickReplyWriter follow the defaults in the order loadReplies
        // returns them.
        replies.addAll(replyLoader.loadReplies());
        adapter.setReplies(replies);
        recyclerView.setAdapter(adapter);

        LinearLayout addNewReply = (LinearLayout) findViewById(R.id.create_floatingactionbutton);
        addNewReply.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The listener runs when the fragment delivers a reply; the second argument to
                // newInstance is null here.
                ContactPickerFragment f = ContactPickerFragment.newInstance(new OnReplyAddedListener() {
                    @Override
                    public void onReplyAdded(QuickReply quickReply) {
                        // The reply is appended to the in-memory list, and setReplies is called
                        // again so the adapter picks up the added row.
                        replies.add(quickReply);
                        adapter.setReplies(replies);
                    }
                }, null);
                // "Dialog Fragment" is the fragment manager tag for the picker dialog.
                f.show(getSupportFragmentManager(), "Dialog Fragment");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The back interstitial is preloaded on resume only while its failure flag is clear, so
        // onBackPressed can show it.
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
