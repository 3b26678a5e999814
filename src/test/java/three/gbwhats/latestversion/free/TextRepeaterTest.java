/*
 * Robolectric tests of the text repeater screen. The first test fills the text and count fields,
 * presses generate and checks the output; it then copies, shares and resets. Sharing goes to a
 * chat app that ChatLinkTest installs and MessageTest reads back, and before that install it only
 * toasts and starts nothing. The second test feeds an empty count and a non-numeric one and
 * expects a toast with the output left empty.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.ui.GBV_TextReapeaterActivity;

/** Text repeater: repeat, copy, share, reset and the count mistakes. */
@RunWith(RobolectricTestRunner.class)
public class TextRepeaterTest {

    /**
     * The count goes in as text so tests can supply invalid strings such as an empty or
     * non-numeric value.
     */
    private static void fill(Activity activity, String text, String count) {
        ((EditText) activity.findViewById(R.id.editText_data)).setText(text);
        ((EditText) activity.findViewById(R.id.editText_limit)).setText(count);
    }

    private static String output(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void repeatsTheTextCopiesAndSharesIt() {
        Activity activity = Robolectric.buildActivity(GBV_TextReapeaterActivity.class).setup().get();
        // A count of 3 gives three copies joined by single spaces with no trailing space; ticking
        // newLine switches the separator to \n on the next generate.
        fill(activity, "hi", "3");
        activity.findViewById(R.id.button_generate).performClick();
        assertEquals("hi hi hi", output(activity));
        ((CheckBox) activity.findViewById(R.id.newLine)).setChecked(true);
        activity.findViewById(R.id.button_generate).performClick();
        assertEquals("hi\nhi\nhi", output(activity));

        // Copy takes whatever the output currently holds, here the newline form.
        activity.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi\nhi\nhi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Before the chat app is installed, share only toasts, and getNextStartedActivity
        // returning null proves nothing was started.
        activity.findViewById(R.id.button_share).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ChatLinkTest.installChatApp(activity);
        activity.findViewById(R.id.button_share).performClick();
        assertEquals("hi\nhi\nhi", MessageTest.chatAppText(activity));

        // Reset clears the output and both fields, and unticks newLine.
        activity.findViewById(R.id.button_reset).performClick();
        assertEquals("", output(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.editText_data)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText_limit)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.newLine)).isChecked());
    }

    @Test
    public void missingOrNonNumericCountIsRefused() {
        Activity activity = Robolectric.buildActivity(GBV_TextReapeaterActivity.class).setup().get();
        for (String count : new String[]{"", "5a"}) {
            // The toast record is cleared each round so the assert sees this click's toast and not
            // the one from the previous count.
            ShadowToast.reset();
            fill(activity, "hi", count);
            activity.findViewById(R.id.button_generate).performClick();
            assertEquals("Please Enter All Requirement", ShadowToast.getTextOfLatestToast());
            assertEquals("", output(activity));
        }
    }
}
