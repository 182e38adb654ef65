/*
 * Category with id, title, icon and a String array subset; only icon and title have getters.
 */
package app.model;

public class CategoryItem {
    public int id;
    public String title;
    public String icon;
    public String[] subset;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
