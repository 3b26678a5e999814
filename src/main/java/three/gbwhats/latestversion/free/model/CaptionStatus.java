/*
 * Plain holder for a status title, caption and timestamp with getters and setters; nothing is set
 * at construction, so the strings start as null and the timestamp as zero.
 */
package three.gbwhats.latestversion.free.model;

public class CaptionStatus {
    String title;
    String caption;
    long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    // These flags are accepted but not stored.
    public void setEnabled(boolean enabled) {
    }
    public void setFavorite(boolean fav){

    }
}
