package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a journal folder of the portal. Its web-content articles build the home cards.
 */
public class NUSFolder {
    @SerializedName("folderId")
    @Expose
    private long folderId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;

    public long getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
