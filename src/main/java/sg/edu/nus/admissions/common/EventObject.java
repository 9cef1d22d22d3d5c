/*
 * Mutable holder for one event. The constructor sets the core fields, and the rest are filled
 * afterwards through setters, so on an instance that was only constructed they are still null, 0
 * or false. id, title, venue, type and website have no setters and stay as constructed; everything
 * else can change later.
 */
package sg.edu.nus.admissions.common;

import java.util.ArrayList;
import java.util.Date;

/**
 * One event as shown on screen, built by ViewUtils from an EventEntry. date and time are display
 * strings; longStart and longEnd are the raw millis used for the device calendar. website is the
 * event's link, regURL its registration page. status is null while the user has not acted on it.
 */
public class EventObject {

    /**
     * No constant stands for no action, so code reading status has to check for null before
     * switching on it, since a switch on a null enum throws NullPointerException.
     */
    public enum STATUS {SAVED, GOING, NOT_GOING, WAITING}

    private String id;
    private String title;
    private String desc;
    private String date;
    private String time;
    private String venue;
    private String type;
    private String website;
    private String regURL;
    private STATUS status;
    private String imagePortrait;
    private String imageLandscape;
    private String sessionID;
    /**
     * sessions lists every session on offer and selectedSession is the one picked; nothing in this
     * class checks that the picked one is in the list.
     */
    private ArrayList<SessionObject> sessions;
    private SessionObject selectedSession;
    private Date regClosingDate;
    private String mobileNum;
    private String remarks;
    private boolean pastEvent;
    private boolean exclusive;
    /**
     * The array is stored and returned as the same reference, so a caller that changes its
     * elements changes this event's reminders too.
     */
    private int[] reminders;
    /**
     * Both are 0 until set, so an event whose times were never set reads as starting and ending at
     * the epoch.
     */
    private long longStart;
    private long longEnd;
    /**
     * A long kept apart from the venue display string; 0 until set.
     */
    private long eventLocationID;

    /**
     * The eight arguments are stored without checks; any of them may be null, status included.
     */
    public EventObject(String id, String title, String date, String time, String venue, String type, String website, STATUS status) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.time = time;
        this.venue = venue;
        this.type = type;
        this.website = website;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVenue() {
        return venue;
    }

    public String getType() {
        return type;
    }

    public String getWebsite() {
        return website;
    }

    public String getRegURL() {
        return regURL;
    }

    public void setRegURL(String regURL) {
        this.regURL = regURL;
    }

    public STATUS getStatus() {
        return status;
    }

    /**
     * Passing null puts the event back into the no-action state.
     */
    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getImagePortrait() {
        return imagePortrait;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public ArrayList<SessionObject> getSessions() {
        return sessions;
    }

    public void setSessions(ArrayList<SessionObject> sessions) {
        this.sessions = sessions;
    }

    public SessionObject getSelectedSession() {
        return selectedSession;
    }

    public void setSelectedSession(SessionObject selectedSession) {
        this.selectedSession = selectedSession;
    }

    public Date getRegClosingDate() {
        return regClosingDate;
    }

    public void setRegClosingDate(Date regClosingDate) {
        this.regClosingDate = regClosingDate;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isPastEvent() {
        return pastEvent;
    }

    /**
     * pastEvent and exclusive are plain flags, false until set.
     */
    public void setPastEvent(boolean pastEvent) {
        this.pastEvent = pastEvent;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public int[] getReminders() {
        return reminders;
    }

    public void setReminders(int[] reminders) {
        this.reminders = reminders;
    }

    public long getLongStart() {
        return longStart;
    }

    public void setLongStart(long longStart) {
        this.longStart = longStart;
    }

    public long getLongEnd() {
        return longEnd;
    }

    public void setLongEnd(long longEnd) {
        this.longEnd = longEnd;
    }

    public long getEventLocationID() {
        return eventLocationID;
    }

    public void setEventLocationID(long eventLocationID) {
        this.eventLocationID = eventLocationID;
    }
}
