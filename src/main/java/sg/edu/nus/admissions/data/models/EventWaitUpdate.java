/*
 * Holds six values that Gson maps from JSON: the event entry and session they refer to, plus
 * sound, sender, body and queue strings. Each field is bound by SerializedName and marked Expose,
 * and there is no logic beyond the constructors and accessors.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventWaitUpdate {
    /**
     * Unlike the long eventSessionId in Event and EventSession, this one is a String, so matching
     * it against those records needs a conversion such as Long.parseLong, which throws
     * NumberFormatException on non-numeric text.
     */
    @Expose
    @SerializedName("eventSessionId")
    private String eventSessionId;
    @Expose
    @SerializedName("eventEntryId")
    private long eventEntryId;
    @Expose
    @SerializedName("sound")
    private String sound;
    @Expose
    @SerializedName("sender")
    private String sender;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("queue")
    private String queue;

    /**
     * Gson can use this constructor, leaving the Strings null and eventEntryId 0 for keys absent
     * from the JSON.
     */
    public EventWaitUpdate() {
    }

    /**
     * Note the argument order: eventSessionId comes first as a String and eventEntryId second as a
     * long.
     */
    public EventWaitUpdate(String eventSessionId, long eventEntryId, String sound, String sender, String body, String queue) {
        this.eventSessionId = eventSessionId;
        this.eventEntryId = eventEntryId;
        this.sound = sound;
        this.sender = sender;
        this.body = body;
        this.queue = queue;
    }

    /**
     * @return The eventSessionId
     */
    public String getEventSessionId() {
        return eventSessionId;
    }

    /**
     * @param eventSessionId The eventSessionId
     */
    public void setEventSessionId(String eventSessionId) {
        this.eventSessionId = eventSessionId;
    }

    /**
     * @return The eventEntryId
     */
    public long getEventEntryId() {
        return eventEntryId;
    }

    /**
     * @param eventEntryId The eventEntryId
     */
    public void setEventEntryId(long eventEntryId) {
        this.eventEntryId = eventEntryId;
    }

    /**
     * @return The sound
     */
    public String getSound() {
        return sound;
    }

    /**
     * @param sound The sound
     */
    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * @return The sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * @param sender The sender
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return The queue
     */
    public String getQueue() {
        return queue;
    }

    /**
     * @param queue The queue
     */
    public void setQueue(String queue) {
        this.queue = queue;
    }

}
