/*
 * Runs the home screen of ten image tiles, where each tile opens one feature activity only after
 * AdManager reports an interstitial as done through a callback. onCreate inflates the layout and
 * fills one of two native ad containers. It then copies a bundled database out of the assets
 * through AssetDatabaseHelper and registers this activity as the click listener of every tile.
 * onResume asks AdManager to load each of three interstitials whose fallback flag is off. onClick
 * alternates between the first and second interstitial using the shared static counter
 * ContinueActivity.exitFlag, and the back key shows the third interstitial before the screen
 * closes.
 */
package three.gbwhats.latestversion.free;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.IOException;
import java.util.ArrayList;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_MainActivity;
import three.gbwhats.latestversion.free.data.AssetDatabaseHelper;
import three.gbwhats.latestversion.free.ui.GBV_BlankMessActivity;
import three.gbwhats.latestversion.free.ui.GBV_CaptionStatusActivity;
import three.gbwhats.latestversion.free.ui.GBV_DirectChatActivity;
import three.gbwhats.latestversion.free.ui.GBV_MessActivity;
import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;
import three.gbwhats.latestversion.free.ui.GBV_SearchProfileActivity;
import three.gbwhats.latestversion.free.ui.GBV_TextReapeaterActivity;
import three.gbwhats.latestversion.free.ui.GBV_TextToEmojiActivity;
import three.gbwhats.latestversion.free.ui.GBV_WhatsAppUpdaterActivity;

/**
 * Acts as its own click listener, so a single onClick switch routes every tile by view id; a view
 * whose id matches no case is ignored.
 */
public class GBV_StartActivity extends AppCompatActivity implements ImageView.OnClickListener {

    public static ArrayList<String> stringArrayList = new ArrayList<>();


