package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an event location, as returned by get-event-location. DataHolder keeps these by
 * id; EventDetail puts a map marker only where both coordinates are above zero.
 */
public class Location {
    @Expose
    @SerializedName("eventLocationId")
    private long eventLocationId;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;

    /**
     * @return The eventLocationId
     */
    public long getEventLocationId() {
        return eventLocationId;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return The latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return The longitude
     */
    public double getLongitude() {
        return longitude;
    }

}
