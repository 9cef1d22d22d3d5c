/*
 * Connects the five views of ResetConfirm to its package-visible fields by resource ID, and sets
 * them back to null on unbind, following ButterKnife's Unbinder contract.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class ResetConfirm_ViewBinding implements Unbinder {
  private ResetConfirm target;

  public ResetConfirm_ViewBinding(ResetConfirm target) {
    // When no root view is given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetConfirm_ViewBinding(ResetConfirm target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing or the view is
    // of another type. Both activities in this package use btn1, back and aview for their shared
    // controls.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submit'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.pw, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.cpw, "field 'confirmPassword'", EditText.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.aview, "field 'avLoadingIndicatorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResetConfirm target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.back = null;
    target.password = null;
    target.confirmPassword = null;
    target.avLoadingIndicatorView = null;
  }
}
