/*
 * Holds one event entry as exchanged in JSON through Gson, with each field mapped to its JSON key
 * by SerializedName and marked Expose so an Expose-only Gson still reads and writes it. Other
 * records point at an entry through its eventEntryId, and the entry in turn names related records
 * only by number, such as eventLocationId, coverId and cover2Id. Besides the two constructors and
 * plain accessors, it overrides toString to print all field values for log output.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EventEntry {
    /**
     * All ids, dates, status and type values are primitive longs, so a missing or null JSON key
     * leaves 0 and never null.
     */
    @Expose
    @SerializedName("companyId")
    private long companyId;
    @Expose
    @SerializedName("cover2Id")
    private long cover2Id;
    @Expose
    @SerializedName("coverId")
    private long coverId;
    @Expose
    @SerializedName("createDate")
    private long createDate;
    /**
     * Text fields such as description, link and registrationURL remain null when absent from the
     * JSON; nothing here trims or checks them.
     */
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("eventEntryId")
    private long eventEntryId;
    @Expose
    @SerializedName("eventLocationId")
    private long eventLocationId;
    /**
     * eventStatus and eventType are plain numbers with no constants or checks in this class, so
     * any number is accepted as given.
     */
    @Expose
    @SerializedName("eventStatus")
    private long eventStatus;
    @Expose
    @SerializedName("eventType")
    private long eventType;
    @Expose
    @SerializedName("groupId")
    private long groupId;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Stored as a bare long with no relation enforced to createDate or any session time;
     * comparisons are left to callers.
     */
    @Expose
    @SerializedName("registrationClosingDate")
    private long registrationClosingDate;
    @Expose
    @SerializedName("registrationURL")
    private String registrationURL;
    /**
     * Kept as one String; this class does not parse or split it, so any structure inside is up to
     * the code that reads it.
     */
    @Expose
    @SerializedName("reminders")
    private String reminders;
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
     * No-argument constructor that Gson can use for deserialization; fields start at 0 or null and
     * are then filled from the JSON keys that are present.
     */
    public EventEntry() {
    }

    /**
     * Nineteen positional arguments, twelve of them long, so a swapped pair such as coverId and
     * cover2Id compiles without complaint; match the declared order exactly.
     */
    public EventEntry(long companyId, long cover2Id, long coverId, long createDate, String description, long eventEntryId, long eventLocationId, long eventStatus, long eventType, long groupId, String link, long modifiedDate, String name, long registrationClosingDate, String registrationURL, String reminders, long userId, String userName, String uuid) {
        this.companyId = companyId;
        this.cover2Id = cover2Id;
        this.coverId = coverId;
        this.createDate = createDate;
        this.description = description;
        this.eventEntryId = eventEntryId;
        this.eventLocationId = eventLocationId;
        this.eventStatus = eventStatus;
        this.eventType = eventType;
        this.groupId = groupId;
        this.link = link;
        this.modifiedDate = modifiedDate;
        this.name = name;
        this.registrationClosingDate = registrationClosingDate;
        this.registrationURL = registrationURL;
        this.reminders = reminders;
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
     * @return The cover2Id
     */
    public long getCover2Id() {
        return cover2Id;
    }

    /**
     * @param cover2Id The cover2Id
     */
    public void setCover2Id(long cover2Id) {
        this.cover2Id = cover2Id;
    }

    /**
     * @return The coverId
     */
    public long getCoverId() {
        return coverId;
    }

    /**
     * @param coverId The coverId
     */
    public void setCoverId(long coverId) {
        this.coverId = coverId;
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
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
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
     * @return The eventLocationId
     */
    public long getEventLocationId() {
        return eventLocationId;
    }

    /**
     * @param eventLocationId The eventLocationId
     */
    public void setEventLocationId(long eventLocationId) {
        this.eventLocationId = eventLocationId;
    }

    /**
     * @return The eventStatus
     */
    public long getEventStatus() {
        return eventStatus;
    }

    /**
     * @param eventStatus The eventStatus
     */
    public void setEventStatus(long eventStatus) {
        // Setters overwrite without validation, so an unknown status number is stored just like a
        // known one.
        this.eventStatus = eventStatus;
    }

    /**
     * @return The eventType
     */
    public long getEventType() {
        return eventType;
    }

    /**
     * @param eventType The eventType
     */
    public void setEventType(long eventType) {
        this.eventType = eventType;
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
     * @return The link
     */
    public String getLink() {
        // link and registrationURL are separate fields and neither is derived from the other.
        return link;
    }

    /**
     * @param link The link
     */
    public void setLink(String link) {
        this.link = link;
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
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The registrationClosingDate
     */
    public long getRegistrationClosingDate() {
        return registrationClosingDate;
    }

    /**
     * @param registrationClosingDate The registrationClosingDate
     */
    public void setRegistrationClosingDate(long registrationClosingDate) {
        this.registrationClosingDate = registrationClosingDate;
    }

    /**
     * @return The registrationURL
     */
    public String getRegistrationURL() {
        return registrationURL;
    }

    /**
     * @param registrationURL The registrationURL
     */
    public void setRegistrationURL(String registrationURL) {
        // The URL is stored exactly as given; no format check is made here.
        this.registrationURL = registrationURL;
    }

    /**
     * @return The reminders
     */
    public String getReminders() {
        return reminders;
    }

    /**
     * @param reminders The reminders
     */
    public void setReminders(String reminders) {
        this.reminders = reminders;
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
        // uuid is a plain String here; no format check or generation happens in this class.
        this.uuid = uuid;
    }

    /**
     * Uses Apache Commons Lang reflection, so every declared field appears without listing it by
     * hand and fields added later show up too. Output is the fully qualified class name, @, the
     * identity hash in hex, then a bracketed list such as
     * [companyId=0,cover2Id=0,...,uuid=<null>], with null Strings printed as <null>.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
