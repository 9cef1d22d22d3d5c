package sg.edu.nus.admissions.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactObject {
    /**
     * A primitive long stays 0 when its key is missing or null, so an absent value can't be told
     * from a real 0. A value that isn't a number makes parsing of the whole object fail.
     */
    @SerializedName("birthday")
    @Expose
    private long birthday;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;
    @SerializedName("aimSn")
    @Expose
    private String aimSn;
    @SerializedName("hoursOfOperation")
    @Expose
    private String hoursOfOperation;
    /**
     * classNameId and classPK are kept as raw numbers. Nothing in this class resolves them.
     */
    @SerializedName("classNameId")
    @Expose
    private long classNameId;
    @SerializedName("twitterSn")
    @Expose
    private String twitterSn;
    @SerializedName("employeeNumber")
    @Expose
    private String employeeNumber;
    @SerializedName("classPK")
    @Expose
    private long classPK;
    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("smsSn")
    @Expose
    private String smsSn;
    @SerializedName("jobClass")
    @Expose
    private String jobClass;
    @SerializedName("jabberSn")
    @Expose
    private String jabberSn;
    /**
     * Dates arrive and stay as long numbers, with no conversion or time zone handling here.
     */
    @SerializedName("createDate")
    @Expose
    private long createDate;
    /**
     * As with the other ids, 0 may only mean the key was absent.
     */
    @SerializedName("parentContactId")
    @Expose
    private long parentContactId;
    @SerializedName("icqSn")
    @Expose
    private String icqSn;
    @SerializedName("contactId")
    @Expose
    private long contactId;
    @SerializedName("facebookSn")
    @Expose
    private String facebookSn;
    /**
     * A String field stays null when its key is missing, so callers must check before use.
     */
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userId")
    @Expose
    private long userId;
    /**
     * This is held as a String, unlike the numeric ids, so code comparing it with a long must
     * convert first.
     */
    @SerializedName("employeeStatusId")
    @Expose
    private String employeeStatusId;
    @SerializedName("mySpaceSn")
    @Expose
    private String mySpaceSn;
    @SerializedName("accountId")
    @Expose
    private long accountId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("skypeSn")
    @Expose
    private String skypeSn;
    @SerializedName("suffixId")
    @Expose
    private long suffixId;
    @SerializedName("companyId")
    @Expose
    private long companyId;
    @SerializedName("msnSn")
    @Expose
    private String msnSn;
    @SerializedName("ymSn")
    @Expose
    private String ymSn;
    /**
     * Nothing keeps modifiedDate at or after createDate. The setter accepts any value.
     */
    @SerializedName("modifiedDate")
    @Expose
    private long modifiedDate;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    /**
     * A missing or null key leaves false, which can't be told apart from an explicit false.
     */
    @SerializedName("male")
    @Expose
    private boolean male;
    @SerializedName("prefixId")
    @Expose
    private long prefixId;

    /**
     * @return The birthday
     */
    public long getBirthday() {
        // Getters and setters pass values through as given, with no checks. Any long, including a
        // negative one, and any String, including null, is stored.
        return birthday;
    }

    /**
     * @param birthday The birthday
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return The jobTitle
     */
    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * @param jobTitle The jobTitle
     */
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * @return The aimSn
     */
    public String getAimSn() {
        return aimSn;
    }

    /**
     * @param aimSn The aimSn
     */
    public void setAimSn(String aimSn) {
        this.aimSn = aimSn;
    }

    /**
     * @return The hoursOfOperation
     */
    public String getHoursOfOperation() {
        return hoursOfOperation;
    }

    /**
     * @param hoursOfOperation The hoursOfOperation
     */
    public void setHoursOfOperation(String hoursOfOperation) {
        this.hoursOfOperation = hoursOfOperation;
    }

    /**
     * @return The classNameId
     */
    public long getClassNameId() {
        return classNameId;
    }

    /**
     * @param classNameId The classNameId
     */
    public void setClassNameId(long classNameId) {
        this.classNameId = classNameId;
    }

    /**
     * @return The twitterSn
     */
    public String getTwitterSn() {
        return twitterSn;
    }

    /**
     * @param twitterSn The twitterSn
     */
    public void setTwitterSn(String twitterSn) {
        this.twitterSn = twitterSn;
    }

    /**
     * @return The employeeNumber
     */
    public String getEmployeeNumber() {
        return employeeNumber;
    }

    /**
     * @param employeeNumber The employeeNumber
     */
    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    /**
     * @return The classPK
     */
    public long getClassPK() {
        return classPK;
    }

    /**
     * @param classPK The classPK
     */
    public void setClassPK(long classPK) {
        this.classPK = classPK;
    }

    /**
     * @return The emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @param emailAddress The emailAddress
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * @return The smsSn
     */
    public String getSmsSn() {
        return smsSn;
    }

    /**
     * @param smsSn The smsSn
     */
    public void setSmsSn(String smsSn) {
        this.smsSn = smsSn;
    }

    /**
     * @return The jobClass
     */
    public String getJobClass() {
        return jobClass;
    }

    /**
     * @param jobClass The jobClass
     */
    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    /**
     * @return The jabberSn
     */
    public String getJabberSn() {
        return jabberSn;
    }

    /**
     * @param jabberSn The jabberSn
     */
    public void setJabberSn(String jabberSn) {
        this.jabberSn = jabberSn;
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
     * @return The parentContactId
     */
    public long getParentContactId() {
        return parentContactId;
    }

    /**
     * @param parentContactId The parentContactId
     */
    public void setParentContactId(long parentContactId) {
        this.parentContactId = parentContactId;
    }

    /**
     * @return The icqSn
     */
    public String getIcqSn() {
        return icqSn;
    }

    /**
     * @param icqSn The icqSn
     */
    public void setIcqSn(String icqSn) {
        this.icqSn = icqSn;
    }

    /**
     * @return The contactId
     */
    public long getContactId() {
        return contactId;
    }

    /**
     * @param contactId The contactId
     */
    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * @return The facebookSn
     */
    public String getFacebookSn() {
        return facebookSn;
    }

    /**
     * @param facebookSn The facebookSn
     */
    public void setFacebookSn(String facebookSn) {
        this.facebookSn = facebookSn;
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
     * @return The employeeStatusId
     */
    public String getEmployeeStatusId() {
        return employeeStatusId;
    }

    /**
     * @param employeeStatusId The employeeStatusId
     */
    public void setEmployeeStatusId(String employeeStatusId) {
        this.employeeStatusId = employeeStatusId;
    }

    /**
     * @return The mySpaceSn
     */
    public String getMySpaceSn() {
        return mySpaceSn;
    }

    /**
     * @param mySpaceSn The mySpaceSn
     */
    public void setMySpaceSn(String mySpaceSn) {
        this.mySpaceSn = mySpaceSn;
    }

    /**
     * @return The accountId
     */
    public long getAccountId() {
        return accountId;
    }

    /**
     * @param accountId The accountId
     */
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The skypeSn
     */
    public String getSkypeSn() {
        return skypeSn;
    }

    /**
     * @param skypeSn The skypeSn
     */
    public void setSkypeSn(String skypeSn) {
        this.skypeSn = skypeSn;
    }

    /**
     * @return The suffixId
     */
    public long getSuffixId() {
        return suffixId;
    }

    /**
     * @param suffixId The suffixId
     */
    public void setSuffixId(long suffixId) {
        this.suffixId = suffixId;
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
     * @return The msnSn
     */
    public String getMsnSn() {
        return msnSn;
    }

    /**
     * @param msnSn The msnSn
     */
    public void setMsnSn(String msnSn) {
        this.msnSn = msnSn;
    }

    /**
     * @return The ymSn
     */
    public String getYmSn() {
        return ymSn;
    }

    /**
     * @param ymSn The ymSn
     */
    public void setYmSn(String ymSn) {
        this.ymSn = ymSn;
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
     * @return The middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName The middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return The male
     */
    public boolean isMale() {
        // Gson reads the field, not this getter, so renaming it leaves the JSON key unchanged.
        return male;
    }

    /**
     * @param male The male
     */
    public void setMale(boolean male) {
        this.male = male;
    }

    /**
     * @return The prefixId
     */
    public long getPrefixId() {
        return prefixId;
    }

    /**
     * @param prefixId The prefixId
     */
    public void setPrefixId(long prefixId) {
        this.prefixId = prefixId;
    }

}
