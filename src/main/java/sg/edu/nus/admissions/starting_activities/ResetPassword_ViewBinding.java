/*
 * Connects the six views of ResetPassword to its package-visible fields by resource ID, and sets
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

public class ResetPassword_ViewBinding implements Unbinder {
  private ResetPassword target;

  public ResetPassword_ViewBinding(ResetPassword target) {
    // When no root view is given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPassword_ViewBinding(ResetPassword target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing or the view is
    // of another type.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submit'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.username, "field 'userName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.aview, "field 'avLoadingIndicatorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResetPassword target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.back = null;
    target.userName = null;
    target.email = null;
    target.dob = null;
    target.avLoadingIndicatorView = null;
  }
}
