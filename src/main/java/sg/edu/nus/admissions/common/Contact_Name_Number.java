package sg.edu.nus.admissions.common;

/**
 * One entry of a directory row's child list: a name and the url its tap opens, with its icon.
 */
public class Contact_Name_Number {

    private String name;
    private String number;
    private String date_enter;
    private String url;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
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
