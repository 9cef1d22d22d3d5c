/*
 * Value holder for one message or post, built through its constructor. Since it travels between
 * screens as Gson JSON, the receiving screen gets a separate object, and changes made there do not
 * reach the list's copy. Only messageType, the read flag, eventID and images can change after
 * construction.
 */
package sg.edu.nus.admissions.common;

import java.util.ArrayList;

/**
 * One entry of the messages or posts list. It travels to MessageDetail as Gson JSON, so it holds
 * plain fields only.
 */
public class MessageObject {

    /**
     * UNREAD is a type beside INBOX and ARCHIVED, while isRead is a separate flag; the two are set
     * independently, and nothing here keeps them in step.
     */
    public enum MESSAGE_TYPE {INBOX, ARCHIVED, UNREAD}

    private String id;
    private String title;
    private String text;
    private String from;
    private String senderPhoto;
    private MESSAGE_TYPE messageType;
    /**
     * Gson writes this under the field name isRead, not the name read used by the accessors.
     */
    private boolean isRead;
    private String time;
    private String eventID;
    private ArrayList<String> images;

    public MessageObject(String id, String title, String text, String from, String senderPhoto, MESSAGE_TYPE messageType, boolean isRead, String time) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.from = from;
        this.senderPhoto = senderPhoto;
        this.messageType = messageType;
        this.isRead = isRead;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public MESSAGE_TYPE getMessageType() {
        return messageType;
    }

    public void setMessageType(MESSAGE_TYPE messageType) {
        this.messageType = messageType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getTime() {
        return time;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
