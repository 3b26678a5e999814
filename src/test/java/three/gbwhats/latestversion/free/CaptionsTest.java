/*
 * Drives the caption screens end to end under Robolectric. GBV_CaptionStatusActivity lists
 * categories, tapping one starts GBV_MainListview with a "title" extra, and tapping a caption
 * starts GBV_FragmentPagerSupport at that caption. The helpers wait for the asynchronously filled
 * lists, tap rows and collect the next started intent, and read text from views, pager pages, the
 * clipboard and chooser intents. The expected titles and captions are rows of the bundled
 * database, so changing those rows changes these strings.
 */
package three.gbwhats.latestversion.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import three.gbwhats.latestversion.free.ui.GBV_CaptionStatusActivity;
import three.gbwhats.latestversion.free.ui.GBV_FragmentPagerSupport;
import three.gbwhats.latestversion.free.ui.GBV_MainListview;

/** Captions: categories of the bundled database, the captions of one, the pager over them. */
@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {

    /** The lists are filled by an AsyncTask: wait until the list shows its rows. */
    private static ListView shownList(Activity activity, int id) throws InterruptedException {
        ListView list = activity.findViewById(id);
        // The wait runs up to 200 rounds of a 10 ms real sleep plus 20 ms of main-looper time,
        // about 2 seconds of real waiting at most. The sleep lets the background work finish, and
        // the idle delivers its result to the list; the loop stops as soon as the list has a
        // child.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A list that never got rows still passes here if an adapter was set, so callers check the
        // counts themselves.
        assertNotNull(list.getAdapter());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Intent tapRow(Activity activity, ListView list, int position) {
        // The position doubles as the row id. Idling runs whatever the click posted before the
        // started intent is read, and null comes back when nothing was started.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView openCategory(int position, String title) throws InterruptedException {
        Activity categories = Robolectric.buildActivity(GBV_CaptionStatusActivity.class).setup().get();
        // Positions are zero-based, so openCategory(2, "Love") taps the third category row.
        Intent intent = tapRow(categories, shownList(categories, R.id.list), position);
        assertEquals(GBV_MainListview.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        Activity captions = Robolectric.buildActivity(GBV_MainListview.class, intent).setup().get();
        assertEquals(title, text(captions, R.id.title));
        return shownList(captions, R.id.msg_list);
    }

    private static String shownPage(AppCompatActivity pager, int position) {
        return text(pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).requireView(), R.id.pageText);
    }

    private static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied, getPrimaryClip returns
        // null and this line throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the ACTION_SEND intent wrapped by the chooser, not on the
        // chooser itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void categoriesOpenTheirCaptionsAndTheTappedCaptionInThePager() throws Exception {
        Activity categories = Robolectric.buildActivity(GBV_CaptionStatusActivity.class).setup().get();
        ListView list = shownList(categories, R.id.list);
        // There are four categories; row 1 is the second one, and its subtitle counts its four
        // captions.
        assertEquals(4, list.getAdapter().getCount());
        View second = list.getChildAt(1);
        assertEquals("Friendship", text(second, R.id.title));
        assertEquals("4 Messages", text(second, R.id.subtitle));
        // Each icon is checked by the drawable resource it was created from: zone for the first
        // row, ztwo for the second.
        assertEquals(R.drawable.zone, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageView1))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ztwo, shadowOf(((ImageView) second.findViewById(R.id.imageView1))
                .getDrawable()).getCreatedFromResId());

        Intent open = tapRow(categories, list, 1);
        Activity captionsActivity = Robolectric.buildActivity(GBV_MainListview.class, open).setup().get();
        assertEquals("Friendship", text(captionsActivity, R.id.title));
        ListView captions = shownList(captionsActivity, R.id.msg_list);
        assertEquals(4, captions.getAdapter().getCount());
        // Caption numbers are shown one-based, so row 0 reads "1".
        assertEquals("1", text(captions.getChildAt(0), R.id.textView1));
        assertEquals("A friend is someone who knows all about you and still stays.",
                text(captions.getChildAt(0), R.id.textView2));
        assertEquals("2", text(captions.getChildAt(1), R.id.textView1));

        Intent page = tapRow(captionsActivity, captions, 1);
        assertEquals(GBV_FragmentPagerSupport.class.getName(), page.getComponent().getClassName());
        AppCompatActivity pager = Robolectric.buildActivity(GBV_FragmentPagerSupport.class, page).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Friendship", text(pager, R.id.title));
        // Tapping caption index 1 opens the pager on that caption, and the header shows the
        // position plus one over the count: 2/4.
        assertEquals("2/4", text(pager, R.id.content_header));
        String secondCaption = "Good friends are like stars: you do not always see them, but they are there.";
        assertEquals(secondCaption, shownPage(pager, 1));

        // goto_last advances a single page: 2/4 becomes 3/4.
        pager.findViewById(R.id.goto_last).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("3/4", text(pager, R.id.content_header));
        String third = "Friends make the good times better and the hard times easier.";
        assertEquals(third, shownPage(pager, 2));
        pager.findViewById(R.id.copy).performClick();
        assertEquals(third, clipboardText(pager));
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        // no page is built on arriving at either end: the counter still follows the shown page
        pager.findViewById(R.id.goto_last).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("4/4", text(pager, R.id.content_header));
        // Three backward taps from 4/4 land on 1/4, one page per tap.
        for (int i = 0; i < 3; i++) {
            pager.findViewById(R.id.goto_first).performClick();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals("1/4", text(pager, R.id.content_header));
        pager.findViewById(R.id.share).performClick();
        assertEquals("A friend is someone who knows all about you and still stays.",
                sharedText(shadowOf(pager).getNextStartedActivity()));
    }

    @Test
    public void captionRowsShareCopyAndSendToTheChatAppAndTellTheScreen() throws Exception {
        ListView captions = openCategory(2, "Love");
        Activity activity = (Activity) captions.getContext();
        // The counter lives in an array so the anonymous receiver can change it.
        final int[] events = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events[0]++;
            }
        }, new IntentFilter("custom.event.beststatus"));
        View row = captions.getChildAt(2);
        String caption = "Every love story is beautiful, but ours is my favourite.";
        assertEquals(caption, text(row, R.id.textView2));

        row.findViewById(R.id.share).performClick();
        assertEquals(caption, sharedText(shadowOf(activity).getNextStartedActivity()));
        row.findViewById(R.id.copy).performClick();
        assertEquals(caption, clipboardText(activity));
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.whatsapps).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(caption, send.getStringExtra(Intent.EXTRA_TEXT));

        // without the chat app the send fails and says so
        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.whatsapps).performClick();
        assertEquals("Error: please try again.", ShadowToast.getTextOfLatestToast());
        // Local broadcasts reach the receiver through the main looper, so the looper is idled
        // before counting; the four taps (share, copy, send, failed send) are expected to produce
        // four events.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, events[0]);
    }
}
