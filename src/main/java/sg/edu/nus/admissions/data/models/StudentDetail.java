/*
 * Holds a mutable set of student fields in memory, with no JSON mapping: text fields, int codes
 * with preset defaults, two string lists and three boolean load flags. Every method reads or
 * replaces one field; setImagePath alone also writes a debug log line.
 */
package sg.edu.nus.admissions.data.models;

import android.util.Log;

import java.util.ArrayList;

import sg.edu.nus.admissions.data.Const;

public class StudentDetail {
    private String fullName;
    private String NRIC;
    private String dataOfBirth;
    private String email;

    /**
     * gender and nationalService start at 0, the int default made explicit.
     */
    private int gender = 0;
    private int nationalService = 0;

    private String nationality;
    private String qualification;
    private String school;

    /**
     * Starts at 1, as does matricYearType, rather than the int default 0, so a fresh object
     * differs from one whose ints are all zero.
     */
    private int takenHighSchoolExam = 1;
    /**
     * Years are held as Strings, so no numeric check or parsing happens here; an empty or
     * non-numeric value is kept as given.
     */
    private String highSchoolFinalExamYear;
    private String matricYearNUS;

    private int matricYearType = 1;

    /**
     * Both lists start empty rather than null, so a fresh object's getters return lists that
     * callers can add to directly.
     */
    private ArrayList<String> interestedCourses = new ArrayList<>();
    private ArrayList<String> receiveInformation = new ArrayList<>();
    private boolean checkCondition;

    private String imagePath;
    /**
     * These flags default to false; only their setters change them, and nothing in this class sets
     * them from the field values.
     */
    private boolean personalParticularLoaded;
    private boolean academicLoaded;
    private boolean areaOfInterestLoaded;

    public StudentDetail() {
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNRIC() {
        return NRIC;
    }

    public void setNRIC(String NRIC) {
        this.NRIC = NRIC;
    }

    public String getDataOfBirth() {
        return dataOfBirth;
    }

    public void setDataOfBirth(String dataOfBirth) {
        this.dataOfBirth = dataOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getHighSchoolFinalExamYear() {
        return highSchoolFinalExamYear;
    }

    public void setHighSchoolFinalExamYear(String highSchoolFinalExamYear) {
        this.highSchoolFinalExamYear = highSchoolFinalExamYear;
    }

    public String getMatricYearNUS() {
        return matricYearNUS;
    }

    public void setMatricYearNUS(String matricYearNUS) {
        this.matricYearNUS = matricYearNUS;
    }

    public ArrayList<String> getInterestedCourses() {
        // Returns the live list, not a copy, so adding to the result changes this object's state.
        return interestedCourses;
    }

    public void setInterestedCourses(ArrayList<String> interestedCourses) {
        // Stores the caller's list itself, so later changes to that list show through here, and
        // passing null makes getInterestedCourses return null.
        this.interestedCourses = interestedCourses;
    }

    public ArrayList<String> getReceiveInformation() {
        return receiveInformation;
    }

    public void setReceiveInformation(ArrayList<String> receiveInformation) {
        this.receiveInformation = receiveInformation;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getNationalService() {
        return nationalService;
    }

    public void setNationalService(int nationalService) {
        this.nationalService = nationalService;
    }

    public int getTakenHighSchoolExam() {
        return takenHighSchoolExam;
    }

    public void setTakenHighSchoolExam(int takenHighSchoolExam) {
        this.takenHighSchoolExam = takenHighSchoolExam;
    }

    public boolean isCheckCondition() {
        return checkCondition;
    }

    public void setCheckCondition(boolean checkCondition) {
        this.checkCondition = checkCondition;
    }

    public int getMatricYearType() {
        return matricYearType;
    }

    public void setMatricYearType(int matricYearType) {
        this.matricYearType = matricYearType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        // Logs before storing, at debug level under Const.TAG_APP; a null path is logged as the
        // text null and is still stored.
        Log.d(Const.TAG_APP, "Set image file path: " + imagePath);
        this.imagePath = imagePath;
    }

    public boolean isPersonalParticularLoaded() {
        return personalParticularLoaded;
    }

    public void setPersonalParticularLoaded(boolean personalParticularLoaded) {
        this.personalParticularLoaded = personalParticularLoaded;
    }

    public boolean isAcademicLoaded() {
        return academicLoaded;
    }

    public void setAcademicLoaded(boolean academicLoaded) {
        this.academicLoaded = academicLoaded;
    }

    public boolean isAreaOfInterestLoaded() {
        return areaOfInterestLoaded;
    }

    public void setAreaOfInterestLoaded(boolean areaOfInterestLoaded) {
        this.areaOfInterestLoaded = areaOfInterestLoaded;
    }
}
