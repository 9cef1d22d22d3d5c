/*
 * Holds the same five fields as Contact_Name_Number, each with a getter and setter and no other
 * logic. Because it is a separate object, a copy keeps its values and order when the live entries
 * are re-sorted.
 */
package sg.edu.nus.admissions.adapters;

/**
 * Copy of a directory child entry kept in its original order, from which DirectoryAdapter restores
 * the unsorted list.
 */
public class Contact_Name_Number_sort {

    private String name;
    private String number;
    private String date_enter;
    private String url;
    /**
     * An int, as in Contact_Name_Number, copied across unchanged.
     */
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate_enter() {
        return date_enter;
    }

    public void setDate_enter(String date_enter) {
        this.date_enter = date_enter;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
