package sg.edu.nus.admissions.starting_activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

/**
 * Connects Main.viewPager to R.id.viewpager; unbind releases it.
 */
public class Main_ViewBinding implements Unbinder {
    private Main target;

    public Main_ViewBinding(Main target) {
        this(target, target.getWindow().getDecorView());
    }

    public Main_ViewBinding(Main target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.viewpager or it is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        Main target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
