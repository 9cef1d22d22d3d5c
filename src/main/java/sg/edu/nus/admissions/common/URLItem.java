package sg.edu.nus.admissions.common;

/**
 * A titled link. The fixed HomeData links give only url and title; links read from the portal's
 * articles also carry a description, an image URL and a sort weight.
 */
public class URLItem {

    private String url;
    private String title;
    private String desc;
    private String image;
    private int weight;

    public URLItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public URLItem(String url, String title, String desc, String image, int weight) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getWeight() {
        return weight;
    }
}
