package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the install state of the chat app, com.whatsapp.
 */
public class AppUtils {
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * The installed versionName, or null when the package is not installed.
     */
    public static String getWhatsAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WHATSAPP_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isWhatsAppInstalled(Context context) {
        return three.gbwhats.latestversion.free.WhatsAppStory.W_utils.AppUtils.isAppInstalled(context, WHATSAPP_PACKAGE);
    }
}
