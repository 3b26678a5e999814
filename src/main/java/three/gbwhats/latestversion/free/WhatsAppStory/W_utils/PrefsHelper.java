/*
 * Saves the video list and the caption-status list as Gson JSON strings in the private "MyPref"
 * preferences, under "listvideo" and "list". Each save replaces the whole stored string, and
 * commit writes synchronously on the calling thread.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import three.gbwhats.latestversion.free.model.CaptionStatus;
import three.gbwhats.latestversion.free.model.StatusVideo;

public class PrefsHelper {
    public static void saveVideoListQuietly(Context context, ArrayList<StatusVideo> arrayList) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        try {
                    // An empty list is stored as "[]", and a null list as the JSON text "null".
                    edit.putString("listvideo", new Gson().toJson(arrayList));
                    edit.commit();
        } catch (Exception e) {
            // If Gson throws before putString, this commit has no pending edit, so the stored list
            // stays as it was.
            edit.commit();
        }
    }
    public static void saveVideoList(Context context, ArrayList<StatusVideo> arrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        try {
            edit.putString("listvideo", new Gson().toJson(arrayList));
            edit.commit();
        } catch (Exception e) {
            edit.commit();
        }
    }

    public static void saveStoryListQuietly(Context context, ArrayList<CaptionStatus> arrayList) {
        SharedPreferences.Editor edit = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        try {
                    edit.putString("list", new Gson().toJson(arrayList));
                    edit.commit();
        } catch (Exception e) {
            edit.commit();
        }
    }
    public static void saveStoryList(Context context, ArrayList<CaptionStatus> arrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        try {
            edit.putString("list", new Gson().toJson(arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit runs whether or not serialization succeeded, so a failure leaves the earlier
        // value in place.
        edit.commit();
    }
}
