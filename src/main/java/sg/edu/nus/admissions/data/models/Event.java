/*
 * Carries one Event record that Gson fills from JSON or writes back out, with each field bound to
 * the JSON key in its SerializedName. Every field is marked Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still includes all of them. The record refers to other
 * records only by number: eventEntryId and eventSessionId use the same key names as fields of
 * EventEntry and EventSession. There is no behaviour beyond the constructors and plain accessors,
 * so no call order is required.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {

    /**
     * Numeric ids are primitive longs, so a key that is missing from the JSON or given as null
     * leaves the field at 0 rather than null, and 0 cannot be told apart from absent.
     */
    @SerializedName("eventSessionId")
    @Expose
    private long eventSessionId;
    /**
     * Kept as a String, so a leading zero or plus sign in the number survives, which a long field
     * would lose.
     */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("userEventType")
    @Expose
    private long userEventType;
    @SerializedName("groupId")
    @Expose
    private long groupId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userId")
    @Expose
    private long userId;
    /**
     * String fields, by contrast, stay null when their key is absent, so callers should check them
     * before use.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("companyId")
    @Expose
    private long companyId;
    @SerializedName("eventEntryId")
    @Expose
    private long eventEntryId;
    @SerializedName("modifiedDate")
    @Expose
    private long modifiedDate;
    @SerializedName("userEventId")
    @Expose
    private long userEventId;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("createDate")
    @Expose
    private long createDate;

    /**
     * Gson can use this no-argument constructor when deserializing, leaving every field at its
     * default until the JSON values are written in.
     */
    public Event() {
    }

    /**
     * Arguments are positional and nine of them are long, so swapping two ids, for example
     * eventEntryId and userEventId, still compiles and silently stores the wrong values; keep call
     * sites in the declared order.
     */
    public Event(long eventSessionId, String mobileNumber, long userEventType, long groupId, String userName, long userId, String uuid, long companyId, long eventEntryId, long modifiedDate, long userEventId, String remarks, long createDate) {
        this.eventSessionId = eventSessionId;
        this.mobileNumber = mobileNumber;
        this.userEventType = userEventType;
        this.groupId = groupId;
        this.userName = userName;
        this.userId = userId;
        this.uuid = uuid;
        this.companyId = companyId;
        this.eventEntryId = eventEntryId;
        this.modifiedDate = modifiedDate;
        this.userEventId = userEventId;
        this.remarks = remarks;
        this.createDate = createDate;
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
        // Setters assign without checks, so any value, including 0 or a negative number, is stored
        // as given.
        this.eventSessionId = eventSessionId;
    }

    /**
     * @return The mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber The mobileNumber
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @return The userEventType
     */
    public long getUserEventType() {
        return userEventType;
    }

    /**
     * @param userEventType The userEventType
     */
    public void setUserEventType(long userEventType) {
        this.userEventType = userEventType;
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
     * @return The userEventId
     */
    public long getUserEventId() {
        return userEventId;
    }

    /**
     * @param userEventId The userEventId
     */
    public void setUserEventId(long userEventId) {
        this.userEventId = userEventId;
    }

    /**
     * @return The remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * @param remarks The remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
        // Like the other setters, this only overwrites the field; modifiedDate is not updated when
        // another value changes.
        this.createDate = createDate;
    }


}
