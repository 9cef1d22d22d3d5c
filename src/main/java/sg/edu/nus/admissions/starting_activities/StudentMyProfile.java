/*
 * Shows the signed-in user's profile in an editable form and sends changes back through the
 * user-extension web service. onCreate hides the form and starts an asynchronous data load; when
 * it finishes, initView wires every listener and initViewData fills the widgets from the JSON that
 * DataHolder holds for the user and their contact. initViewData branches on userType (1 student, 3
 * educator, anything else visitor or parent), adds the matching school section, and puts a fresh
 * detail object for that type into DataHolder. On submit, saveData copies the widgets into that
 * detail object and checkAllField validates them, then one of the three update methods sends the
 * request. A successful request may upload a new photo, then refreshes the cached profile and
 * restarts the screen through reload. The fields userType, imagePath, imageChange,
 * interestedCourses and qualRadios are shared by these steps, so the call order matters.
 */
package sg.edu.nus.admissions.starting_activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import my.com.pelretor.nusadmission.userext.v62.userext.UserextService;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.MyItemClickListener;
import sg.edu.nus.admissions.adapters.MyNoItemClickListener;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.ContactObject;
import sg.edu.nus.admissions.data.models.EducatorDetail;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.data.models.UserExtObject;
import sg.edu.nus.admissions.data.models.VisitorOrParentDetail;
import sg.edu.nus.admissions.draglib.DragDropManager;
import sg.edu.nus.admissions.draglib.DragSortListView;
import sg.edu.nus.admissions.fragments.AcademicFragment;
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;
import sg.edu.nus.admissions.fragments.PersonalParticularFragment;

/**
 * ButterKnife fills every field marked with BindView when onCreate calls ButterKnife.bind, so none
 * of them can be used before that call. The school widgets declared without BindView are assigned
 * only in setSchoolLayout, so they stay null for any user type other than 1 or 3.
 */
public class StudentMyProfile extends AppCompatActivity {
    @BindView(R.id.forStudentsOnly) LinearLayout forStudentsGender;
    @BindView(R.id.forStudentsOnlyAcademic) LinearLayout forStudentsAcademic;
    @BindView(R.id.textView15) TextView genderText;
    @BindView(R.id.edu_school) LinearLayout eduSchoolLayout;
    @BindView(R.id.edu_pos) LinearLayout eduPosLayout;
    @BindView(R.id.textView12) TextView positionText;
    @BindView(R.id.radio_group_position) RadioGroup posGroup;
    @BindView(R.id.radio1) RadioButton radio1;
    @BindView(R.id.radio2) RadioButton radio2;
    @BindView(R.id.radio3) RadioButton radio3;
    @BindView(R.id.radio4) RadioButton radio4;
    @BindView(R.id.radio5) RadioButton radio5;
    @BindView(R.id.textView16) TextView eduQualText;



    @BindView(R.id.stu_school) LinearLayout stuSchoolLayout;
    @BindView(R.id.textView_student_type) TextView studentTypeTextView;
    @BindView(R.id.imageView1) CircleImageView profileImage;
    @BindView(R.id.imageView2) ImageView submit;
    @BindView(R.id.linear_enter_student_detail) LinearLayout mainContent;

    /**
     * These come from a layout that setSchoolLayout inflates, not from the activity layout, and
     * are null until that method runs. The five qualification radios are not kept exclusive by a
     * group; every click listener unchecks the other radios itself.
     */
    RadioButton aLevel, poly, IB, NUSHighSchool, other;
    AutoCompleteTextView school;
    TextView schoolText;
    EditText otherQualification;
    /**
     * Built in setSchoolLayout, sorted by school name. checkSchool, correctMissingField and
     * checkAllField look up the school the user typed by trimmed, case-insensitive name and
     * compare its qualification id with the tag of the checked radio.
     */
    ArrayList<AcademicFragment.School> schoolList;
    @BindView(R.id.textView3) TextView fullNameText;
    @BindView(R.id.editText1) EditText fullName;
    @BindView(R.id.dateOfBirthText) TextView dateOfBirthText;
    @BindView(R.id.text_view_date_of_birth) TextView dateOfBirth;
    @BindView(R.id.textView14) TextView nationalityText;
    @BindView(R.id.editText3) TextView nationality;
    @BindView(R.id.qualText) TextView qualificationText;

    /**
     * Filled in setSchoolLayout in the order aLevel, IB, poly, NUSHighSchool, other, and each
     * radio's tag holds its qualification id. checkAllField takes the first checked radio in this
     * order, and correctMissingField checks the radio whose tag matches a school's qualification.
     * The list is also passed to the school picker listener.
     */
    ArrayList<RadioButton> qualRadios = new ArrayList<RadioButton>();

    @BindView(R.id.radio_male) RadioButton male;
    @BindView(R.id.radio_female) RadioButton female;
    @BindView(R.id.linearLayout1) LinearLayout nationalServiceLayout;
    @BindView(R.id.radio_service1) RadioButton currentlyEnlist;
    @BindView(R.id.radio_service2) RadioButton goingToEnlist;
    @BindView(R.id.radio_service3) RadioButton completed;
    @BindView(R.id.radio_service4) RadioButton NA;
    @BindView(R.id.textView117) TextView nationalServiceText;
    @BindView(R.id.editText5) EditText email;
    @BindView(R.id.textView116) TextView emailText;
    @BindView(R.id.switch_taken) Switch takenSwitch;
    @BindView(R.id.stText) TextView stText;
    @BindView(R.id.textView9) TextView highSchoolFinalExamText;
    @BindView(R.id.textView4) TextView highSchoolFinalYear;
    @BindView(R.id.switch_matric) Switch matricSwitch;
    @BindView(R.id.textView10) TextView matricText;
    @BindView(R.id.smText) TextView smText;
    @BindView(R.id.textView_matric_year) TextView matricYear;
    @BindView(R.id.interestList) DragSortListView interestList;
    /**
     * Created in initViewAreaOfInterest over the same interestedCourses list, so removing or
     * inserting through the adapter reorders that list in place.
     */
    private ArrayAdapter<String> interestAdapter;
    @BindView(R.id.checkbox1) CheckBox music;
    @BindView(R.id.checkbox2) CheckBox art;
    @BindView(R.id.checkbox3) CheckBox sport;
    /**
     * Faculty names in ranked order. The list starts empty, setUserCourse appends up to three
     * names from the server, and the faculty pickers and drag-and-drop change it. The save methods
     * copy it into the detail object, and its first entry sets the student-type label.
     */
    private ArrayList<String> interestedCourses;
    /**
     * Parallel arrays of faculty names, sorted alphabetically, and their ids, built by
     * initViewAreaOfInterest. Both stay null when DataHolder has no faculty array, and they are
     * passed in that state to the list click listeners.
     */
    private String[] fields, ids;
    private Gson gson = new GsonBuilder().create();
    /**
     * Holds either the remote URL given to loadProfileImage or the local file returned by
     * onActivityResult. It is set to null when the photo is reset, and every save method copies it
     * into its detail object.
     */
    private String imagePath;
    /**
     * True when the intent carries a "profileChanged" extra, which reload adds. onBackPressed then
     * opens Main instead of going back.
     */
    boolean profileChanged=false;


    private NavigationTemplate navigationTemplate;

