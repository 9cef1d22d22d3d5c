/*
 * Adapter behind the drawer list: it inflates nav_drawer_item rows and fills each with the icon,
 * title and count of the NavDrawerItem at the same position. The list passed in is held by
 * reference, not copied, so changes to it appear after notifyDataSetChanged.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.NavDrawerItem;

/**
 * Rows of the left drawer. A count above 0 is shown beside the title.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Activity context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_drawer_item, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.drawer_icon);
        TextView title = convertView.findViewById(R.id.drawer_title);
        TextView counter = convertView.findViewById(R.id.drawer_counter);

        NavDrawerItem item = navDrawerItems.get(position);
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        // A recycled row may still show another item's count, so the counter is hidden explicitly
        // for zero or negative counts rather than left as it was.
        if (item.getCount() > 0) {
            counter.setText(String.valueOf(item.getCount()));
            counter.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.GONE);
        }
        return convertView;
    }
}
