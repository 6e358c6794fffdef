/*
 * Holds only the title, with no id or feeds.
 */
package reader.app.core.setup.model;

/**
 * A feed category: a row of the `category` table.
 */
public class CategoryItem {
    public String title;
}
