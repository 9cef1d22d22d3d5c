package sg.edu.nus.admissions.common;

/**
 * One row of the left drawer: a title, its icon and a count shown beside it when above 0.
 */
public class NavDrawerItem {

    private String title;
    private int count;
    private int icon;

    public NavDrawerItem(String title, int count, int icon) {
        this.title = title;
        this.count = count;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getIcon() {
        return icon;
    }
}
