/*
 * Binds the Login screen's annotated view fields by looking each one up by id in a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity's decor view as
 * the source. Each lookup throws if its view is missing or has the wrong type, and names the field
 * in the message.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  public Login_ViewBinding(Login target) {
    // The decor view is the root of the activity's window, so it contains every view in the layout
    // that was set.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'loginBtn'", Button.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'password'", EditText.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.text3, "field 'signup'", TextView.class);
    target.forgotPass = Utils.findRequiredViewAsType(source, R.id.text4, "field 'forgotPass'", TextView.class);
    target.rememberMe = Utils.findRequiredViewAsType(source, R.id.checkbox_remember_me, "field 'rememberMe'", CheckBox.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avLoadingIndicatorView'", RelativeLayout.class);
    target.video_page = Utils.findRequiredViewAsType(source, R.id.video, "field 'video_page'", TextView.class);
    target.directory = Utils.findRequiredViewAsType(source, R.id.directory, "field 'directory'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are, so a second unbind call throws
    // IllegalStateException instead of running twice.
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.userName = null;
    target.password = null;
    target.signup = null;
    target.forgotPass = null;
    target.rememberMe = null;
    target.avLoadingIndicatorView = null;
    target.video_page = null;
    target.directory = null;
  }
}
