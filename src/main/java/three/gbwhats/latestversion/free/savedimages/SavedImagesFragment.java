/*
 * Scans one folder under the public DCIM directory for saved status images and videos and shows
 * them, newest first, in a grid. loadFiles fills the static list Constants.storyItems, sortByDate
 * orders it, and the adapter and click handlers read that same list, so a rescan anywhere changes
 * what the grid shows. onCreateView must run before onResume or a LoadMediaTask finishes, since
 * both use the grid, the refresh layout and noMediaView. A click on a video opens the video viewer
 * with its path and name. A click on an image opens the image viewer with its index among images
 * only. Which of the two calls handles a click alternates on the shared counter
 * ContinueActivity.exitFlag.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.FailedInterstitial;
import com.pesonal.adsdk.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_SaveImageViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_VideoViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.GBV_W_SquareImageView;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.model.CaptionStatus;
import three.gbwhats.latestversion.free.model.Preferences;

@SuppressLint("WrongConstant")
public class SavedImagesFragment extends Fragment {
    /**
     * Set by startActivity. While it is true, the next onResume call rebuilds the list on the calling
     * thread and reuses the existing adapter instead of starting LoadMediaTask.
     */
    private static boolean needsReload = false;
    /**
     * Static, so it always points at the view from the most recent onCreateView; the task and
     * onResume show it only when the scanned list is empty.
     */
    public static LinearLayout noMediaView;
    /**
     * Built only in onPostExecute when the scan finds items; the reload branch of onResume hands
     * whatever this holds to the grid.
     */
    SavedImageAdapter adapter;
    /**
     * Index of the clicked image within visibleItems, not its grid position: with storyItems
     * [video, imgA, imgB], a click on position 2 gives visibleItems [imgA, imgB] and selectedIndex
     * 1.
     */
    int selectedIndex;
    /**
     * Holds the clicked item's title, the file name, which is matched against visibleItems titles.
     */
    String selectedPath;
    /**
     * Set on every click, together with selectedView, before the video or image branch is chosen.
     */
    int selectedPosition;
    View selectedView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Image-only copy of storyItems in the same order, rebuilt on each image click so indexes line
     * up with the list at that moment.
     */
    public ArrayList<CaptionStatus> visibleItems = new ArrayList<>();
    private GridView gridView;

    /**
     * The size check reads the list as it stood before loadFiles refills it, so an empty earlier
     * load shows the empty view without rescanning. A reload shows the empty view exactly when the
     * reloaded list is empty. The flag is always cleared afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!needsReload) {
            // LoadMediaTask does nothing in the background, so the scan still runs on the main
            // thread, just after this callback returns.
            new LoadMediaTask().execute();
        } else if (Constants.storyItems.size() > 0) {
            loadFiles();
            sortByDate();
            // Set again, not just notified, so the grid reads the new view type count.
            this.gridView.setAdapter(Constants.storyItems.size() > 0 ? this.adapter : null);
            // 8 and 0 are View.GONE and View.VISIBLE.
            noMediaView.setVisibility(Constants.storyItems.size() > 0 ? 8 : 0);
        } else {
            noMediaView.setVisibility(View.VISIBLE);
        }
        // Cleared on every branch, so only the first resume after a launch takes the in-place
        // path.
        needsReload = false;
    }

    // Returning from a launched activity reloads the list in place instead of via LoadMediaTask.
    @Override
    public void startActivity(Intent intent) {
        // Set before the launch so the flag is already in place when the user comes back. The
        // click callbacks call this override, so every viewer launch sets it.
        needsReload = true;
        super.startActivity(intent);
    }

    /**
     * Copies only unlocked entries, which loadFiles uses for images, so videos are left out.
     * Caption carries the file path and title carries the file name. Favorite comes from
     * isEnabled, which loadFiles sets false for every image.
     */
    public void refreshVisibleItems() {
        this.visibleItems.clear();
        for (int i = 0; i < Constants.storyItems.size(); i++) {
            if (!Constants.storyItems.get(i).isLocked()) {
                Preferences preferences = Constants.storyItems.get(i);
                CaptionStatus captionStatus = new CaptionStatus();
                captionStatus.setCaption(preferences.getCaption());
                captionStatus.setTitle(preferences.getTitle());
                captionStatus.setFavorite(preferences.isEnabled());
                this.visibleItems.add(captionStatus);
            }
        }
    }

    /**
     * Runs on the main thread, from LoadMediaTask's onPostExecute and from onResume; both clear and
     * refill the shared static list.
     */
    public void loadFiles() {
        // Clearing first keeps repeated scans from adding duplicates.
        Constants.storyItems.clear();
        // Joined by plain string concatenation, so any path separator has to come from
        // Constants.statusFolderPath.
        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)) + Constants.statusFolderPath);
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read; the loop condition then
            // adds nothing.
            File[] listFiles = file.listFiles();
            for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                Preferences preferences;
                // Matching uses contains, not endsWith, so the extension may appear anywhere in
                // the name, and the name must also contain the video folder marker. The video test
                // runs first, so a name that passes both tests is stored as a video.
                if ((listFiles[i].getName().contains(Constants.mp4Extension) || listFiles[i].getName().contains(Constants.videoExtension3gp)) && listFiles[i].getName().contains(Constants.waVideoFolder)) {
                    preferences = new Preferences();
                    preferences.setTitle(listFiles[i].getName());
                    preferences.setCaption(listFiles[i].getPath());
                    // lastModified returns 0 for a file that no longer exists, which sorts it
                    // last.
                    preferences.setTimestamp(new File(listFiles[i].getPath()).lastModified());
                    // locked=true is the mark the adapter and click handler use for videos.
                    preferences.setLocked(true);
                } else {
                    if ((listFiles[i].getName().contains(Constants.jpgExtension) || listFiles[i].getName().contains(Constants.pngExtension) || listFiles[i].getName().contains(Constants.jepgExtension)) && listFiles[i].getName().contains(Constants.waImageFolder)) {
                        preferences = new Preferences();
                        preferences.setTitle(listFiles[i].getName());
                        preferences.setCaption(listFiles[i].getPath());
                        preferences.setTimestamp(new File(listFiles[i].getPath()).lastModified());
                        preferences.setLocked(false);
                        preferences.setEnabled(false);
                    } else {
                        // Names that match neither test are never added.
                        continue;
                    }
                }
                Constants.storyItems.add(preferences);
            }
        }
    }

    // Newest files first.
    public void sortByDate() {
        Collections.sort(Constants.storyItems, new Comparator<Preferences>() {
            @Override
            public int compare(Preferences first, Preferences second) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Both branches give the same descending order. With timestamps 100 and 200,
                    // compare(first=100, second=200) returns 1, so 200 comes first.
                    return second.getTimestamp() > first.getTimestamp() ? 1 : second.getTimestamp() == first.getTimestamp() ? 0 : -1;
                }
                return Long.valueOf(second.getTimestamp()).compareTo(Long.valueOf(first.getTimestamp()));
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
        // Not attached to the container here; the fragment manager attaches the returned view.
        View inflate = layoutInflater.inflate(R.layout.gbv_w_saved_list_fragment, viewGroup, false);
        this.swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.saveImageSwipeRefreshLayout);
        // A pull-to-refresh always rescans through LoadMediaTask, whatever needsReload
        // holds.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onPostExecute stops the spinner whether or not any files were found.
                new LoadMediaTask().execute();
            }
        });
        this.gridView = (GridView) inflate.findViewById(R.id.gvsavedlist);
        // The instance is not kept; only the constructor's own effects count.
        new SaveItemDatabase(getActivity());
        // Reassigned on each view creation, replacing the static reference shared with other
        // instances.
        noMediaView = (LinearLayout) inflate.findViewById(R.id.llnomedia);
        return inflate;
    }

    /**
     * doInBackground is empty, so executing this only defers loadFiles and sortByDate to
     * onPostExecute on the main thread.
     */
    private class LoadMediaTask extends AsyncTask<Void, Void, Void> {
        private LoadMediaTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            SavedImagesFragment.this.loadFiles();
            SavedImagesFragment.this.sortByDate();
            SavedImagesFragment.this.swipeRefreshLayout.setRefreshing(false);
            if (Constants.storyItems.size() > 0) {
                // A fresh adapter each time, so the grid reads the current item count as its view
                // type count.
                SavedImagesFragment.this.adapter = new SavedImageAdapter(SavedImagesFragment.this.getActivity());
                SavedImagesFragment.this.gridView.setAdapter(SavedImagesFragment.this.adapter);
                SavedImagesFragment.noMediaView.setVisibility(View.GONE);
                // Registered only when items exist; with an empty list the previous listener, if
                // any, stays.
                SavedImagesFragment.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        SavedImagesFragment.this.selectedView = view;
                        SavedImagesFragment.this.selectedPosition = position;
                        int clickCount;
                        // A locked entry is a video; videos skip the visibleItems rebuild and are
                        // opened by path.
                        if (Constants.storyItems.get(position).isLocked()) {
                            // Alternate between the two interstitial calls on each click.
                            clickCount = ContinueActivity.exitFlag;
                            // The counter is read, its parity taken, then incremented before the
                            // call. With exitFlag at 0 the click goes to o and the next to p.
                            // ContinueActivity also holds the counter, so its value can come from
                            // elsewhere.
                            int parity = clickCount % 2;
                            ContinueActivity.exitFlag = clickCount + 1;
                            if (parity == 0) {
                                Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                                // a() runs when the callback fires, not at click time; b_2.M
                                // decides whether FailedInterstitial is launched as well.
                                b_2.b(SavedImagesFragment.this.getActivity()).o(SavedImagesFragment.this.getActivity(), new b_2.t() {
                                    @Override
                                    public void a() {
                                        if (b_2.M) {
                                            Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_VideoViewerActivity.class);
                                            // position is the grid position captured at click time; the
                                            // list is read again only when the callback runs.
                                            intent.putExtra(Constants.videoPathKey, Constants.storyItems.get(position).getCaption());
                                            intent.putExtra(Constants.videoNameKey, Constants.storyItems.get(position).getTitle());
                                            intent.putExtra(Constants.fromAllStatusKey, true);
                                            SavedImagesFragment.this.startActivity(intent);
                                            // Launched after the viewer, so it sits above it in
                                            // the back stack.
                                            SavedImagesFragment.this.startActivity(new Intent(SavedImagesFragment.this.getActivity(), FailedInterstitial.class));
                                            return;
                                        }
                                        Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_VideoViewerActivity.class);
                                        intent.putExtra(Constants.videoPathKey, Constants.storyItems.get(position).getCaption());
                                        intent.putExtra(Constants.videoNameKey, Constants.storyItems.get(position).getTitle());
                                        intent.putExtra(Constants.fromAllStatusKey, true);
                                        SavedImagesFragment.this.startActivity(intent);
                                    }
                                });
                                return;
                            }
                            Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                            b_2.b(SavedImagesFragment.this.getActivity()).p(SavedImagesFragment.this.getActivity(), new b_2.t() {
                                @Override
                                public void a() {
                                    if (b_2.N) {
                                        Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_VideoViewerActivity.class);
                                        intent.putExtra(Constants.videoPathKey, Constants.storyItems.get(position).getCaption());
                                        intent.putExtra(Constants.videoNameKey, Constants.storyItems.get(position).getTitle());
                                        intent.putExtra(Constants.fromAllStatusKey, true);
                                        SavedImagesFragment.this.startActivity(intent);
                                        SavedImagesFragment.this.startActivity(new Intent(SavedImagesFragment.this.getActivity(), FailedInterstitial.class));
                                        return;
                                    }
                                    Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_VideoViewerActivity.class);
                                    intent.putExtra(Constants.videoPathKey, Constants.storyItems.get(position).getCaption());
                                    intent.putExtra(Constants.videoNameKey, Constants.storyItems.get(position).getTitle());
                                    intent.putExtra(Constants.fromAllStatusKey, true);
                                    SavedImagesFragment.this.startActivity(intent);
                                }
                            });
                            return;
                        }
                        // Rebuilt on each click so the index search below sees the current scan.
                        SavedImagesFragment.this.refreshVisibleItems();
                        SavedImagesFragment.this.selectedPath = Constants.storyItems.get(position).getTitle();
                        for (int i = 0; i < SavedImagesFragment.this.visibleItems.size(); i++) {
                            // No break, so with duplicate titles the last match wins. The clicked
                            // item is unlocked, so its title is always in the freshly built
                            // visibleItems.
                            if (SavedImagesFragment.this.visibleItems.get(i).getTitle().equals(SavedImagesFragment.this.selectedPath)) {
                                SavedImagesFragment.this.selectedIndex = i;
                            }
                        }
                        // Same alternation as the video branch, on the same shared counter.
                        clickCount = ContinueActivity.exitFlag;
                        int parity = clickCount % 2;
                        ContinueActivity.exitFlag = clickCount + 1;
                        if (parity == 0) {
                            Log.e("aks", "admob1" + ContinueActivity.exitFlag);
                            b_2.b(SavedImagesFragment.this.getActivity()).o(SavedImagesFragment.this.getActivity(), new b_2.t() {
                                @Override
                                public void a() {
                                    if (b_2.M) {
                                        Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_SaveImageViewerActivity.class);
                                        // Passes the image-only index computed above, read from
                                        // the field when the callback runs.
                                        intent.putExtra(Constants.imagePositionKey, SavedImagesFragment.this.selectedIndex);
                                        intent.putExtra(Constants.fromAllStatusKey, true);
                                        SavedImagesFragment.this.startActivity(intent);
                                        SavedImagesFragment.this.startActivity(new Intent(SavedImagesFragment.this.getActivity(), FailedInterstitial.class));
                                        return;
                                    }
                                    Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_SaveImageViewerActivity.class);
                                    intent.putExtra(Constants.imagePositionKey, SavedImagesFragment.this.selectedIndex);
                                    intent.putExtra(Constants.fromAllStatusKey, true);
                                    SavedImagesFragment.this.startActivity(intent);
                                }
                            });
                            return;
                        } else {
                            Log.e("aks", "admob2" + ContinueActivity.exitFlag);
                            b_2.b(SavedImagesFragment.this.getActivity()).p(SavedImagesFragment.this.getActivity(), new b_2.t() {
                                @Override
                                public void a() {
                                    // b_2.N plays the role here that b_2.M plays for the o branch.
                                    if (b_2.N) {
                                        Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_SaveImageViewerActivity.class);
                                        intent.putExtra(Constants.imagePositionKey, SavedImagesFragment.this.selectedIndex);
                                        intent.putExtra(Constants.fromAllStatusKey, true);
                                        SavedImagesFragment.this.startActivity(intent);
                                        SavedImagesFragment.this.startActivity(new Intent(SavedImagesFragment.this.getActivity(), FailedInterstitial.class));
                                        return;
                                    }
                                    Intent intent = new Intent(SavedImagesFragment.this.getActivity(), GBV_W_SaveImageViewerActivity.class);
                                    intent.putExtra(Constants.imagePositionKey, SavedImagesFragment.this.selectedIndex);
                                    intent.putExtra(Constants.fromAllStatusKey, true);
                                    SavedImagesFragment.this.startActivity(intent);
                                }
                            });
                            return;
                        }
                    }
                });
                return;
            }
            // Replaces the static list with a new empty one. The grid's existing adapter, if any,
            // is kept, and because it reads Constants.storyItems on every call it now reports zero
            // items.
            Constants.storyItems = new ArrayList<>();
            Constants.storyItems.clear();
            SavedImagesFragment.noMediaView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Holds no copy of the data; every method reads Constants.storyItems directly, so a rescan
     * shows once the grid asks again.
     */
    private class SavedImageAdapter extends BaseAdapter {
        Context context;

        public SavedImageAdapter(FragmentActivity activity) {
            this.context = activity;
            // As in onCreateView, the instance is discarded.
            new SaveItemDatabase(activity);
        }

        @Override
        public int getCount() {
            return Constants.storyItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the list entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a recycled view is reused only for the same
            // position; together with getViewTypeCount, 5 items give 5 types.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                view = LayoutInflater.from(this.context).inflate(R.layout.gbv_w_saved_list_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (GBV_W_SquareImageView) view.findViewById(R.id.imgView);
                viewHolder.videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
                // The holder in the tag saves repeated findViewById calls when the view is
                // recycled.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Loads by the file path stored in caption; for videos Glide loads the same path into
            // the square view.
            Glide.with(this.context).load(Constants.storyItems.get(position).getCaption()).into(viewHolder.imageView);
            if (Constants.storyItems.get(position).isLocked()) {
                // GONE also gives up the icon's space.
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Read by the grid when the adapter is set, which is why onResume sets the adapter
            // again after a reload instead of only notifying.
            return getCount();
        }

        /**
         * Caches the two child views of one grid cell.
         */
        public class ViewHolder {
            ImageView imageView;
            ImageView videoIcon;

            public ViewHolder() {
            }
        }
    }
}
