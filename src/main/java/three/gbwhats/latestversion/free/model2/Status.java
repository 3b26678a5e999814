/*
 * One row of English_status_new, which AssetDatabaseHelper.getStatuses fills from columns 0, 1 and
 * 2 as id, text and type; text starts as an empty string.
 */
package three.gbwhats.latestversion.free.model2;

public class Status {
    public int id;
    public int type;
    public String text = "";

    public Status() {
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public String getText() {
        return this.text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
