/*
 * Holds one extended user record as Gson maps it to and from JSON. Eleven of the fifteen fields
 * are primitive longs and the other four are Strings. Every field carries @Expose and a
 * @SerializedName key, which matches the field name in all cases except nationalService_Id. Gson
 * fills instances through the no-argument constructor and reflection, or callers use the
 * all-fields constructor; getters and setters then read or replace single fields with no checks or
 * links between them.
 */
package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserExtObject{
    /**
     * Primitive longs default to 0, so a key missing from the JSON, or null in it, leaves 0, and
     * that cannot be told apart from a real zero; on output Gson always writes these fields, 0
     * included.
     */
    @SerializedName("highSchoolFinalYearExam")
    @Expose
    private long highSchoolFinalYearExam;
    /**
     * highSchoolFinalYearExam and highSchoolFinalYearExamYear are two separate longs; neither is
     * derived from the other.
     */
    @SerializedName("highSchoolFinalYearExamYear")
    @Expose
    private long highSchoolFinalYearExamYear;
    @SerializedName("matriculationYear")
    @Expose
    private long matriculationYear;
    @SerializedName("matriculationYearType")
    @Expose
    private long matriculationYearType;
    /**
     * The JSON key is nationalService_Id, while the field and accessors use nationalServiceId.
     * JSON that spells the key nationalServiceId, without the underscore, does not fill this field
     * and leaves it at 0.
     */
    @SerializedName("nationalService_Id")
    @Expose
    private long nationalServiceId;
    /**
     * nationalityCode, qualificationText, schoolText and username are the four String fields; they
     * stay null when absent, and a default Gson omits null fields when writing JSON.
     */
    @SerializedName("nationalityCode")
    @Expose
    private String nationalityCode;
    @SerializedName("positionId")
    @Expose
    private long positionId;
    /**
     * qualificationId and qualificationText, like schoolId and schoolText, are stored
     * independently; setting the id does not update the text, so a caller must keep each pair
     * consistent.
     */
    @SerializedName("qualificationId")
    @Expose
    private long qualificationId;
    @SerializedName("qualificationText")
    @Expose
    private String qualificationText;
    @SerializedName("schoolId")
    @Expose
    private long schoolId;
    @SerializedName("schoolText")
    @Expose
    private String schoolText;
    @SerializedName("userExtId")
    @Expose
    private long userExtId;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("userTypeId")
    @Expose
    private long userTypeId;
    /**
     * username is a String kept apart from the numeric userId and userExtId; the class ties none
     * of them together.
     */
    @SerializedName("username")
    @Expose
    private String username;

    /**
     * No args constructor for use in serialization
     *
     */
    public UserExtObject() {
    }

    /**
     * Takes one argument per field, in declaration order. Most neighbours are longs, so swapping,
     * say, highSchoolFinalYearExam and highSchoolFinalYearExamYear compiles and stores each value
     * in the other's field.
     */
    public UserExtObject(long highSchoolFinalYearExam, long highSchoolFinalYearExamYear, long matriculationYear, long matriculationYearType, long nationalServiceId, String nationalityCode, long positionId, long qualificationId, String qualificationText, long schoolId, String schoolText, long userExtId, long userId, long userTypeId, String username) {
        this.highSchoolFinalYearExam = highSchoolFinalYearExam;
        this.highSchoolFinalYearExamYear = highSchoolFinalYearExamYear;
        this.matriculationYear = matriculationYear;
        this.matriculationYearType = matriculationYearType;
        this.nationalServiceId = nationalServiceId;
        this.nationalityCode = nationalityCode;
        this.positionId = positionId;
        this.qualificationId = qualificationId;
        this.qualificationText = qualificationText;
        this.schoolId = schoolId;
        this.schoolText = schoolText;
        this.userExtId = userExtId;
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.username = username;
    }

    /**
     *
     * @return
     * The highSchoolFinalYearExam
     */
    public long getHighSchoolFinalYearExam() {
        return highSchoolFinalYearExam;
    }

    /**
     *
     * @param highSchoolFinalYearExam
     * The highSchoolFinalYearExam
     */
    public void setHighSchoolFinalYearExam(long highSchoolFinalYearExam) {
        // Setters accept any long, including 0 and negatives; nothing enforces a range.
        this.highSchoolFinalYearExam = highSchoolFinalYearExam;
    }

    /**
     *
     * @return
     * The highSchoolFinalYearExamYear
     */
    public long getHighSchoolFinalYearExamYear() {
        return highSchoolFinalYearExamYear;
    }

    /**
     *
     * @param highSchoolFinalYearExamYear
     * The highSchoolFinalYearExamYear
     */
    public void setHighSchoolFinalYearExamYear(long highSchoolFinalYearExamYear) {
        this.highSchoolFinalYearExamYear = highSchoolFinalYearExamYear;
    }

    /**
     *
     * @return
     * The matriculationYear
     */
    public long getMatriculationYear() {
        return matriculationYear;
    }

    /**
     *
     * @param matriculationYear
     * The matriculationYear
     */
    public void setMatriculationYear(long matriculationYear) {
        this.matriculationYear = matriculationYear;
    }

    /**
     *
     * @return
     * The matriculationYearType
     */
    public long getMatriculationYearType() {
        return matriculationYearType;
    }

    /**
     *
     * @param matriculationYearType
     * The matriculationYearType
     */
    public void setMatriculationYearType(long matriculationYearType) {
        this.matriculationYearType = matriculationYearType;
    }

    /**
     *
     * @return
     * The nationalServiceId
     */
    public long getNationalServiceId() {
        return nationalServiceId;
    }

    /**
     *
     * @param nationalServiceId
     * The nationalService_Id
     */
    public void setNationalServiceId(long nationalServiceId) {
        // Writes the field that Gson reads from and writes to under the key nationalService_Id.
        this.nationalServiceId = nationalServiceId;
    }

    /**
     *
     * @return
     * The nationalityCode
     */
    public String getNationalityCode() {
        return nationalityCode;
    }

    /**
     *
     * @param nationalityCode
     * The nationalityCode
     */
    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    /**
     *
     * @return
     * The positionId
     */
    public long getPositionId() {
        return positionId;
    }

    /**
     *
     * @param positionId
     * The positionId
     */
    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    /**
     *
     * @return
     * The qualificationId
     */
    public long getQualificationId() {
        return qualificationId;
    }

    /**
     *
     * @param qualificationId
     * The qualificationId
     */
    public void setQualificationId(long qualificationId) {
        this.qualificationId = qualificationId;
    }

    /**
     *
     * @return
     * The qualificationText
     */
    public String getQualificationText() {
        return qualificationText;
    }

    /**
     *
     * @param qualificationText
     * The qualificationText
     */
    public void setQualificationText(String qualificationText) {
        this.qualificationText = qualificationText;
    }

    /**
     *
     * @return
     * The schoolId
     */
    public long getSchoolId() {
        return schoolId;
    }

    /**
     *
     * @param schoolId
     * The schoolId
     */
    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     *
     * @return
     * The schoolText
     */
    public String getSchoolText() {
        return schoolText;
    }

    /**
     *
     * @param schoolText
     * The schoolText
     */
    public void setSchoolText(String schoolText) {
        this.schoolText = schoolText;
    }

    /**
     *
     * @return
     * The userExtId
     */
    public long getUserExtId() {
        return userExtId;
    }

    /**
     *
     * @param userExtId
     * The userExtId
     */
    public void setUserExtId(long userExtId) {
        this.userExtId = userExtId;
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
     * The userTypeId
     */
    public long getUserTypeId() {
        return userTypeId;
    }

    /**
     *
     * @param userTypeId
     * The userTypeId
     */
    public void setUserTypeId(long userTypeId) {
        this.userTypeId = userTypeId;
    }

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        // Stores the value unchanged; null is accepted and is then dropped from JSON written by a
        // default Gson.
        this.username = username;
    }
}
