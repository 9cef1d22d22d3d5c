/*
 * Finds each view of the educator sign-up layout by resource id and stores it into the matching
 * field of an EducatorSignup activity. All lookups happen once, in the constructor. unbind then
 * nulls every field the constructor set and may run only once per binding. The one-argument
 * constructor searches the activity's whole window. The two-argument one searches whatever root
 * view it is given.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.draglib.DragSortListView;

public class EducatorSignup_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is set to null on unbind, and that null is how
   * a second unbind is detected.
   */
  private EducatorSignup target;

  public EducatorSignup_ViewBinding(EducatorSignup target) {
    // The decor view is the root of the activity's window, so this must run after the content view
    // is set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public EducatorSignup_ViewBinding(EducatorSignup target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view that can't be cast to the given class,
    // throws an exception whose message uses the quoted field description. The layout and these
    // field types must therefore change together.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'profileImage'", CircleImageView.class);
    target.welcomeMessage = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'welcomeMessage'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'fullName'", EditText.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.text_view_date_of_birth, "field 'dateOfBirth'", TextView.class);
    target.dateOfBirthText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthText, "field 'dateOfBirthText'", TextView.class);
    // The field is typed as TextView, so any TextView subclass, EditText included, satisfies this
    // lookup.
    target.nationality = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'nationality'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editText5, "field 'email'", EditText.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'music'", CheckBox.class);
    target.art = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'art'", CheckBox.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'sport'", CheckBox.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.radio_condition, "field 'condition'", RadioButton.class);
    target.interestList = Utils.findRequiredViewAsType(source, R.id.interestList, "field 'interestList'", DragSortListView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'submit'", Button.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'positionText'", TextView.class);
    target.positionGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_position, "field 'positionGroup'", RadioGroup.class);
    // The view at this id must be an AutoCompleteTextView or a subclass of it, or binding fails.
    target.school = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'school'", AutoCompleteTextView.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'fullNameText'", TextView.class);
    target.nationalityText = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'nationalityText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'emailText'", TextView.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'schoolText'", TextView.class);
    target.otherQualification = Utils.findRequiredViewAsType(source, R.id.edit_text_academic, "field 'otherQualification'", EditText.class);
    // The five qualification radio buttons are bound one by one, each to its own field.
    target.aLevel = Utils.findRequiredViewAsType(source, R.id.radio_school1, "field 'aLevel'", RadioButton.class);
    target.poly = Utils.findRequiredViewAsType(source, R.id.radio_school2, "field 'poly'", RadioButton.class);
    target.IB = Utils.findRequiredViewAsType(source, R.id.radio_school3, "field 'IB'", RadioButton.class);
    target.NUSHighSchool = Utils.findRequiredViewAsType(source, R.id.radio_school4, "field 'NUSHighSchool'", RadioButton.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.radio_school5, "field 'other'", RadioButton.class);
    target.qualificationText = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'qualificationText'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.qualTable, "field 'tableLayout'", TableLayout.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.schoolLayout, "field 'schoolLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.av = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'av'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EducatorSignup target = this.target;
    // A second call throws instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so the check above catches any later call even before
    // the fields are cleared.
    this.target = null;

    // From here on, the activity holds no references to these views. Any code that reads one of
    // these fields after unbind gets null.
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
    target.positionText = null;
    target.positionGroup = null;
    target.school = null;
    target.fullNameText = null;
    target.nationalityText = null;
    target.emailText = null;
    target.schoolText = null;
    target.otherQualification = null;
    target.aLevel = null;
    target.poly = null;
    target.IB = null;
    target.NUSHighSchool = null;
    target.other = null;
    target.qualificationText = null;
    target.tableLayout = null;
    target.schoolLayout = null;
    target.scrollView = null;
    target.av = null;
  }
}
