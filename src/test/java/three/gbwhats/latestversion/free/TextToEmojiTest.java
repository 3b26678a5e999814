/*
 * Robolectric tests of the text-to-emoji-art screen. Typed text is drawn as multi-line art built
 * from the picked emoji. The first test draws with the emoji shown at start, picks a new one
 * through pickemo and setEmo, and checks per-character fragments of the art. It then copies,
 * shares and resets, and checks that a trailing ':' in one input does not change the next. The
 * second test checks the refusals: a plain ASCII pick, empty input, and copy or share before
 * anything was converted.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.ui.GBV_TextToEmojiActivity;

/** Text to emoji art: the asset patterns drawn with the picked emoji, copy, share, reset, mistakes. */
@RunWith(RobolectricTestRunner.class)
public class TextToEmojiTest {
    /**
     * One emoji character written as a UTF-16 surrogate pair; the expected art fragments are built
     * from it.
     */
    private static final String E = "\uD83D\uDE00";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The art lands in an EditText, so it is read with getText like the inputs.
     */
    private static String output(Activity activity) {
        return ((EditText) activity.findViewById(R.id.text_TV)).getText().toString();
    }

    @Test
    public void textBecomesArtOfThePickedEmojiAndIsCopiedAndShared() {
        Activity activity = Robolectric.buildActivity(GBV_TextToEmojiActivity.class).setup().get();
        // before any pick the art is drawn with the emoji the screen shows
        String shown = ((TextView) activity.findViewById(R.id.pickedemo)).getText().toString();
        assertFalse(shown.isEmpty());
        type(activity, R.id.inputEditText, "O");
        activity.findViewById(R.id.Art).performClick();
        assertTrue(output(activity).contains("\n " + shown + shown + shown + "\n" + shown + "   " + shown + "\n"));

        type(activity, R.id.pickemo, E);
        activity.findViewById(R.id.setEmo).performClick();
        assertEquals(E, ((TextView) activity.findViewById(R.id.pickedemo)).getText().toString());

        // The input mixes upper case, lower case, a digit, the two-character ":)" and "?". ":)"
        // must come out as a single glyph, and no '*' may be left anywhere in the art.
        type(activity, R.id.inputEditText, "Hi7:)?");
        activity.findViewById(R.id.Art).performClick();
        String art = output(activity);
        assertFalse(art.contains("*"));
        String h = "\n" + E + "   " + E + "\n" + E + "   " + E + "\n" + E + E + E + E + E + "\n";
        assertTrue(art.contains(h));
        assertTrue(art.contains("\n " + E + "\n\n" + E + E + "\n")); // i
        assertTrue(art.contains("\n" + E + E + E + E + E + "\n    " + E + "\n   " + E + "\n")); // 7
        assertTrue(art.contains("\n" + E + " " + E + "   " + E + " " + E + "\n" + E + "  " + E + E + E + "  " + E + "\n")); // :)
        String question = "\n   " + E + "\n  " + E + "\n\n  " + E + "\n";
        assertTrue(art.contains(question));
        // The first and last positions of the ? pattern coincide only if it appears once.
        assertEquals("? is drawn once", art.indexOf(question), art.lastIndexOf(question));

        // The copy must equal the whole art. Its toast differs in case from the repeater's.
        activity.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(art, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        // Share toasts until ChatLinkTest installs the chat app; after that, the sent text must
        // equal the art.
        activity.findViewById(R.id.shareastxt).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        ChatLinkTest.installChatApp(activity);
        activity.findViewById(R.id.shareastxt).performClick();
        assertEquals(art, MessageTest.chatAppText(activity));

        // a ':' that ends one input skips nothing of the next
        type(activity, R.id.inputEditText, "Hi:");
        activity.findViewById(R.id.Art).performClick();
        type(activity, R.id.inputEditText, "Hi");
        activity.findViewById(R.id.Art).performClick();
        // The H pattern appears only if the second input's first letter was drawn.
        assertTrue(output(activity).contains(h));

        // Reset clears the output, the input and the pick field.
        activity.findViewById(R.id.button_reset).performClick();
        assertEquals("", output(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.inputEditText)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.pickemo)).getText().toString());
    }

    @Test
    public void asciiPickEmptyInputAndEmptyOutputAreRefused() {
        Activity activity = Robolectric.buildActivity(GBV_TextToEmojiActivity.class).setup().get();
        // ":-)" is plain ASCII, so setEmo refuses it with a toast and pickedemo keeps its previous
        // text.
        type(activity, R.id.pickemo, ":-)");
        TextView picked = activity.findViewById(R.id.pickedemo);
        String shown = picked.getText().toString();
        activity.findViewById(R.id.setEmo).performClick();
        assertEquals("Please choose a emoji", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, picked.getText().toString());

        // Art with empty input toasts and leaves the output empty. Copy and share then both refuse
        // with the same toast because there is no output.
        activity.findViewById(R.id.Art).performClick();
        assertEquals("Please input some text", ShadowToast.getTextOfLatestToast());
        assertEquals("", output(activity));

        activity.findViewById(R.id.Copy).performClick();
        assertEquals("First convert something", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.shareastxt).performClick();
        assertEquals("First convert something", ShadowToast.getTextOfLatestToast());
    }
}
