/*
 * Starts the direct-chat and profile-search screens under Robolectric, fills the country picker
 * and text fields, taps btn_Chat, and checks the next started intent or the toast or dialog shown
 * instead. The direct-chat link carries the country code, the number and the percent-encoded
 * message; the profile link carries only the country code and the number. On the direct-chat
 * screen, whether com.whatsapp is registered decides between opening the link and showing the
 * install dialog.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.ui.GBV_DirectChatActivity;
import three.gbwhats.latestversion.free.ui.GBV_SearchProfileActivity;

/** Direct chat and profile search: a number (and message) opened as a chat link. */
@RunWith(RobolectricTestRunner.class)
public class ChatLinkTest {

    static void installChatApp(Activity activity) {
        // Registers a package named com.whatsapp with the shadow package manager, so installed
        // checks through this activity's package manager find it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void enterNumber(Activity activity, String number) {
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
        type(activity, R.id.etNum, number);
    }

    @Test
    public void directChatOpensTheChatLinkWithCodeNumberAndEncodedMessage() {
        Activity activity = Robolectric.buildActivity(GBV_DirectChatActivity.class).setup().get();
        installChatApp(activity);
        enterNumber(activity, "9876543210");
        // The spaces and the ampersand must be encoded, as %20 and %26; otherwise the ampersand
        // would start a new query parameter.
        type(activity, R.id.edt_input, "hi & bye");
        activity.findViewById(R.id.btn_Chat).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.whatsapp", started.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=hi%20%26%20bye", started.getDataString());
    }

    @Test
    public void directChatRefusesEmptyFieldsAndOffersTheStoreWithoutTheApp() {
        Activity activity = Robolectric.buildActivity(GBV_DirectChatActivity.class).setup().get();
        // The checks run in order, the number first and then the message, and neither refusal
        // starts an activity.
        activity.findViewById(R.id.btn_Chat).performClick();
        assertEquals("Please Enter number", ShadowToast.getTextOfLatestToast());
        enterNumber(activity, "9876543210");
        activity.findViewById(R.id.btn_Chat).performClick();
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.edt_input, "hi");
        // Without installChatApp the chat app counts as missing, so no link is opened and a dialog
        // appears instead; its inst button opens the store page for com.whatsapp.
        activity.findViewById(R.id.btn_Chat).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.inst).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
    }

    @Test
    public void profileSearchOpensTheChatLinkOfTheNumberAndRefusesAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(GBV_SearchProfileActivity.class).setup().get();
        // Only the number is checked on this screen, and its toast text differs in letter case
        // from the direct-chat one.
        activity.findViewById(R.id.btn_Chat).performClick();
        assertEquals("Please Enter Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        enterNumber(activity, "9876543210");
        activity.findViewById(R.id.btn_Chat).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The link ends after the phone number, with no text parameter.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", started.getDataString());
    }
}
