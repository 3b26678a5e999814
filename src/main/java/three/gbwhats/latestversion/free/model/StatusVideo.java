package three.gbwhats.latestversion.free.model;

/**
 * Plain holder for one status video: file name, full path and last-modified time.
 */
public class StatusVideo {
    String name;
    String path;
    long lastModified;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
