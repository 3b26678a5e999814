/*
 * Lists image statuses found in the dot-prefixed statuses folder under external storage as a grid,
 * lets each one be copied out and marked as saved, and opens a full-screen viewer after an
 * interstitial ad. Each scan fills the static list Constants.imageItems, which is then sorted
 * newest first. The grid adapter and the viewer's position extra both index into that one shared
 * list, so it must not change between binding and a click. LoadStatusTask runs a full rebuild on a
 * normal resume and on swipe-to-refresh. The static refreshNeeded flag, set by the startActivity
 * override, instead makes the next resume reload the list and re-attach the existing adapter.
 */
package three.gbwhats.latestversion.free.savedimages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_ImageViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.model.CaptionStatus;

@SuppressLint({"WrongConstant"})
public class StatusImagesFragment extends Fragment {

    // Set when an activity is started from here, so the next resume only refreshes the list
    private static boolean refreshNeeded = false;
    // Created only by LoadStatusTask when a scan finds images, so it stays null until then; the
    // resume path checks for that before reusing it.
    ImageGridAdapter gridAdapter;
    private GridView gridView;
    private ActionMode actionMode;
    LinearLayout emptyView;
    SwipeRefreshLayout swipeRefreshLayout;
    int selectedPosition;
    View pendingView;

    public StatusImagesFragment() {
        new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After returning from a started activity the list is reloaded at once and the adapter is
        // reused. Otherwise LoadStatusTask rebuilds everything.
        if (refreshNeeded) {
            // With the flag set and an empty list, only the empty view is shown and no rescan
            // happens, so new files appear only after a swipe or a later resume without the flag.
            if (Constants.imageItems.size() <= 0) {
                this.emptyView.setVisibility(View.VISIBLE);
            } else if (this.gridAdapter != null) {
                loadStatusFiles();
                sortStatusFiles();
                // Set again, not just notified, so the grid reads the new view type count.
                this.gridView.setAdapter(Constants.imageItems.size() > 0 ? this.gridAdapter : null);
            }
        } else {
            new StatusImagesFragment.LoadStatusTask().execute();
        }
        // Cleared on every resume, so one started activity causes at most one in-place reload.
        refreshNeeded = false;


    }

    // Only calls made on the fragment pass through here. The viewer below is started on the
    // activity and so leaves the flag unset, while the FailedInterstitial launch does set it.
    @Override
    public void startActivity(Intent intent) {
        refreshNeeded = true;

        super.startActivity(intent);
    }