    /**
     * super.onBackPressed is never called, so the default close does not happen here; the activity
     * only finishes inside onDone, and if AdManager never calls that callback the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {

        // Back presses always use the third interstitial slot, which onResume loads separately
        // from the two slots that the tiles alternate between.
        AdManager.getInstance(GBV_StartActivity.this).showThirdInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
            @Override
            public void onDone() {
                // finish() only schedules the close, so the startActivity call that follows still
                // runs from this context and FailedInterstitial replaces this screen when the
                // third fallback flag is set.
                finish();
                if (AdManager.thirdFallbackActive) {
                    startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    /**
     * Every case repeats one pattern: add one to the shared counter, choose the first or second
     * interstitial by its parity, and start the tile's activity from the ad callback. Example:
     * with exitFlag at 0, a click makes it 1 (odd) and uses the first interstitial; the next click
     * on any tile makes it 2 (even) and uses the second. The counter is static in
     * ContinueActivity, so any other code that changes it also shifts this alternation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cd1:
                // The increment comes before the parity test, so the value tested already counts
                // this click. The test is != 0 rather than == 1, so if the counter ever turns
                // negative, where an odd value gives -1 for % 2, odd counts still pick the first
                // interstitial.
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                // the counter was even before this click
                if (ContinueActivity.exitFlag % 2 != 0) {
                    // The message joins the branch label and the counter with no separator, for
                    // example "admob13" for the first interstitial at count 3.
                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    // The destination starts only inside onDone, so navigation waits until
                    // AdManager is finished with the first interstitial; nothing opens before that
                    // callback fires.
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            // With the first fallback flag set, the feature screen starts first
                            // and FailedInterstitial second, so FailedInterstitial sits on top and
                            // is seen before the tile's screen; both branches open the same
                            // destination.
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_DirectChatActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_DirectChatActivity.class));
                            }

                        }
                    });
                } else {
                    // Even counts log "admob2" with the counter, for example "admob22" at count 2.
                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                    // Even counts use the second interstitial, so consecutive tile taps alternate
                    // between the two slots that onResume loads.
                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {

                            // Same launch order as the first branch, but keyed on
                            // secondFallbackActive, the flag that also stops onResume from loading
                            // the second interstitial.
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_DirectChatActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_DirectChatActivity.class));
                            }

                        }

                    });


                }

                // Without this break, control would fall into the next case, add to the counter a
                // second time and request another ad for a different screen.
                break;
            // Opens GBV_BlankMessActivity through the same counter and ad flow as cd1; a change to
            // that flow has to be made in every case by hand.
            case R.id.cd2:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {
                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            // The extra FailedInterstitial launch depends only on the flag of the
                            // slot that was shown, here the first.
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_BlankMessActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this,GBV_BlankMessActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    // An even count on this tile uses the second slot, and the tile's screen opens
                    // from onDone as in the odd branch.
                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this,GBV_BlankMessActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_BlankMessActivity.class));
                            }

                        }

                    });


                }

                break;
            // Opens GBV_MessActivity with the shared alternating counter, so which ad appears
            // depends on taps made on all tiles, not only this one.
            case R.id.cd3:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                // Feature screen first, FailedInterstitial second, so the failure
                                // screen opens on top of the feature.
                                startActivity(new Intent(GBV_StartActivity.this, GBV_MessActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_MessActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_MessActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_MessActivity.class));
                            }

                        }
                    });


                }

                break;
            // Opens GBV_W_MainActivity through the same parity-based choice of interstitial.
            case R.id.cd5:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_W_MainActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_W_MainActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    // Even counts reach this branch; the second fallback flag decides whether
                    // FailedInterstitial also opens.
                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_W_MainActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_W_MainActivity.class));
                            }

                        }
                    });


                }

                break;
            // Opens GBV_QuickReplyActivity; like every case, the counter is updated before the ad
            // is requested, even if the ad never completes.
            case R.id.cd6:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_QuickReplyActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_QuickReplyActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_QuickReplyActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_QuickReplyActivity.class));
                            }

                        }
                    });


                }

                break;
            // Opens GBV_TextToEmojiActivity with the same two-branch ad pattern.
            case R.id.cd7:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextToEmojiActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this,GBV_TextToEmojiActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextToEmojiActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this,GBV_TextToEmojiActivity.class));
                            }

                        }
                    });


                }

                break;
            // Opens GBV_TextReapeaterActivity; the odd branch uses the first interstitial and the
            // even branch the second.
            case R.id.cd8:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextReapeaterActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextReapeaterActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextReapeaterActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_TextReapeaterActivity.class));
                            }

                        }
                    });


                }

                break;
            // Opens GBV_CaptionStatusActivity after the chosen interstitial's onDone fires.
            case R.id.cd9:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {

                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_CaptionStatusActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_CaptionStatusActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {

                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_CaptionStatusActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_CaptionStatusActivity.class));
                            }

                        }
                    });
                }

                break;

            // Opens GBV_WhatsAppUpdaterActivity behind the alternating interstitials.
            case R.id.cd11:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_WhatsAppUpdaterActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_WhatsAppUpdaterActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_WhatsAppUpdaterActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_WhatsAppUpdaterActivity.class));
                            }

                        }
                    });


                }


                break;
            // Opens GBV_SearchProfileActivity, the last tile in the switch; it follows the same
            // counter, parity and fallback rules.
            case R.id.cd12:
                ContinueActivity.exitFlag = 1 + ContinueActivity.exitFlag;
                if (ContinueActivity.exitFlag % 2 != 0) {

                    Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                    AdManager.getInstance(GBV_StartActivity.this).showFirstInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.firstFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_SearchProfileActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_SearchProfileActivity.class));
                            }

                        }
                    });


                } else {

                    Log.e("aks", "admob2" + ContinueActivity.exitFlag);

                    AdManager.getInstance(GBV_StartActivity.this).showSecondInterstitial(GBV_StartActivity.this, new AdManager.AdDoneCallback() {
                        @Override
                        public void onDone() {
                            if (AdManager.secondFallbackActive) {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_SearchProfileActivity.class));
                                startActivity(new Intent(GBV_StartActivity.this, FailedInterstitial.class));
                            } else {
                                startActivity(new Intent(GBV_StartActivity.this, GBV_SearchProfileActivity.class));
                            }

                        }
                    });


                }


                // No default case, so a click from an unlisted view changes neither the counter
                // nor the screen.
                break;

        }
    }

    /**
     * setContentView has to run before any findViewById call below, otherwise the ad containers
     * and tiles would come back as null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_home_activity_main);


        // Only one native container is filled per creation, chosen by the static
        // AdManager.useCustomNative flag; the other container is left untouched.
        if (AdManager.useCustomNative) {
            AdManager.getInstance(GBV_StartActivity.this).showCustomNativeAd(GBV_StartActivity.this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            // Both callbacks are empty, so the screen acts the same whether the native ad loads or
            // fails, and the ad id is read from AdManager.nativeAdId when this call runs.
            AdManager.getInstance(GBV_StartActivity.this).showNativeAd(GBV_StartActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.nativeAdId);
        }
        // copyDatabaseFromAssets is called on the main thread each time the activity is created,
        // before the tiles are wired.
        AssetDatabaseHelper assetDatabaseHelper = new AssetDatabaseHelper(this);
        try {
            assetDatabaseHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            // An IOException is only printed, so creation goes on and the tiles still respond even
            // if the copy fails.
            e.printStackTrace();
        }


        ((ImageView) findViewById(R.id.cd1)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd2)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd3)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd5)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd6)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd7)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd8)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd9)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd11)).setOnClickListener(GBV_StartActivity.this);
        ((ImageView) findViewById(R.id.cd12)).setOnClickListener(GBV_StartActivity.this);

    }


    /**
     * Runs after onCreate and again each time the user returns from a feature screen or an ad, so
     * the interstitial slots are asked to load again before the next tap or back press.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A load is skipped while its fallback flag is set, the same flag that makes the matching
        // onDone also open FailedInterstitial.
        if (!AdManager.firstFallbackActive) {
            // The slot id is read from a static AdManager field at the moment of resume, so a
            // changed id takes effect on the next resume.
            AdManager.getInstance(GBV_StartActivity.this).loadFirstInterstitial(GBV_StartActivity.this, new AdManager.AdLoadCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.firstInterstitialId);
        }


        // The second slot is loaded under the same rule, gated by secondFallbackActive and used by
        // taps on even counts.
        if (!AdManager.secondFallbackActive) {
            AdManager.getInstance(GBV_StartActivity.this).loadSecondInterstitial(GBV_StartActivity.this, new AdManager.AdLoadCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.secondInterstitialId);
        }


        // The third slot serves only onBackPressed and is loaded under the same rule using
        // thirdFallbackActive.
        if (!AdManager.thirdFallbackActive) {
            AdManager.getInstance(GBV_StartActivity.this).loadThirdInterstitial(GBV_StartActivity.this, new AdManager.AdLoadCallback() {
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
