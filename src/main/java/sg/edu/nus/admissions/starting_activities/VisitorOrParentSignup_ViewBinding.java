/*
 * Looks up each widget of the VisitorOrParentSignup screen by resource id and stores it in that
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument form searches any given root
 * view. The binding is single-use: once unbind has run, the cleared target marks it as spent.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.draglib.DragSortListView;

public class VisitorOrParentSignup_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; null means unbind has already run.
   */
  private VisitorOrParentSignup target;

  public VisitorOrParentSignup_ViewBinding(VisitorOrParentSignup target) {
    // The decor view only contains these widgets after the activity's layout has been set, so
    // construct this after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorOrParentSignup_ViewBinding(VisitorOrParentSignup target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted field name appears in that error.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'profileImage'", CircleImageView.class);
    target.welcomeMessage = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'welcomeMessage'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'fullName'", EditText.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.text_view_date_of_birth, "field 'dateOfBirth'", TextView.class);
    target.dateOfBirthText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthText, "field 'dateOfBirthText'", TextView.class);
    target.nationality = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'nationality'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editText5, "field 'email'", EditText.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'music'", CheckBox.class);
    target.art = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'art'", CheckBox.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'sport'", CheckBox.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.radio_condition, "field 'condition'", RadioButton.class);
    target.interestList = Utils.findRequiredViewAsType(source, R.id.interestList, "field 'interestList'", DragSortListView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submit'", Button.class);
    target.nationalityText = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'nationalityText'", TextView.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'fullNameText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'emailText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    VisitorOrParentSignup target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call reaches the check above.
    this.target = null;

    // Nulling every view field drops the activity's references to its widgets, so code reading
    // these fields after unbind sees null.
    target.profileImage = null;
    target.welcomeMessage = null;
    target.fullName = null;
    target.dateOfBirth = null;
    target.dateOfBirthText = null;
    target.nationality = null;
    target.email = null;
    target.music = null;
    target.art = null;
    target.sport = null;
    target.condition = null;
    target.interestList = null;
    target.submit = null;
    target.nationalityText = null;
    target.fullNameText = null;
    target.emailText = null;
    target.scrollView = null;
  }
}
