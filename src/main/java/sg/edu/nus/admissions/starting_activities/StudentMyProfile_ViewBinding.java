/*
 * Fills StudentMyProfile's view fields with views looked up by resource id, and clears them all
 * again on unbind. The one-argument constructor uses the activity window's decor view as the root
 * to search. Each lookup goes through findRequiredViewAsType, which throws naming the quoted field
 * when the id is absent or the view is not the requested class. Lookups run in declaration order,
 * so a failure part way leaves earlier fields set. unbind may run once per binding, and a second
 * call throws IllegalStateException.
 */
package sg.edu.nus.admissions.starting_activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.draglib.DragSortListView;

public class StudentMyProfile_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and the null then marks the
   * binding as cleared.
   */
  private StudentMyProfile target;

  /**
   * Searches from the decor view, so any id in the activity's content view can be found. This
   * requires setContentView to have run before the binding is created.
   */
  public StudentMyProfile_ViewBinding(StudentMyProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns each field straight on target, so every bound field must be reachable from this class,
   * which sits in the same package.
   */
  public StudentMyProfile_ViewBinding(StudentMyProfile target, View source) {
    this.target = target;

    // The class argument decides the cast. Example: if imageView1 is not a CircleImageView, the
    // lookup throws instead of setting profileImage.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'profileImage'", CircleImageView.class);
    target.forStudentsGender = Utils.findRequiredViewAsType(source, R.id.forStudentsOnly, "field 'forStudentsGender'", LinearLayout.class);
    target.forStudentsAcademic = Utils.findRequiredViewAsType(source, R.id.forStudentsOnlyAcademic, "field 'forStudentsAcademic'", LinearLayout.class);
    target.eduSchoolLayout = Utils.findRequiredViewAsType(source, R.id.edu_school, "field 'eduSchoolLayout'", LinearLayout.class);
    target.stuSchoolLayout = Utils.findRequiredViewAsType(source, R.id.stu_school, "field 'stuSchoolLayout'", LinearLayout.class);
    target.eduPosLayout = Utils.findRequiredViewAsType(source, R.id.edu_pos, "field 'eduPosLayout'", LinearLayout.class);
    target.posGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_position, "field 'posGroup'", RadioGroup.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'positionText'", TextView.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", RadioButton.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'fullNameText'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'genderText'", TextView.class);
    target.nationalityText = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'nationalityText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.textView116, "field 'emailText'", TextView.class);
    target.nationalServiceText = Utils.findRequiredViewAsType(source, R.id.textView117, "field 'nationalServiceText'", TextView.class);
    // fullName is an EditText, while the similar labels above it are plain TextViews.
    target.fullName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'fullName'", EditText.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'female'", RadioButton.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.text_view_date_of_birth, "field 'dateOfBirth'", TextView.class);
    target.dateOfBirthText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthText, "field 'dateOfBirthText'", TextView.class);
    // nationality uses the id editText3 but is bound as a TextView, so only TextView methods are
    // available on this field.
    target.nationality = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'nationality'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editText5, "field 'email'", EditText.class);
    target.nationalServiceLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'nationalServiceLayout'", LinearLayout.class);
    target.currentlyEnlist = Utils.findRequiredViewAsType(source, R.id.radio_service1, "field 'currentlyEnlist'", RadioButton.class);
    target.goingToEnlist = Utils.findRequiredViewAsType(source, R.id.radio_service2, "field 'goingToEnlist'", RadioButton.class);
    target.completed = Utils.findRequiredViewAsType(source, R.id.radio_service3, "field 'completed'", RadioButton.class);
    // The four radio_service buttons are bound one by one. Their group is not bound.
    target.NA = Utils.findRequiredViewAsType(source, R.id.radio_service4, "field 'NA'", RadioButton.class);
    target.studentTypeTextView = Utils.findRequiredViewAsType(source, R.id.textView_student_type, "field 'studentTypeTextView'", TextView.class);
    target.highSchoolFinalYear = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'highSchoolFinalYear'", TextView.class);
    target.matricYear = Utils.findRequiredViewAsType(source, R.id.textView_matric_year, "field 'matricYear'", TextView.class);
    // takenSwitch and matricSwitch are framework Switch widgets, not the support or Material
    // versions.
    target.takenSwitch = Utils.findRequiredViewAsType(source, R.id.switch_taken, "field 'takenSwitch'", Switch.class);
    target.matricSwitch = Utils.findRequiredViewAsType(source, R.id.switch_matric, "field 'matricSwitch'", Switch.class);
    target.stText = Utils.findRequiredViewAsType(source, R.id.stText, "field 'stText'", TextView.class);
    target.smText = Utils.findRequiredViewAsType(source, R.id.smText, "field 'smText'", TextView.class);
    target.qualificationText = Utils.findRequiredViewAsType(source, R.id.qualText, "field 'qualificationText'", TextView.class);
    target.eduQualText = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'eduQualText'", TextView.class);
    target.highSchoolFinalExamText = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'highSchoolFinalExamText'", TextView.class);
    target.matricText = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'matricText'", TextView.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'music'", CheckBox.class);
    target.art = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'art'", CheckBox.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'sport'", CheckBox.class);
    // interestList must be the app's own DragSortListView from draglib.
    target.interestList = Utils.findRequiredViewAsType(source, R.id.interestList, "field 'interestList'", DragSortListView.class);
    // submit is bound as an ImageView, so any click handling for it is set up elsewhere.
    target.submit = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'submit'", ImageView.class);
    // The view at this id must be a LinearLayout, the form inside the screen's scroll view.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.linear_enter_student_detail, "field 'mainContent'", LinearLayout.class);
  }

  /**
   * Releases every view reference, so the activity no longer holds views after unbinding.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    StudentMyProfile target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, and any field added
    // there must be added here too.
    target.profileImage = null;
    target.forStudentsGender = null;
    target.forStudentsAcademic = null;
    target.eduSchoolLayout = null;
    target.stuSchoolLayout = null;
    target.eduPosLayout = null;
    target.posGroup = null;
    target.positionText = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.fullNameText = null;
    target.genderText = null;
    target.nationalityText = null;
    target.emailText = null;
    target.nationalServiceText = null;
    target.fullName = null;
    target.male = null;
    target.female = null;
    target.dateOfBirth = null;
    target.dateOfBirthText = null;
    target.nationality = null;
    target.email = null;
    target.nationalServiceLayout = null;
    target.currentlyEnlist = null;
    target.goingToEnlist = null;
    target.completed = null;
    target.NA = null;
    target.studentTypeTextView = null;
    target.highSchoolFinalYear = null;
    target.matricYear = null;
    target.takenSwitch = null;
    target.matricSwitch = null;
    target.stText = null;
    target.smText = null;
    target.qualificationText = null;
    target.eduQualText = null;
    target.highSchoolFinalExamText = null;
    target.matricText = null;
    target.music = null;
    target.art = null;
    target.sport = null;
    target.interestList = null;
    target.submit = null;
    target.mainContent = null;
  }
}
