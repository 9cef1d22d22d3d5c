/*
 * Connects each view field of AreaOfInterestFragment to its widget in the inflated layout by
 * resource id, and clears those fields again on unbind. Every lookup goes through
 * findRequiredViewAsType, which fails with the quoted field name when an id is missing or the view
 * has a different type.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.draglib.DragSortListView;

public class AreaOfInterestFragment_ViewBinding implements Unbinder {
    private AreaOfInterestFragment target;

    /**
     * All nine fields are set inside the constructor, so they are ready as soon as it returns.
     */
    public AreaOfInterestFragment_ViewBinding(AreaOfInterestFragment target, View source) {
        this.target = target;

        target.previous = Utils.findRequiredViewAsType(source, R.id.image_previous_step, "field 'previous'", ImageView.class);
        target.interestList = Utils.findRequiredViewAsType(source, R.id.interestList, "field 'interestList'", DragSortListView.class);
        target.music = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'music'", CheckBox.class);
        target.art = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'art'", CheckBox.class);
        target.sport = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'sport'", CheckBox.class);
        target.condition = Utils.findRequiredViewAsType(source, R.id.radio_condition, "field 'condition'", RadioButton.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submit'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.av = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'av'", RelativeLayout.class);
    }

    /**
     * Clears the stored target first, so a second call throws IllegalStateException. It then nulls
     * every view field so the fragment no longer holds its widgets.
     */
    @Override
    public void unbind() {
        AreaOfInterestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previous = null;
        target.interestList = null;
        target.music = null;
        target.art = null;
        target.sport = null;
        target.condition = null;
        target.submit = null;
        target.scrollView = null;
        target.av = null;
    }
}
