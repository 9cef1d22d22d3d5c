/*
 * Connects the five views of PickTypeActivity to its package-visible fields by resource ID, and
 * sets them back to null on unbind, following ButterKnife's Unbinder contract.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class PickTypeActivity_ViewBinding implements Unbinder {
  private PickTypeActivity target;

  public PickTypeActivity_ViewBinding(PickTypeActivity target) {
    // When no root view is given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PickTypeActivity_ViewBinding(PickTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing or the view is
    // of another type.
    target.student = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'student'", ImageView.class);
    target.educator = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'educator'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'parent'", ImageView.class);
    target.visitor = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'visitor'", ImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.pickTypeMainContent, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickTypeActivity target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.student = null;
    target.educator = null;
    target.parent = null;
    target.visitor = null;
    target.mainContent = null;
  }
}
