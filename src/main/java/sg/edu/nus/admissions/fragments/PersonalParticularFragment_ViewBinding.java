/*
 * Binds the personal-particulars screen's views into fields of its fragment, and later clears
 * them. The constructor finds each view by resource id under the given root and casts it to the
 * widget class the field expects. Each lookup's quoted description names the field in the error
 * raised when that id is missing or has another type. unbind() then nulls the same fields, so the
 * fragment stops holding on to a view tree it no longer shows, and it refuses to run twice.
 */
package sg.edu.nus.admissions.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.edu.nus.admissions.R;

/**
 * The binder keeps the fragment only until unbind; a null target marks the bindings as already
 * cleared.
 */
public class PersonalParticularFragment_ViewBinding implements Unbinder {
    private PersonalParticularFragment target;

    /**
     * Must be given the inflated root that contains every id below; any absent view fails here,
     * before the fragment can use a half-filled set of fields.
     */
    public PersonalParticularFragment_ViewBinding(PersonalParticularFragment target, View source) {
        this.target = target;

        // Ids and field types need not match by name: several EditText-style ids are bound as
        // TextView, so each lookup only needs the view to be an instance of the stated class.
        target.welcomeMessage = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'welcomeMessage'", TextView.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'fullName'", EditText.class);
        target.male = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'male'", RadioButton.class);
        target.female = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'female'", RadioButton.class);
        target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.text_view_date_of_birth, "field 'dateOfBirth'", TextView.class);
        target.dateOfBirthText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthText, "field 'dateOfBirthText'", TextView.class);
        target.nationality = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'nationality'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.editText5, "field 'email'", EditText.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.image_next_step, "field 'nextStep'", ImageView.class);
        target.nationalServiceLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'nationalServiceLayout'", LinearLayout.class);
        target.currentlyEnlist = Utils.findRequiredViewAsType(source, R.id.radio_service1, "field 'currentlyEnlist'", RadioButton.class);
        target.goingToEnlist = Utils.findRequiredViewAsType(source, R.id.radio_service2, "field 'goingToEnlist'", RadioButton.class);
        target.completed = Utils.findRequiredViewAsType(source, R.id.radio_service3, "field 'completed'", RadioButton.class);
        target.NA = Utils.findRequiredViewAsType(source, R.id.radio_service4, "field 'NA'", RadioButton.class);
        target.fullNameText = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'fullNameText'", TextView.class);
        target.genderText = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'genderText'", TextView.class);
        target.nationalityText = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'nationalityText'", TextView.class);
        target.emailText = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'emailText'", TextView.class);
        target.nationalServiceText = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'nationalServiceText'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalParticularFragment target = this.target;
        // A second unbind call stops here with an exception instead of silently nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even an error in the clearing below leaves
        // the binder marked as used.
        this.target = null;

        // Every field set in the constructor is reset, so later code must not touch these views
        // after unbind.
        target.welcomeMessage = null;
        target.fullName = null;
        target.male = null;
        target.female = null;
        target.dateOfBirth = null;
        target.dateOfBirthText = null;
        target.nationality = null;
        target.email = null;
        target.nextStep = null;
        target.nationalServiceLayout = null;
        target.currentlyEnlist = null;
        target.goingToEnlist = null;
        target.completed = null;
        target.NA = null;
        target.fullNameText = null;
        target.genderText = null;
        target.nationalityText = null;
        target.emailText = null;
        target.nationalServiceText = null;
    }
}
