/*
 * Plain model of one directory row: its type, expanded flag, search text, icon and child entries,
 * read and changed through getters and setters with no logic of its own. id and jsonArray can be
 * set but have no getter here.
 */
package sg.edu.nus.admissions.common;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One row of the directory list. check_open "1" marks the expanded row, data_enter holds its
 * search text, and arrayList its child entries (null for rows without any).
 */
public class DirectoriesModel {

    private String type;
    private String check_open;
    private int id;
    private String data_enter;
    private int image;
    private ArrayList<Contact_Name_Number> arrayList;
    private JSONArray jsonArray;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A String flag, so callers must compare it with equals("1"); == would compare references and
     * can miss a matching value.
     */
    public String getCheck_open() {
        return check_open;
    }

    public void setCheck_open(String check_open) {
        this.check_open = check_open;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData_enter() {
        return data_enter;
    }

    public void setData_enter(String data_enter) {
        this.data_enter = data_enter;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public ArrayList<Contact_Name_Number> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<Contact_Name_Number> arrayList) {
        this.arrayList = arrayList;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
