/*
 * Builds a two-level directory for a ListView. There are six top-level rows, and the row at index
 * 4 carries a child list of thirteen faculty rows, each with a link and an icon. onCreateView
 * inflates the layout, resets the backing lists and calls get_dummy_data. That method fills two
 * parallel sets of models, the plain types and the _sort types, from the same arrays and hands
 * both sets to a DirectoryAdapter. The arrays are index-aligned, so entry i of each array
 * describes the same row.
 */
package sg.edu.nus.admissions.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.Contact_Name_Number_sort;
import sg.edu.nus.admissions.adapters.DirectoriesModel_sort;
import sg.edu.nus.admissions.adapters.DirectoryAdapter;
import sg.edu.nus.admissions.common.Contact_Name_Number;
import sg.edu.nus.admissions.common.DirectoriesModel;
import sg.edu.nus.admissions.common.ExceptionHandler;

public class Directory_Frag extends Fragment {


                      private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static boolean check_click;
    private String mParam1;
    private String mParam2;

    public Directory_Frag() {
        // Required empty public constructor
    }


    /**
     * Factory that stores the two strings in the fragment's argument bundle, so they survive the
     * system recreating the fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static Directory_Frag newInstance(String param1, String param2) {
        Directory_Frag fragment = new Directory_Frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }



    /**
     * Top-level labels, filled in onCreateView because getString needs the fragment to be attached
     * to a context. get_dummy_data reads one entry per directory_id, so this needs at least as
     * many entries as directory_id has (six).
     */
    String[] directory_name;
    DirectoryAdapter directoryAdapter;
    /**
     * Ids for the top-level rows. The length of this array sets how many rows get_dummy_data
     * builds, and index 4 is the row that gets the faculty children.
     */
    int[] directory_id={1,2,3,4,5,6};
    /**
     * Faculty names. url and icon_list are read with the same index, so all three arrays must keep
     * at least thirteen entries in the same order.
     */
    String faculty_type[]={"NUS Business School","School of Computing","Faculty of Dentistry","College of Design and Engineering","College of Humanities and Sciences","Faculty of Law",
    "Yong Loo Lin School of Medicine","Yong Siew Toh Conservatory of Music","Alice Lee Centre for Nursing Studies", "NUS College",
    "Department of Pharmacy","Special Programmes","Undergraduate Programmes"};
    String url[]={"https://bschool.nus.edu.sg","https://join.comp.nus.edu.sg/","https://www.dentistry.nus.edu.sg","https://cde.nus.edu.sg/studyatcde","https://chs.nus.edu.sg/programmes","https://law.nus.edu.sg/",
    "https://medicine.nus.edu.sg","https://www.ystmusic.nus.edu.sg","https://medicine.nus.edu.sg/nursing/","https://nuscollege.nus.edu.sg","https://pharmacy.nus.edu.sg","http://www.nus.edu.sg/registrar/academic-information-policies/undergraduate-students/special-programmes",
    "http://www.nus.edu.sg/oam/undergraduate-programmes"};


    int icon_list[]={R.drawable.buisness_accountance,R.drawable.school_computing,R.drawable.dentistry,R.drawable.engineering,R.drawable.arts_social,R.drawable.law,
    R.drawable.medicine,R.drawable.music,R.drawable.nursing,R.drawable.design_environment,R.drawable.science,R.drawable.special_prog_icon,R.drawable.programms};
    /**
     * Icons for the top-level rows, read with index j in get_dummy_data, so entry j pairs with
     * directory_name[j] and directory_id[j].
     */
    int main_icon_list[]={R.drawable.direction_nus,R.drawable.courses,R.drawable.apply_now,R.drawable.check_application,R.drawable.faculityies,R.drawable.contact_us,R.drawable.emergencies};

    View rootview;
    ListView nonscroll_list;
    ArrayList<Contact_Name_Number> number_list = new ArrayList<>();
    ArrayList<Contact_Name_Number_sort> number_list_sort = new ArrayList<>();
    ArrayList<DirectoriesModel> directory_list = new ArrayList<>();
    public ArrayList<DirectoriesModel_sort> temp_list = new ArrayList<>();
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
       directory_name=new String[]{
               getString(R.string.direction_to_nus),"Programmes",
               "Apply Now","Check Application Status","Faculties","Contact Us"

       };
        // Installs ExceptionHandler as the process-wide default handler for uncaught exceptions
        // each time the view is created, replacing whatever default was set before.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(getActivity()));

        rootview = inflater.inflate(R.layout.fragment_directory_, container, false);
        nonscroll_list = rootview.findViewById(R.id.nonscroll_list);
        // Fresh lists on each view creation: the fragment instance can outlive its view, for
        // example on the back stack, and appending to the old lists would duplicate every row when
        // the view is rebuilt.
        number_list=new ArrayList<>();
        number_list_sort=new ArrayList<>();
        directory_list=new ArrayList<>();
        temp_list=new ArrayList<>();
        get_dummy_data();
        return rootview;
    }

    /**
     * Builds the models and attaches the adapter. It needs nonscroll_list set and the four lists
     * empty, which onCreateView ensures by resetting them and calling this last.
     */
    public void get_dummy_data() {
        try {
            // Each faculty gets a plain copy and a _sort copy with the same fields. They are
            // distinct objects in distinct lists, so changing an item in one list leaves the other
            // list's item as it was.
            for (int i = 0; i < faculty_type.length; i++) {
                Contact_Name_Number get_data = new Contact_Name_Number();
                get_data.setName(faculty_type[i]);
                get_data.setNumber("");
                get_data.setDate_enter("");
                get_data.setUrl(url[i]);
                get_data.setImage(icon_list[i]);
                number_list.add(get_data);
                Contact_Name_Number_sort sort_data=new Contact_Name_Number_sort();
                sort_data.setName(faculty_type[i]);
                sort_data.setNumber("");
                sort_data.setDate_enter("");
                sort_data.setUrl(url[i]);
                sort_data.setImage(icon_list[i]);
                number_list_sort.add(sort_data);
            }
            for (int j = 0; j <directory_id.length; j++) {
                DirectoriesModel get_data = new DirectoriesModel();
                get_data.setType(directory_name[j]);
                get_data.setCheck_open("0");
                get_data.setId(directory_id[j]);
                get_data.setData_enter("");
                get_data.setImage(main_icon_list[j]);
                // Index 4 is "Faculties" in directory_name, so only that row gets the thirteen
                // faculty children; every other row gets a null JSON array instead.
                if (j ==4){
                    get_data.setArrayList(number_list);
                }
                else {
                    get_data.setJsonArray(null);
                }
                directory_list.add(get_data);

                DirectoriesModel_sort temp_sort = new DirectoriesModel_sort();
                temp_sort.setType(directory_name[j]);
                temp_sort.setCheck_open("0");
                temp_sort.setId(directory_id[j]);
                temp_sort.setData_enter("");
                temp_sort.setImage(main_icon_list[j]);
                if (j ==4) {
                    temp_sort.setArrayList(number_list_sort);
                }
                else {
                    temp_sort.setJsonArray(null);
                }
                temp_list.add(temp_sort);
            }
            // The adapter receives both model lists and the ListView itself.
            directoryAdapter = new DirectoryAdapter(getActivity(), directory_list,nonscroll_list,temp_list);
            nonscroll_list.setAdapter(directoryAdapter);
        }

        catch (Exception e){
            e.printStackTrace();
        }}
}
