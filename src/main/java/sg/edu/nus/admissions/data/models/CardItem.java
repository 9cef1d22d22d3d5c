package sg.edu.nus.admissions.data.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of the home grid, a section grid or the carousel. A card shows either its bitmap or its
 * image URL. Cards built from a folder or category carry an id; link cards carry a url. Parcelable
 * so the lists survive in a saved instance state.
 */
public class CardItem implements Parcelable {

    private Integer id;
    private String title;
    private String desc;
    private String imageUrl;
    private String url;
    private Bitmap bmp;
    private int weight;
    private int index;

    /**
     * A folder card: the image is a URL and index counts the cards added before it.
     */
    public CardItem(Integer id, String title, String desc, String imageUrl, int weight, int index) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.weight = weight;
        this.index = index;
    }

    /**
     * A category card with a bundled image. index is the category's row of images in General.
     */
    public CardItem(Integer id, int index, String title, String desc, Bitmap bmp) {
        this.id = id;
        this.index = index;
        this.title = title;
        this.desc = desc;
        this.bmp = bmp;
    }

    public CardItem(String title, String url, Bitmap bmp, int weight) {
        this.title = title;
        this.url = url;
        this.bmp = bmp;
        this.weight = weight;
    }

    public CardItem(String title, String url, String imageUrl, int weight) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.weight = weight;
    }

    protected CardItem(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        desc = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        bmp = in.readParcelable(Bitmap.class.getClassLoader());
        weight = in.readInt();
        index = in.readInt();
    }

    public static final Creator<CardItem> CREATOR = new Creator<CardItem>() {
        @Override
        public CardItem createFromParcel(Parcel in) {
            return new CardItem(in);
        }

        @Override
        public CardItem[] newArray(int size) {
            return new CardItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeParcelable(bmp, flags);
        dest.writeInt(weight);
        dest.writeInt(index);
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public int getWeight() {
        return weight;
    }

    public int getIndex() {
        return index;
    }
}
