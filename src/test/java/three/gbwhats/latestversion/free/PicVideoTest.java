/*
 * Exercises the picture pager and the video screen against real files written to the test's
 * external storage. The pictures are blank PNGs of different heights, so decoding a saved or
 * shared copy and reading its height shows which source it came from. The pager takes its paths
 * from the static LabelsAdapter.names and its start page from the "image" extra. The video screen
 * takes a path in the "video" extra. Saves land in a folder named after the app_name string and
 * are counted through saved. Shares go out as a chooser whose stream sharedPath checks.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import three.gbwhats.latestversion.free.adapter.LabelsAdapter;
import three.gbwhats.latestversion.free.ui.GBV_PicActivity;
import three.gbwhats.latestversion.free.ui.GBV_VideoActivity;

/** Picture pager and video screen: open at the given item, save a copy, share through the provider. */
@RunWith(RobolectricTestRunner.class)
public class PicVideoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File external = Environment.getExternalStorageDirectory();
    /**
     * The folder both screens save into, named by the app_name string under external storage;
     * saved and the share path checks both look here.
     */
    private final File saveDir = new File(external, context.getString(R.string.app_name));

    /** FileProvider keeps each authority's roots for the JVM, while each test gets its own storage. */
    @Before
    public void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a blank ARGB PNG of the given size under pics/ and returns it; only the size matters,
     * since the tests tell files apart by decoded height.
     */
    private File picture(String name, int width, int height) throws IOException {
        File file = new File(external, "pics/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File[] saved(String extension) {
        // Counts only files in the save folder whose names are digits plus the extension, such as
        // 123.jpg. The share subfolder and its .temp_share.jpg do not match.
        return saveDir.listFiles((dir, name) -> name.matches("\\d+\\." + extension));
    }

    /** The path of the chooser's stream, checked to be a content URI of this app's provider. */
    private String sharedPath(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must be the package name plus ".provider", so a URI from any other
        // provider fails here.
        assertEquals(context.getPackageName() + ".provider", uri.getAuthority());
        return uri.getPath();
    }

    @Test
    public void picturePagerSavesAndSharesTheShownPicture() throws Exception {
        File first = picture("a.png", 10, 10);
        File second = picture("b.png", 20, 30);
        LabelsAdapter.names = new String[]{first.getPath(), second.getPath()};
        Intent intent = new Intent(context, GBV_PicActivity.class).putExtra("image", 1);
        GBV_PicActivity activity = Robolectric.buildActivity(GBV_PicActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.slider);
        // The "image" extra of 1 must make the second path the current page.
        assertEquals(1, pager.getCurrentItem());
        // Pages are tagged with their file path, so finding this tag shows the second picture's
        // page was built.
        assertNotNull(pager.findViewWithTag(second.getPath()));

        activity.findViewById(R.id.save).performClick();
        File[] copies = saved("jpg");
        assertEquals(1, copies.length);
        assertEquals("Save Image Successfully at " + saveDir, ShadowToast.getTextOfLatestToast());
        // Height 30 identifies b.png, the page on show. The copy carries the jpg extension even
        // though the source is a PNG.
        assertEquals(30, BitmapFactory.decodeFile(copies[0].getPath()).getHeight());

        // Each share writes the shown picture to this one hidden file, so its decoded height tells
        // which page was shared last.
        File shared = new File(saveDir, "share/.temp_share.jpg");
        activity.findViewById(R.id.share).performClick();
        assertTrue(sharedPath(activity).endsWith("/" + saveDir.getName() + "/share/.temp_share.jpg"));
        assertEquals(30, BitmapFactory.decodeFile(shared.getPath()).getHeight());

        // Paging back makes the first picture the one shared.
        pager.setCurrentItem(0);
        activity.findViewById(R.id.share).performClick();
        sharedPath(activity);
        // Height 10 is a.png's, so the second share rewrote the same temp file.
        assertEquals(10, BitmapFactory.decodeFile(shared.getPath()).getHeight());
    }

    @Test
    public void videoScreenPlaysSavesAndSharesTheVideo() throws Exception {
        File video = new File(external, "videos/clip.mp4");
        video.getParentFile().mkdirs();
        byte[] bytes = "video bytes".getBytes(StandardCharsets.UTF_8);
        // The content need not be a real video; the save must copy these bytes unchanged, which is
        // checked below.
        Files.write(video.toPath(), bytes);
        Intent intent = new Intent(context, GBV_VideoActivity.class).putExtra("video", video.getPath());
        GBV_VideoActivity activity = Robolectric.buildActivity(GBV_VideoActivity.class, intent).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.vdView)).getVideoURIString());

        activity.findViewById(R.id.action_save).performClick();
        File[] copies = saved("mp4");
        assertEquals(1, copies.length);
        assertArrayEquals(bytes, Files.readAllBytes(copies[0].toPath()));
        assertEquals("Save Video Successfully at " + saveDir, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.action_share).performClick();
        // Unlike a picture, the video is shared from its own location through the provider, with
        // no temporary copy.
        assertTrue(sharedPath(activity).endsWith("/videos/clip.mp4"));

        // once the video is gone, Save writes nothing and reports no success
        assertTrue(video.delete());
        activity.findViewById(R.id.action_save).performClick();
        assertEquals(1, saved("mp4").length);
        // One toast in all is the earlier success toast, so the failed save added none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
