/*
 * Draws the directory as expandable rows of DirectoriesModel. Each row has a type label and an
 * icon, and an open row adds a nested Child_DirectoryAdapter listing its contacts, with a search
 * box and a sort button. Row state lives in the models: check_open marks the open row, and
 * data_enter keeps its search text so getView can restore it after a rebuild. Sort step, search
 * visibility and the latest child adapter are adapter fields shared by every row. Tapping some
 * fixed positions opens a web page in WebviewActivity instead of expanding.
 */
package sg.edu.nus.admissions.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.NonScrollListView;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.Contact_Name_Number;
import sg.edu.nus.admissions.common.DirectoriesModel;

public class DirectoryAdapter extends BaseAdapter {
    Context context;

    ArrayList<DirectoriesModel> arrayList;

    /**
     * Holds a separate copy of each row's contacts in their first order, indexed like arrayList;
     * the restore step rebuilds from it.
     */
    ArrayList<DirectoriesModel_sort> temp_list;


    /**
     * One field for all rows. It points at the child adapter built most recently, either by
     * getView for an open row or by a sort.
     */
    Child_DirectoryAdapter child_directoryAdapter;
    ListView listView;
    /**
     * These flags belong to the adapter, not to a row, so the sort step and the search toggle
     * carry over from one row to the next.
     */
    boolean check_sorting = false;
    String check_image_click = "1";
    boolean check_search_open = false;


    public DirectoryAdapter(Context context, ArrayList<DirectoriesModel> arrayList, ListView listView, ArrayList<DirectoriesModel_sort> temp_list) {

        this.context = context;
        this.arrayList = arrayList;
        this.listView = listView;
        this.temp_list=temp_list;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored; every listener below
        // is new and closes over this position and these views.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.directory_data_lay, parent, false);


        ConstraintLayout main = view.findViewById(R.id.constraintLayout3);
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraint);
        ConstraintLayout constraint = view.findViewById(R.id.constraintLayout4);

        TextView type = view.findViewById(R.id.type);

        ImageView expand = view.findViewById(R.id.expand);
        ImageView searchView = view.findViewById(R.id.searchView);
        ImageView imageView29 = view.findViewById(R.id.imageView29);


        NonScrollListView child_list = view.findViewById(R.id.child_list);
        EditText search = view.findViewById(R.id.search);

        ImageView icon = view.findViewById(R.id.icon);


        type.setText(arrayList.get(position).getType());
        icon.setImageResource(arrayList.get(position).getImage());


        // Only an open row shows its panels and gets a new child adapter over the model's own
        // contact list; a closed row hides both panels.
        if (arrayList.get(position).getCheck_open().equals("1")) {
            expand.setImageResource(R.drawable.add_minus);

            constraintLayout.setVisibility(View.VISIBLE);
            constraint.setVisibility(View.VISIBLE);


            child_directoryAdapter = new Child_DirectoryAdapter(context, arrayList.get(position).getArrayList(), listView);
            child_list.setAdapter(child_directoryAdapter);


        } else {
            expand.setImageResource(R.drawable.add_plus);

            constraint.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
        }


        // This overrides the icon set above: a row with no contact list shows the forward arrow
        // instead of plus or minus.
        if (arrayList.get(position).getArrayList() != null) {
            if (arrayList.get(position).getCheck_open().equals("1")) {
                expand.setImageResource(R.drawable.add_minus);
            } else {
                expand.setImageResource(R.drawable.add_plus);
            }


        } else {
            expand.setImageResource(R.drawable.add_next);

        }


        // The tint is applied after both icon choices, so plus, minus and arrow all get the same
        // color.
        expand.setColorFilter(ContextCompat.getColor(context, R.color.arrow_color), android.graphics.PorterDuff.Mode.SRC_IN);


        // Saved search text is put back before the TextWatcher below is added, so this setText
        // fires no watcher and the filter runs once, here. The cursor goes to the end of the text.
        if (!arrayList.get(position).getData_enter().equals("")) {

            search.setText(arrayList.get(position).getData_enter());
            search.setSelection(search.getText().length());
            child_directoryAdapter.getFilter().filter(search.getText().toString());
        } else {
            search.setText("");
        }


        // Toggles the search box. The flag is adapter-wide, so after a box is opened in one row,
        // the next tap in any row takes the closing branch. Setting the text fires the watcher,
        // which resets the filter to every contact.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                arrayList.get(position).setData_enter("");

