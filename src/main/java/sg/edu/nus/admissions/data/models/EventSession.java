/*
 * Describes one session of an event as Gson maps it to and from JSON, with each field bound to its
 * key by SerializedName and marked Expose. The session points back to its entry through
 * eventEntryId and carries its own eventSessionId, the same key used by Event and by a String
 * field of EventWaitUpdate. It stores a time window and attendee counts only as raw values;
 * nothing here compares them or keeps them consistent.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventSession {
    @Expose
    @SerializedName("companyId")
    private long companyId;
    @Expose
    @SerializedName("createDate")
    private long createDate;
    /**
     * endTime and startTime are independent longs; no check keeps endTime at or after startTime.
     */
    @Expose
    @SerializedName("endTime")
    private long endTime;
    @Expose
    @SerializedName("eventEntryId")
    private long eventEntryId;
    @Expose
    @SerializedName("eventSessionId")
    private long eventSessionId;
    @Expose
    @SerializedName("groupId")
    private long groupId;
    /**
     * maxOfAttendees and noOfAttendees are separate counts, so the caller must work out remaining
     * capacity: with a maximum of 50 and 42 attending, 50 - 42 = 8 places remain. A missing key
     * gives 0 for either field, so a session with no stated maximum yields 0 - 42 = -42.
     */
    @Expose
    @SerializedName("maxOfAttendees")
    private long maxOfAttendees;
    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;
    @Expose
    @SerializedName("noOfAttendees")
    private long noOfAttendees;
    @Expose
    @SerializedName("startTime")
    private long startTime;
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * No-argument constructor for Gson; every long starts at 0 and each String at null until the
     * JSON is read in.
     */
    public EventSession() {
    }

    /**
     * Eleven positional long arguments come before the two Strings, so transposing startTime and
     * endTime, or noOfAttendees and maxOfAttendees, compiles and silently stores them the wrong
     * way round.
     */
    public EventSession(long companyId, long createDate, long endTime, long eventEntryId, long eventSessionId, long groupId, long maxOfAttendees, long modifiedDate, long noOfAttendees, long startTime, long userId, String userName, String uuid) {
        this.companyId = companyId;
        this.createDate = createDate;
        this.endTime = endTime;
        this.eventEntryId = eventEntryId;
        this.eventSessionId = eventSessionId;
        this.groupId = groupId;
        this.maxOfAttendees = maxOfAttendees;
        this.modifiedDate = modifiedDate;
        this.noOfAttendees = noOfAttendees;
        this.startTime = startTime;
        this.userId = userId;
        this.userName = userName;
        this.uuid = uuid;
    }

    /**
     * @return The companyId
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     * @param companyId The companyId
     */
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * @return The createDate
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate The createDate
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * @return The endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime The endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
     * @return The eventSessionId
     */
    public long getEventSessionId() {
        return eventSessionId;
    }

    /**
     * @param eventSessionId The eventSessionId
     */
    public void setEventSessionId(long eventSessionId) {
        this.eventSessionId = eventSessionId;
    }

    /**
     * @return The groupId
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * @return The maxOfAttendees
     */
    public long getMaxOfAttendees() {
        return maxOfAttendees;
    }

    /**
     * @param maxOfAttendees The maxOfAttendees
     */
    public void setMaxOfAttendees(long maxOfAttendees) {
        // No bound is applied, so a maximum below the current noOfAttendees is accepted.
        this.maxOfAttendees = maxOfAttendees;
    }

    /**
     * @return The modifiedDate
     */
    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     * @param modifiedDate The modifiedDate
     */
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * @return The noOfAttendees
     */
    public long getNoOfAttendees() {
        return noOfAttendees;
    }

    /**
     * @param noOfAttendees The noOfAttendees
     */
    public void setNoOfAttendees(long noOfAttendees) {
        // Overwrites the count outright; there is no increment method, and the value is not
        // checked against maxOfAttendees.
        this.noOfAttendees = noOfAttendees;
    }

    /**
     * @return The startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime The startTime
     */
    public void setStartTime(long startTime) {
        // Stored as given, so setting startTime alone can place it after endTime.
        this.startTime = startTime;
    }

    /**
     * @return The userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid The uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
