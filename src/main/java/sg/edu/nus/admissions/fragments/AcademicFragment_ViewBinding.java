/*
 * Connects the widget fields of an AcademicFragment to views in its inflated layout, then later
 * clears them. The constructor finds each id under the source view, checks it has the expected
 * widget class and assigns it to the matching fragment field. unbind() nulls those same fields and
 * drops the binding's own link to the fragment. It can succeed only once per binding.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

public class AcademicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs; null afterwards marks the bindings as cleared.
   */
  private AcademicFragment target;

  /**
   * The source view must contain all twenty ids below, each of the stated class, or construction
   * stops at the first missing or mismatched one.
   */
  public AcademicFragment_ViewBinding(AcademicFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.previous = Utils.findRequiredViewAsType(source, R.id.image_previous_step, "field 'previous'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.image_next_step, "field 'next'", ImageView.class);
    target.aLevel = Utils.findRequiredViewAsType(source, R.id.radio_school1, "field 'aLevel'", RadioButton.class);
    target.poly = Utils.findRequiredViewAsType(source, R.id.radio_school2, "field 'poly'", RadioButton.class);
    target.IB = Utils.findRequiredViewAsType(source, R.id.radio_school3, "field 'IB'", RadioButton.class);
    target.NUSHighSchool = Utils.findRequiredViewAsType(source, R.id.radio_school4, "field 'NUSHighSchool'", RadioButton.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.radio_school5, "field 'other'", RadioButton.class);
    // The view with id textView3 must be an AutoCompleteTextView, unlike the neighbouring ids,
    // which only need to be TextViews.
    target.school = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'school'", AutoCompleteTextView.class);
    target.highSchoolFinalYear = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'highSchoolFinalYear'", TextView.class);
    target.matricYear = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'matricYear'", TextView.class);
    target.otherQualification = Utils.findRequiredViewAsType(source, R.id.edit_text_academic, "field 'otherQualification'", EditText.class);
    target.qualificationText = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'qualificationText'", TextView.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'schoolText'", TextView.class);
    target.highSchoolFinalExamText = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'highSchoolFinalExamText'", TextView.class);
    target.matricText = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'matricText'", TextView.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.schoolLayout, "field 'schoolLayout'", LinearLayout.class);
    target.takenSwitch = Utils.findRequiredViewAsType(source, R.id.switch_taken, "field 'takenSwitch'", Switch.class);
    target.matricSwitch = Utils.findRequiredViewAsType(source, R.id.switch_matric, "field 'matricSwitch'", Switch.class);
    target.stText = Utils.findRequiredViewAsType(source, R.id.stText, "field 'stText'", TextView.class);
    target.smText = Utils.findRequiredViewAsType(source, R.id.smText, "field 'smText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so it can be checked and cleared before the fragment fields are
    // reset.
    AcademicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes a second unbind() call fail the null check above instead of
    // repeating the work.
    this.target = null;

    // Nulling the fields drops the fragment's references to old views, so the views are not kept
    // alive after the fragment's view is gone.
    target.previous = null;
    target.next = null;
    target.aLevel = null;
    target.poly = null;
    target.IB = null;
    target.NUSHighSchool = null;
    target.other = null;
    target.school = null;
    target.highSchoolFinalYear = null;
    target.matricYear = null;
    target.otherQualification = null;
    target.qualificationText = null;
    target.schoolText = null;
    target.highSchoolFinalExamText = null;
    target.matricText = null;
    target.schoolLayout = null;
    target.takenSwitch = null;
    target.matricSwitch = null;
    target.stText = null;
    target.smText = null;
  }
}
