/*
 * Checks for a newer version in three AsyncTask steps. onPreExecute tells the listener on the UI
 * thread, doInBackground downloads the page and takes the first dotted number after "Version", and
 * onPostExecute reports either that version with the isNewer verdict or the error recorded in the
 * background. The error field is the only state passed from the background step to the UI step,
 * and it is set only on the paths that return null.
 */
package three.gbwhats.latestversion.free.data;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the latest version number from the download page off the UI thread and reports it to the
 * listener, compared with the installed version.
 */
public class VersionChecker extends AsyncTask<Void, Void, UpdateInfo> {
    /**
     * System property holding the page address; unset, the download link the screen shows is read.
     */
    public static final String PAGE_URL_PROPERTY = "versionchecker.page";
    static final String DEFAULT_PAGE_URL = "http://www.whatsapp.com/android/";
    /**
     * At least one dot is required: "Version 2.24.5" yields "2.24.5", while "Version 2" does not
     * match; letter case and any spacing after the word are ignored.
     */
    private static final Pattern VERSION = Pattern.compile("Version\\s*(\\d+(?:\\.\\d+)+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final String installedVersion;
    private final UpdateListener listener;
    private final String pageUrl;
    private UpdateError error;

    public VersionChecker(Context context, String installedVersion, UpdateListener listener) {
        this.installedVersion = installedVersion;
        this.listener = listener;
        this.pageUrl = System.getProperty(PAGE_URL_PROPERTY, DEFAULT_PAGE_URL);
    }

    @Override
    protected void onPreExecute() {
        listener.onCheckStarted();
    }

    @Override
    protected UpdateInfo doInBackground(Void... voids) {
        String page;
        try {
            page = fetch(pageUrl);
        } catch (IOException e) {
            // Any IOException is reported as no connection, including a timeout or an error status
            // thrown by getInputStream.
            error = UpdateError.NO_INTERNET_CONNECTION;
            return null;
        }
        Matcher matcher = VERSION.matcher(page);
        if (!matcher.find()) {
            error = UpdateError.UPDATE_NOT_FOUND;
            return null;
        }
        return new UpdateInfo(matcher.group(1), pageUrl);
    }

    @Override
    protected void onPostExecute(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            listener.onUpdateError(error);
        } else {
            listener.onUpdateResult(updateInfo, isNewer(updateInfo.getLatestVersion(), installedVersion));
        }
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Without these limits the background thread could wait indefinitely; each limit is 15
        // seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Compares the numbers of both versions in turn (a missing number counts as 0); with nothing
     * installed, any version is newer.
     */
    static boolean isNewer(String latest, String installed) {
        if (installed == null) {
            return true;
        }
        // Example: latest "2.24.5" against installed "2.24.10" compares 2=2, then 24=24, then
        // 5<10, and returns false. "2.24" against "2.24.0" pads the missing number with 0, runs
        // out on both sides and returns false, so equal versions never count as newer.
        Matcher a = NUMBER.matcher(latest);
        Matcher b = NUMBER.matcher(installed);
        while (true) {
            boolean hasA = a.find();
            boolean hasB = b.find();
            if (!hasA && !hasB) {
                return false;
            }
            long x = hasA ? Long.parseLong(a.group()) : 0;
            long y = hasB ? Long.parseLong(b.group()) : 0;
            if (x != y) {
                return x > y;
            }
        }
    }
}
