/*
 * Resizes a ListView so its height covers every row: the top and bottom padding, each row's
 * measured height, and one divider between each pair of rows.
 */
package sg.edu.nus.admissions.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();

        for(int i=0; i<listAdapter.getCount(); i++) {

            View item = listAdapter.getView(i, null, listView);
            if(item instanceof ViewGroup) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Measuring with spec 0 is UNSPECIFIED, giving each row its natural height; three 50px
            // rows, 2px dividers and 10px of padding total 10 + 150 + 4 = 164.
            item.measure(0,0);
            totalHeight += item.getMeasuredHeight();

        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        listView.setLayoutParams(lp);
    }

}
