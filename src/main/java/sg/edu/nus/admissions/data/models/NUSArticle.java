/*
 * Holds one article record as Gson maps it to and from JSON. Every field carries @SerializedName,
 * with a key spelled exactly like the field, and @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them. Instances come from
 * Gson, which calls the no-argument constructor and then sets fields by reflection, or from the
 * all-fields constructor. After that, the getters and setters read or replace single fields with
 * no checks and no links between them, and toString prints every field by reflection.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The class is mutable and defines no equals or hashCode, so two instances holding the same values
 * are still unequal, and a HashSet or map key compares them by identity.
 */
public class NUSArticle {
    /**
     * The four date-named longs in this class (statusDate, createDate, displayDate and
     * modifiedDate) are stored as raw numbers and nothing here converts them; a key that is
     * missing from the JSON or set to null leaves the primitive at 0.
     */
    @SerializedName("statusDate")
    @Expose
    private long statusDate;
    /**
     * Stored apart from description; no code here copies one into the other, so a setter call on
     * either leaves the other unchanged.
     */
    @SerializedName("descriptionCurrentValue")
    @Expose
    private String descriptionCurrentValue;
    @SerializedName("smallImageId")
    @Expose
    private long smallImageId;
    /**
     * smallImage, smallImageId and smallImageURL are independent fields; the flag is not derived
     * from the id or the URL, so a caller that changes one must keep the others consistent itself.
     */
    @SerializedName("smallImage")
    @Expose
    private boolean smallImage;
    @SerializedName("groupId")
    @Expose
    private long groupId;
    /**
     * This is a primitive boolean, so an absent or null JSON value reads as false and cannot be
     * told apart from an explicit false.
     */
    @SerializedName("indexable")
    @Expose
    private boolean indexable;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("classNameId")
    @Expose
    private long classNameId;
    @SerializedName("templateId")
    @Expose
    private String templateId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * uuid and articleId are Strings while id is a long; they are separate fields and nothing here
     * relates them.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;
    /**
     * Holds the whole body as one String; toString includes it in full, so printing an article can
     * produce very long output.
     */
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("classPK")
    @Expose
    private long classPK;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: null stays null, a
     * number becomes a Double, a string a String, an object a map and an array a list. Code
     * reading this field must check the type before casting.
     */
    @SerializedName("reviewDate")
    @Expose
    private Object reviewDate;
    @SerializedName("layoutUuid")
    @Expose
    private String layoutUuid;
    /**
     * Like every long here, id defaults to 0 when the JSON omits it, so 0 cannot be told apart
     * from a missing id.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("createDate")
    @Expose
    private long createDate;
    /**
     * Typed Object like reviewDate, so a numeric value arrives as a Double rather than a long. For
     * example, JSON 1500 reads back as 1500.0, whereas createDate would hold 1500.
     */
    @SerializedName("expirationDate")
    @Expose
    private Object expirationDate;
    @SerializedName("statusByUserId")
    @Expose
    private long statusByUserId;
    @SerializedName("smallImageURL")
    @Expose
    private String smallImageURL;
    @SerializedName("urlTitle")
    @Expose
    private String urlTitle;
    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("structureId")
    @Expose
    private String structureId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userId")
    @Expose
    private long userId;
    /**
     * A double, so JSON 1.1 keeps its fraction and JSON 2 reads as 2.0; it is the only
     * floating-point field in the class.
     */
    @SerializedName("version")
    @Expose
    private double version;
    @SerializedName("folderId")
    @Expose
    private long folderId;
    @SerializedName("companyId")
    @Expose
    private long companyId;
    @SerializedName("displayDate")
    @Expose
    private long displayDate;
    @SerializedName("modifiedDate")
    @Expose
    private long modifiedDate;
    @SerializedName("statusByUserName")
    @Expose
    private String statusByUserName;
    /**
     * Kept apart from title, in the same way descriptionCurrentValue is kept apart from
     * description.
     */
    @SerializedName("titleCurrentValue")
    @Expose
    private String titleCurrentValue;
    @SerializedName("resourcePrimKey")
    @Expose
    private long resourcePrimKey;
    @SerializedName("treePath")
    @Expose
    private String treePath;
    /**
     * status is a long and, like statusByUserId and statusByUserName, is stored unchecked, so any
     * number is accepted.
     */
    @SerializedName("status")
    @Expose
    private long status;

    /**
     * No args constructor for use in serialization
     *
     */
    public NUSArticle() {
    }

