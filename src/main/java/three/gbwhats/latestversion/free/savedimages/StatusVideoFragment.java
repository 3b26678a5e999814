/*
 * Lists status videos found in the hidden WhatsApp statuses folder on external storage, shows them
 * newest first in a grid, and lets each one be opened in a viewer or copied into the app's save
 * folder. Both loading paths, the task's onPostExecute and the reload branch of onResume, refill
 * the shared list Constants.videoItems, sort it, and hand the grid an adapter that reads that list
 * directly on every call. A click first shows an interstitial ad, then opens
 * GBV_W_VideoViewerActivity with the row's index into that list. A download copies the file and
 * records it in SaveItemDatabase, so later rows show the saved icon instead of the download
 * button.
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
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_VideoViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.model.StatusVideo;

@SuppressLint({"WrongConstant"})
public class StatusVideoFragment extends Fragment{

    // Written by the click callbacks together with clickedView, just before the viewer is started.
    int selectedPosition;
    View clickedView;

    LinearLayout emptyView;
    SwipeRefreshLayout swipeRefreshLayout;
    // Static, so its value is shared by every instance of this fragment. It is set only by this
    // fragment's own startActivity and cleared at the end of each onResume.
    private static boolean reloadOnResume;

    // Replaced by a new VideoAdapter each time the task finds at least one video; the reload
    // branch of onResume reuses whatever instance is held here.
    StatusVideoFragment.VideoAdapter adapter;

    private ActionMode actionMode;
    private GridView gridView;

    public StatusVideoFragment() {
        new ArrayList<>();
    }

    // A first resume, or any resume not preceded by this fragment's startActivity, runs the task,
    // which builds a new adapter and click listener. A resume after that startActivity only
    // reloads and resorts the list and reattaches the existing adapter.
    @Override
    public void onResume() {
        super.onResume();
        if (!reloadOnResume) {
            new StatusVideoFragment.LoadStatusesTask().execute();
        } else {
            // The size tested here is that of the list before loadStatuses refills it; the ternary
            // below checks the size again after the reload.
            if (Constants.videoItems.size() > 0) {
                loadStatuses();
                sortStatuses();
                // Set again, not just notified, so the grid reads the new view type count.
                gridView.setAdapter(Constants.videoItems.size() > 0 ? adapter : null);
            } else {
                // The grid is left as it was.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Cleared unconditionally, so exactly one resume after a startActivity takes the reload
        // branch.
        reloadOnResume = false;
    }

    // Only launches that pass through this override set the flag; the viewer is started with
    // getActivity().startActivity, which is the activity's method and not this one.
    @Override
    public void startActivity(Intent intent) {
        reloadOnResume = true;
        super.startActivity(intent);
    }

    // Clears the shared list before scanning, so a folder that is missing or unreadable leaves it
    // empty rather than stale.
    public void loadStatuses() {
        Constants.videoItems.clear();
        String sdRoot = String.valueOf(Environment.getExternalStorageDirectory());

        // The path is built as a string from the external storage root, so the folder is looked up
        // at the same fixed place under that root on every call.
        File appFolder = new File(sdRoot + "/WhatsApp/Media/.Statuses/");

        if (appFolder.isDirectory()) {

            File[] listFile = appFolder.listFiles();
            // listFiles can return null, for example when the folder cannot be read; the null test
            // in the loop condition then skips the loop.
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                // The test is contains, not endsWith, so a file is taken when either extension
                // string appears anywhere in its name.
                if (listFile[i].getName().contains(Constants.mp4Extension) || listFile[i].getName().contains(Constants.videoExtension3gp)) {
                    StatusVideo video = new StatusVideo();
                    video.setName(listFile[i].getName());
                    video.setPath(listFile[i].getPath());
                    // lastModified is read through a new File built from the same path; it returns
                    // 0 when the file no longer exists, which sorts that entry last.
                    video.setLastModified(new File(listFile[i].getPath()).lastModified());
                    Constants.videoItems.add(video);
                }
            }
        }
    }

    // Orders the shared list by modification time, newest first: entries stamped 100 and 200 come
    // out as 200, then 100. Equal times compare as 0, so their order depends on the sort.
    public void sortStatuses() {
        Collections.sort(Constants.videoItems, new Comparator<StatusVideo>() {
            @Override
            public int compare(StatusVideo o1, StatusVideo o2) {
                // Long.compare needs API 19; older devices take the boxed compareTo below, which
                // gives the same descending result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Long.compare(o2.getLastModified(), o1.getLastModified());
                }
                return Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.gbv_recent, viewGroup, false);
        swipeRefreshLayout = (SwipeRefreshLayout)inflate.findViewById(R.id.recentVideoSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads through the task, and onPostExecute stops the
                // spinner.
                new StatusVideoFragment.LoadStatusesTask().execute();;
            }
        });
        gridView = inflate.findViewById(R.id.gvvideolist);
        new SaveItemDatabase(getActivity());
        emptyView = inflate.findViewById(R.id.llnomedia);
        return inflate;
    }

    // Its background step does nothing, so all loading happens in onPostExecute on the main
    // thread.
    private class LoadStatusesTask extends AsyncTask<Void, Void, Void> {

        private LoadStatusesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Reloaded here on the main thread, which the grid reads the shared list from.
            // Sorting must follow loading, because loadStatuses refills the list in directory
            // order.
            loadStatuses();
            sortStatuses();
            swipeRefreshLayout.setRefreshing(false);

            if (Constants.videoItems.size() > 0) {
                StatusVideoFragment fragment = StatusVideoFragment.this;
                // A fresh adapter is built for every non-empty load, so the grid reads the view
                // type count of the list as it now stands.
                adapter =new VideoAdapter(fragment.getActivity());

                gridView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
              gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, final View clickedView, final int position, long id) {
                       // Alternate between the two interstitial calls on every click
                       if (ContinueActivity.exitFlag++ % 2 == 0) {
                           // With exitFlag at 0 the test uses 0 and the flag becomes 1, so this
                           // branch runs; the next click tests 1 and takes the alternate branch.
                           // The counter is a static field of ContinueActivity, so it keeps
                           // counting across screens.
                           Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                           AdManager.getInstance(getActivity()).showInterstitial(getActivity(), new AdManager.AdCallback() {
                               @Override
                               public void onAdFinished() {

                                   if (AdManager.interstitialFailed) {
                                       // The viewer receives only the position, an index into the
                                       // sorted shared list, so the list must not be reloaded or
                                       // resorted between this click and the viewer reading it.
                                       StatusVideoFragment.this.clickedView = clickedView;
                                       selectedPosition = position;
                                       Intent intent = new Intent(getActivity(), GBV_W_VideoViewerActivity.class);
                                       intent.putExtra(Constants.videoPositionKey, position);
                                       intent.putExtra(Constants.fromAllStatusKey, false);
                                       getActivity().startActivity(intent);
                                       // When the ad failed, the viewer is started first and
                                       // FailedInterstitial second, here through this fragment's
                                       // startActivity, which also sets reloadOnResume.
                                       startActivity(new Intent(getActivity(), FailedInterstitial.class));

                                   } else {
                                       StatusVideoFragment.this.clickedView = clickedView;
                                       selectedPosition = position;
                                       Intent intent = new Intent(getActivity(), GBV_W_VideoViewerActivity.class);
                                       intent.putExtra(Constants.videoPositionKey, position);
                                       intent.putExtra(Constants.fromAllStatusKey, false);
                                       getActivity().startActivity(intent);

                                   }

                               }
                           });

                       } else {
                           Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                           AdManager.getInstance(getActivity()).showAlternateInterstitial(getActivity(), new AdManager.AdCallback() {
                               @Override
                               public void onAdFinished() {

                                   // Same handling as the first branch, keyed on the alternate
                                   // ad's failure flag.
                                   if (AdManager.alternateInterstitialFailed) {
                                       StatusVideoFragment.this.clickedView = clickedView;
                                       selectedPosition = position;
                                       Intent intent = new Intent(getActivity(), GBV_W_VideoViewerActivity.class);
                                       intent.putExtra(Constants.videoPositionKey, position);
                                       intent.putExtra(Constants.fromAllStatusKey, false);
                                       getActivity().startActivity(intent);
                                       startActivity(new Intent(getActivity(), FailedInterstitial.class));

                                   } else {
                                       StatusVideoFragment.this.clickedView = clickedView;
                                       selectedPosition = position;
                                       Intent intent = new Intent(getActivity(), GBV_W_VideoViewerActivity.class);
                                       intent.putExtra(Constants.videoPositionKey, position);
                                       intent.putExtra(Constants.fromAllStatusKey, false);
                                       getActivity().startActivity(intent);

                                   }

                               }
                           });
                       }
                   }
               });
               return;
            }

            // Replaces the shared list with a new empty one instead of clearing the old object.
            // The grid's existing adapter, if any, reads Constants.videoItems on each call and so
            // now sees an empty list.
            Constants.videoItems = new ArrayList<>();
            Constants.videoItems.clear();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private class VideoAdapter extends BaseAdapter {
        Context context;
        /**
         * Indexed by row position; read only while actionMode is non-null.
         */
        public boolean[] checkedItems;
        SaveItemDatabase statusStore;


        public VideoAdapter(FragmentActivity activity) {
            context = activity;
            statusStore = new SaveItemDatabase(activity);

        }


        @Override
        public int getCount() {
            return Constants.videoItems.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position rather than the StatusVideo, so callers of getItem receive an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each row is its own view type, so with five videos there are types 0 to 4 and a
            // recycled row view is only ever handed back to the same position.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must be at least one more than the largest value getItemViewType returns; count
            // equals last position plus one, which satisfies that.
            return getCount();
        }

        public class ViewHolder {
            ImageView thumbnail, downloadButton, savedIcon;
            AppCompatCheckBox checkBox;

        }



        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // The holder keeps the looked-up child views in the row's tag, so a reused row skips
            // the findViewById calls.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gbv_w_video_row, null);
                holder = new  ViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.imgView);

                holder.downloadButton = (ImageView) view.findViewById(R.id.imgdownload);
                holder.savedIcon = (ImageView) view.findViewById(R.id.imgsaved);
                holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.grid_item_checkbox1);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The checkbox shows only while an action mode exists; otherwise it is hidden, and the
            // rest of the row is bound the same way in both cases.
            if (actionMode != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(checkedItems[position]);
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            if (actionMode != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(checkedItems[position]);
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Attached on every bind; it copies the new state into checkedItems at this row's
            // position and mirrors it in the grid's checked-item state.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        VideoAdapter.this.checkedItems[position] = isChecked;
                    } else {
                        VideoAdapter.this.checkedItems[position] = isChecked;
                    }
                    StatusVideoFragment.this.gridView.setItemChecked(position, isChecked);
                }
            });

            // Captured as final so the click handler swaps the icons on this row's own views.
            final ViewHolder row = holder;
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File sourceFile = new File(Constants.videoItems.get(position).getPath());
                    // The destination name is the encoded name of the source file, placed by
                    // FileUtils in the folder named by Constants.waVideoFolder.
                    File destFile = FileUtils.createFileWithExtension(getActivity(), Constants.waVideoFolder, FileUtils.encodeUrl(new File(Constants.videoItems.get(position).getPath()).getName()));
                    try {
                        FileUtils.copyFileBuffered(sourceFile, destFile);
                    } catch (IOException e) {
                        // A copy failure is only logged. The record insert, the icon swap and the
                        // toast below are skipped.
                        e.printStackTrace();
                        return;
                    }
                    // The status file name is the key that isImageSaved checks below, so after
                    // this insert the row shows the saved icon even when it is bound again.
                    statusStore.insertRecord(Constants.videoItems.get(position).getName(), destFile.getName());
                    row.downloadButton.setVisibility(View.GONE);
                    row.savedIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Status downloaded",Toast.LENGTH_SHORT).show();
                }
            });

            // Glide builds the thumbnail from the video file's path, so no separate thumbnail
            // image is needed.
            Glide.with(context).load(Constants.videoItems.get(position).getPath()).into(holder.thumbnail);
            // Both icons are set on every bind, so a reused row never keeps the state of an
            // earlier bind.
            if (statusStore.isImageSaved(Constants.videoItems.get(position).getName())) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.savedIcon.setVisibility(View.VISIBLE);

            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.savedIcon.setVisibility(View.GONE);


            }

            return view;
        }
    }
}
