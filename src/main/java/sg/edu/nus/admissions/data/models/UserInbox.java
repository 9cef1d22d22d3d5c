package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one inbox entry. json is itself a JSON string whose keys depend on type
 * (invitation, push message or waiting-list update); MessageFragment parses it.
 */
public class UserInbox {
    @Expose
    @SerializedName("userInboxId")
    private long userInboxId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("json")
    private String json;
    @Expose
    @SerializedName("createDate")
    private long createDate;

    /**
     * @return The userInboxId
     */
    public long getUserInboxId() {
        return userInboxId;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The json
     */
    public String getJson() {
        return json;
    }

    /**
     * @return The createDate
     */
    public long getCreateDate() {
        return createDate;
    }

}
