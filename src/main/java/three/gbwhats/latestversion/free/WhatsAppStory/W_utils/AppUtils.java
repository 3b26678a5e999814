/*
 * Builds a content URI for a file through this app's FileProvider, and checks whether a package is
 * installed by scanning the installed-application list.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppUtils {

    public static Parcelable getFileUri(Context context, File file){
        // The authority is the package name plus ".provider"; it must match a manifest-declared
        // FileProvider whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, String.valueOf(context.getPackageName() +".provider"), file);
    }

    public static boolean isAppInstalled(Context context, String packageName) {

        // The match is exact and case-sensitive, and packages the platform hides from this app are
        // not in the list, so they report false.
        for (ApplicationInfo next : context.getPackageManager().getInstalledApplications(0)) {
            if (next.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