    // Rebuilds the shared static list in place. It runs on the main thread, from LoadStatusTask's
    // onPostExecute and from the resume path, so the grid never reads a half-built list.
    public void loadStatusFiles() {
        // Cleared first, so a missing or non-directory folder leaves the list empty rather than
        // stale.
        Constants.imageItems.clear();


        String filePath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        File statusDir = new File(filePath2 + "/WhatsApp/Media/.Statuses/");
        Object[] file = statusDir.listFiles();
                
        String ROOT_PATH = String.valueOf(Environment.getExternalStorageDirectory());
        
        File directory = new File(ROOT_PATH + "/WhatsApp/Media/.Statuses/");
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, which the loop treats as zero files.
            for (int i = 0; files != null && i < files.length; i++) {
                // Names are matched by substring, not suffix, so any name containing one of the
                // three extension constants anywhere is taken as an image.
                if (files[i].getName().contains(Constants.jpgExtension) || files[i].getName().contains(Constants.pngExtension) || files[i].getName().contains(Constants.jepgExtension)) {
                    CaptionStatus item = new CaptionStatus();
                    item.setTitle(files[i].getName());
                    // The caption holds the full file path, which Glide and the copy step load
                    // from; the title holds the bare name, which is the key for saved records.
                    item.setCaption(files[i].getPath());
                    // lastModified is 0 for a file removed since the listing, which sorts it last.
                    long lastModified = new File(files[i].getPath()).lastModified();
                    item.setTimestamp(lastModified);
                    item.setFavorite(false);
                    Constants.imageItems.add(item);
                }
            }

        }

    }

    // Sorts in place, newest first. With timestamps 100 and 200, compare(100-item, 200-item)
    // returns 1, so the 200 item comes first. Both branches give the same order, and equal
    // timestamps compare as 0 and keep their scan order because Collections.sort is stable.
    public void sortStatusFiles() {
        Collections.sort(Constants.imageItems, new Comparator<CaptionStatus>() {
            @Override
            public int compare(CaptionStatus item1, CaptionStatus item2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return item2.getTimestamp() > item1.getTimestamp() ? 1 : (item2.getTimestamp() == item1.getTimestamp() ? 0 : -1);
                } else {
                    return Long.valueOf(item2.getTimestamp()).compareTo(Long.valueOf(item1.getTimestamp()));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    // Only wires views. The list is filled by onResume, which runs after this, so gridView,
    // emptyView and swipeRefreshLayout are set before any load touches them.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gbv_w_imagefregment, container, false);

        this.swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.recentImageSwipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new StatusImagesFragment.LoadStatusTask().execute();
            }
        });
        this.gridView = (GridView) rootView.findViewById(R.id.gvimagelist);
        SaveItemDatabase db = new SaveItemDatabase(getActivity());
        this.emptyView = (LinearLayout) rootView.findViewById(R.id.llnomedia);
        return rootView;
    }

    // Binds rows straight from Constants.imageItems by position and keeps no copy, so a rescan is
    // seen as soon as the grid next asks for views.
    private class ImageGridAdapter extends BaseAdapter {
        public boolean[] checkedStates;
        Context context;
        SaveItemDatabase helper;

        public ImageGridAdapter(FragmentActivity activity) {
            this.context = activity;
            this.helper = new SaveItemDatabase(activity);
        }

        public int getCount() {
            return Constants.imageItems.size();
        }

        /**
         * Returns the position itself, not the CaptionStatus; callers that need the item index the
         * shared list.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getViewTypeCount() {
            return getCount();
        }

        /**
         * Each position is its own view type, so a recycled row only comes back at the same
         * position and never carries another item's holder state.
         */
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Rebinds the thumbnail, checkbox and saved state on every call. The click listeners
         * capture this call's position, so they act on whatever item sits at that index when
         * clicked.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            final ImageGridAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.gbv_w_image_row, null);
                viewHolder = new ImageGridAdapter.ViewHolder();
                viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imgView);
                viewHolder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.grid_item_checkbox);
                viewHolder.downloadButton = (ImageView) view.findViewById(R.id.imgdownload);
                viewHolder.savedIcon = (ImageView) view.findViewById(R.id.imgsaved);
                view.setTag(viewHolder);
                holder = viewHolder;
            } else {
                holder = (ImageGridAdapter.ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (StatusImagesFragment.this.actionMode != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(this.checkedStates[position]);
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Mirrors each toggle into checkedStates and into the grid's own checked-item set.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ImageGridAdapter.this.checkedStates[position] = isChecked;
                    } else {
                        ImageGridAdapter.this.checkedStates[position] = isChecked;
                    }
                    StatusImagesFragment.this.gridView.setItemChecked(position, isChecked);
                }
            });

            final ViewHolder holderCopy = holder;
            // The copy goes to a new file from FileUtils.createImageFile in the saved-images
            // folder. The database then maps the status file name to the copy's name, and later
            // binds consult that mapping.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    File sourceFile = new File(Constants.imageItems.get(position).getCaption());
                    File destFile = FileUtils.createImageFile(StatusImagesFragment.this.getActivity(), Constants.waImageFolder);
                    try {
                        // A failed copy is only logged. The row keeps its download button and no
                        // record is inserted.
                        FileUtils.copyFileBuffered(sourceFile, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    ImageGridAdapter.this.helper.insertRecord(Constants.imageItems.get(position).getTitle(), destFile.getName());
                    holderCopy.downloadButton.setVisibility(View.GONE);
                    holderCopy.savedIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(ImageGridAdapter.this.context, "Status downloaded", Toast.LENGTH_SHORT).show();
                }
            });
            Glide.with(this.context).load(Constants.imageItems.get(position).getCaption()).into(holder.thumbnail);
            // Saved state is looked up by file name on each bind, so a status saved earlier still
            // shows the saved icon after a rescan.
            if (this.helper.isImageSaved(Constants.imageItems.get(position).getTitle())) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.savedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.savedIcon.setVisibility(View.GONE);
            }
            return view;
        }

        public class ViewHolder {
            AppCompatCheckBox checkBox;
            ImageView thumbnail;
            ImageView downloadButton;
            ImageView savedIcon;


        }
    }

    // Scans, sorts and changes the views in onPostExecute, on the main thread the grid reads from.
    private class LoadStatusTask extends AsyncTask<Void, Void, Void> {
        private LoadStatusTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * No work is done off the main thread; the scan happens in onPostExecute.
         */
        protected Void doInBackground(Void... voids) {
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            StatusImagesFragment.this.loadStatusFiles();
            StatusImagesFragment.this.sortStatusFiles();
            // The spinner is stopped in both outcomes, before the empty check.
            StatusImagesFragment.this.swipeRefreshLayout.setRefreshing(false);
            if (Constants.imageItems.size() > 0) {
                // A fresh adapter and click listener are built on each non-empty load.
                StatusImagesFragment.this.gridAdapter = new ImageGridAdapter(StatusImagesFragment.this.getActivity());
                StatusImagesFragment.this.gridView.setAdapter(StatusImagesFragment.this.gridAdapter);
                StatusImagesFragment.this.emptyView.setVisibility(View.GONE);
                StatusImagesFragment.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        // Clicks alternate between the two interstitial placements
                        int exitFlag1 = ContinueActivity.exitFlag;
                        int exitFlag2 = exitFlag1 % 2;
                        ContinueActivity.exitFlag = exitFlag1 + 1;
                        if (exitFlag2 == 0) {
                            Log.e("aks","admob1" +  ContinueActivity.exitFlag);
                            AdManager.getInstance(getActivity()).showFirstInterstitial(getActivity(), new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {
                                    // Both outcomes open the viewer with only the position as
                                    // extra, so the viewer sees the shared list in its current
                                    // order. When this placement reports a failure,
                                    // FailedInterstitial is started after the viewer through the
                                    // fragment's override, which sets refreshNeeded.
                                    if (AdManager.firstInterstitialFailed) {
                                        StatusImagesFragment.this.pendingView = view;
                                        StatusImagesFragment.this.selectedPosition = position;
                                        Intent intent = new Intent(StatusImagesFragment.this.getActivity(), GBV_W_ImageViewerActivity.class);
                                        intent.putExtra(Constants.imagePositionKey, position);
                                        StatusImagesFragment.this.getActivity().startActivity(intent);
                                        Intent intak = new Intent(StatusImagesFragment.this.getActivity(), FailedInterstitial.class);
                                        StatusImagesFragment.this.startActivity(intak);
                                    } else {
                                        StatusImagesFragment.this.pendingView = view;
                                        StatusImagesFragment.this.selectedPosition = position;
                                        Intent intent = new Intent(StatusImagesFragment.this.getActivity(), GBV_W_ImageViewerActivity.class);
                                        intent.putExtra(Constants.imagePositionKey, position);
                                        StatusImagesFragment.this.getActivity().startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            Log.e("aks","admob2" +  ContinueActivity.exitFlag);
                            AdManager.getInstance(getActivity()).showSecondInterstitial(getActivity(), new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {

                                    // Same handling as the first placement, keyed on the second
                                    // placement's failure flag.
                                    if (AdManager.secondInterstitialFailed) {
                                        StatusImagesFragment.this.pendingView = view;
                                        StatusImagesFragment.this.selectedPosition = position;
                                        Intent intent = new Intent(StatusImagesFragment.this.getActivity(), GBV_W_ImageViewerActivity.class);
                                        intent.putExtra(Constants.imagePositionKey, position);
                                        StatusImagesFragment.this.getActivity().startActivity(intent);
                                        Intent intak = new Intent(StatusImagesFragment.this.getActivity(), FailedInterstitial.class);
                                        StatusImagesFragment.this.startActivity(intak);
                                    } else {
                                        StatusImagesFragment.this.pendingView = view;
                                        StatusImagesFragment.this.selectedPosition = position;
                                        Intent intent = new Intent(StatusImagesFragment.this.getActivity(), GBV_W_ImageViewerActivity.class);
                                        intent.putExtra(Constants.imagePositionKey, position);
                                        StatusImagesFragment.this.getActivity().startActivity(intent);
                                    }
                                }
                            });
                        }
                    }


                });
                return;
            }
            // With nothing found, the shared list is replaced by a new empty one and the empty
            // view is shown. The grid keeps any adapter from an earlier non-empty load, which now
            // reports zero items because it reads the shared list.
            Constants.imageItems = new ArrayList();
            Constants.imageItems.clear();
            StatusImagesFragment.this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
