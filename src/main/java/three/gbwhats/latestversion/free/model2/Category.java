package three.gbwhats.latestversion.free.model2;

/**
 * The name defaults to an empty string. Only the name and sort order are held.
 */
public class Category {
    public String name = "";
    public int sortOrder;

    public Category() {
    }

    public String getName() {
        return this.name;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setId(int i) {
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public void setCount(int i) {
    }
}
