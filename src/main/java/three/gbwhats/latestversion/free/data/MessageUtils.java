/*
 * Shows short user messages and copies text to the clipboard. showMessage skips a null or empty
 * message, uses MessageDialog only on API 25 and a short Toast on every other level, and swallows
 * any exception raised while showing it. copyToClipboard picks the clipboard API by SDK level and
 * then always shows a confirmation toast.
 */
package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Class implementing an utilities for displaying messages.
 */
public class MessageUtils {

    /**
     * Display a message thanks to a toast or a dialog.
     *
     * @param context The context.
     * @param message The message.
     */
    public static void showMessage(final Context context, final String message) {
        // Any exception thrown while building or showing the message is caught and dropped, so
        // callers never see a display failure.
        try {
            if (!TextUtils.isEmpty(message)) {
                // on Android 7.1 (API 25) the message is shown through MessageDialog
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    MessageDialog messageDialog = MessageDialog.makeText(context, message, Toast.LENGTH_SHORT);
                    messageDialog.setCallback(new Marker() {});
                    messageDialog.show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
        }
    }


    public MessageUtils() {
    }

    public static void copyToClipboard(Context context, String copyText) {
        // HONEYCOMB is API 11. Older devices only have the text-only
        // android.text.ClipboardManager, and newer ones take a ClipData labelled "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", copyText);
            clipboard.setPrimaryClip(clip);
        }
        // Shown after either branch, so the confirmation appears whichever clipboard API was used.
        Toast.makeText(context, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
    }

}
