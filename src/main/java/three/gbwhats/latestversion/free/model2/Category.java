/*
 * Holds a name, empty until set, and a sort order; AssetDatabaseHelper.getCategories fills them
 * from columns 1 and 3 of each row.
 */
package three.gbwhats.latestversion.free.model2;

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

    public void setId(int id) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCount(int count) {
    }
}
