/*
 * Robolectric tests that drive the status-saver screen end to end. Files written into a fake
 * external-storage statuses folder appear in the images, videos and saved grids of the main
 * activity. The tests then click download, share, send, set-as and delete, and check the copies on
 * disk, the rows in the save database, the toasts and the intents the viewers start. setUp gives
 * each test a fresh storage root and clears two static caches that would otherwise carry over
 * between tests. The helpers write files with fixed modification times so list order is
 * predictable, and they poll the main looper until a grid has loaded.
 */
package three.gbwhats.latestversion.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pesonal.adsdk.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_ImageViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_MainActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_SaveImageViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_VideoViewerActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.Constants;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.FileUtils;
import three.gbwhats.latestversion.free.WhatsAppStory.W_utils.SaveItemDatabase;
import three.gbwhats.latestversion.free.savedimages.SavedImagesFragment;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Folder the app lists statuses from; setUp creates it empty, so each test starts with no
     * statuses and adds its own with put.
     */
    private File statuses;
    /**
     * Folder that downloaded copies land in. setUp does not create it, so it exists only once a
     * copy or put has written into it.
     */
    private File saved;

    /**
     * The order matters here: storage must be mounted and its root moved before statuses and saved
     * are derived, because both resolve against that root.
     */
    @Before
    public void setUp() throws Exception {
        // A device keeps DCIM under external storage: mirror that, so one FileProvider root covers both folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // mkdirs returns false if the folder already exists, so this assert also proves each test
        // starts from a fresh storage root.
        assertTrue(statuses.mkdirs());
        // Resolves to "whats status" under DCIM of the moved root, which places it under the same
        // parent as the statuses folder.
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "whats status");
        // set by an earlier test's viewer launch from the saved tab; a fresh screen starts without it
        Field reload = SavedImagesFragment.class.getDeclaredField("needsReload");
        reload.setAccessible(true);
        // The field is static, so the receiver passed to set is null.
        reload.set(null, false);
        // FileProvider keeps the roots it read first; each test has a new external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static. Clearing it makes FileProvider read its roots again
        // against this test's folder; otherwise a provider cached by an earlier test would still
        // map paths under that test's root.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Creates the folder if needed and writes the file's own name as its content, so text() on a
     * copy shows which status it came from. It then sets the modification time that newest-first
     * ordering depends on. The assert fails the test if the file system refuses the timestamp.
     */
    private static File put(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        assertTrue(f.setLastModified(time));
        return f;
    }

    /**
     * Polls up to 300 rounds. Each round sleeps 10 ms of real time so background loading can
     * progress, then advances the paused main looper by 20 ms so posted UI work runs. The final
     * assert fails the test if the condition is still false after about 3 seconds of sleeping.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until the adapter exists, reports exactly rows items, and the grid has laid out that
     * many child views. Only then can callers index getChildAt from 0 to rows-1; a grid stuck at
     * another count fails through waitFor.
     */
    private static GridView grid(Activity a, int id, int rows) throws Exception {
        GridView g = a.findViewById(id);
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == rows && g.getChildCount() == rows);
        return g;
    }

    /**
     * findViewById returns null for an id outside the tree, so a wrong id fails the test with an
     * exception here.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Idles the main looper after the click so that dialogs, toasts and activity starts queued by
     * the handler are in place before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Acts on the most recently shown dialog, so it must directly follow the click that opened the
     * confirmation.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lists the saved copies whose names match regex and demands exactly one. A second copy from
     * the same test, or none at all, fails here.
     */
    private File onlySaved(String regex) {
        File[] files = saved.listFiles((d, n) -> n.matches(regex));
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Reads the save database directly for the copy name recorded against a status file name. It
     * takes only the first matching row and returns null when no row matches; tests use the null
     * to prove that a failed or deleted copy left no record.
     */
    private static String savedNameOf(String waName) {
        Cursor c = new SaveItemDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT savedname FROM imagelist WHERE waname = ?", new String[]{waName});
        return c.moveToFirst() ? c.getString(0) : null;
    }

    /**
     * Share actions wrap their target in a chooser. This pops the next started activity, checks it
     * is a chooser and returns the wrapped intent, so each call consumes one start from the queue.
     */
    private static Intent shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Registers a package named com.whatsapp with the shadow package manager. Before this call the
     * viewers' send buttons show a not-installed toast; after it they start an intent addressed to
     * that package.
     */
    private static void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Checks that the intent really names the expected activity class, then builds that activity
     * with the same intent through create, start and resume, so it reads the extras the grid put
     * there.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void imagesTabListsNewestFirstAndRowDownloadIsKept() throws Exception {
        // Two images, a text file and a video. Only the images should be listed, so the grid
        // expects 2 rows; c.txt and v.mp4 are the newest, so they would lead the list if they
        // slipped through.
        put(statuses, "a.jpg", 1_000_000L);
        put(statuses, "b.png", 2_000_000L);
        put(statuses, "c.txt", 3_000_000L);
        put(statuses, "v.mp4", 3_000_000L);
        ActivityController<GBV_W_MainActivity> main = Robolectric.buildActivity(GBV_W_MainActivity.class).setup();
        GridView g = grid(main.get(), R.id.gvimagelist, 2);
        // b.png at 2_000_000 is newer than a.jpg at 1_000_000, so newest-first puts it at index 0
        // of the static image list.
        assertEquals("b.png", Constants.imageItems.get(0).getTitle());
        // each cell shows its picture as a square thumbnail
        ImageView thumb = g.getChildAt(0).findViewById(R.id.imgView);
        // The thumbnail arrives asynchronously, so the test waits for a drawable before it
        // measures the width against the height.
        waitFor(() -> thumb.getDrawable() != null);
        assertTrue(thumb.getHeight() > 0);
        assertEquals(thumb.getWidth(), thumb.getHeight());

        // The copy happens within the click, since the asserts follow without waiting. The copy is
        // named wa_img_, 17 digits, .jpg even though the source is a .png; only its content shows
        // it came from b.png.
        g.getChildAt(0).findViewById(R.id.imgdownload).performClick();
        File copy = onlySaved("wa_img_\\d{17}\\.jpg");
        assertEquals("b.png", text(copy));
        assertEquals(copy.getName(), savedNameOf("b.png"));
        assertEquals("Status downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(g.getChildAt(0), R.id.imgsaved) && !shown(g.getChildAt(0), R.id.imgdownload));

        // Destroying the activity and building a new one shows that the saved mark outlives the
        // old views. Row 0 (b.png) stays marked saved and row 1 (a.jpg) still offers download.
        main.pause().stop().destroy();
        g = grid(Robolectric.buildActivity(GBV_W_MainActivity.class).setup().get(), R.id.gvimagelist, 2);
        assertTrue(shown(g.getChildAt(0), R.id.imgsaved) && !shown(g.getChildAt(0), R.id.imgdownload));
        assertTrue(shown(g.getChildAt(1), R.id.imgdownload) && !shown(g.getChildAt(1), R.id.imgsaved));
    }

    @Test
    public void emptyStatusFolderShowsEmptyView() throws Exception {
        GBV_W_MainActivity main = Robolectric.buildActivity(GBV_W_MainActivity.class).setup().get();
        // The grid's grandparent is taken as the images tab's root, so llnomedia is looked up
        // inside that tab rather than in another tab that uses the same id.
        View tab = (View) main.findViewById(R.id.gvimagelist).getParent().getParent();
        waitFor(() -> shown(tab, R.id.llnomedia));
    }

    @Test
    public void imageViewerDownloadsSharesSendsAndSetsAs() throws Exception {
        put(statuses, "a.jpg", 1_000_000L);
        put(statuses, "b.png", 2_000_000L);
        GBV_W_MainActivity main = Robolectric.buildActivity(GBV_W_MainActivity.class).setup().get();
        GridView g = grid(main, R.id.gvimagelist, 2);
        // With newest first, position 1 is a.jpg. The started intent carries imgposition 1, and
        // the viewer's pager opens on that page.
        g.performItemClick(g.getChildAt(1), 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("imgposition", -1));
        GBV_W_ImageViewerActivity viewer = open(GBV_W_ImageViewerActivity.class, started);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        // The shared URI uses the app's FileProvider authority, and a path ending in a.jpg
        // confirms that the current page is the clicked file.
        click(viewer, R.id.btnShare);
        Uri stream = shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("three.gbwhats.latestversion.free.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/a.jpg"));
        // Set-as also goes through a chooser, with ACTION_ATTACH_DATA and the same content URI as
        // its data.
        click(viewer, R.id.btnprofile);
        Intent setAs = shared(viewer);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(stream, setAs.getData());

        // Send first toasts because no chat app is installed. After installWhatsApp it starts a
        // direct intent with no chooser, addressed to that package and carrying the same stream
        // URI.
        click(viewer, R.id.btnWhatsApp);
        assertEquals("Whatsapp app is not installed", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        click(viewer, R.id.btnWhatsApp);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Before downloading, llDownload is visible; the download swaps it for llDownload1, whose
        // button only answers with an Already Downloaded toast.
        assertTrue(shown(viewer, R.id.llDownload));
        click(viewer, R.id.btnDownload);
        File copy = onlySaved("wa_img_\\d{17}\\.jpg");
        assertEquals("a.jpg", text(copy));
        assertEquals(copy.getName(), savedNameOf("a.jpg"));
        assertFalse(shown(viewer, R.id.llDownload));
        assertTrue(shown(viewer, R.id.llDownload1));
        click(viewer, R.id.btnDownload1);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videosTabDownloadsAndVideoViewerPlaysDownloadsSharesSends() throws Exception {
        // v1.mp4 is older than my clip.3gp, and a.jpg is the newest but is an image, so the videos
        // grid has 2 rows with the clip first.
        put(statuses, "v1.mp4", 1_000_000L);
        put(statuses, "my clip.3gp", 2_000_000L);
        put(statuses, "a.jpg", 3_000_000L);
        GBV_W_MainActivity main = Robolectric.buildActivity(GBV_W_MainActivity.class).setup().get();
        // The videos button moves the static viewPager to page 1.
        click(main, R.id.btn_videos);
        assertEquals(1, GBV_W_MainActivity.viewPager.getCurrentItem());
        GridView g = grid(main, R.id.gvvideolist, 2);

        g.getChildAt(0).findViewById(R.id.imgdownload).performClick();
        // the copy's name carries the URL-encoded source name (space as %20)
        File copy = onlySaved("wa_video_\\d{17}\\.my%20clip\\.3gp");
        assertEquals("my clip.3gp", text(copy));
        assertEquals(copy.getName(), savedNameOf("my clip.3gp"));
        assertTrue(shown(g.getChildAt(0), R.id.imgsaved) && !shown(g.getChildAt(0), R.id.imgdownload));

        // Row 1 is v1.mp4. The player gets the raw file path in the statuses folder, while sharing
        // uses a content URI.
        g.performItemClick(g.getChildAt(1), 1, 1);
        GBV_W_VideoViewerActivity viewer = open(GBV_W_VideoViewerActivity.class, shadowOf(main).getNextStartedActivity());
        String path = new File(statuses, "v1.mp4").getPath();
        assertEquals(path, shadowOf((VideoView) viewer.findViewById(R.id.playVidioView)).getVideoPath());

        click(viewer, R.id.btnShare);
        Intent share = shared(viewer);
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("/v1.mp4"));
        installWhatsApp();
        click(viewer, R.id.btnWhatsApp);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // This copy's regex differs from the clip's, so onlySaved still finds exactly one match
        // even though two video copies now exist.
        click(viewer, R.id.btnDownload);
        copy = onlySaved("wa_video_\\d{17}\\.v1\\.mp4");
        assertEquals(copy.getName(), savedNameOf("v1.mp4"));
        assertTrue(shown(viewer, R.id.llDownload1));
        assertFalse(shown(viewer, R.id.llDownload));
    }

    @Test
    public void failedCopiesKeepTheDownloadButtons() throws Exception {
        File image = put(statuses, "a.jpg", 1_000_000L);
        File video = put(statuses, "v.mp4", 2_000_000L);
        GBV_W_MainActivity main = Robolectric.buildActivity(GBV_W_MainActivity.class).setup().get();
        GridView images = grid(main, R.id.gvimagelist, 1);
        GridView videos = grid(main, R.id.gvvideolist, 1);
        // the statuses expire while the lists still show them
        assertTrue(image.delete() && video.delete());
        images.getChildAt(0).findViewById(R.id.imgdownload).performClick();
        videos.getChildAt(0).findViewById(R.id.imgdownload).performClick();
        assertTrue(shown(images.getChildAt(0), R.id.imgdownload) && shown(videos.getChildAt(0), R.id.imgdownload));
        assertEquals(null, savedNameOf("a.jpg"));
        assertEquals(null, savedNameOf("v.mp4"));
        // A null here means no toast at all was shown in this test, so neither failed copy
        // reported success.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The viewers are opened on the deleted files too; their download layout stays visible
        // after the click fails.
        images.performItemClick(images.getChildAt(0), 0, 0);
        GBV_W_ImageViewerActivity imageViewer = open(GBV_W_ImageViewerActivity.class, shadowOf(main).getNextStartedActivity());
        click(imageViewer, R.id.btnDownload);
        assertTrue(shown(imageViewer, R.id.llDownload));
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        GBV_W_VideoViewerActivity videoViewer = open(GBV_W_VideoViewerActivity.class, shadowOf(main).getNextStartedActivity());
        click(videoViewer, R.id.btnDownload);
        assertTrue(shown(videoViewer, R.id.llDownload));

        // a destination that can't be written fails the copy instead of passing for saved
        File source = put(statuses, "b.jpg", 3_000_000L);
        // The missing subfolder does not exist, so the write cannot succeed; both copy routines
        // must throw IOException instead of returning quietly.
        File nowhere = new File(saved, "missing/b.jpg");
        assertThrows(IOException.class, () -> FileUtils.copyFile(source, nowhere));
        assertThrows(IOException.class, () -> FileUtils.copyFileBuffered(source, nowhere));
    }

    @Test
    public void gridsThatGrowWhileAViewerIsOpenKeepWorking() throws Exception {
        // with the interstitials failed, each tab opens its viewer through its own startActivity
        AdManager.firstInterstitialFailed = AdManager.secondInterstitialFailed = true;
        AdManager.interstitialFailed = AdManager.alternateInterstitialFailed = true;
        // The flags are static, so finally restores them even when an assert fails; later tests in
        // the same JVM then see the interstitials as not failed.
        try {
            int[] grids = {R.id.gvimagelist, R.id.gvvideolist, R.id.gvsavedlist};
            // Each grid starts with two rows. Statuses get s1 and s2 as .jpg and .mp4, and saved
            // gets wa_img_1 and wa_img_2.
            for (int n = 1; n <= 2; n++) {
                put(statuses, "s" + n + ".jpg", n * 1_000_000L);
                put(statuses, "s" + n + ".mp4", n * 1_000_000L);
                put(saved, "wa_img_" + n + ".jpg", n * 1_000_000L);
            }
            ActivityController<GBV_W_MainActivity> controller = Robolectric.buildActivity(GBV_W_MainActivity.class).setup();
            // For n = 3 and then 4, each grid is checked at n-1 rows and its first row opened. One
            // more file per grid is then added, and after pause and resume every grid must show n
            // rows.
            for (int n = 3; n <= 4; n++) {
                for (int id : grids) {
                    GridView g = grid(controller.get(), id, n - 1);
                    g.performItemClick(g.getChildAt(0), 0, 0);
                }
                put(statuses, "s" + n + ".jpg", n * 1_000_000L);
                put(statuses, "s" + n + ".mp4", n * 1_000_000L);
                put(saved, "wa_img_" + n + ".jpg", n * 1_000_000L);
                controller.pause().resume();
                for (int id : grids) {
                    grid(controller.get(), id, n);
                }
            }
        } finally {
            AdManager.firstInterstitialFailed = AdManager.secondInterstitialFailed = false;
            AdManager.interstitialFailed = AdManager.alternateInterstitialFailed = false;
        }
    }

    @Test
    public void savedTabListsCopiesAndViewersDeleteAfterYes() throws Exception {
        // Newest first, the expected rows are wa_img_3, the video, then wa_img_1. other.jpg is the
        // newest file but lacks the copy naming and must not be listed, which leaves 3 rows.
        File img1 = put(saved, "wa_img_1.jpg", 1_000_000L);
        File video = put(saved, "wa_video_2.v.mp4", 2_000_000L);
        File img3 = put(saved, "wa_img_3.jpg", 3_000_000L);
        put(saved, "other.jpg", 4_000_000L);
        SaveItemDatabase db = new SaveItemDatabase(RuntimeEnvironment.getApplication());
        // These records link status names to the copies, so the deletes below can be checked to
        // remove the rows as well.
        db.insertRecord("s1.jpg", img1.getName());
        db.insertRecord("s3.jpg", img3.getName());
        ActivityController<GBV_W_MainActivity> controller = Robolectric.buildActivity(GBV_W_MainActivity.class).setup();
        GBV_W_MainActivity main = controller.get();
        GridView g = grid(main, R.id.gvsavedlist, 3);
        assertTrue(shown(g.getChildAt(1), R.id.imgVideo));
        assertFalse(shown(g.getChildAt(0), R.id.imgVideo) || shown(g.getChildAt(2), R.id.imgVideo));

        // the third row (oldest image) is image 1 among the images [wa_img_3, wa_img_1]
        g.performItemClick(g.getChildAt(2), 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        // imgposition counts images only, so grid row 2 becomes image index 1.
        assertEquals(1, started.getIntExtra("imgposition", -1));
        GBV_W_SaveImageViewerActivity viewer = open(GBV_W_SaveImageViewerActivity.class, started);
        // Answering no keeps the file. The first yes deletes wa_img_1 and its row but leaves the
        // viewer open because wa_img_3 remains; deleting that last image finishes the viewer.
        click(viewer, R.id.btnDelete);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(img1.exists());
        click(viewer, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(img1.exists());
        assertEquals(null, savedNameOf("s1.jpg"));
        assertFalse(viewer.isFinishing());
        click(viewer, R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(img3.exists());
        assertEquals(null, savedNameOf("s3.jpg"));
        assertTrue(viewer.isFinishing());

        // back on the saved tab the video remains, so the empty text stays hidden
        controller.pause().resume();
        // Only the video is left, so the grid shrinks to 1 row.
        g = grid(main, R.id.gvsavedlist, 1);
        assertFalse(SavedImagesFragment.noMediaView.getVisibility() == View.VISIBLE);
        g.performItemClick(g.getChildAt(0), 0, 0);
        // A video opened from the saved tab shows delete and hides both download layouts.
        GBV_W_VideoViewerActivity player = open(GBV_W_VideoViewerActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shown(player, R.id.lldelete));
        assertFalse(shown(player, R.id.llDownload) || shown(player, R.id.llDownload1));
        click(player, R.id.btndelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        // With the last saved item deleted, the resume shows the static noMediaView.
        controller.pause().resume();
        assertEquals(View.VISIBLE, SavedImagesFragment.noMediaView.getVisibility());
    }

    @Test
    public void buttonsAndTabsSwitchPagesAndClosingStoresLists() throws Exception {
        put(statuses, "a.jpg", 1_000_000L);
        put(statuses, "v.mp4", 2_000_000L);
        ActivityController<GBV_W_MainActivity> controller = Robolectric.buildActivity(GBV_W_MainActivity.class).setup();
        GBV_W_MainActivity main = controller.get();
        Button images = main.findViewById(R.id.btn_images);
        Button saved = main.findViewById(R.id.btn_saved);
        // The saved button moves the pager to page 2 and sets its own text color to 0xFF000000
        // while the images button gets 0xFFFFFFFF.
        click(main, R.id.btn_saved);
        assertEquals(2, GBV_W_MainActivity.viewPager.getCurrentItem());
        assertEquals(0xFF000000, saved.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, images.getCurrentTextColor());
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).select();
        // Idling lets the tab listener run; page 0 is selected and the two colors swap.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, GBV_W_MainActivity.viewPager.getCurrentItem());
        assertEquals(0xFF000000, images.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, saved.getCurrentTextColor());

        // Both lists must have loaded before destroy, since the stored JSON is expected to contain
        // their first entries.
        grid(main, R.id.gvimagelist, 1);
        grid(main, R.id.gvvideolist, 1);
        controller.pause().stop().destroy();
        // Mode 0 is MODE_PRIVATE. Destroy is expected to leave the image list under "list", keyed
        // by title, and the video list under "listvideo", keyed by name.
        SharedPreferences prefs = main.getSharedPreferences("MyPref", 0);
        JsonArray list = JsonParser.parseString(prefs.getString("list", "")).getAsJsonArray();
        assertEquals("a.jpg", list.get(0).getAsJsonObject().get("title").getAsString());
        JsonArray videos = JsonParser.parseString(prefs.getString("listvideo", "")).getAsJsonArray();
        assertEquals("v.mp4", videos.get(0).getAsJsonObject().get("name").getAsString());
    }
}
