/*
 * Caches a row's photo, title and two constraint layouts; SwipeListAdapter's nested ViewHolder
 * shadows it.
 */
package sg.edu.nus.admissions.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

class ViewHolder {
    ImageView photo;
    TextView title;
    ConstraintLayout main, grid_lay;
}
