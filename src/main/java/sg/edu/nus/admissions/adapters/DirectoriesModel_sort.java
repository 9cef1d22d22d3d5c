/*
 * Mirrors the fields of DirectoriesModel, but its child list holds Contact_Name_Number_sort copies
 * rather than the live entries. Sorting the live child lists therefore leaves this saved order as
 * it was.
 */
package sg.edu.nus.admissions.adapters;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Copy of a directory row whose child list keeps the original order, read back when the sort
 * cycle returns to unsorted.
 */
public class DirectoriesModel_sort {

    private String type;
    private String check_open;
    private int id;
    private String data_enter;
    private int image;
    private ArrayList<Contact_Name_Number_sort> arrayList;
    private JSONArray jsonArray;

    public void setType(String type) {
        this.type = type;
    }

    public void setCheck_open(String check_open) {
        this.check_open = check_open;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setData_enter(String data_enter) {
        this.data_enter = data_enter;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * The only getter here, so the child list is the one thing that can be read back from a saved
     * row; the other fields can be set but not read.
     */
    public ArrayList<Contact_Name_Number_sort> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<Contact_Name_Number_sort> arrayList) {
        this.arrayList = arrayList;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
