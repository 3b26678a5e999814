/*
 * Checks the first screen after a launcher-style start: the Application type, exactly one launcher
 * entry, that the entry resolves to GBV_StartActivity, that ten tile views are present, and that
 * the database file "Main" exists once setup has run.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start as Android runs it: the launcher activity is resolved from the manifest's
 * MAIN/LAUNCHER intent and started under the Application the manifest names. The picture of its
 * window is written to target/start.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithItsTilesAndCopiesTheDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GBV_I_ad_MyApplication);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Requiring exactly one result fails the test if the manifest gains a second launcher
        // entry or loses its only one.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // Setting the class makes the intent explicit, so the activity receives the launcher's
        // action and category along with its own name.
        launcher.setClassName(app, start.getName());

        // setup drives the activity through create, start, resume and visible, so the views and
        // any onCreate side effects exist before the checks.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        assertEquals(GBV_StartActivity.class, activity.getClass());
        // The ids skip cd4 and cd10, so only these ten views are required.
        for (int id : new int[]{R.id.cd1, R.id.cd2, R.id.cd3, R.id.cd5, R.id.cd6, R.id.cd7, R.id.cd8,
                R.id.cd9, R.id.cd11, R.id.cd12}) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(app.getDatabasePath("Main").exists());

        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 pixel
        // even if the window has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen written to " + png);
    }
}