    /**
     * Lays out the screen, binds the views and starts loading data. Filling the form happens
     * later, in the callbacks of getDataFromAPI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_my_profile);

        // The template sets the screen title, and showProgressDialog uses it to hide the keyboard.
        navigationTemplate = new NavigationTemplate(this, "My Profile", true);

        // Must follow setContentView, because binding looks up the views by id in the layout that
        // was just set.
        ButterKnife.bind(this);

        interestedCourses = new ArrayList<>();

        // Only checks whether the extra is present; its boolean value is not read.
        profileChanged=getIntent().hasExtra("profileChanged");

        // The form stays hidden until initViewData fills it, so half-filled fields are never
        // shown. It is made visible again after the try block, even if filling threw, and also
        // when there is no user data to fill it with.
        mainContent.setVisibility(View.INVISIBLE);

        // Asynchronous; onCreate returns while the form is still hidden and the loading indicator
        // is showing.
        getDataFromAPI();
    }

    /**
     * Both callbacks run initView before filling, because initViewPersonalParticular hides the
     * national service block and initAcademic resets both switches. If filling ran first, those
     * resets would undo the values it had set. On success the profile is refreshed before filling;
     * on failure the form is filled straight from whatever DataHolder already holds.
     */
    private void getDataFromAPI() {
        showProgressDialog();

        Utils.getDataFromAPI(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                initView();
                getLatestProfileInfo();
            }

            @Override
            public void onDataFailure() {
                initView();
                initViewData();
            }
        });
    }

    /**
     * Fills the form from the cached user extension and contact JSON and stores userType and
     * prefixID for the submit path. Any exception in the main block is printed and the remaining
     * fields are skipped, but the form is still shown and the indicator dismissed.
     */
    private void initViewData() {
        JSONObject userExt = DataHolder.getInstance().getUserExtObject();

        JSONObject contactJSON = DataHolder.getInstance().getContact();
        // Without both objects there is nothing to fill. The empty form is shown and the indicator
        // removed, and userType stays 0, so submitting takes the visitor or parent path.
        if (userExt == null || contactJSON == null) {
            mainContent.setVisibility(View.VISIBLE);
            dismissProgressDialog();
            return;
        }

        try {
            // Gson maps the JSON by field name onto the model classes. Going through toString
            // re-serialises the org.json objects so Gson can read them.
            UserExtObject userExtObject = gson.fromJson(userExt.toString(), UserExtObject.class);
            ContactObject contactObject = gson.fromJson(contactJSON.toString(), ContactObject.class);
            // These two fields are read later: userType by submit, saveData, checkAllField and
            // setSchoolLayout, and prefixID only by updateVisitorParent.
            userType = userExtObject.getUserTypeId();
            prefixID = contactObject.getPrefixId();

            // display profile image

            String profileImagePath = Utils.getProfileImage();
            if (!TextUtils.isEmpty(profileImagePath)) {
                Log.d(Const.TAG_APP, " Loads profile image url: " + profileImagePath);
                loadProfileImage(profileImagePath);
            }

            // user type 1 is a student, 3 is an educator, anything else a visitor or parent
            if(userType != 1L){
                forStudentsAcademic.setVisibility(View.GONE);
                forStudentsGender.setVisibility(View.GONE);
                studentTypeTextView.setVisibility(View.GONE);
                if(userType != 3L){
                    // A new, empty detail object is put into DataHolder on every fill. saveData
                    // writes into it and the update methods read it back, so whatever the object
                    // held before this screen is replaced. Students and educators get theirs
                    // further down.
                    DataHolder.getInstance().setSignUpVisitorOrParent(new VisitorOrParentDetail());
                }
            }

            if(userType == 1L){
                DataHolder.getInstance().setSignUpStudent(new StudentDetail());
                // Inflates the student school section into stuSchoolLayout. qualificationText is
                // the label turned orange by the qualification listeners.
                setSchoolLayout(stuSchoolLayout, qualificationText, userExtObject);

                if(contactObject.isMale()) {
                    male.setChecked(true);
                    nationalServiceLayout.setVisibility(View.VISIBLE);
                    // Ids 1 to 4 select the matching radio, as in the mapping noted in
                    // saveStudentData. Any other value leaves all four unchecked, and
                    // checkAllField then asks for an NS status before saving.
                    int nsID = (int) userExtObject.getNationalServiceId();
                    switch(nsID){
                        case 1:
                            currentlyEnlist.setChecked(true);
                            break;
                        case 2:
                            goingToEnlist.setChecked(true);
                            break;
                        case 3:
                            completed.setChecked(true);
                            break;
                        case 4:
                            NA.setChecked(true);
                            break;
                        default:
                            break;
                    }
                } else {
                    female.setChecked(true);
                    nationalServiceLayout.setVisibility(View.GONE);
                }

                // Type 1 means the exam was taken and type 2 that it was not. Any other value
                // leaves the switch as initAcademic left it, which is off. Checking the switch
                // fires its listener, which clears the year and writes "Will be taking in ...".
                // This code sets the label and the year after that, so its values win.
                int yearType = (int)userExtObject.getHighSchoolFinalYearExam();
                if (yearType == 1) {
                    takenSwitch.setChecked(false);
                    stText.setText("Taken");
                } else if (yearType == 2) {
                    takenSwitch.setChecked(true);
                    stText.setText("Not Taken");
                }
                int examYear = (int)userExtObject.getHighSchoolFinalYearExamYear();
                // A stored year of 0 means none, so the field is left empty and checkAllField will
                // ask for one.
                if(examYear!=0) {
                    highSchoolFinalYear.setText(String.valueOf(examYear));
                }
                yearType = (int)userExtObject.getMatriculationYearType();
                if (yearType == 1) {
                    // The year is written before setChecked(false). initAcademic has already set
                    // the switch off, so this call does not change its state and the listener that
                    // would clear the year does not run.
                    matricYear.setText(String.valueOf(userExtObject.getMatriculationYear()));
                    matricYear.setVisibility(View.VISIBLE);

                    matricSwitch.setChecked(false);
                    smText.setText("Applicable");
                } else if (yearType == 2) {
                    // Turning the switch on runs its listener, which clears and hides the year.
                    // The "N.A." label is then written again here.
                    matricSwitch.setChecked(true);
                    matricYear.setVisibility(View.GONE);
                    smText.setText("N.A.");
                }
                // Run after both switches and years are set, because the label's visibility
                // depends on all of them.
                checkIfShouldShowStudent();
            }
            if(userType == 3L){
                DataHolder.getInstance().setSignupEducator(new EducatorDetail());
                // Same school section builder as for students, but with the educator layout,
                // placed in eduSchoolLayout and labelled by eduQualText.
                setSchoolLayout(eduSchoolLayout, eduQualText, userExtObject);
                eduPosLayout.setVisibility(View.VISIBLE);
                int positionId = (int)userExtObject.getPositionId();
                // Position ids 1 to 5 map to radio1 to radio5, matching the switch in
                // saveEducatorData. Any other id leaves all five unchecked, so checkAllField will
                // ask for a position.
                switch(positionId){
                    case 1:
                        radio1.setChecked(true);
                        break;
                    case 2:
                        radio2.setChecked(true);
                        break;
                    case 3:
                        radio3.setChecked(true);
                        break;
                    case 4:
                        radio4.setChecked(true);
                        break;
                    case 5:
                        radio5.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            posGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Turning the label orange clears the red error colour that checkAllField sets
                    // when no position is chosen.
                    ViewUtils.setOrangeColor(getApplicationContext(), positionText);
                }
            });

            // The user object's firstName is preferred over the contact's. JSONObject.getString
            // throws when the key is absent; the outer catch then skips everything after this
            // point.
            if (!TextUtils.isEmpty(DataHolder.getInstance().getUserObject().getString("firstName"))) {
                fullName.setText(DataHolder.getInstance().getUserObject().getString("firstName").trim());
            } else if (!TextUtils.isEmpty(contactObject.getFirstName())) {
                fullName.setText(contactObject.getFirstName());
            }

            // Printed as day, month and four-digit year separated by slashes. This is the same
            // layout the date picker writes and the update methods split on "/".
            DateTime dt = new DateTime(contactObject.getBirthday());
            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");

            dateOfBirth.setText(fmt.print(dt));
            // The stored value is an ISO country code, which getNationality turns into a display
            // name. An unknown code leaves the field empty.
            nationality.setText(getNationality(userExtObject.getNationalityCode()));


            // Fill in the email address, skipping dummy placeholder addresses

            if (!TextUtils.isEmpty(DataHolder.getInstance().getUserObject().getString("emailAddress")) &&
                    !DataHolder.getInstance().getUserObject().getString("emailAddress").contains("@nus_dummy_email.local")) {
                email.setText(DataHolder.getInstance().getUserObject().getString("emailAddress").trim());
            } else if (!TextUtils.isEmpty(contactObject.getEmailAddress()) && !contactObject.getEmailAddress().contains("@nus_dummy_email.local")) {
                email.setText(contactObject.getEmailAddress());
            }


            // Interests load in a separate asynchronous call, so the form becomes visible first
            // and the list and checkboxes fill in later. On failure they stay empty.
            Utils.getInterestCourseAndInfos(new Utils.DataCallBack() {
                @Override
                public void onDataSuccess() {
                    JSONArray courses = DataHolder.getInstance().getUserInterestedCourses();
                    if (courses != null &&  courses.length() > 0) {
                        // setUserCourse already updates the label through setThreeFacultyChoice,
                        // and setStudentType then writes the label again from the first course.
                        setUserCourse(courses);
                        setStudentType(courses);
                    }
                    JSONArray info = DataHolder.getInstance().getUserInterestedInfos();
                    if (info != null && info.length() > 0) {
                        setUserInfo(info);
                    }
                }

                @Override
                public void onDataFailure() {

                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Runs after the try block, whether it finished or was cut short by the catch.
        mainContent.setVisibility(View.VISIBLE);
        dismissProgressDialog();
    }
    /**
     * The label is hidden when the exam is taken (switch off) and matriculation is N.A. (switch
     * on). Otherwise it is shown when the matriculation year is empty or later than last year. If
     * the current year is Y, a year of Y or later shows the label and Y-1 or earlier hides it.
     */
    private void checkIfShouldShowStudent(){
        if(!takenSwitch.isChecked() && matricSwitch.isChecked()){ //exam taken and matriculation not applicable
            studentTypeTextView.setVisibility(View.GONE);
        } else if(matricYear==null || matricYear.getText().toString().trim().isEmpty() || Integer.parseInt(matricYear.getText().toString()) > (Calendar.getInstance().get(Calendar.YEAR)-1)){
            studentTypeTextView.setVisibility(View.VISIBLE);
        } else {
            studentTypeTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Both caches are skipped, so a photo uploaded again to the same URL is fetched fresh rather
     * than shown from a stale copy. The upload placeholder is shown while loading and if loading
     * fails.
     */
    private void loadProfileImage(String path) {
        imagePath = path;
        Picasso.get().load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.btn_upload_profile_photo_normal)
                .error(R.drawable.btn_upload_profile_photo_normal).into(profileImage);
    }

    /**
     * Only user types 1 and 3 get a section; for any other type nothing is inflated and the school
     * widgets stay null. The method wires the qualification radios as one exclusive choice, builds
     * the sorted school list, preselects the stored school and qualification, and only then adds
     * the section to the given layout.
     */
    private void setSchoolLayout(LinearLayout layout, TextView theText, UserExtObject userExtObject){
        View view = null;
        if(userType == 1L){
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.school_layout_part, null);
        } else if(userType == 3L){
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.school_layout_part_edu, null);
        }
        if(view != null) {
            aLevel = view.findViewById(R.id.radio_school1);
            poly = view.findViewById(R.id.radio_school2);
            IB = view.findViewById(R.id.radio_school3);
            NUSHighSchool = view.findViewById(R.id.radio_school4);
            other = view.findViewById(R.id.radio_school5);
            school = view.findViewById(R.id.textView3);
            schoolText = view.findViewById(R.id.textView8);
            otherQualification = view.findViewById(R.id.edit_text_academic);



            // The qualification id constants are filled on first use; checking A_LEVEL tells
            // whether that has happened yet.
            if (Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL == null)
                Utils.mapQualificationTextToID();

            // Tags hold qualification ids as strings. checkSchool and checkAllField compare them,
            // case-insensitively, with a school's qualification id.
            aLevel.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL);
            IB.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.IB);
            poly.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.POLY);
            NUSHighSchool.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.NUS_HIGH_SCHOOL);
            other.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS);

            qualRadios.add(aLevel);
            qualRadios.add(IB);
            qualRadios.add(poly);
            qualRadios.add(NUSHighSchool);
            qualRadios.add(other);


            // Leaving "other" clears the school and the free-text qualification and disables that
            // text box, because a typed school may not fit a listed qualification. Otherwise a
            // school that is already chosen is checked against the new qualification. In both
            // cases the school box loses focusability, so the picker opened by its click listener
            // is the only way to change it.
            aLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove input data in text view
                    if (other.isChecked()) {
                        other.setChecked(false);
                        otherQualification.setEnabled(false);
                        otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);
                        school.setText("");
                        otherQualification.setText("");
                    } else {
                        if (!school.getText().toString().trim().isEmpty()) {
                            checkSchool(aLevel);
                        }
                    }
                    school.setFocusable(false);
                    school.setFocusableInTouchMode(false);
                    school.clearFocus();

                    aLevel.setChecked(true);
                    poly.setChecked(false);
                    IB.setChecked(false);
                    NUSHighSchool.setChecked(false);

                    ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                }
            });
            // Same steps as the aLevel listener, with poly as the selected radio.
            poly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove input data in text view
                    if (other.isChecked()) {
                        other.setChecked(false);
                        otherQualification.setEnabled(false);
                        otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);
                        school.setText("");
                        otherQualification.setText("");
                    } else {
                        if (!school.getText().toString().trim().isEmpty()) {
                            checkSchool(poly);
                        }
                    }
                    school.setFocusable(false);
                    school.setFocusableInTouchMode(false);
                    school.clearFocus();

                    aLevel.setChecked(false);
                    poly.setChecked(true);
                    IB.setChecked(false);
                    NUSHighSchool.setChecked(false);

                    ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                }
            });
            // Same steps as the aLevel listener, with IB as the selected radio.
            IB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove input data in text view
                    if (other.isChecked()) {
                        other.setChecked(false);
                        otherQualification.setEnabled(false);
                        otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);
                        school.setText("");
                        otherQualification.setText("");
                    } else {
                        if (!school.getText().toString().trim().isEmpty()) {
                            checkSchool(IB);
                        }
                    }
                    school.setFocusable(false);
                    school.setFocusableInTouchMode(false);
                    school.clearFocus();

                    aLevel.setChecked(false);
                    poly.setChecked(false);
                    IB.setChecked(true);
                    NUSHighSchool.setChecked(false);

                    ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                }
            });
            // Same steps as the aLevel listener, with NUSHighSchool as the selected radio.
            NUSHighSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove input data in text view
                    if (other.isChecked()) {
                        other.setChecked(false);
                        otherQualification.setEnabled(false);
                        otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);

                        school.setText("");
                        otherQualification.setText("");
                    } else {
                        if (!school.getText().toString().trim().isEmpty()) {
                            checkSchool(NUSHighSchool);
                        }
                    }
                    school.setFocusable(false);
                    school.setFocusableInTouchMode(false);
                    school.clearFocus();

                    aLevel.setChecked(false);
                    poly.setChecked(false);
                    IB.setChecked(false);
                    NUSHighSchool.setChecked(true);

                    ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                }
            });
            // Choosing "other" lets the user type a school by hand, so the box becomes focusable
            // and is cleared. The free-text qualification box is enabled, and both labels and the
            // school border drop any error colour.
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    school.setFocusable(true);
                    school.setFocusableInTouchMode(true);
                    school.requestFocus();
                    school.setText("");

                    aLevel.setChecked(false);
                    poly.setChecked(false);
                    IB.setChecked(false);
                    NUSHighSchool.setChecked(false);
                    other.setChecked(true);
                    otherQualification.setEnabled(true);

                    ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                    ViewUtils.setOrangeColor(StudentMyProfile.this, schoolText);
                    ViewUtils.setNormalBackground(school);
                }
            });


            otherQualification.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Once any text is typed, the red error state that checkAllField sets for an
                    // empty "other" qualification is cleared.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        ViewUtils.setOrangeColor(StudentMyProfile.this, theText);
                        otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);
                    }
                }
            });

            // Each school entry gives a name, a school id and a qualification id. Two maps keyed
            // by name hold the ids, so if names repeat, the ids of the last entry win.
            JSONArray arr = DataHolder.getInstance().getSchools();

            String[] names = new String[arr.length()];
            String[] ids = new String[arr.length()];

            String[] schoolNames = new String[arr.length()];

            Map<String, String> schoolMap = new HashMap<>();
            Map<String, String> qualificationMap = new HashMap<>();
            try {

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    schoolMap.put(json.getString("name"), String.valueOf(json.getInt("schoolId")));
                    qualificationMap.put(json.getString("name"), String.valueOf(json.getInt("qualificationId")));
                    schoolNames[i] = json.getString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            schoolList = new ArrayList<>();
            // The names are sorted for display. Because sorting breaks the link between array
            // positions and entries, ids are then looked up by name through the maps.
            Arrays.sort(schoolNames);

            for(int i=0; i<arr.length();i++){
                names[i]=schoolNames[i];
                ids[i] = schoolMap.get(schoolNames[i]);
                // Preselects the school whose id equals the stored schoolId by setting its name in
                // the box. Ids are parsed from their string form.
                if (userExtObject.getSchoolId() == Long.parseLong(ids[i])) {
                    school.setText(names[i]);
                }
                schoolList.add(new AcademicFragment.School(schoolNames[i], schoolMap.get(schoolNames[i]), qualificationMap.get(schoolNames[i])));
            }

            // Tapping the school box opens a picker over schoolList. The listener also receives
            // qualRadios, along with the box and its label.
            school.setOnClickListener(new AcademicFragment.SchoolCustomOnClickListener(this, school, schoolText, getString(R.string.school),
                    getString(R.string.school_suggestion), false, schoolList, qualRadios, null));


            // Stored free text takes precedence over the name found by id, because it is written
            // after the loop.
            if (userExtObject.getSchoolText() != null && !userExtObject.getSchoolText().trim().isEmpty()) {
                school.setText(userExtObject.getSchoolText());
            }

            // The stored id is turned into text and compared with the constants. An unmatched id
            // with qualification text selects "other" and shows that text; with neither,
            // correctMissingField infers the qualification from the school.
            String qualID = String.valueOf(userExtObject.getQualificationId());

            if (qualID.equals(Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL)) {
                aLevel.setChecked(true);
            } else if (qualID.equals(Const.SIGN_UP.QUALIFICATION_ID_NUM.POLY)) {
                poly.setChecked(true);
            } else if (qualID.equals(Const.SIGN_UP.QUALIFICATION_ID_NUM.IB)) {
                IB.setChecked(true);
            } else if (qualID.equals(Const.SIGN_UP.QUALIFICATION_ID_NUM.NUS_HIGH_SCHOOL)) {
                NUSHighSchool.setChecked(true);
            } else if(!TextUtils.isEmpty(userExtObject.getQualificationText())){
                    other.setChecked(true);
                    otherQualification.setEnabled(true);
                    otherQualification.setText(userExtObject.getQualificationText());
            } else {
                correctMissingField();
            }
            // The section joins the layout only after it is fully populated.
            layout.addView(view);
        }
    }
    /**
     * Finds the school named in the box and checks the radio whose tag equals that school's
     * qualification id. If the school is not listed or no radio matches, "other" is selected with
     * "-" as its text. That way checkAllField's empty-qualification check passes and the user can
     * correct it.
     */
    private void correctMissingField(){
        if(schoolList!=null){
            boolean found=false;
            for(AcademicFragment.School sch : schoolList){
                if(sch.getName().trim().equalsIgnoreCase(school.getText().toString().trim())){
                    for(RadioButton b : qualRadios){
                        if(b.getTag().toString().equalsIgnoreCase(sch.getQualificationID())){
                            b.setChecked(true);
                            found=true;
                            break;
                        }
                    }
                    break;
                }
            }
            if(!found){
                other.setChecked(true);
                otherQualification.setEnabled(true);
                otherQualification.setText("-");
            }
        }
    }

    /**
     * Returns the first match in this order, so order decides overlaps. A name containing both
     * "Social" and "Science" gives "FASS", and one with "Computing" never reaches the "Science"
     * test. A name that matches none gives an empty string.
     */
    private String getShortName(String name) {
        if (name.contains("Business")) {
            return "Business";
        } else if (name.contains("Computing")) {
            return "Computing";
        } else if (name.contains("Social")) {
            return "FASS";
        } else if (name.contains("Nursing")) {
            return "Nursing";
        } else if (name.contains("Law")) {
            return "Law";
        } else if (name.contains("Engineering")) {
            return "Engineering";
        } else if (name.contains("Dentistry")) {
            return "Dentistry";
        } else if (name.contains("Design")) {
            return "Design";
        } else if (name.contains("Medicine")) {
            return "Medicine";
        } else if (name.contains("Science")) {
            return "Science";
        } else if (name.contains("Music")) {
            return "Music";
        } else if (name.contains("Scholar")) {
            return "USP";
        }
        return "";
    }

    /**
     * Only the first course counts. A first course whose name contains "Law", for example, gives
     * "Future aspiring NUS Law student".
     */
    private void setStudentType(JSONArray courses) {
        try {
            String choice = "";
            choice = " " + getShortName(courses.getJSONObject(0).getString("name"));
            studentTypeTextView.setText("Future aspiring NUS" + choice + " student");
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * At most the first three entries are read, and each is passed to setAInfo. A JSON error stops
     * at the entry that failed.
     */
    private void setUserInfo(JSONArray infos) {
        try {
            if (infos.length() > 0) {
                setAInfo(infos.getJSONObject(0).getString("name"));
            }
            if (infos.length() > 1) {
                setAInfo(infos.getJSONObject(1).getString("name"));
            }
            if (infos.length() > 2) {
                setAInfo(infos.getJSONObject(2).getString("name"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Matching is exact and case-sensitive, against the same three strings the save methods write
     * back. Any other name is ignored.
     */
    private void setAInfo(String info) {
        switch (info) {
            case "Music":
                music.setChecked(true);
                break;
            case "Art":
                art.setChecked(true);
                break;
            case "Sports":
                sport.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Appends up to three names to interestedCourses without clearing it first; each load happens
     * in a fresh instance, so the list starts empty. setThreeFacultyChoice then updates the label
     * and redraws the list.
     */
    private void setUserCourse(JSONArray courses) {

        Log.d(Const.TAG_APP, "set user faculties here !");
        try {
            if (courses.length() >= 1) {
                interestedCourses.add(courses.getJSONObject(0).getString("name"));
            }
            if (courses.length() >= 2) {
                interestedCourses.add(courses.getJSONObject(1).getString("name"));
            }
            if (courses.length() >= 3) {
                interestedCourses.add(courses.getJSONObject(2).getString("name"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        setThreeFacultyChoice();
    }

    /**
     * Compares the code with every ISO country code, ignoring case, and returns the country name
     * in the device's default language. A null or unknown code gives an empty string. The update
     * methods do the reverse lookup by name.
     */
    private String getNationality(String code) {
        String result="";
        String[] localeCountries = Locale.getISOCountries();

        for (String countryCode : localeCountries) {
            if (countryCode.equalsIgnoreCase(code)) {
                Locale locale = new Locale("", countryCode);
                result = locale.getDisplayCountry();
            }
        }
        return result;
    }


    //Init views 
    private void initView() {
        // Opens the photo chooser with the current image. When the chooser reports success through
        // this callback, the photo goes back to the upload icon, imagePath is cleared and the
        // profile is refreshed. A new image arrives through onActivityResult instead.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentSignup.selectImage(StudentMyProfile.this, imagePath, new Utils.DataCallBack() {
                    @Override
                    public void onDataSuccess() {
                        profileImage.setImageResource(R.drawable.ic_upload_photo);
                        imagePath = null;
                        updateProfile();
                    }
                    @Override
                    public void onDataFailure() {

                    }
                });
            }
        });

        // saveData runs before checkAllField because the last step of that check reads the student
        // detail object that saveData has just written.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                if(checkAllField()){
                    if(userType == 1L)
                        updateStudent();
                    else if(userType == 3L)
                        updateEducator();
                    else updateVisitorParent();
                }

            }
        });

        fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing into the name box clears the red error state that checkAllField puts on
                // an empty name.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(StudentMyProfile.this, fullNameText);
                    ViewUtils.setNormalBackground(fullName);
                }
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing into the email box clears the red error state that an empty or invalid
                // address causes.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(StudentMyProfile.this, emailText);
                    ViewUtils.setNormalBackground(email);
                }
            }

        });

        // The personal, interest and academic sections must be wired here, before initViewData
        // sets their values, as described in getDataFromAPI.
        initViewPersonalParticular();
        initViewAreaOfInterest();
        initAcademic();
    }

    /**
     * Wires the exam and matriculation switches and the year pickers, then sets both switches off
     * as the starting state that initViewData may change.
     */
    private void initAcademic() {
        takenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewUtils.setOrangeColor(getApplicationContext(), highSchoolFinalExamText);

                //Clear the text in highSchoolFinalYear
                highSchoolFinalYear.setText("");
                if (isChecked) {
                    stText.setText("Will be taking in ...");
                } else {
                    stText.setText("Taken in ...");
                }
                checkIfShouldShowStudent();
            }
        });
        matricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewUtils.setOrangeColor(getApplicationContext(), matricText);

                // The matriculation year is cleared on every toggle. When it becomes not
                // applicable the year is also hidden, and checkAllField then stops requiring it.
                matricYear.setText("");

                if (isChecked) {
                    smText.setText("N.A.");
                    matricYear.setVisibility(View.GONE);
                } else {
                    smText.setText("Applicable");
                    matricYear.setVisibility(View.VISIBLE);
                }
                checkIfShouldShowStudent();
            }
        });
        highSchoolFinalYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year picker writes into whichever text views DataHolder holds, so they are
                // set before the picker opens. The mode argument is 1 when the switch is off and 0
                // when it is on.
                DataHolder.getInstance().setYearTextView(highSchoolFinalYear);
                DataHolder.getInstance().setYearTitleTextView(highSchoolFinalExamText);

                AcademicFragment.showYearPickerDialog(StudentMyProfile.this, !takenSwitch.isChecked() ? 1 : 0);
            }
        });
        matricYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same targeting as the exam year, with mode 2. The callback recomputes the
                // student label, because that label depends on the matriculation year.
                DataHolder.getInstance().setYearTextView(matricYear);
                DataHolder.getInstance().setYearTitleTextView(matricText);
                AcademicFragment.showYearPickerDialog(StudentMyProfile.this, 2, new Utils.DataCallBack() {
                    @Override
                    public void onDataSuccess() {
                        checkIfShouldShowStudent();
                    }

                    @Override
                    public void onDataFailure() {

                    }
                });
            }
        });

        takenSwitch.setChecked(false);
        matricSwitch.setChecked(false);

    }

    /**
     * If the typed school is listed and its qualification differs from the radio's tag, the school
     * is marked red; if it matches, the error is cleared. A school that is not listed leaves the
     * marking unchanged.
     */
    private void checkSchool(RadioButton rb) {
        if(schoolList!=null){
            for(AcademicFragment.School sch : schoolList){
                if(sch.getName().trim().equalsIgnoreCase(school.getText().toString().trim())){
                    if(!sch.getQualificationID().equalsIgnoreCase(String.valueOf(rb.getTag()))){
                        ViewUtils.setRedColor(schoolText);
                        school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                    } else{
                        ViewUtils.setOrangeColor(StudentMyProfile.this, schoolText);
                        ViewUtils.setNormalBackground(school);
                    }
                    break;
                }
            }
        }
    }
    /**
     * Runs the checks in a fixed order and stops at the first failure: mark the field red, focus
     * it, show a toast, return false. Name, birth date, nationality and email apply to everyone;
     * position, qualification and school only to types 1 and 3; gender, NS status and the years
     * only to students.
     */
    private boolean checkAllField() {

        if (TextUtils.isEmpty(fullName.getText().toString())){
            ViewUtils.setRedColor(fullNameText);
            ViewUtils.setRedBackGround(fullName);
            fullName.requestFocus();
            Utils.showToast(StudentMyProfile.this, "Please enter your full name");
            return false;
        }
        if(TextUtils.isEmpty(dateOfBirth.getText().toString())){
            ViewUtils.setRedColor(dateOfBirthText);
            ViewUtils.setRedBackGround(dateOfBirth);
            dateOfBirth.requestFocus();
            Utils.showToast(StudentMyProfile.this, "Please enter your date of birth");
            return false;
        }
        if(TextUtils.isEmpty(nationality.getText().toString())){
            ViewUtils.setRedColor(nationalityText);
            ViewUtils.setRedBackGround(nationality);
            nationality.requestFocus();
            Utils.showToast(StudentMyProfile.this, "Please enter your nationality");
            return false;
        }
        if(TextUtils.isEmpty(email.getText().toString())){
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(StudentMyProfile.this, "Please enter your email address");
            return false;
        }
        // The address is trimmed and must match the app's email pattern as a whole.
        Matcher matcher = Const._emailAddressPattern.matcher(email.getText().toString().trim());
        boolean is_mailPatternValid = matcher.matches();
        if(!is_mailPatternValid){
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(StudentMyProfile.this, "Invalid email address");
            return false;
        }

        if(userType == 1L || userType == 3L){
            if(userType == 3L){
                if (!radio1.isChecked() && !radio2.isChecked() && !radio3.isChecked() && !radio4.isChecked() && !radio5.isChecked()) {
                    ViewUtils.setRedColor(positionText);
                    posGroup.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select your position");
                    return false;
                }
            }
            // The first checked radio, in qualRadios order, is the one used for the match with the
            // school below.
            RadioButton correctRB=null;
            for(RadioButton b : qualRadios){
                if(b.isChecked()){
                    correctRB=b;
                    break;
                }
            }
            if(correctRB==null){
                if(userType == 1L){
                    ViewUtils.setRedColor(qualificationText);
                    qualificationText.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select your qualification");
                    return false;
                } else{
                    ViewUtils.setRedColor(eduQualText);
                    eduQualText.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select the school qualification");
                    return false;
                }
            }
            if (other.isChecked() && TextUtils.isEmpty(otherQualification.getText().toString())) {
                ViewUtils.setRedBackGround(otherQualification);
                if(userType == 1L){
                    ViewUtils.setRedColor(qualificationText);
                    qualificationText.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please enter your qualification");
                    return false;
                } else{
                    ViewUtils.setRedColor(eduQualText);
                    eduQualText.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please enter the school qualification");
                    return false;
                }
            }

            // Check school
            if (TextUtils.isEmpty(school.getText().toString()) || school.getText().toString().trim().isEmpty()) {
                ViewUtils.setRedColor(schoolText);
                school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                school.requestFocus();
                Utils.showToast(StudentMyProfile.this, "Please enter/select a school");
                return false;
            }
            // A school found in the list must carry the checked radio's qualification. A name that
            // is not listed passes this check, and the update methods send it with the "Others"
            // school id.
            if(schoolList!=null) {
                for (AcademicFragment.School sch : schoolList) {
                    if (sch.getName().trim().equalsIgnoreCase(school.getText().toString().trim())) {
                        if (!sch.getQualificationID().equalsIgnoreCase(String.valueOf(correctRB.getTag()))) {
                            ViewUtils.setRedColor(schoolText);
                            school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                            school.requestFocus();
                            Utils.showToast(StudentMyProfile.this, "Qualification and school do not match");
                            return false;
                        } else {
                            break;
                        }

                    }
                }
            }

            if(userType == 1L) {


                if (!male.isChecked() && !female.isChecked()) {
                    ViewUtils.setRedColor(genderText);
                    male.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select your gender");
                    return false;
                }

                if (male.isChecked() && (!currentlyEnlist.isChecked() && !goingToEnlist.isChecked() && !completed.isChecked() && !NA.isChecked())) {
                    ViewUtils.setRedColor(nationalServiceText);
                    nationalServiceText.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select your NS status");
                    return false;
                }


                // The exam year is required whether or not the exam has been taken.
                if (TextUtils.isEmpty(highSchoolFinalYear.getText().toString())) {
                    ViewUtils.setRedColor(highSchoolFinalExamText);
                    highSchoolFinalYear.requestFocus();
                    Utils.showToast(StudentMyProfile.this, "Please select your high school final year exam");
                    return false;
                }

                // A matriculation year is required only while the switch is off, meaning
                // matriculation applies.
                if (!matricSwitch.isChecked()) {
                    if (TextUtils.isEmpty(matricYear.getText().toString())) {
                        ViewUtils.setRedColor(matricText);
                        matricYear.requestFocus();
                        Utils.showToast(StudentMyProfile.this, "Please select your matriculation year in NUS");
                        return false;
                    }
                }
            }
        }
        // check student detail is valid or not
        if(userType == 1L){
            // A second, silent check on the values saveStudentData just stored. It returns false
            // without a toast when a field is empty, gender is -1, a male has NS -1, or
            // matriculation type 1 has no year.
            StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
            if(TextUtils.isEmpty(studentDetail.getFullName()) || studentDetail.getGender() == -1 ||
                    (studentDetail.getGender() == 1 && (studentDetail.getNationalService() == -1)) ||
                    TextUtils.isEmpty(studentDetail.getNationality()) || TextUtils.isEmpty(studentDetail.getEmail()) ||
                    TextUtils.isEmpty(studentDetail.getQualification()) || TextUtils.isEmpty(studentDetail.getSchool()) ||
                    TextUtils.isEmpty(studentDetail.getHighSchoolFinalExamYear()) ||
                    (studentDetail.getMatricYearType() == 1 && TextUtils.isEmpty(studentDetail.getMatricYearNUS())))
                return false;
        }
        return true;
    }
    /**
     * Copies the widget values into the student detail object in DataHolder; nothing happens if
     * there is none. Qualification is stored as display text, which updateStudent turns back into
     * an id.
     */
    private void saveStudentData(){
        StudentDetail student = DataHolder.getInstance().getSignUpStudent();
        if(student!=null) {
            student.setFullName(fullName.getText().toString());

            student.setDataOfBirth(dateOfBirth.getText().toString());

            student.setEmail(email.getText().toString());

            student.setNationality(nationality.getText().toString());

            // gender: 1 = male, 2 = female; national service: 1 = enlisted, 2 = going to enlist, 3 = completed, 4 = N.A.
            if (male.isChecked()) {
                student.setGender(1);
                if (currentlyEnlist.isChecked()) {
                    student.setNationalService(1);
                }
                if (goingToEnlist.isChecked()) {
                    student.setNationalService(2);
                }
                if (completed.isChecked()) {
                    student.setNationalService(3);
                }
                if (NA.isChecked()) {
                    student.setNationalService(4);
                }
            }

            // For a female student, NS is stored as 4, whatever the NS radios show.
            if (female.isChecked()) {
                student.setGender(2);
                student.setNationalService(4);
            }

            // If no qualification radio is checked, the earlier value stays in place;
            // checkAllField rejects that case anyway.
            if (aLevel.isChecked()) {
                student.setQualification("Singapore-Cambridge A Levels");
            }
            if(poly.isChecked()){
                student.setQualification("Polytechnic Diploma");
            }
            if(IB.isChecked()){
                student.setQualification("IB Dip");
            }
            if(NUSHighSchool.isChecked()){
                student.setQualification("NUS High School Dip");
            }
            if(other.isChecked()){
                student.setQualification(otherQualification.getText().toString());
            }
            student.setSchool(school.getText().toString());

            // Switch on means not taken, so it is stored as 2 and off as 1, the same codes
            // initViewData reads.
            if (takenSwitch.isChecked()) {
                student.setTakenHighSchoolExam(2);
            } else {
                student.setTakenHighSchoolExam(1);
            }

            student.setHighSchoolFinalExamYear(highSchoolFinalYear.getText().toString());

            // Not applicable is stored as type 2 with an empty year, which is why the final check
            // in checkAllField only asks for a year under type 1.
            if (matricSwitch.isChecked()) {
                student.setMatricYearType(2);
                student.setMatricYearNUS("");
            } else {
                student.setMatricYearType(1);
                student.setMatricYearNUS(matricYear.getText().toString());
            }


            // Cleared before copying so that repeated submits do not add the same courses again.
            student.getInterestedCourses().clear();
            for (String f : interestedCourses) {
                student.getInterestedCourses().add(f);
            }

            // Rebuilt from the checkboxes using the exact names that setAInfo matches.
            student.getReceiveInformation().clear();
            if (music.isChecked()) {
                student.getReceiveInformation().add("Music");
            }
            if (art.isChecked()) {
                student.getReceiveInformation().add("Art");
            }
            if (sport.isChecked()) {
                student.getReceiveInformation().add("Sports");
            }

            student.setImagePath(imagePath);

        }

    }
    /**
     * Same copying as for students, without gender, NS or exam fields, plus the selected position.
     */
    private void saveEducatorData(){
        EducatorDetail educator = DataHolder.getInstance().getSignupEducator();
        if(educator!=null){
            educator.setFullName(fullName.getText().toString());

            educator.setDataOfBirth(dateOfBirth.getText().toString());

            educator.setEmail(email.getText().toString());
            educator.setNationality(nationality.getText().toString());


            if (aLevel.isChecked()) {
                educator.setQualification("Singapore-Cambridge A Levels");
            }
            if(poly.isChecked()){
                educator.setQualification("Polytechnic Diploma");
            }
            if(IB.isChecked()){
                educator.setQualification("IB Dip");
            }
            if(NUSHighSchool.isChecked()){
                educator.setQualification("NUS High School Dip");
            }
            if(other.isChecked()){
                educator.setQualification(otherQualification.getText().toString());
            }

            // Maps the checked radio's view id to positions 1 to 5. With nothing checked the
            // stored position is left unchanged; checkAllField refuses that case before any
            // update.
            switch(posGroup.getCheckedRadioButtonId()){
                case R.id.radio1:
                    educator.setPosition(1);
                    break;
                case R.id.radio2:
                    educator.setPosition(2);
                    break;
                case R.id.radio3:
                    educator.setPosition(3);
                    break;
                case R.id.radio4:
                    educator.setPosition(4);
                    break;
                case R.id.radio5:
                    educator.setPosition(5);
                    break;
            }

            educator.setSchool(school.getText().toString());


            educator.getInterestedCourses().clear();
            for (String f : interestedCourses) {
                educator.getInterestedCourses().add(f);
            }

            educator.getReceiveInformation().clear();
            if (music.isChecked()) {
                educator.getReceiveInformation().add("Music");
            }
            if (art.isChecked()) {
                educator.getReceiveInformation().add("Art");
            }
            if (sport.isChecked()) {
                educator.getReceiveInformation().add("Sports");
            }

            educator.setImagePath(imagePath);

        }
    }
    /**
     * Visitors and parents keep only the personal fields, the interests and the photo.
     */
    private void saveVisitorParentData(){
        VisitorOrParentDetail visitorOrParent = DataHolder.getInstance().getSignUpVisitorOrParent();
        if(visitorOrParent!=null){
            visitorOrParent.setFullName(fullName.getText().toString());

            visitorOrParent.setDataOfBirth(dateOfBirth.getText().toString());

            visitorOrParent.setEmail(email.getText().toString());
            visitorOrParent.setNationality(nationality.getText().toString());

            visitorOrParent.getInterestedCourses().clear();
            for (String f : interestedCourses) {
                visitorOrParent.getInterestedCourses().add(f);
            }

            visitorOrParent.getReceiveInformation().clear();
            if (music.isChecked()) {
                visitorOrParent.getReceiveInformation().add("Music");
            }
            if (art.isChecked()) {
                visitorOrParent.getReceiveInformation().add("Art");
            }
            if (sport.isChecked()) {
                visitorOrParent.getReceiveInformation().add("Sports");
            }
            visitorOrParent.setImagePath(imagePath);


        }
    }
    /**
     * Dispatches on userType the same way submit does, so the detail object written here is the
     * one created in initViewData.
     */
    private void saveData(){
        if(userType == 1L){
            saveStudentData();
        } else if(userType == 3L){
            saveEducatorData();
        } else {
            saveVisitorParentData();
        }
    }

    /**
     * Turns the student detail into the arguments updateStudent needs and sends them. Any
     * exception while building them, such as a year that does not parse, is printed and nothing is
     * sent.
     */
    private void updateStudent(){
        try{
            StudentDetail student = DataHolder.getInstance().getSignUpStudent();

            if (student == null) return;
            long userId = DataHolder.getInstance().getUserId();
            long userExtId = DataHolder.getInstance().getUserExtId();
            String email = student.getEmail();

            String fullName = student.getFullName();
            boolean gender = false;
            int nationalService = 0;
            // Gender is sent as a boolean and NS only for males; a female student is sent NS 0
            // rather than the 4 stored by saveStudentData.
            if(student.getGender() == 1){
                gender = true; //true for male, false for female
                nationalService = student.getNationalService();
            }
            String nationality = student.getNationality(); //get code for this country instead
            String nationalityCode="";
            String[] localeCountries = Locale.getISOCountries();

            // Reverse lookup from display name to ISO code over every country. The last match
            // wins, and no match sends an empty code.
            for (int i=0; i<localeCountries.length; i++) {
                Locale locale = new Locale("", localeCountries[i]);
                if(locale.getDisplayCountry().equalsIgnoreCase(nationality)){
                    nationalityCode=localeCountries[i];
                }
            }

            // Splits the day/month/year text into three parts. For "05/03/" and a four-digit year,
            // Calendar.set gets month 2, because months count from 0. The time of day stays the
            // current time, so the millisecond value includes it. An empty date sends 0.
            long dob=0;
            if(!TextUtils.isEmpty(student.getDataOfBirth())){
                String[] dobs = student.getDataOfBirth().split("/");
                Calendar c =Calendar.getInstance();
                c.set(Integer.valueOf(dobs[2]), Integer.valueOf(dobs[1])-1, Integer.valueOf(dobs[0]));
                dob=c.getTimeInMillis();
            }


            String qualificationText = student.getQualification();
            // Display text is mapped back to an id. An id of 0 means no match, and the "Others" id
            // is sent along with the text. Schools are handled the same way below.
            long qualificationID = Utils.getQualificationId(student.getQualification());
            if(qualificationID==0){
                qualificationID = Utils.getQualificationId("Others");
            }
            String schoolText = student.getSchool();
            long schoolID = Utils.getSchoolId(student.getSchool());
            if(schoolID==0){
                schoolID = Utils.getSchoolId("Others");
            }


            int matricYearType = student.getMatricYearType();

            int matricYear =0;
            // An empty matriculation year, as in the not-applicable case, is sent as 0.
            if(!TextUtils.isEmpty(student.getMatricYearNUS())){
                matricYear=Integer.valueOf(student.getMatricYearNUS());
            }

            int highSchoolFinalExamYearType =student.getTakenHighSchoolExam();
            // checkAllField has required this year, so it parses here. An empty value would throw,
            // and the outer catch would then skip the request.
            int highSchoolFinalExamYear = Integer.valueOf(student.getHighSchoolFinalExamYear());

            JSONArray informations;
            JSONArray facultyIds = new JSONArray();

            informations = new JSONArray();

            // Interest names and faculty names are turned into ids, keeping the ranked order of
            // the courses.
            for(int i = 0; i < student.getReceiveInformation().size(); i++){

                informations.put(Utils.getInfosId(student.getReceiveInformation().get(i)));
            }

            for(int i = 0; i < student.getInterestedCourses().size(); i++){

                facultyIds.put(Utils.getFacultyId(student.getInterestedCourses().get(i)));
            }

            // The indicator is dismissed in the failure callback, or later by updateProfile after
            // a success.
            showProgressDialog();

            Session session = TestAPIUtil.getInstance().getSession();
            UserextService service = new UserextService(session);
            // The callback is set on the shared session before the service call below, so the
            // response reaches it. A failure checks the exception message for the duplicate email
            // text, shows a toast, and detaches the callback from the session.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    if (e.getMessage() != null && e.getMessage().contains("DuplicateUserEmailAddressException")) {
                        Utils.showToast(StudentMyProfile.this, "This email address is already in use. Please select another.");
                    } else {
                        Utils.showToast(StudentMyProfile.this, "Can not sign up now, please try again later");

                    }
                    session.setCallback(null);

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    // When a new photo was picked in this instance, it is uploaded first. Either
                    // upload outcome continues to updateProfile, so the saved fields are applied
                    // even if the photo fails.
                    if (imageChange) {
                        Utils.saveProfileImage(student.getImagePath(), new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                Log.d(Const.TAG_APP, "save profile image ok");
                                updateProfile();
                            }

                            @Override
                            public void onDataFailure() {
                                Log.d(Const.TAG_APP, "save profile image fail");
                                Utils.showToast(StudentMyProfile.this, "Unable to save profile photo, please try again later");
                                updateProfile();
                            }
                        });
                    }else{
                        updateProfile();
                    }



                }
            });
            service.updateStudent(userId, userExtId, email, fullName, gender, dob, nationalityCode, nationalService, qualificationID, qualificationText,
                    schoolID, schoolText, highSchoolFinalExamYearType, highSchoolFinalExamYear, matricYearType, matricYear, facultyIds, informations, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the cached profile. On success the screen restarts through reload so it shows the
     * saved data; on failure only a toast is shown.
     */
    private void updateProfile() {
        Utils.updateProfile(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                dismissProgressDialog();
                reload();
                Utils.showToast(StudentMyProfile.this, "Your profile has been updated successfully!");

            }

            @Override
            public void onDataFailure() {
                dismissProgressDialog();
                Utils.showToast(StudentMyProfile.this, "Unable to update profile");
            }
        });
    }

    /**
     * The form is filled whatever the refresh outcome; after a failure it uses whatever DataHolder
     * already cached.
     */
    private void getLatestProfileInfo(){
        Utils.updateProfile(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                initViewData();
            }
            @Override
            public void onDataFailure() {
                initViewData();
            }
        });
    }

    /**
     * Same steps as updateStudent, with the position and without gender, NS or exam years, sent
     * through updateUser. A failure to build the arguments is printed and nothing is sent.
     */
    private void updateEducator(){
        try{
            EducatorDetail educator = DataHolder.getInstance().getSignupEducator();

            if(educator == null) return;

            long userID = DataHolder.getInstance().getUserId();
            long userExtID = DataHolder.getInstance().getUserExtId();

            String email = educator.getEmail();


            String fullname = educator.getFullName();

            String nationality = educator.getNationality(); //get code for this country instead
            String nationalityCode="";
            String[] localeCountries = Locale.getISOCountries();

            for (int i=0; i<localeCountries.length; i++) {
                Locale locale = new Locale("", localeCountries[i]);
                if(locale.getDisplayCountry().equalsIgnoreCase(nationality)){
                    nationalityCode=localeCountries[i];
                }
            }


            long dob=0;
            if(!TextUtils.isEmpty(educator.getDataOfBirth())){
                String[] dobs = educator.getDataOfBirth().split("/");
                Calendar c =Calendar.getInstance();
                c.set(Integer.valueOf(dobs[2]), Integer.valueOf(dobs[1])-1, Integer.valueOf(dobs[0]));
                dob=c.getTimeInMillis();
            }

            String qualificationText = educator.getQualification();
            // Same lookup with fallback to "Others" as for students, but narrowed to int for
            // updateUser.
            int qualificationID = (int) Utils.getQualificationId(educator.getQualification());
            if(qualificationID==0){
                qualificationID = (int) Utils.getQualificationId("Others");
            }
            String schoolText = educator.getSchool();
            long schoolID = Utils.getSchoolId(educator.getSchool());
            if(schoolID==0){
                schoolID = Utils.getSchoolId("Others");
            }
            int positionID = educator.getPosition();


            JSONArray informations;
            JSONArray facultyIds = new JSONArray();

            informations = new JSONArray();

            for(int i = 0; i < educator.getReceiveInformation().size(); i++){
                informations.put(Utils.getInfosId(educator.getReceiveInformation().get(i)));
            }

            for(int i = 0; i < educator.getInterestedCourses().size(); i++){
                facultyIds.put(Utils.getFacultyId(educator.getInterestedCourses().get(i)));
            }


            showProgressDialog();

            Session session = TestAPIUtil.getInstance().getSession();
            UserextService service = new UserextService(session);
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    if (e.getMessage() != null && e.getMessage().contains("DuplicateUserEmailAddressException")) {
                        Utils.showToast(StudentMyProfile.this, "This email address is already in use. Please select another.");
                    } else {
                        Utils.showToast(StudentMyProfile.this, "Can not sign up now, please try again later");

                    }
                    session.setCallback(null);

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    if (imageChange) {
                        Utils.saveProfileImage(educator.getImagePath(), new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                Log.d(Const.TAG_APP, "save profile image ok");
                                updateProfile();
                            }

                            @Override
                            public void onDataFailure() {
                                Log.d(Const.TAG_APP, "save profile image fail");
                                Utils.showToast(StudentMyProfile.this, "Unable to save profile photo, please try again later");
                                updateProfile();
                            }
                        });
                    }else{
                        updateProfile();
                    }
                }
            });
            // user type 3 (educator), gender -1 (not given)
            service.updateUser(userID, userExtID, 3, email, fullname, -1, false, dob, 0, nationalityCode,
                    qualificationID, qualificationText, schoolID, schoolText, positionID, 0, 0, 0, facultyIds, informations, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the personal fields, the interests and prefixID, which initViewData took from the
     * contact record.
     */
    private void updateVisitorParent(){
        try{
            // update profile visitor
            VisitorOrParentDetail visitorOrParent = DataHolder.getInstance().getSignUpVisitorOrParent();
            if(visitorOrParent == null) return;
            long userID = DataHolder.getInstance().getUserId();
            long userExtID = DataHolder.getInstance().getUserExtId();
            String email = visitorOrParent.getEmail();
            String fullName = visitorOrParent.getFullName();
            String nationality = visitorOrParent.getNationality();
            String nationalityCode="";
            String[] localeCountries = Locale.getISOCountries();

            for (int i=0; i<localeCountries.length; i++) {
                Locale locale = new Locale("", localeCountries[i]);
                if(locale.getDisplayCountry().equalsIgnoreCase(nationality)){
                    nationalityCode=localeCountries[i];
                }
            }
            long dob=0;
            if(!TextUtils.isEmpty(visitorOrParent.getDataOfBirth())){
                String[] dobs = visitorOrParent.getDataOfBirth().split("/");
                Calendar c =Calendar.getInstance();
                c.set(Integer.valueOf(dobs[2]), Integer.valueOf(dobs[1])-1, Integer.valueOf(dobs[0]));
                dob=c.getTimeInMillis();
            }

            JSONArray informations;

            informations = new JSONArray();

            for(int i = 0; i < visitorOrParent.getReceiveInformation().size(); i++){
                informations.put(Utils.getInfosId(visitorOrParent.getReceiveInformation().get(i)));
            }

            JSONArray facultyIds = new JSONArray();
            for(int i = 0; i < visitorOrParent.getInterestedCourses().size(); i++){
                facultyIds.put(Utils.getFacultyId(visitorOrParent.getInterestedCourses().get(i)));
            }

            showProgressDialog();

            Session session = TestAPIUtil.getInstance().getSession();
            UserextService service = new UserextService(session);
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    if (e.getMessage() != null && e.getMessage().contains("DuplicateUserEmailAddressException")) {
                        Utils.showToast(StudentMyProfile.this, "This email address is already in use. Please select another.");
                    } else {
                        Utils.showToast(StudentMyProfile.this, "Can not sign up now, please try again later");

                    }
                    session.setCallback(null);

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    if (imageChange) {
                        Utils.saveProfileImage(visitorOrParent.getImagePath(), new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                Log.d(Const.TAG_APP, "save profile image ok");
                                updateProfile();
                            }

                            @Override
                            public void onDataFailure() {
                                Log.d(Const.TAG_APP, "save profile image fail");
                                Utils.showToast(StudentMyProfile.this, "Unable to save profile photo, please try again later");
                                updateProfile();
                            }
                        });
                    }else{
                        updateProfile();
                    }
                }
            });
            service.updateVisitor(userID, userExtID, email, fullName, dob, nationalityCode, (int) prefixID, facultyIds, informations, null);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * prefixID is set in initViewData and sent only by updateVisitorParent. userType stays 0 until
     * initViewData sets it, and 0 falls into the visitor or parent branch of submit and saveData.
     */
    long prefixID;
    long userType;

    /**
     * Builds the sorted faculty name and id arrays, then attaches pickers that edit
     * interestedCourses and drag-and-drop that reorders it. Each change ends in
     * setThreeFacultyChoice, so the label always follows the first entry.
     */
    private void initViewAreaOfInterest() {
        JSONArray arr = DataHolder.getInstance().getFaculties();
        if(arr!=null) {
            fields = new String[arr.length()];
            ids = new String[arr.length()];
            String[] names = new String[arr.length()];
            Map<String, String> map = new HashMap<>();

            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    map.put(json.getString("name"), String.valueOf(json.getInt("facultyId")));
                    names[i] = json.getString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Names are sorted for the picker and ids looked up by name afterwards, as in
            // setSchoolLayout. If names repeat, the id of the last entry wins.
            Arrays.sort(names);

            for(int i =0 ;i<arr.length();i++){
                fields[i]=names[i];
                ids[i] = map.get(names[i]);
            }
        }

        interestList.setOnItemClickListener(new MyItemClickListener(StudentMyProfile.this, null, getString(R.string.interested_faculties),
                getString(R.string.interested_suggestion), false, fields, ids, null, interestedCourses, new AreaOfInterestFragment.onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));

        interestList.setOnNoItemClickListener(new MyNoItemClickListener(StudentMyProfile.this, null, getString(R.string.interested_faculties),
                getString(R.string.interested_suggestion), false, fields, ids, null, interestedCourses, new AreaOfInterestFragment.onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));


        interestList.setOnDragSortListViewTouchListener(new DragSortListView.OnDragSortListViewTouchListener() {
            @Override
            public void OnDragSortListViewTouched() {
                // While the list is being dragged, the scrolling parent is told not to take the
                // touch; otherwise it could scroll instead of letting the drag continue.
                mainContent.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void OnDragSortListViewUntouched() {
                mainContent.requestDisallowInterceptTouchEvent(false);
            }
        });
        // The adapter wraps the same list object, so adapter edits change the ranked order that is
        // later saved.
        interestAdapter =new ArrayAdapter<String>(getApplicationContext(), R.layout.drag_drop_layout, R.id.textView1, interestedCourses);
        DragDropManager dragDropManager = new DragDropManager(interestList, interestAdapter);

        dragDropManager.setOnDrop(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves the item by removing it and inserting it again. Dropping from 2 to 0 turns
                // [A, B, C] into [A, B] and then [C, A, B], making C the first choice shown in the
                // label.
                if (from != to) {
                    String item = interestAdapter.getItem(from);
                    interestAdapter.remove(item);
                    interestAdapter.insert(item, to);
                    setThreeFacultyChoice();
                }
            }
        });
    }

    /**
     * Uses the first course's short name in the label, or the plain label when there is no course.
     * A first entry with empty text leaves the label unchanged. The list is redrawn once the
     * adapter exists.
     */
    private void setThreeFacultyChoice() {
        String choice="";
        if (interestedCourses.size() > 0) {
            if (!TextUtils.isEmpty(interestedCourses.get(0))) {
                choice = " " + getShortName(interestedCourses.get(0));
                studentTypeTextView.setText("Future aspiring NUS" + choice + " student");
            }
        } else {
            studentTypeTextView.setText("Future aspiring NUS student");
        }
        if(interestAdapter!=null)
            interestAdapter.notifyDataSetChanged();
    }


    /**
     * Wires the birth date picker, the nationality picker, and the gender and NS radios, which are
     * kept exclusive by hand. The NS block starts hidden.
     */
    private void initViewPersonalParticular() {
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Day and month are zero-padded, and the month from the picker counts from 0. Day
                // 5 and month 2 give "05/03/" followed by the four-digit year. The text goes to
                // whichever view DataHolder holds.
                String date = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + String.format("%04d", year);
                DataHolder.getInstance().getDateTextView().setText(date);
            }
        };
        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setOrangeColor(getApplicationContext(), dateOfBirthText);
                ViewUtils.setNormalBackground(dateOfBirth);
                //init date picker
                Calendar now = Calendar.getInstance();
                // The picker opens at the fixed year, month and day given here. setMaxDate below
                // blocks dates after today.
                DatePickerDialog dpd = DatePickerDialog.newInstance(dateSetListener, 2000, 0, 1);

                dpd.setMaxDate(now);
                dpd.setAccentColor(getResources().getColor(R.color.orange_app));
                dpd.showYearPickerFirst(true);
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");

                // The target view is stored right after showing the picker; onDateSet runs only
                // once the user confirms, so the view is set by then.
                DataHolder.getInstance().setDateTextView(dateOfBirth);

            }
        });


        String nationalities[];
        String countryCodes[];
        String[] localeCountries = Locale.getISOCountries();
        nationalities = new String[localeCountries.length];
        countryCodes = new String[localeCountries.length];

        // Builds parallel arrays of display names and codes in ISO order. The comparison uses the
        // English name, so Singapore is found only when the default language displays it that way;
        // otherwise no swap takes place.
        int singaporeIndex = -1;
        for (int i = 0; i < localeCountries.length; i++) {
            Locale locale = new Locale("", localeCountries[i]);
            nationalities[i] = locale.getDisplayCountry();
            countryCodes[i] = locale.getCountry();
            if (locale.getDisplayCountry().equalsIgnoreCase("Singapore"))
                singaporeIndex = i;
        }

        // move Singapore to the top of the list
        if (singaporeIndex > -1) {
            String temp = nationalities[singaporeIndex];
            // Swapping moves the country that was first into Singapore's old slot; the rest of the
            // order is unchanged.
            nationalities[singaporeIndex] = nationalities[0];
            nationalities[0] = temp;

            temp = countryCodes[singaporeIndex];
            countryCodes[singaporeIndex] = countryCodes[0];
            countryCodes[0] = temp;
        }

        // The nationality picker receives both arrays, which stay aligned because every swap above
        // applies to both.
        nationality.setOnClickListener(new PersonalParticularFragment.CustomOnClickListener(this,
                nationality, null, "Nationality*",
                "Please select from the list of countries", false, nationalities, countryCodes, ""));


        // Male shows the NS block and female hides it, matching the validation that requires NS
        // only for males.
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male.setChecked(true);
                female.setChecked(false);
                nationalServiceLayout.setVisibility(View.VISIBLE);
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nationalServiceLayout.setVisibility(View.GONE);
                female.setChecked(true);
                male.setChecked(false);
            }
        });

        // The four NS radios are kept exclusive by hand, and each click clears the red error
        // colour from the NS label.
        currentlyEnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyEnlist.setChecked(true);
                goingToEnlist.setChecked(false);
                completed.setChecked(false);
                NA.setChecked(false);
                ViewUtils.setOrangeColor(getApplicationContext(), nationalServiceText);
            }
        });
        goingToEnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyEnlist.setChecked(false);
                goingToEnlist.setChecked(true);
                completed.setChecked(false);
                NA.setChecked(false);
                ViewUtils.setOrangeColor(getApplicationContext(), nationalServiceText);
            }
        });
        completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyEnlist.setChecked(false);
                goingToEnlist.setChecked(false);
                completed.setChecked(true);
                NA.setChecked(false);
                ViewUtils.setOrangeColor(getApplicationContext(), nationalServiceText);
            }
        });
        NA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyEnlist.setChecked(false);
                goingToEnlist.setChecked(false);
                completed.setChecked(false);
                NA.setChecked(true);
                ViewUtils.setOrangeColor(getApplicationContext(), nationalServiceText);
            }
        });

        // Hidden at the start. initViewData runs after this and shows the block again for male
        // students.
        nationalServiceLayout.setVisibility(View.GONE);

    }

    /**
     * Set only by showCroppedImage. While true, a successful update uploads the photo before
     * refreshing. A reload starts a new instance, where it is false again.
     */
    private boolean imageChange = false;

    /**
     * Handles request code 1. On RESULT_OK, the "image-path" extra is displayed; a cancel does
     * nothing; any other result shows the "error_msg" extra in a toast. Exceptions, for example
     * from a null intent, are printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                try {
                    if (resultCode == RESULT_OK) {
                        String returnString = data.getStringExtra("image-path");
                        Log.d(Const.TAG_APP, "image path to display: " + returnString);
                        showCroppedImage(returnString);
                    } else {
                        if (resultCode == RESULT_CANCELED) {

                        } else {
                            String error = data.getStringExtra("error_msg");
                            Toast toast = Toast.makeText(this, error, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A null path is ignored. Otherwise the file is decoded and shown, and the image is marked as
     * changed so the next successful update uploads it.
     */
    private void showCroppedImage(String path) {
        if (path == null) {
        } else {
            imagePath = path;
            imageChange = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            profileImage.setImageBitmap(bitmap);
        }
        Log.d(Const.TAG_APP, "image path after set: " + imagePath);
    }

    /**
     * Hides the keyboard and shows the loading indicator view from the activity layout.
     */
    public void showProgressDialog() {
        navigationTemplate.hideKeyboard();
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // After a reload, or when started with "fromLogin", Back opens Main instead of returning
        // to the previous screen.
        if(profileChanged||getIntent().hasExtra("fromLogin"))
        startActivity(new Intent(getApplicationContext(), Main.class));
        else super.onBackPressed();
    }
    /**
     * Starts a new instance marked with "profileChanged", which loads and shows the updated data;
     * this instance is not finished here.
     */
    private void reload(){
        Intent in = new Intent(getApplicationContext(), StudentMyProfile.class);
        in.putExtra("profileChanged", true);
        startActivity(in);
    }
}
