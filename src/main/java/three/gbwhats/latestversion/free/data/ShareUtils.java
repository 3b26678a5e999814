package three.gbwhats.latestversion.free.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Copies and shares quick reply texts. When finishActivity is true the calling activity is closed
 * after the intent is started.
 */
public class ShareUtils {

    public static void copyText(Activity activity, String text) {
        MessageUtils.copyToClipboard(activity, text);
    }

    /**
     * Shares the text through the system chooser, to any app that accepts plain text.
     */
    public static void shareText(Activity activity, String text, boolean finishActivity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Opens the chat with this number in com.whatsapp, the message filled in (percent-encoded).
     * Without com.whatsapp a toast appears instead.
     */
    public static void sendToNumber(Activity activity, String phone, String message, boolean finishActivity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message)));
        intent.setPackage("com.whatsapp");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
        if (finishActivity) {
            activity.finish();
        }
    }
}
