/*
 * Clicks every tile on both home screens and checks that each one opens its tool, comparing the
 * started component against a parallel array of tool classes. On the start screen the static
 * ContinueActivity.exitFlag must rise by one per tile, while the hub leaves it unchanged, so the
 * shared helper takes the expected step as a parameter. Other tests cover back on the start screen
 * and the hub's answer to storage request 200: nothing when both permissions are granted, a toast
 * on denial, and a dialog whose positive button asks again when the system advises a rationale.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.Actcomm.ContinueActivity;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_MainActivity;
import three.gbwhats.latestversion.free.ui.GBV_BlankMessActivity;
import three.gbwhats.latestversion.free.ui.GBV_CaptionStatusActivity;
import three.gbwhats.latestversion.free.ui.GBV_DirectChatActivity;
import three.gbwhats.latestversion.free.ui.GBV_Home_MainActivity;
import three.gbwhats.latestversion.free.ui.GBV_MessActivity;
import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;
import three.gbwhats.latestversion.free.ui.GBV_SearchProfileActivity;
import three.gbwhats.latestversion.free.ui.GBV_TextReapeaterActivity;
import three.gbwhats.latestversion.free.ui.GBV_TextToEmojiActivity;
import three.gbwhats.latestversion.free.ui.GBV_WhatsAppUpdaterActivity;

/** The two home screens: each tile opens its tool; back and the storage permission result. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Paired by index with TOOLS: the tile at position i must start TOOLS[i]. Both arrays hold ten
     * entries and must keep the same length and order.
     */
    private static final int[] TILES = {R.id.cd1, R.id.cd2, R.id.cd3, R.id.cd5, R.id.cd6, R.id.cd7,
            R.id.cd8, R.id.cd9, R.id.cd11, R.id.cd12};
    private static final Class<?>[] TOOLS = {GBV_DirectChatActivity.class, GBV_BlankMessActivity.class,
            GBV_MessActivity.class, GBV_W_MainActivity.class, GBV_QuickReplyActivity.class,
            GBV_TextToEmojiActivity.class, GBV_TextReapeaterActivity.class, GBV_CaptionStatusActivity.class,
            GBV_WhatsAppUpdaterActivity.class, GBV_SearchProfileActivity.class};

    /**
     * flagStep is the expected change in exitFlag per click: 1 for the start screen, 0 for the
     * hub. The current value is read first, so each check is relative to whatever the static field
     * already holds.
     */
    private static void assertTilesOpenTools(Activity home, int flagStep) {
        int flag = ContinueActivity.exitFlag;
        for (int i = 0; i < TILES.length; i++) {
            home.findViewById(TILES[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(TOOLS[i].getName(), started.getComponent().getClassName());
            // A click must start exactly one activity; draining the queue here also means the next
            // tile's check sees only its own intent.
            assertNull(shadowOf(home).getNextStartedActivity());
            // the shared counter picks the first (odd) or second (even) interstitial
            flag += flagStep;
            assertEquals(flag, ContinueActivity.exitFlag);
        }
    }

    @Test
    public void startTilesOpenTheirToolsAfterAlternatingInterstitials() {
        // Starts the static counter at a known value so the first tile moves it to 1.
        ContinueActivity.exitFlag = 0;
        Activity home = Robolectric.buildActivity(GBV_StartActivity.class).setup().get();
        assertTilesOpenTools(home, 1);
    }

    @Test
    public void backLeavesTheStartScreen() {
        GBV_StartActivity home = Robolectric.buildActivity(GBV_StartActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back must finish the screen without starting anything in its place.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void hubTilesOpenTheSameToolsDirectly() {
        Activity hub = Robolectric.buildActivity(GBV_Home_MainActivity.class).setup().get();
        assertTilesOpenTools(hub, 0);
    }

    @Test
    public void hubStorageDenialToastsAndReasksWhenTheSystemAdvises() {
        GBV_Home_MainActivity hub = Robolectric.buildActivity(GBV_Home_MainActivity.class).setup().get();
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Grant results use 0 for granted and -1 for denied, the values of
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        hub.onRequestPermissionsResult(200, storage, new int[]{0, 0});
        assertNull(ShadowToast.getTextOfLatestToast());

        // Denying only the second permission is enough for the toast; with no rationale advised,
        // no dialog appears.
        hub.onRequestPermissionsResult(200, storage, new int[]{0, -1});
        assertEquals("Permission Denied, You cannot access Storage.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The rationale is set for the read permission, yet the dialog below appears when the
        // write permission is the denied one.
        shadowOf(hub.getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        hub.onRequestPermissionsResult(200, storage, new int[]{-1, 0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work the button posts runs before the last permission
        // request is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, shadowOf(hub).getLastRequestedPermission().requestCode);
        assertArrayEquals(storage, shadowOf(hub).getLastRequestedPermission().requestedPermissions);
    }
}
