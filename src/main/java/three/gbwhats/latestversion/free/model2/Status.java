package three.gbwhats.latestversion.free.model2;

/**
 * Text starts as an empty string, not null, until setText is called.
 */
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

    public void setId(int i) {
        this.id = i;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setText(String str) {
        this.text = str;
    }
}
