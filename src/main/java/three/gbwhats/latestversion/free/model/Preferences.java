/*
 * Plain holder for a title, caption, timestamp and two flags, enabled and locked, each with a
 * getter and setter. Unset fields default to null, zero or false, and no check limits the values.
 */
package three.gbwhats.latestversion.free.model;

public class Preferences {
    String title;
    String caption;
    long timestamp;
    boolean enabled;
    boolean locked;

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
