/*
 * Drives the quick reply screen through its floating add button, its dialog fragment tagged
 * "Dialog Fragment", and each row's edit, copy and share buttons. The screen starts with ten
 * built-in replies. Saved replies are appended and kept, which the tests show by building a fresh
 * activity with start and counting again. A reply with a long enough number shares through the
 * send link, with the selected country code joined to the number. One with no phone, or with code
 * plus number of eight characters, goes through a generic text chooser. The contact and country
 * code tests reuse the static helpers here.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;

/** Quick replies: add, edit, copy and share through the real screen and dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    static Dialog openAdd(Activity activity) {
        activity.findViewById(R.id.create_floatingactionbutton).performClick();
        return dialog(activity);
    }

    /**
     * Idles first because showing a dialog fragment commits a fragment transaction that runs later
     * on the main looper. The cast needs a DialogFragment under that tag and fails otherwise.
     */
    static Dialog dialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment")).getDialog();
    }

    static void fill(Dialog dialog, String number, String name, String message) {
        ((EditText) dialog.findViewById(R.id.hashTagEditText)).setText(number);
        ((EditText) dialog.findViewById(R.id.contactnameEditText)).setText(name);
        ((EditText) dialog.findViewById(R.id.messageEditText)).setText(message);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out again on every call, so rows added since the last call get bound. The
     * tall 20000 px height leaves room for rows up to index 11; rows outside the laid-out area
     * would have no view holder, and the lookup would return null.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call builds a new activity, so its list is loaded from storage and not carried over
     * from an earlier screen's adapter.
     */
    static GBV_QuickReplyActivity start() {
        return Robolectric.buildActivity(GBV_QuickReplyActivity.class).setup().get();
    }

    @Test
    public void addedReplyIsListedLastAndAgainOnANewScreen() {
        GBV_QuickReplyActivity activity = start();
        // Ten built-in replies come first, so the first added reply lands at index 10.
        assertEquals(10, activity.adapter.getItemCount());
        Dialog dialog = openAdd(activity);
        // The selected code is read rather than assumed, so the test does not depend on which
        // country the picker selects by default.
        String code = picker(dialog).getSelectedCountryCode();
        fill(dialog, "7700900123", "Ann", "On my way");
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(11, activity.adapter.getItemCount());
        // The row text starts with the message, then " To: " and the name; only that prefix is
        // checked.
        assertTrue(((TextView) row(activity, 10).findViewById(R.id.textView)).getText().toString().startsWith("On my way To: Ann"));

        GBV_QuickReplyActivity again = start();
        assertEquals(11, again.adapter.getItemCount());
        // The built-ins keep their order on a fresh screen, with this one still at index 0.
        assertEquals("Hi, How are you?", ((TextView) row(again, 0).findViewById(R.id.textView)).getText().toString());
        // without the chat app the share says so instead of failing
        shadowOf(again.getApplication()).checkActivities(true);
        row(again, 10).findViewById(R.id.share_button).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // With checking off again the send link is recorded as started, so its package and URI can
        // be read.
        shadowOf(again.getApplication()).checkActivities(false);
        row(again, 10).findViewById(R.id.share_button).performClick();
        Intent sent = shadowOf(again).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // Spaces in the message are encoded as %20, and the code comes straight before the number
        // with no plus sign. With code 44, for example, the link reads phone=447700900123.
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "7700900123&text=On%20my%20way", sent.getDataString());
    }

    @Test
    public void emptyMessageIsRefusedAndNothingIsStored() {
        GBV_QuickReplyActivity activity = start();
        Dialog dialog = openAdd(activity);
        fill(dialog, "7700900123", "Ann", "");
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals("Message is Empty", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the dialog open.
        assertTrue(dialog.isShowing());
        assertEquals(10, activity.adapter.getItemCount());
        // A fresh screen also shows ten, so nothing was written to storage.
        assertEquals(10, start().adapter.getItemCount());
    }

    @Test
    public void dialogRestoredWithItsScreenStillSaves() {
        ActivityController<GBV_QuickReplyActivity> controller = Robolectric.buildActivity(GBV_QuickReplyActivity.class).setup();
        openAdd(controller.get());
        // Recreating destroys the activity. The fragment manager restores the dialog fragment, and
        // its save must still reach storage through the new activity.
        controller.recreate();
        Dialog restored = dialog(controller.get());
        fill(restored, "7700900123", "Ann", "Kept");
        restored.findViewById(R.id.save_button).performClick();
        assertFalse(restored.isShowing());
        assertEquals(11, start().adapter.getItemCount());
    }

    static CountryCodePicker picker(Dialog dialog) {
        return dialog.findViewById(R.id.country_code_text_view);
    }

    /** Opens the reply's edit dialog and checks the code and number it shows. */
    private static Dialog edit(Activity activity, int position, String code, String number) {
        row(activity, position).findViewById(R.id.edit_quick_image_view).performClick();
        Dialog edit = dialog(activity);
        assertEquals(code, picker(edit).getSelectedCountryCode());
        assertEquals(number, text(edit, R.id.hashTagEditText));
        return edit;
    }

    static void saveMessage(Dialog dialog, String message) {
        ((EditText) dialog.findViewById(R.id.messageEditText)).setText(message);
        dialog.findViewById(R.id.save_button).performClick();
    }

    static String sentTo(Activity activity, int position) {
        row(activity, position).findViewById(R.id.share_button).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void editOpensTheReplyFilledInAndSaveUpdatesItInPlace() {
        GBV_QuickReplyActivity activity = start();
        Dialog dialog = openAdd(activity);
        // Code 44 with a number that lacks those digits, then code 91 with one that contains them,
        // checks that editing splits each stored number back into the same code and number. For
        // example, 447700900123 must show as 44 and 7700900123.
        picker(dialog).setCountryForPhoneCode(44);
        fill(dialog, "7700900123", "Ann", "On my way");
        dialog.findViewById(R.id.save_button).performClick();
        // the number holds its code's digits again inside
        Dialog other = openAdd(activity);
        picker(other).setCountryForPhoneCode(91);
        fill(other, "7791900123", "", "Second");
        other.findViewById(R.id.save_button).performClick();

        Dialog edit = edit(activity, 10, "44", "7700900123");
        assertEquals("Ann", text(edit, R.id.contactnameEditText));
        assertEquals("On my way", text(edit, R.id.messageEditText));
        // saveMessage changes only the message, so the number and name shown by the edit dialog
        // are kept.
        saveMessage(edit, "Home soon");
        // Editing row 11 after row 10 checks that each edit writes to its own row, since both end
        // up with different messages.
        saveMessage(edit(activity, 11, "91", "7791900123"), "Later");

        // Still 12, so a save from an edit replaces the reply in place instead of adding one.
        assertEquals(12, activity.adapter.getItemCount());
        assertTrue(((TextView) row(activity, 10).findViewById(R.id.textView)).getText().toString().startsWith("Home soon"));
        GBV_QuickReplyActivity again = start();
        assertEquals(12, again.adapter.getItemCount());
        assertTrue(((TextView) row(again, 10).findViewById(R.id.textView)).getText().toString().startsWith("Home soon"));
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=Home%20soon", sentTo(again, 10));
        assertEquals("https://api.whatsapp.com/send?phone=917791900123&text=Later", sentTo(again, 11));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        GBV_QuickReplyActivity activity = start();
        // Row 1 is the second built-in reply, whose message is Good Morning.
        row(activity, 1).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good Morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsGenericallyWithoutAPhoneOrWithOneOfAtMostEightCharacters() {
        GBV_QuickReplyActivity activity = start();
        // Row 2 is a built-in with no phone, so it shares through a chooser with no target
        // package.
        row(activity, 2).findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Good Night", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getPackage());

        Dialog dialog = openAdd(activity);
        String code = picker(dialog).getSelectedCountryCode();
        // Taking off as many characters as the code has makes code plus number exactly eight
        // characters long. For example, code 1 leaves 2345678, and 1 plus 2345678 is still
        // 12345678.
        fill(dialog, "12345678".substring(code.length()), "", "Short");
        dialog.findViewById(R.id.save_button).performClick();
        row(activity, 10).findViewById(R.id.share_button).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner intent's text is the message alone, with no number attached.
        assertEquals("Short", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