    /**
     * Takes one argument per field, in declaration order, and assigns each one unchanged. Several
     * neighbours share a type; folderId, companyId, displayDate and modifiedDate, for example, are
     * four longs in a row, so swapping two of those arguments compiles and silently stores the
     * values in the wrong fields.
     */
    public NUSArticle(long statusDate, String descriptionCurrentValue, long smallImageId, boolean smallImage, long groupId, boolean indexable, String description, long classNameId, String templateId, String title, String type, String uuid, String content, long classPK, Object reviewDate, String layoutUuid, long id, long createDate, Object expirationDate, long statusByUserId, String smallImageURL, String urlTitle, String articleId, String structureId, String userName, long userId, double version, long folderId, long companyId, long displayDate, long modifiedDate, String statusByUserName, String titleCurrentValue, long resourcePrimKey, String treePath, long status) {
        this.statusDate = statusDate;
        this.descriptionCurrentValue = descriptionCurrentValue;
        this.smallImageId = smallImageId;
        this.smallImage = smallImage;
        this.groupId = groupId;
        this.indexable = indexable;
        this.description = description;
        this.classNameId = classNameId;
        this.templateId = templateId;
        this.title = title;
        this.type = type;
        this.uuid = uuid;
        this.content = content;
        this.classPK = classPK;
        // Any object is accepted for reviewDate and expirationDate with no type check, and the
        // reference itself is kept, so a mutable object passed in, such as a map, can still be
        // changed from outside.
        this.reviewDate = reviewDate;
        this.layoutUuid = layoutUuid;
        this.id = id;
        this.createDate = createDate;
        this.expirationDate = expirationDate;
        this.statusByUserId = statusByUserId;
        this.smallImageURL = smallImageURL;
        this.urlTitle = urlTitle;
        this.articleId = articleId;
        this.structureId = structureId;
        this.userName = userName;
        this.userId = userId;
        this.version = version;
        this.folderId = folderId;
        this.companyId = companyId;
        this.displayDate = displayDate;
        this.modifiedDate = modifiedDate;
        this.statusByUserName = statusByUserName;
        this.titleCurrentValue = titleCurrentValue;
        this.resourcePrimKey = resourcePrimKey;
        this.treePath = treePath;
        this.status = status;
    }

    /**
     *
     * @return
     * The statusDate
     */
    public long getStatusDate() {
        return statusDate;
    }

    /**
     *
     * @param statusDate
     * The statusDate
     */
    public void setStatusDate(long statusDate) {
        // Setters take any value, including 0 or negative numbers; no range is enforced.
        this.statusDate = statusDate;
    }

    /**
     *
     * @return
     * The descriptionCurrentValue
     */
    public String getDescriptionCurrentValue() {
        return descriptionCurrentValue;
    }

    /**
     *
     * @param descriptionCurrentValue
     * The descriptionCurrentValue
     */
    public void setDescriptionCurrentValue(String descriptionCurrentValue) {
        this.descriptionCurrentValue = descriptionCurrentValue;
    }

    /**
     *
     * @return
     * The smallImageId
     */
    public long getSmallImageId() {
        return smallImageId;
    }

    /**
     *
     * @param smallImageId
     * The smallImageId
     */
    public void setSmallImageId(long smallImageId) {
        this.smallImageId = smallImageId;
    }

    /**
     *
     * @return
     * The smallImage
     */
    public boolean isSmallImage() {
        return smallImage;
    }

    /**
     *
     * @param smallImage
     * The smallImage
     */
    public void setSmallImage(boolean smallImage) {
        this.smallImage = smallImage;
    }

    /**
     *
     * @return
     * The groupId
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     *
     * @param groupId
     * The groupId
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     *
     * @return
     * The indexable
     */
    public boolean isIndexable() {
        return indexable;
    }

