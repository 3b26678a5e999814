package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores single string values in the app's default SharedPreferences.
 */
public class PreferenceUtil {

    public static void save(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
