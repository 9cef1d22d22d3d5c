/*
 * Keeps a visitor's or parent's sign-up entries as plain fields, each with a getter and most with
 * a setter, so a screen can store what was typed and read it back later. Setters store values as
 * given, with no checks. The lists are live and mutable, and callers fill them through the
 * getters.
 */
package sg.edu.nus.admissions.data.models;

import java.util.ArrayList;

/**
 * Plain in-memory draft of a visitor's or parent's sign-up, kept by DataHolder beside
 * StudentDetail. DataHolder's sign-up type tells the two apart.
 */
public class VisitorOrParentDetail {
    private String fullName;
    private String dataOfBirth;
    private String email;
    private String nationality;

    /**
     * The lists start empty, and the getters hand out the live list itself.
     */
    private ArrayList<String> interestedCourses = new ArrayList<>();
    private ArrayList<String> receiveInformation = new ArrayList<>();
    private boolean checkCondition;

    private String imagePath;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public ArrayList<String> getInterestedCourses() {
        return interestedCourses;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes by the caller show up
     * here; a null passed in is stored and then returned by the getter.
     */
    public void setInterestedCourses(ArrayList<String> interestedCourses) {
        this.interestedCourses = interestedCourses;
    }

    /**
     * With no setter for this list, entries can be added only through the list this getter
     * returns.
     */
    public ArrayList<String> getReceiveInformation() {
        return receiveInformation;
    }

    public void setCheckCondition(boolean checkCondition) {
        this.checkCondition = checkCondition;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
