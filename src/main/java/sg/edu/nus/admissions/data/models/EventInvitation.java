package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an event invitation push payload. DataHolder keeps it by eventEntryId.
 */
public class EventInvitation {
    @Expose
    @SerializedName("eventEntryId")
    private long eventEntryId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("sound")
    private String sound;

    /**
     * @return The eventEntryId
     */
    public long getEventEntryId() {
        return eventEntryId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @return The sound
     */
    public String getSound() {
        return sound;
    }

}