    /**
     *
     * @param indexable
     * The indexable
     */
    public void setIndexable(boolean indexable) {
        this.indexable = indexable;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The classNameId
     */
    public long getClassNameId() {
        return classNameId;
    }

    /**
     *
     * @param classNameId
     * The classNameId
     */
    public void setClassNameId(long classNameId) {
        this.classNameId = classNameId;
    }

    /**
     *
     * @return
     * The templateId
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     *
     * @param templateId
     * The templateId
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     * The uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     *
     * @param uuid
     * The uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     *
     * @return
     * The content
     */
    public String getContent() {
        return content;
    }

    /**
     *
     * @param content
     * The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     *
     * @return
     * The classPK
     */
    public long getClassPK() {
        return classPK;
    }

    /**
     *
     * @param classPK
     * The classPK
     */
    public void setClassPK(long classPK) {
        this.classPK = classPK;
    }

    /**
     *
     * @return
     * The reviewDate
     */
    public Object getReviewDate() {
        // Returns the stored object as is, with no conversion; casting a Gson-parsed number to
        // Long throws ClassCastException, because Gson stores it as a Double.
        return reviewDate;
    }

    /**
     *
     * @param reviewDate
     * The reviewDate
     */
    public void setReviewDate(Object reviewDate) {
        // Gson writes this field using the stored object's runtime type, so what reaches the JSON
        // depends on what the caller put here: a Double is written as a number, a String as a
        // string.
        this.reviewDate = reviewDate;
    }

    /**
     *
     * @return
     * The layoutUuid
     */
    public String getLayoutUuid() {
        return layoutUuid;
    }

    /**
     *
     * @param layoutUuid
     * The layoutUuid
     */
    public void setLayoutUuid(String layoutUuid) {
        this.layoutUuid = layoutUuid;
    }

    /**
     *
     * @return
     * The id
     */
    public long getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The createDate
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     *
     * @param createDate
     * The createDate
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     *
     * @return
     * The expirationDate
     */
    public Object getExpirationDate() {
        // Same as getReviewDate: the result may be null, a Double, a String or another Gson-built
        // type.
        return expirationDate;
    }

    /**
     *
     * @param expirationDate
     * The expirationDate
     */
    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     *
     * @return
     * The statusByUserId
     */
    public long getStatusByUserId() {
        return statusByUserId;
    }

    /**
     *
     * @param statusByUserId
     * The statusByUserId
     */
    public void setStatusByUserId(long statusByUserId) {
        this.statusByUserId = statusByUserId;
    }

    /**
     *
     * @return
     * The smallImageURL
     */
    public String getSmallImageURL() {
        return smallImageURL;
    }

    /**
     *
     * @param smallImageURL
     * The smallImageURL
     */
    public void setSmallImageURL(String smallImageURL) {
        this.smallImageURL = smallImageURL;
    }

    /**
     *
     * @return
     * The urlTitle
     */
    public String getUrlTitle() {
        return urlTitle;
    }

    /**
     *
     * @param urlTitle
     * The urlTitle
     */
    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    /**
     *
     * @return
     * The articleId
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     *
     * @param articleId
     * The articleId
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     *
     * @return
     * The structureId
     */
    public String getStructureId() {
        return structureId;
    }

    /**
     *
     * @param structureId
     * The structureId
     */
    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    /**
     *
     * @return
     * The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     *
     * @param userName
     * The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     *
     * @return
     * The userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     * The version
     */
    public double getVersion() {
        // Callers wanting a whole number must round or cast; a cast to long drops the fraction, so
        // 1.9 becomes 1.
        return version;
    }

    /**
     *
     * @param version
     * The version
     */
    public void setVersion(double version) {
        this.version = version;
    }

    /**
     *
     * @return
     * The folderId
     */
    public long getFolderId() {
        return folderId;
    }

    /**
     *
     * @param folderId
     * The folderId
     */
    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    /**
     *
     * @return
     * The companyId
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     *
     * @param companyId
     * The companyId
     */
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     *
     * @return
     * The displayDate
     */
    public long getDisplayDate() {
        return displayDate;
    }

    /**
     *
     * @param displayDate
     * The displayDate
     */
    public void setDisplayDate(long displayDate) {
        this.displayDate = displayDate;
    }

    /**
     *
     * @return
     * The modifiedDate
     */
    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     *
     * @param modifiedDate
     * The modifiedDate
     */
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     *
     * @return
     * The statusByUserName
     */
    public String getStatusByUserName() {
        return statusByUserName;
    }

    /**
     *
     * @param statusByUserName
     * The statusByUserName
     */
    public void setStatusByUserName(String statusByUserName) {
        this.statusByUserName = statusByUserName;
    }

    /**
     *
     * @return
     * The titleCurrentValue
     */
    public String getTitleCurrentValue() {
        return titleCurrentValue;
    }

    /**
     *
     * @param titleCurrentValue
     * The titleCurrentValue
     */
    public void setTitleCurrentValue(String titleCurrentValue) {
        this.titleCurrentValue = titleCurrentValue;
    }

    /**
     *
     * @return
     * The resourcePrimKey
     */
    public long getResourcePrimKey() {
        return resourcePrimKey;
    }

    /**
     *
     * @param resourcePrimKey
     * The resourcePrimKey
     */
    public void setResourcePrimKey(long resourcePrimKey) {
        this.resourcePrimKey = resourcePrimKey;
    }

    /**
     *
     * @return
     * The treePath
     */
    public String getTreePath() {
        return treePath;
    }

    /**
     *
     * @param treePath
     * The treePath
     */
    public void setTreePath(String treePath) {
        this.treePath = treePath;
    }

    /**
     *
     * @return
     * The status
     */
    public long getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * Built on ToStringBuilder.reflectionToString, which reads the fields through reflection, so
     * fields added to the class show up without changes here. The default style prints the class
     * name, an identity hash and each field, with nulls shown as <null>, for example
     * NUSArticle@1b6d3586[statusDate=0,descriptionCurrentValue=<null>,...].
     */
    @Override
    public java.lang.String toString() {
            return ToStringBuilder.reflectionToString(this);
    }

}
