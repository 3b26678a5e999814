/*
 * Checks that the two message screens hand their text to the chat app. Each send button must start
 * a chooser wrapping an ACTION_SEND of text/plain aimed at package com.whatsapp. chatAppText
 * unwraps and checks that chooser, and other tests reuse it. ChatLinkTest.installChatApp must run
 * before the click; without it both screens only toast and start nothing. The blank screen's
 * payload must be non-empty yet hold no whitespace, space separators, letters or digits.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import three.gbwhats.latestversion.free.ui.GBV_BlankMessActivity;
import three.gbwhats.latestversion.free.ui.GBV_MessActivity;

/** Message and blank message: the text goes to the chat app through a chooser. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** Clicks send and returns the text shared with com.whatsapp through the chooser. */
    private static String sendAndGetSharedText(Activity activity) {
        activity.findViewById(R.id.btn_send).performClick();
        return chatAppText(activity);
    }

    /** The text of the plain-text share to com.whatsapp that the activity last started through a chooser. */
    static String chatAppText(Activity activity) {
        // Consumes the next started intent, so each call checks one send; calling it again without
        // another click finds nothing.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT, so the action, type and
        // package are checked on that inner intent and not on the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void messageGoesAsPlainTextToTheChatApp() {
        Activity activity = Robolectric.buildActivity(GBV_MessActivity.class).setup().get();
        ChatLinkTest.installChatApp(activity);
        ((EditText) activity.findViewById(R.id.edt_input)).setText("See you at 8");
        assertEquals("See you at 8", sendAndGetSharedText(activity));
    }

    @Test
    public void emptyMessageIsRefused() {
        Activity activity = Robolectric.buildActivity(GBV_MessActivity.class).setup().get();
        ChatLinkTest.installChatApp(activity);
        // The chat app is installed and no text was set, so the empty input is the only reason
        // left to refuse.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void blankMessageSendsInvisibleCharactersAndBackLeaves() {
        Activity activity = Robolectric.buildActivity(GBV_BlankMessActivity.class).setup().get();
        ChatLinkTest.installChatApp(activity);
        String text = sendAndGetSharedText(activity);
        assertFalse(text.isEmpty());
        // isWhitespace misses no-break spaces and isSpaceChar misses controls such as tab, so both
        // are checked to rule out any character that reads as plain space.
        for (char c : text.toCharArray()) {
            assertFalse(Character.isWhitespace(c) || Character.isSpaceChar(c) || Character.isLetterOrDigit(c));
        }
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheChatAppBothScreensToast() {
        Activity message = Robolectric.buildActivity(GBV_MessActivity.class).setup().get();
        ((EditText) message.findViewById(R.id.edt_input)).setText("hello");
        message.findViewById(R.id.btn_send).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(message).getNextStartedActivity());

        // Clears the recorded toasts so the second screen's toast cannot be mistaken for the
        // first.
        ShadowToast.reset();
        Activity blank = Robolectric.buildActivity(GBV_BlankMessActivity.class).setup().get();
        // No text is set here because the blank screen supplies its own characters.
        blank.findViewById(R.id.btn_send).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blank).getNextStartedActivity());
    }
}
