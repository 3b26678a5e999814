/*
 * Copies files byte for byte, deletes a file if present, and names new timestamped files in a
 * folder under the public DCIM directory. The two naming methods only build a File and create its
 * parent folder; the file itself comes into being when something writes to it, such as the copy
 * methods. They return null when external storage is not mounted, so callers must check before
 * copying. encodeUrl percent-encodes a string as UTF-8.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Copies in 1024-byte chunks until read returns a non-positive count, which is -1 at end of
     * stream. A failed copy closes both streams, deletes the partial destination and rethrows.
     */
    public static void copyFile(File source, File destination) throws IOException {
        // The source opens before the try, so a missing source throws FileNotFoundException before
        // the destination is touched.
        InputStream fileInputStream = new FileInputStream(source);
        OutputStream fileOutputStream = null;
        try {
            // Opening the output truncates any existing destination file.
            fileOutputStream = new FileOutputStream(destination);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (Throwable e) {
            fileInputStream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
                destination.delete();
            }
            throw e;
        }
    }

    /**
     * Same copy as copyFile. Both streams are closed on the end-of-stream branch, and a failure is
     * handled as in copyFile.
     */
    public static void copyFileBuffered(File source, File destination) throws IOException {
        InputStream fileInputStream = new FileInputStream(source);
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destination);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.close();
                    fileInputStream.close();
                    return;
                }
            }
        } catch (Throwable e) {
            fileInputStream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
                destination.delete();
            }
            throw e;
        }
    }

    public static void deleteFile(File fileInputStream) {
        // Rebuilds a File from the given path and deletes it only if it exists; a missing file is
        // simply skipped.
        File file =new File(fileInputStream.getPath());
        if (file.exists()) {
            file.delete();
        }
    }

    public static File createImageFile(Context context, String prefix) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, such as read-only
        // or removed, returns null.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return null;
        }
        File fileExternalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(String.valueOf(fileExternalStoragePublicDirectory) + Constants.statusFolderPath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        // For prefix "img" the name is "img_", a 17-digit yyyyMMddHHmmssSSS stamp, then ".jpg";
        // two calls in the same millisecond with the same prefix yield the same path.
        File imageFile = new File(file.getAbsolutePath() + "/" + prefix + "_" + new SimpleDateFormat(Constants.dateFormatPattern).format(new Date()) + Constants.jpgExtension);
        return imageFile;
    }

    public static File createFileWithExtension(Context context, String prefix, String extension) {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return null;
        }
        File fileExternalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(String.valueOf(fileExternalStoragePublicDirectory) + Constants.statusFolderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The extension is given without its dot: "mp4" gives "..._<stamp>.mp4", while
        // Constants.mp4Extension, which already holds a dot, would give a doubled dot.
        File outputFile = new File(file.getAbsolutePath() + "/" + prefix + "_" + new SimpleDateFormat(Constants.dateFormatPattern).format(new Date()) + "." + extension);
        return outputFile;
    }

    public static String encodeUrl(String url) {
        try {
            // URLEncoder encodes spaces as "+", so they are turned into "%20": "a b.jpg" becomes
            // "a%20b.jpg". Literal plus signs were already encoded as "%2B", so this replace
            // leaves them alone.
            return URLEncoder.encode(url, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        }
    }
}