                if (!check_search_open) {
                    search.setVisibility(View.VISIBLE);

                    check_search_open = true;
                    search.setText("");
                } else {
                    search.setText("");
                    search.setVisibility(View.GONE);
                    check_search_open = false;
                }


            }
        });


        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The text is saved to the model first, so a rebuild of this row restores it in
                // the block above. Empty text filters with "", which restores every contact.
                arrayList.get(position).setData_enter(s.toString());

                if (TextUtils.isEmpty(s.toString())) {
                    child_directoryAdapter.getFilter().filter("");
                } else {
                    child_directoryAdapter.getFilter().filter(s.toString());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Half a second after the box is touched, the outer list scrolls to this row. Returning
        // false leaves the touch unconsumed, so the box still gets its normal touch handling and
        // focus.
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(position);
                    }
                }, 500);

                return false;
            }
        });


        // Tag cycles: "1" sorts A-Z, "2" sorts Z-A, "3" restores the original order
        imageView29.setTag(check_image_click);

        // Every row starts from the shared check_image_click, so a sort done in one row sets the
        // next step for every row drawn after it.
        switch (check_image_click) {
            case "1":
                imageView29.setImageResource(R.drawable.descending);
                break;
            case "2":
                imageView29.setImageResource(R.drawable.ascending);
                break;
            case "3":
                imageView29.setImageResource(R.drawable.random);
                break;

        }


        imageView29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is cleared while the old child adapter is still set, so its filter
                // resets before a new adapter replaces it.
                search.setText("");

                arrayList.get(position).setData_enter("");

                // Steps "1" and "2" sort the model's own contact list in place, so the new order
                // stays in the model, and then bind a fresh child adapter to it. Names are
                // compared with String.compareTo, which is case-sensitive, so "Zoo" sorts before
                // "art".
                if (view.getTag().toString().equals("1")) {
                    ArrayList<Contact_Name_Number> arrayList1 = arrayList.get(position).getArrayList();

                    Collections.sort(arrayList1, new Comparator<Contact_Name_Number>() {
                        @Override
                        public int compare(Contact_Name_Number contact1, Contact_Name_Number contact2) {


                            return String.valueOf(contact1.getName()).compareTo(String.valueOf(contact2.getName()));

                        }

                    });

                    child_directoryAdapter = new Child_DirectoryAdapter(context, arrayList1, listView);
                    child_list.setAdapter(child_directoryAdapter);
                    check_sorting = true;
                    imageView29.setImageResource(R.drawable.ascending);
                    imageView29.setTag("2");
                    check_image_click = "2";

                } else if (view.getTag().toString().equals("2")) {
                    ArrayList<Contact_Name_Number> arrayList1 = arrayList.get(position).getArrayList();

                    Collections.sort(arrayList1, new Comparator<Contact_Name_Number>() {
                        @Override
                        public int compare(Contact_Name_Number contact1, Contact_Name_Number contact2) {


                            return String.valueOf(contact2.getName()).compareTo(String.valueOf(contact1.getName()));

                        }

                    });
                    child_directoryAdapter = new Child_DirectoryAdapter(context, arrayList1, listView);
                    child_list.setAdapter(child_directoryAdapter);
                    check_sorting = true;
                    imageView29.setImageResource(R.drawable.random);
                    imageView29.setTag("3");
                    check_image_click = "3";

                } else if (view.getTag().toString().equals("3")) {
                    // Step "3" copies each saved contact field by field into new
                    // Contact_Name_Number objects and swaps that list into the model. Later
                    // in-place sorts therefore leave temp_list in its first order.
                    ArrayList<Contact_Name_Number_sort> arrayList1 = temp_list.get(position).getArrayList();

                    ArrayList<Contact_Name_Number> arrayList2 = new ArrayList<>();
                    for (int i = 0; i < arrayList1.size(); i++) {
                        Contact_Name_Number contact_name_number = new Contact_Name_Number();

                        contact_name_number.setName(arrayList1.get(i).getName());
                        contact_name_number.setNumber(arrayList1.get(i).getNumber());
                        contact_name_number.setDate_enter(arrayList1.get(i).getDate_enter());
                        contact_name_number.setUrl(arrayList1.get(i).getUrl());
                        contact_name_number.setImage(arrayList1.get(i).getImage());

                        arrayList2.add(contact_name_number);
                    }

                    arrayList.get(position).setArrayList(arrayList2);

                    child_directoryAdapter = new Child_DirectoryAdapter(context, arrayList.get(position).getArrayList(), listView);
                    child_list.setAdapter(child_directoryAdapter);
                    check_sorting = false;
                    imageView29.setImageResource(R.drawable.descending);
                    imageView29.setTag("1");
                    check_image_click = "1";

                }


            }
        });


        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Positions 0 to 3 and 5 open fixed pages in WebviewActivity, so the order of
                // arrayList must match them. Every other position toggles its panel, and only if
                // it has a contact list.
                if (position == 0) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "https://nus.edu.sg/oam/contact-us/getting-to-nus");
                    intent.putExtra("title", context.getString(R.string.direction_to_nus));
                    context.startActivity(intent);
                } else if (position == 1) {


                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "http://www.nus.edu.sg/oam/undergraduate-programmes");
                    intent.putExtra("title", "Programmes");
                    context.startActivity(intent);
                } else if (position == 2) {


                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "http://www.nus.edu.sg/oam/apply-to-nus/application");
                    intent.putExtra("title", "Apply Now");
                    context.startActivity(intent);
                } else if (position == 3) {

                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "https://myaces.nus.edu.sg/applicantPortal/app/login");
                    intent.putExtra("title", "Check your Application Status");
                    context.startActivity(intent);

                } else if (position == 5) {

                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "https://nus.edu.sg/oam/contact-us");
                    intent.putExtra("title", "Contact us");
                    context.startActivity(intent);

                } else {


                    if (arrayList.get(position).getArrayList() != null) {
                        // Closing changes only this row's model and views and does not call
                        // notifyDataSetChanged, so other rows keep what they show.
                        if (arrayList.get(position).getCheck_open().equals("1")) {
                            arrayList.get(position).setCheck_open("0");

                            arrayList.get(position).setData_enter("");


                            constraint.setVisibility(View.GONE);
                            expand.setImageResource(R.drawable.add_plus);
                            constraintLayout.setVisibility(View.GONE);
                        } else {
                            // Expanding closes every other row and clears all saved search text,
                            // then rebuilds the list and scrolls to the opened row. The rebuilt
                            // rows start with their search hidden, and so does the flag.
                            check_search_open = false;
                            for (int i = 0; i < arrayList.size(); i++) {

                                if (i == position) {
                                    arrayList.get(position).setCheck_open("1");
                                    arrayList.get(position).setData_enter("");

                                } else {
                                    arrayList.get(i).setCheck_open("0");
                                    arrayList.get(i).setData_enter("");
                                }


                            }

                            notifyDataSetChanged();
                            listView.setSelection(position);
                        }
                    }
                }


            }
        });

        return view;
    }


}
