/*
 * Holds app-wide string keys, labels, file extensions and paths, plus three static lists that act
 * as in-memory state shared between screens. Every field is public, static and non-final, so any
 * code can read or reassign it.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import java.util.ArrayList;

import three.gbwhats.latestversion.free.model.CaptionStatus;
import three.gbwhats.latestversion.free.model.Preferences;
import three.gbwhats.latestversion.free.model.StatusVideo;

public class Constants {
    public static String appCountKey = "AppCount";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.hdvideoplayerpro";
    public static String imageMimeType = "image/*";
    public static String videoMimeType = "video/*";
    public static String fromAllStatusKey = "FromAllStatus";
    public static String videoExtension3gp = ".3gp";
    public static String imageDownloadLabel = "Image Download";
    public static String imagePositionKey = "imgposition";
    public static String waImageFolder = "wa_img";
    public static String jepgExtension = ".jepg";
    public static String jpgExtension = ".jpg";
    public static String mp4Extension = ".mp4";
    public static String pngExtension = ".png";
    public static String shareImageLabel = "Share Image";
    public static String shareOnLabel = "Share On";
    public static String waVideoFolder = "wa_video";
    public static String videoNameKey = "videoname";
    public static String videoPathKey = "videopath";
    public static String videoDownloadLabel = "Video Download";
    public static String videoPositionKey = "videoposition";
    public static String whatsappPackage = "com.whatsapp";
    public static String whatsappNotInstalledMessage = "Whatsapp app is not installed";

        /**
         * FileUtils appends this straight to the DCIM path, so the leading slash is what separates
         * the folder from DCIM.
         */
        public static String statusFolderPath = "/whats status/";
        /**
         * Yields a 17-digit timestamp down to the millisecond, used in the file names FileUtils
         * builds.
         */
        public static String dateFormatPattern = "yyyyMMddHHmmssSSS";


    /**
     * Each list is a single instance for the whole process, so whatever one screen puts in it is
     * seen by every other.
     */
    public static ArrayList<CaptionStatus> imageItems = new ArrayList<>();
    public static ArrayList<Preferences> storyItems = new ArrayList<>();
    public static ArrayList<StatusVideo> videoItems = new ArrayList<>();
    /**
     * Built once when the class initializes, reading playStoreUrl, which is declared earlier and
     * so already set; later changes to playStoreUrl are not reflected here.
     */
    public static String shareText = new StringBuilder("Download Video status and new image status with using STATUS DOWNLOADER ").append(playStoreUrl).toString();
}
