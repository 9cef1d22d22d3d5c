/*
 * Holds one post as Gson maps it to JSON, with read-only access through getters. The two full
 * constructors differ only in how sender is set: the shorter one fills in a fixed default, and the
 * longer one delegates to it and then overwrites sender with its argument.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post{
    @Expose
    @SerializedName("postId")
    private long postId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("sender")
    private String sender;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("createDate")
    private long createDate;

    @Expose
    @SerializedName("related")
    private String related;

    @Expose
    @SerializedName("related2")
    private String related2;

    @Expose
    @SerializedName("relatedLink")
    private String relatedLink;

    /**
     * The JSON key is related2Link with a capital L, while the field and getter use related2link;
     * renaming the field leaves the key unchanged.
     */
    @Expose
    @SerializedName("related2Link")
    private String related2link;

    /**
     * Used by Gson; fields missing from the JSON stay null or 0, so the default sender set by the
     * shorter constructor does not apply here.
     */
    public Post(){

    }

    public Post(long postId, String title, String desc, String content, String link, long createDate, String related, String related2, String relatedLink, String related2link) {
        this.postId = postId;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.sender = "Example Intake Desk";
        this.link = link;
        this.createDate = createDate;
        this.related = related;
        this.related2 = related2;
        this.relatedLink = relatedLink;
        this.related2link = related2link;
    }

    public Post(long postId, String title, String desc, String content, String sender, String link, long createDate, String related, String related2, String relatedLink, String related2link) {
        this(postId, title, desc, content, link, createDate, related, related2, relatedLink, related2link);
        // Runs after the delegated constructor, so the argument always replaces the default, even
        // when it is null.
        this.sender = sender;
    }

    public long getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public String getLink() {
        return link;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getRelated() {
        return related;
    }

    public String getRelated2() {
        return related2;
    }

    public String getRelatedLink() {
        return relatedLink;
    }

    public String getRelated2link() {
        return related2link;
    }
}
