package sg.edu.nus.admissions.residemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.edu.nus.admissions.R;

/**
 * One row of the ResideMenu: an icon and a title. Its click listener is set by the caller.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
        ((ImageView) findViewById(R.id.reside_item_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.reside_item_title)).setText(title);
    }
}
