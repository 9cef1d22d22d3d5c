package sg.edu.nus.admissions.common;

/**
 * One session of an event as shown on screen: display date and time, free seats, and the raw start
 * and end millis used for the device calendar. A slotsLeft below 1 means the session is full and a
 * pick puts the user on the waiting list.
 */
public class SessionObject {

    private String id;
    private String date;
    private String time;
    private int slotsLeft;
    private long start;
    private long end;

    public SessionObject(String id, String date, String time, int slotsLeft) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.slotsLeft = slotsLeft;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getSlotsLeft() {
        return slotsLeft;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
