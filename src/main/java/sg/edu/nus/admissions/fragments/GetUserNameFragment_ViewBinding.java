/*
 * ButterKnife binding for GetUserNameFragment. The constructor, run by ButterKnife.bind, assigns
 * the three text fields, the submit button and the loading overlay from the inflated layout, and
 * unbind clears the same five fields.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class GetUserNameFragment_ViewBinding implements Unbinder {
  private GetUserNameFragment target;

  public GetUserNameFragment_ViewBinding(GetUserNameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that lacks
    // any of these five views fails at bind time rather than on first use.
    target.userName = Utils.findRequiredViewAsType(source, R.id.text1, "field 'userName'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.text2, "field 'password'", TextView.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.text3, "field 'confirmPassword'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submitBtn'", Button.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avLoadingIndicatorView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and this.target is cleared before the fields are nulled, so a second
    // unbind throws instead of repeating the clearing.
    GetUserNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.password = null;
    target.confirmPassword = null;
    target.submitBtn = null;
    target.avLoadingIndicatorView = null;
  }
}
