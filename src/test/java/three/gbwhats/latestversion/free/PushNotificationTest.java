/*
 * Feeds notification payloads as JSON to u1.openNotification and checks what the application
 * context starts. A non-empty external_link must become an ACTION_VIEW with NEW_TASK, and an empty
 * one must start GBV_StartActivity. A payload with no link must start nothing, and a link no
 * activity can open must end in a toast instead.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.u1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An opened push notification, handled by the handler that the manifest's Application sets up
 * in its onCreate (Robolectric creates that Application before each test).
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void open(String additionalData) throws Exception {
        // Fails early with a clear cause if the tests run under a different Application.
        assertTrue(app instanceof GBV_I_ad_MyApplication);
        u1.openNotification(new JSONObject(additionalData));
    }

    @Test
    public void externalLinkOpensInANewTask() throws Exception {
        open("{\"external_link\":\"https://example.org/x\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/x"), started.getData());
        // The flag is required because the start comes from the Application context, which has no
        // task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void emptyLinkOpensTheApp() throws Exception {
        open("{\"external_link\":\"\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GBV_StartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noLinkOpensNothingAndAnUnopenableLinkToasts() throws Exception {
        open("{\"title\":\"news\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        // With activity checking on, an intent that no activity resolves cannot be started, so the
        // unknown scheme reaches the toast path.
        shadowOf(app).checkActivities(true);
        open("{\"external_link\":\"nothing-opens-this:x\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }
}
