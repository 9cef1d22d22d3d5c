/*
 * Shows a searchable list of contacts, one row per name with an icon, where tapping a row opens
 * WebviewActivity at that contact's url. The constructor copies the given list twice: one copy
 * keeps every contact and the other holds the rows shown. getFilter hands out a filter that builds
 * a matching subset from the full copy, swaps it into the shown list and calls
 * notifyDataSetChanged, so getCount and getView follow the latest filter text.
 */
package sg.edu.nus.admissions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.Contact_Name_Number;

public class Child_DirectoryAdapter extends BaseAdapter implements Filterable {
    Context context;

    ArrayList<Contact_Name_Number> arrayList;

    private ArrayList<Contact_Name_Number> allContacts;
    ListView child_list;

    public Child_DirectoryAdapter(Context context, ArrayList<Contact_Name_Number> arrayList, ListView listView) {

        this.context = context;
        this.arrayList = arrayList;


        // allContacts is a private copy of the full list and is the only source the filter reads.
        // arrayList is a second copy holding the rows shown now, so filtering never changes the
        // caller's list.
        allContacts = new ArrayList<Contact_Name_Number>();
        allContacts.addAll(arrayList);

        this.arrayList = new ArrayList<Contact_Name_Number>();
        this.arrayList.addAll(allContacts);
        child_list = listView;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position, not the contact; rows read their contact from arrayList directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so nothing carries over
     * from an earlier row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.name_number_lay, parent, false);
        // Any exception while filling the row is printed, and the row is still returned, possibly
        // with some views left unset.
        try {

            TextView textView40 = view.findViewById(R.id.textView40);
            TextView title = view.findViewById(R.id.textView41);
            ConstraintLayout root_lay = view.findViewById(R.id.main);
            ImageView imageView30 = view.findViewById(R.id.imageView30);

            textView40.setText(arrayList.get(position).getName());


            // The contact is read from the shown list when the click happens, using the position
            // captured for this row.
            root_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", arrayList.get(position).getUrl());
                    intent.putExtra("title", arrayList.get(position).getName());
                    context.startActivity(intent);

                }
            });

            imageView30.setImageResource(arrayList.get(position).getImage());
        } catch (Exception e) {
            e.printStackTrace();

        }


        return view;
    }

    @Override
    public Filter getFilter() {
        return contactFilter;
    }

    private Filter contactFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Contact_Name_Number> filteredList = new ArrayList<Contact_Name_Number>();

            // Null or empty text keeps every contact. Otherwise the text is lower-cased and
            // trimmed and matched as a substring of each lower-cased name: " Ar" becomes "ar" and
            // keeps "Arts" and "Career". Text of only spaces trims to "" and so also keeps every
            // name.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allContacts);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Contact_Name_Number item : allContacts) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }

                }
            }

            // Filter runs performFiltering off the main thread, so this step only builds a new
            // list and leaves arrayList untouched.
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;

        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread. The shown list is refilled in place, so the
            // same ArrayList object stays behind getCount and getView.
            arrayList.clear();
            arrayList.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };


}
