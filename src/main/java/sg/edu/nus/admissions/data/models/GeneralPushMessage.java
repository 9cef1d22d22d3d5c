package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a general push message payload. DataHolder appends each one to its list.
 */
public class GeneralPushMessage {
    @Expose
    @SerializedName("sender")
    private String sender;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sound")
    private String sound;

    /**
     * @return The sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The sound
     */
    public String getSound() {
        return sound;
    }

}
