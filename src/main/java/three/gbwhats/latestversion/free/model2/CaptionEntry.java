package three.gbwhats.latestversion.free.model2;

/**
 * One caption of a category, as read by AssetDatabaseHelper.getStatusesByCategory. The caption is
 * held as the name, which is what the caption list shows.
 */
public class CaptionEntry {
    public int id;
    public int type;
    public String name;
    public String subName;
    public String description;
    public int readStatus;
    public int bookmark;

    public CaptionEntry() {
    }

    public String getName() {
        return this.name;
    }

    public String getSubName() {
        return this.subName;
    }

    public String getDescription() {
        return this.description;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public int getBookmark() {
        return this.bookmark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCaption(String caption) {
        this.name = caption;
    }
}
