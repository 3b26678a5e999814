/*
 * Holds an update's latest version string and download URL, both set once in the constructor. Only
 * the version has a getter, and toString prints both as Update{latestVersion='…',
 * downloadUrl='…'}.
 */
package three.gbwhats.latestversion.free.data;

public class UpdateInfo {

    private String latestVersion;
    private String downloadUrl;

    public UpdateInfo(String latestVersion, String downloadUrl) {
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    @Override
    public String toString() {
        return "Update{" +
                "latestVersion='" + latestVersion + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
