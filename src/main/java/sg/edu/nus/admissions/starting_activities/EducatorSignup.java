/*
 * An Android screen where an educator fills in a sign-up form, is registered through a remote user
 * service, is signed in on success and is sent to the main screen. All form input is first copied
 * into one EducatorDetail held by DataHolder, then checked field by field, and only then sent.
 * updateEducator reads that shared object, so saveData must run first. The send, image upload,
 * sign-in and profile refresh run as a chain of callbacks on one Session. Each branch of the chain
 * ends by clearing the session callback and opening either the main screen or the login screen.
 */
package sg.edu.nus.admissions.starting_activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.com.pelretor.nusadmission.userext.v62.userext.UserextService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.MyItemClickListener;
import sg.edu.nus.admissions.adapters.MyNoItemClickListener;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.EducatorDetail;
import sg.edu.nus.admissions.draglib.DragDropManager;
import sg.edu.nus.admissions.draglib.DragSortListView;
import sg.edu.nus.admissions.fragments.AcademicFragment;
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;
import sg.edu.nus.admissions.fragments.PersonalParticularFragment;

public class EducatorSignup extends AppCompatActivity {

    /**
     * Shows a greeting built from DataHolder's sign-up type; it is left unchanged when that type
     * is empty.
     */
    @BindView(R.id.textView1)
    TextView welcomeMessage;

    //<editor-fold desc="Personal Paticular">

    @BindView(R.id.textView14)
    TextView fullNameText;

    @BindView(R.id.editText1)
    EditText fullName;

    @BindView(R.id.text_view_date_of_birth)
    TextView dateOfBirth;

    @BindView(R.id.dateOfBirthText)
    TextView dateOfBirthText;

    @BindView(R.id.textView4)
    TextView nationalityText;

    @BindView(R.id.editText3)
    TextView nationality;

    @BindView(R.id.textView11)
    TextView emailText;

    @BindView(R.id.editText5)
    EditText email;
    @BindView(R.id.radio_group_position)
    RadioGroup positionGroup;
    @BindView(R.id.textView12)
    TextView positionText;

    //</editor-fold>

    //<editor-fold desc="Academic">

    ArrayList<RadioButton> qualRadios;
    /**
     * Schools sorted by name, each with its id and qualification id. checkSchool and
     * checkRequiredField use it to test whether the typed school fits the checked qualification
     * radio.
     */
    ArrayList<AcademicFragment.School> schoolList;
    @BindView(R.id.textView16)
    TextView qualificationText;

    @BindView(R.id.radio_school1)
    RadioButton aLevel;

    @BindView(R.id.radio_school5)
    RadioButton other;

    @BindView(R.id.edit_text_academic)
    EditText otherQualification;

    @BindView(R.id.textView10)
    AutoCompleteTextView school;

    @BindView(R.id.textView8)
    TextView schoolText;

    @BindView(R.id.radio_school2)
    RadioButton poly;

    @BindView(R.id.radio_school3)
    RadioButton IB;

    @BindView(R.id.radio_school4)
    RadioButton NUSHighSchool;

    @BindView(R.id.schoolLayout)
    LinearLayout schoolLayout;

    @BindView(R.id.qualTable)
    TableLayout tableLayout;

    //</editor-fold>

    //<editor-fold desc="Area Of Interest">

    @BindView(R.id.interestList)
    DragSortListView interestList;

    /**
     * Faculty display names in alphabetical order, filled by initViewAreaOfInterest. They stay
     * null when DataHolder has no faculties array.
     */
    private String[] fields;
    /**
     * Faculty ids aligned by index with fields, so ids[i] belongs to fields[i].
     */
    private String[] ids;

    /**
     * The same list object as EducatorDetail's interested courses. The adapter and both list click
     * listeners all share it, so edits made through them reach the saved detail without copying.
     */
    private ArrayList<String> interestedCourses;
    /**
     * Built over interestedCourses; setThreeFacultyChoice refreshes it after a choice is
     * confirmed.
     */
    private ArrayAdapter<String> interestAdapter;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    //</editor-fold>




    @BindView(R.id.checkbox1)
    CheckBox music;

    @BindView(R.id.checkbox2)
    CheckBox art;


    @BindView(R.id.checkbox3)
    CheckBox sport;


    /**
     * Must be checked before checkRequiredField lets the form through.
     */
    @BindView(R.id.radio_condition)
    RadioButton condition;


    @BindView(R.id.btn1)
    Button submit;
    /**
     * Path of the cropped profile image, set by showCroppedImage. It is null when no photo is
     * chosen or after the photo is removed, and saveData copies it into the detail.
     */
    private String imagePath;


    /**
     * Overlay shown as a loading indicator while a sign-up request is running.
     */
    @BindView(R.id.avloadingIndicatorView)
    RelativeLayout av;


    @BindView(R.id.imageView1)
    CircleImageView profileImage;

    /**
     * Builds the screen and attaches it to the shared sign-up detail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educator_signup);

        ButterKnife.bind(this);

        // Reuses a detail already held by DataHolder, so coming back to this screen keeps earlier
        // course choices. Otherwise a new detail is created and registered so that saveData and
        // updateEducator find the same object.
        EducatorDetail educatorDetail = DataHolder.getInstance().getSignupEducator();
        if (educatorDetail != null) {
            interestedCourses = educatorDetail.getInterestedCourses();
        } else {
            educatorDetail = new EducatorDetail();
            DataHolder.getInstance().setSignupEducator(educatorDetail);
            interestedCourses = educatorDetail.getInterestedCourses();
        }
        // Runs after interestedCourses is set, because initView binds the adapter and listeners to
        // that list.
        initView();
        // Keeps the soft keyboard closed when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Hides the keyboard before showing the overlay so the indicator is not covered.
     */
    public void showProgressDialog() {
        hideKeyboard();
        av.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        av.setVisibility(View.GONE);
    }

    //hide keyboard when the screen need to show fragment progress dialog
    public void hideKeyboard() {
        // Registers a one-shot layout listener, so the check runs on the next layout pass, not
        // right away.
        final View main = scrollView.getRootView();
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                main.getWindowVisibleDisplayFrame(r);

                // The gap between the root view's height and the bottom of the visible frame is
                // the screen area covered by the keyboard. For example, a 2000 px root with
                // r.bottom at 1200 gives 800, which is above 2000 × 0.15 = 300, so the keyboard is
                // toggled off.
                int heightDiff = main.getRootView().getHeight() - (r.bottom);
                if (heightDiff > main.getRootView().getHeight() * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                    //hide soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                }
                // Removes itself after one run; without this, every later layout would toggle the
                // keyboard again.
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Sets up the photo picker, the submit button, the text-change feedback and the three form
     * sections.
     */
    private void initView() {

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current path is passed in so the picker knows whether a photo is already
                // set. A success callback here resets the image to the upload placeholder and
                // clears imagePath.
                StudentSignup.selectImage(EducatorSignup.this, imagePath, new Utils.DataCallBack() {
                    @Override
                    public void onDataSuccess() {
                        profileImage.setImageResource(R.drawable.ic_upload_photo);
                        imagePath = null;
                    }

                    @Override
                    public void onDataFailure() {

                    }
                });

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the form into the shared detail before validating, so the input is kept
                // even when validation fails. updateEducator reads that copy, not the views.
                saveData();

                boolean validated = checkRequiredField();

                if (validated) {
                    updateEducator();
                }
            }
        });

        // Once the name is non-empty, clears the red error styling that checkRequiredField may
        // have applied.
        fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ViewUtils.setOrangeColor(EducatorSignup.this, fullNameText);
                    ViewUtils.setNormalBackground(fullName);
                }
            }
        });
        // Same recovery for the email field after a failed check.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ViewUtils.setOrangeColor(EducatorSignup.this, emailText);
                    ViewUtils.setNormalBackground(email);
                }
            }
        });
        // The three sections are set up in this order. initAcademic builds qualRadios and
        // schoolList, which checkRequiredField needs later.
        initViewPersonalParticular();
        initViewAreaOfInterest();
        initAcademic();
    }



    /**
     * Sets up the five qualification radios as one exclusive choice, handled by hand, and loads
     * the school list with its school picker.
     */
    private void initAcademic() {
        // Fills the qualification id constants on first use, because the radio tags below read
        // them.
        if (Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL == null)
            Utils.mapQualificationTextToID();

        // Each radio's tag holds its qualification id. Validation compares String.valueOf(tag)
        // with a school's qualificationId to detect a mismatch.
        aLevel.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL);
        IB.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.IB);
        poly.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.POLY);
        NUSHighSchool.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.NUS_HIGH_SCHOOL);
        other.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS);

        // The order here decides which radio checkRequiredField picks if more than one were
        // checked; it takes the first checked one.
        qualRadios = new ArrayList<>();
        qualRadios.add(aLevel);
        qualRadios.add(IB);
        qualRadios.add(poly);
        qualRadios.add(NUSHighSchool);
        qualRadios.add(other);

        aLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the free-text "other" choice clears both the school and the typed
                // qualification and locks the text field. Otherwise a school that is already
                // entered is checked against the new qualification at once.
                if (other.isChecked()) {
                    other.setChecked(false);
                    otherQualification.setEnabled(false);
                    otherQualification.setBackgroundResource(R.drawable
                            .grey_solid_stroke_edit_false);
                    school.setText("");
                    otherQualification.setText("");
                } else if (!school.getText().toString().trim().isEmpty()) {
                    checkSchool(aLevel);
                }

                // The school field is made non-focusable for fixed qualifications, so taps go to
                // its click listener instead of opening the keyboard.
                school.setFocusable(false);
                school.setFocusableInTouchMode(false);
                school.clearFocus();
                // The radios are unchecked by hand, which suggests they are not in one RadioGroup;
                // each handler must set all five states.
                aLevel.setChecked(true);
                poly.setChecked(false);
                IB.setChecked(false);
                NUSHighSchool.setChecked(false);
                schoolLayout.setVisibility(View.VISIBLE);
                ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);

            }
        });
        // Same flow as the aLevel handler, with poly as the selected qualification.
        poly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (other.isChecked()) {
                    other.setChecked(false);
                    otherQualification.setEnabled(false);
                    otherQualification.setBackgroundResource(R.drawable
                            .grey_solid_stroke_edit_false);
                    school.setText("");
                    otherQualification.setText("");
                } else if (!school.getText().toString().trim().isEmpty()) {
                    checkSchool(poly);
                }

                school.setFocusable(false);
                school.setFocusableInTouchMode(false);
                school.clearFocus();
                aLevel.setChecked(false);
                poly.setChecked(true);
                IB.setChecked(false);
                NUSHighSchool.setChecked(false);
                schoolLayout.setVisibility(View.VISIBLE);
                ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);

            }
        });
        // Same flow as the aLevel handler, with IB as the selected qualification.
        IB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (other.isChecked()) {
                    other.setChecked(false);
                    otherQualification.setEnabled(false);
                    otherQualification.setBackgroundResource(R.drawable
                            .grey_solid_stroke_edit_false);
                    school.setText("");
                    otherQualification.setText("");
                } else if (!school.getText().toString().trim().isEmpty()) {
                    checkSchool(IB);
                }

                school.setFocusable(false);
                school.setFocusableInTouchMode(false);
                school.clearFocus();
                aLevel.setChecked(false);
                poly.setChecked(false);
                IB.setChecked(true);
                NUSHighSchool.setChecked(false);
                schoolLayout.setVisibility(View.VISIBLE);
                ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);

            }
        });
        // Same flow as the aLevel handler, with NUSHighSchool as the selected qualification.
        NUSHighSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (other.isChecked()) {
                    other.setChecked(false);
                    otherQualification.setEnabled(false);
                    otherQualification.setBackgroundResource(R.drawable
                            .grey_solid_stroke_edit_false);
                    school.setText("");
                    otherQualification.setText("");
                } else if (!school.getText().toString().trim().isEmpty()) {
                    checkSchool(NUSHighSchool);
                }

                school.setFocusable(false);
                school.setFocusableInTouchMode(false);
                school.clearFocus();
                aLevel.setChecked(false);
                poly.setChecked(false);
                IB.setChecked(false);
                NUSHighSchool.setChecked(true);
                schoolLayout.setVisibility(View.VISIBLE);
                ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);

            }
        });
        // Choosing "other" makes the school field editable, clears any picked school and enables
        // the free-text qualification field. It also clears school error styling, since any
        // earlier match check no longer applies.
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
                schoolLayout.setVisibility(View.VISIBLE);
                ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);
                ViewUtils.setOrangeColor(EducatorSignup.this,schoolText);
                ViewUtils.setNormalBackground(school);
            }
        });


        // Typing a qualification clears the error colour on the label and restores the field's
        // grey background.
        otherQualification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString())) {
                    ViewUtils.setOrangeColor(getApplicationContext(), qualificationText);
                    otherQualification.setBackgroundResource(R.drawable
                            .grey_solid_stroke_edit_false);
                }


            }
        });




        // Reads the school list from DataHolder. Each entry needs "name", "schoolId" and
        // "qualificationId", with the ids stored as strings.
        JSONArray jsonArray = DataHolder.getInstance().getSchools();
        String[] tempFields = new String[jsonArray.length()];
        String[] schoolIds = new String[jsonArray.length()];
        String[] schoolNames = new String[jsonArray.length()];
        // Keyed by name, so two schools with the same name collapse into one map entry, and the
        // last one read wins.
        Map<String, String> schoolNameIdMap = new HashMap<>();
        Map<String, String> schoolQualiIdMap = new HashMap<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                schoolNameIdMap.put(json.getString("name"), String.valueOf(json.getInt("schoolId")));
                schoolQualiIdMap.put(json.getString("name"), String.valueOf(json.getInt
                        ("qualificationId")));
                schoolNames[i] = json.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        schoolList = new ArrayList<>();


        // Sorting only the names and then looking up their ids rebuilds the sorted school list
        // with ids still matched to names.
        Arrays.sort(schoolNames);

        for (int i = 0; i < jsonArray.length(); i++) {

            tempFields[i] = schoolNames[i];
            schoolIds[i] = schoolNameIdMap.get(schoolNames[i]);
            schoolList.add(new AcademicFragment.School(schoolNames[i], schoolNameIdMap.get(schoolNames[i]),
                    schoolQualiIdMap.get
                            (schoolNames[i])));
        }
        // The school picker gets the sorted schools and the qualification radios. The final
        // arguments are passed as false and null.
        school.setOnClickListener(new AcademicFragment.SchoolCustomOnClickListener(this, school, schoolText,
                getString(R.string.school), getString(R.string.school_suggestion), false,
                schoolList, qualRadios, null));

        // Any position choice clears the red label set when no position was chosen.
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewUtils.setOrangeColor(EducatorSignup.this,positionText);

            }
        });

    }

    /**
     * Compares the typed school with the chosen radio's qualification and colours the field red on
     * a mismatch or normal on a match. The name is matched after trimming and ignoring case, and
     * only the first match counts. A school not in the list leaves the styling unchanged.
     */
    private void checkSchool(RadioButton rb) {
        if (schoolList != null) {
            for (AcademicFragment.School schoolTemp : schoolList) {
                if (schoolTemp.getName().trim().equalsIgnoreCase(school.getText().toString().trim
                        ())) {
                    if (!schoolTemp.getQualificationID().equalsIgnoreCase(String.valueOf(rb.getTag())
                    )) {
                        ViewUtils.setRedColor(schoolText);
                        school.setBackgroundResource(R.drawable
                                .red_border_edittext_sharp);
                    } else {
                        ViewUtils.setOrangeColor(getApplicationContext(), schoolText);
                        ViewUtils.setNormalBackground(school);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Sends the saved detail to the remote user service and starts the callback chain that signs
     * the user in. The overlay is shown first and hidden on every end of the chain.
     */
    private void updateEducator() {
        showProgressDialog();
        try {
            EducatorDetail educatorDetail = DataHolder.getInstance().getSignupEducator();
            // Without a detail there is nothing to send, so the overlay is hidden and nothing is
            // called.
            if (educatorDetail == null) {
                dismissProgressDialog();
                return;
            }
            long userId = DataHolder.getInstance().getUserId();
            long userExtId = DataHolder.getInstance().getUserExtId();

            /**
             * Personal Particular
             */
            String emailAddress = educatorDetail.getEmail();
            String firstName = educatorDetail.getFullName();

            // Date of birth in epoch milliseconds, or 0 when none was entered.
            long dob;
            if (!TextUtils.isEmpty(educatorDetail.getDataOfBirth())) {

                // Expects the "dd/MM/yyyy" text written by the date picker listener. Calendar
                // months start at zero, so "05/03/1990" becomes set(1990, 2, 5), which is 5 March
                // 1990. The time of day stays the current time because only the date fields are
                // set.
                String[] temp = educatorDetail.getDataOfBirth().split("/");

                Calendar c = Calendar.getInstance();
                c.set(Integer.valueOf(temp[2]), Integer.valueOf(temp[1]) - 1, Integer.valueOf
                        (temp[0]));

                dob = c.getTimeInMillis();

            } else {
                dob = 0;
            }

            // Turns the stored country display name back into its ISO code. For example,
            // "Singapore" matches the locale for "SG". The loop keeps the last match and leaves ""
            // if none matches.
            String[] locales = Locale.getISOCountries();
            String nationality = "";
            for (int i = 0; i < locales.length; i++) {
                Locale locale = new Locale("", locales[i]);
                if (locale.getDisplayCountry().equalsIgnoreCase(educatorDetail.getNationality()))
                    nationality = locales[i];

            }

            /**
             * Academic info
             */
            long schoolId = Utils.getSchoolId(educatorDetail.getSchool()) == 0 ? Utils
                    .getSchoolId("Others") : Utils.getSchoolId(educatorDetail.getSchool());
            // The school name typed or picked is sent as text, along with the id resolved above.
            // If the name has no id (0), the id for "Others" is used. The qualification id follows
            // the same rule.
            String school = educatorDetail.getSchool();
            long qualificationId = Utils.getQualificationId(educatorDetail.getQualification())
                    == 0 ? Utils.getQualificationId("Others") : Utils.getQualificationId
                    (educatorDetail.getQualification());
            String qualification = educatorDetail.getQualification();
            int position = educatorDetail.getPosition();


            // Each selected information topic ("Music", "Art", "Sports") is turned into its id
            // through Utils.getInfosId; an empty list sends an empty array.
            JSONArray infoIds = new JSONArray();
            if (educatorDetail.getReceiveInformation() != null && educatorDetail
                    .getReceiveInformation().size() > 0) {
                for (int i = 0; i < educatorDetail.getReceiveInformation().size(); i++) {
                    infoIds.put(Utils.getInfosId(educatorDetail.getReceiveInformation().get(i)));

                }
            }


            // Interested courses are sent in the list's current drag-sorted order, each turned
            // into a faculty id.
            JSONArray facultyIds = new JSONArray();
            if (educatorDetail.getInterestedCourses() != null && educatorDetail
                    .getInterestedCourses().size() > 0) {
                for (int i = 0; i < educatorDetail.getInterestedCourses().size(); i++) {
                    facultyIds.put(Utils.getFacultyId(educatorDetail.getInterestedCourses().get(i)));

                }
            }

                // One Session carries every request in the chain, so its callback is swapped and
                // finally set to null on each outcome.
                final Session session = TestAPIUtil.getInstance().getSession();
                UserextService service = new UserextService(session);
                session.setCallback(new JSONObjectCallback() {


                    @Override
                    public void onFailure(Exception e) {
                        // A duplicate-email error is picked out from the exception message text;
                        // every other failure shows a generic retry message.
                        dismissProgressDialog();
                        e.printStackTrace();
                        if (e.getMessage() != null && e.getMessage().contains("DuplicateUserEmailAddressException")) {
                            Utils.showToast(EducatorSignup.this, "This email address is already " +
                                    "in use. Please select another.");
                        } else {
                            Utils.showToast(EducatorSignup.this, "Can not sign up now, please try again later");
                        }
                        session.setCallback(null);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Stores the new account in DataHolder before any image upload or sign-in,
                        // since the later steps rely on it.
                        DataHolder.getInstance().setUserAfterRegisterUserName(jsonObject);

                        // The image upload is optional. Sign-in is attempted whether the upload
                        // succeeds or fails, and a failed upload only shows a toast.
                        if (TextUtils.isEmpty(educatorDetail.getImagePath())) {
                            autoLogin();
                        } else {
                            Utils.saveProfileImage(educatorDetail.getImagePath(), new Utils.DataCallBack() {
                                @Override
                                public void onDataSuccess() {
                                    Log.d(Const.TAG_APP, "save profile image ok");
                                    autoLogin();
                                }

                                @Override
                                public void onDataFailure() {
                                    Log.d(Const.TAG_APP, "save profile image fail");
                                    Utils.showToast(EducatorSignup.this, "Unable to save profile photo, please try " +
                                            "again later");
                                    autoLogin();
                                }
                            });
                        }

                    }

                    // Signs in with the same session right after registering. On success it stores
                    // the user object and refreshes the profile; any failure goes to the login
                    // screen.
                    private void autoLogin() {
                        SignIn.signIn(session, new JSONObjectCallback() {


                            @Override
                            public void onFailure(Exception e) {

                                Utils.showToast(getApplicationContext(),"Could not auto-login, please login again");
                                session.setCallback(null);

                                moveToLogin();
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    // Any exception while storing the user or starting the profile
                                    // refresh is caught below and also leads to the login screen.
                                    DataHolder.getInstance().setUserObject(jsonObject);
                                    Utils.updateProfile(new Utils.DataCallBack() {
                                        @Override
                                        public void onDataSuccess() {
                                            session.setCallback(null);

                                            moveToNextView();
                                        }

                                        @Override
                                        public void onDataFailure() {

                                            Utils.showToast(getApplicationContext(),
                                                    "Could not auto-login, please login again");
                                            session.setCallback(null);

                                            moveToLogin();
                                        }
                                    });

                                } catch (Exception e) {
                                    Utils.showToast(getApplicationContext(),
                                            "Could not auto-login, please login again");
                                    session.setCallback(null);

                                    moveToLogin();
                                }


                            }


                        });
                    }

                    // Opens the main screen only after the user confirms the dialog. It saves the
                    // user name as the last login first.
                    private void moveToNextView() {
                        dismissProgressDialog();
                        ViewUtils.showConfirmDialog(EducatorSignup.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceManager pm = new PreferenceManager(EducatorSignup.this);
                                pm.setLastLogin(DataHolder.getInstance().getUserName());

                                Intent intent = new Intent(getApplicationContext(), Main.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    // Resets sign-up preferences and logs out, so the login screen starts from a
                    // clean state after a partial sign-up.
                    private void moveToLogin() {
                        dismissProgressDialog();
                        new UserPreferenceManager(EducatorSignup.this).initiateSignUp();
                        new NavigationTemplate(EducatorSignup.this).logout();
                        Intent intent = new Intent(getApplicationContext(), Login.class);
                        startActivity(intent);
                        finish();
                    }

                });
                // The arguments are positional. facultyIds carries the faculty ids and infoIds
                // the information ids; changing their order changes what the service receives.
                service.updateUser(userId, userExtId, 3, emailAddress, firstName, -1, false, dob, 0, nationality,
                        (int)
                                qualificationId, qualification, schoolId, school, position, 0, 0,
                        0, facultyIds, infoIds, null);





        } catch (Exception e) {
            // An exception thrown while building the request, such as a malformed date, ends here
            // with only a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Copies every form value into the shared detail. It does nothing when DataHolder holds no
     * detail.
     */
    private void saveData() {
        EducatorDetail educatorDetail = DataHolder.getInstance().getSignupEducator();
        if (educatorDetail != null) {
            /**
             * Personal Particular
             */
            educatorDetail.setFullName(fullName.getText().toString());
            educatorDetail.setDataOfBirth(dateOfBirth.getText().toString());

            educatorDetail.setEmail(email.getText().toString());
            educatorDetail.setNationality(nationality.getText().toString());

            // Only ever sets the flag to true; an unchecked box leaves the earlier value as it
            // was.
            if (condition.isChecked())
                educatorDetail.setCheckCondition(true);

            // Radio ids radio1 to radio5 map to positions 1 to 5. With nothing checked, the
            // earlier position stays.
            switch (positionGroup.getCheckedRadioButtonId()) {
                case R.id.radio1:
                    educatorDetail.setPosition(1);
                    break;
                case R.id.radio2:
                    educatorDetail.setPosition(2);
                    break;
                case R.id.radio3:
                    educatorDetail.setPosition(3);
                    break;
                case R.id.radio4:
                    educatorDetail.setPosition(4);
                    break;
                case R.id.radio5:
                    educatorDetail.setPosition(5);
                    break;

            }


            // Fixed qualifications are stored as their text names, which updateEducator later
            // turns into ids. "Other" stores the typed text, and when none match the id for
            // "Others" is used.
            if (aLevel.isChecked()) {
                educatorDetail.setQualification("Singapore-Cambridge A Levels");
            }
            if (poly.isChecked()) {
                educatorDetail.setQualification("Polytechnic Diploma");
            }
            if (IB.isChecked()) {
                educatorDetail.setQualification("IB Dip");
            }
            if (NUSHighSchool.isChecked()) {
                educatorDetail.setQualification("NUS High School Dip");
            }
            if (other.isChecked()) {
                educatorDetail.setQualification(otherQualification.getText().toString());
            }

            // The school is stored as raw text, whether it was picked or typed.
            educatorDetail.setSchool(school.getText().toString());

            educatorDetail.setInterestedCourses(interestedCourses);
            // The existing list is cleared and refilled in place, so anyone holding it sees the
            // new selection.
            ArrayList<String> receiveInformation = educatorDetail.getReceiveInformation();
            receiveInformation.clear();
            if (music.isChecked()) {
                receiveInformation.add("Music");
            }
            if (art.isChecked()) {
                receiveInformation.add("Art");
            }
            if (sport.isChecked()) {
                receiveInformation.add("Sports");
            }

            // A null path means no photo, and updateEducator then skips the upload.
            educatorDetail.setImagePath(imagePath);

        }
    }

    /**
     * Check required fields
     * @return true if it has valid inputs
     */
    private boolean checkRequiredField() {
        // Checks fields from top to bottom and stops at the first failure. It colours that field
        // red, focuses it and shows a toast, so only one problem is reported at a time.
        if (TextUtils.isEmpty(fullName.getText().toString())) {
            ViewUtils.setRedColor(fullNameText);
            ViewUtils.setRedBackGround(fullName);
            fullName.requestFocus();
            Utils.showToast(this, "Please enter your full name");
            return false;
        }
        if (TextUtils.isEmpty(dateOfBirth.getText().toString())) {
            ViewUtils.setRedColor(dateOfBirthText);
            ViewUtils.setRedBackGround(dateOfBirth);
            dateOfBirth.requestFocus();
            Utils.showToast(this, "Please enter your date of birth");
            return false;
        }
        if (TextUtils.isEmpty(nationality.getText().toString())) {
            ViewUtils.setRedColor(nationalityText);
            ViewUtils.setRedBackGround(nationality);
            nationality.requestFocus();
            Utils.showToast(this, "Please select your nationality");
            return false;
        }
        // The empty check runs on the raw text, but the pattern check below runs on trimmed text.
        // A value of only spaces passes the first and fails the second.
        if (TextUtils.isEmpty(email.getText().toString())) {
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(this, "Please enter your email address");
            return false;
        }
        if (!Const._emailAddressPattern.matcher(email.getText().toString().trim()).matches()) {
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(this, "Invalid email address");
            return false;
        }

        // -1 is the RadioGroup value for no checked button.
        if(positionGroup.getCheckedRadioButtonId()==-1){
            ViewUtils.setRedColor(positionText);
            positionGroup.requestFocus();
            Utils.showToast(this, "Please select your position");
            return false;
        }

        // Stays null if no qualification radio is checked, which is rejected below before the tag
        // is read.
        RadioButton qualificationRB = null;

        for (RadioButton rd : qualRadios)
        {
            if(rd.isChecked()) {
                qualificationRB = rd;
                break;
            }
        }

        if(qualificationRB==null){
            ViewUtils.setRedColor(qualificationText);
            qualificationText.requestFocus();
            Utils.showToast(this, "Please select the school qualification");
            return false;
        }


        if (other.isChecked() && TextUtils.isEmpty(otherQualification.getText().toString())) {
            ViewUtils.setRedColor(qualificationText);
            ViewUtils.setRedBackGround(otherQualification);
            qualificationText.requestFocus();
            Utils.showToast(this, "Please enter the school qualification");
            return false;
        }

        if(TextUtils.isEmpty(school.getText().toString())){
            ViewUtils.setRedColor(schoolText);
            school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
            school.requestFocus();
            Utils.showToast(this, "Please enter/select a school");
            return false;
        }

        // Repeats the checkSchool match at submit time. A school found in the list must carry the
        // checked radio's qualification id; a typed name not in the list is accepted.
        if(schoolList!=null){
            for(AcademicFragment.School schoolTemp : schoolList){
                if(schoolTemp.getName().trim().equalsIgnoreCase(school.getText().toString().trim())){
                    if(!schoolTemp.getQualificationID().equalsIgnoreCase(String.valueOf(qualificationRB.getTag()))){
                        ViewUtils.setRedColor(schoolText);
                        school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                        school.requestFocus();
                        Utils.showToast(this, "Qualification and school do not match");
                        return false;
                    }
                    break;
                }
            }
        }

        if (!condition.isChecked()) {
            condition.requestFocus();
            Utils.showToast(this, "Please agree to the condition before proceeding!");
            return false;
        }

        return true;
    }

    /**
     * Loads the faculty names and ids for the interest picker and makes the interest list sortable
     * by dragging.
     */
    private void initViewAreaOfInterest() {
        JSONArray jsonArray = DataHolder.getInstance().getFaculties();
        if (jsonArray != null) {
            fields = new String[jsonArray.length()];
            ids = new String[jsonArray.length()];
            String[] facultiesNames = new String[jsonArray.length()];
            Map<String, String> facultiesNameIdMap = new HashMap<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    facultiesNameIdMap.put(json.getString("name"), String.valueOf(json.getInt
                            ("facultyId")));
                    facultiesNames[i] = json.getString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // As with schools, names are sorted and then ids are looked up by name, so fields[i]
            // and ids[i] stay paired. Duplicate names share the last id read.
            Arrays.sort(facultiesNames);
            for (int i = 0; i < jsonArray.length(); i++) {
                fields[i] = facultiesNames[i];
                ids[i] = facultiesNameIdMap.get(facultiesNames[i]);
            }
        }

        // Taps on an item and taps on the empty list both open the faculty picker over the shared
        // interestedCourses list, and a confirmed choice refreshes the adapter.
        interestList.setOnItemClickListener(new MyItemClickListener(EducatorSignup.this,
                null,
                getString(R
                        .string.interested_faculties),
                getString(R.string.interested_suggestion),
                false, fields
                , ids, null, interestedCourses, new AreaOfInterestFragment
                .onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));

        interestList.setOnNoItemClickListener(new MyNoItemClickListener(EducatorSignup.this, null,
                getString(R
                        .string.interested_faculties),
                getString(R.string.interested_suggestion), false, fields
                , ids, null, interestedCourses, new AreaOfInterestFragment
                .onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));

        // While a finger is on the list, the outer ScrollView is told not to take the touch, so a
        // drag reorders items instead of scrolling the page.
        interestList.setOnDragSortListViewTouchListener(new DragSortListView
                .OnDragSortListViewTouchListener() {
            @Override
            public void OnDragSortListViewTouched() {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void OnDragSortListViewUntouched() {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        });

        interestAdapter = new ArrayAdapter<String>(EducatorSignup.this, R.layout.drag_drop_layout,
                R.id.textView1, interestedCourses);
        // Connects drag-and-drop reordering to the list and the adapter, which reorders
        // interestedCourses, the same list that is sent as faculty ids.
        new DragDropManager(interestList, interestAdapter);
    }

    /**
     * Redraws the list after the picker has changed interestedCourses. It does nothing if called
     * before the adapter exists.
     */
    private void setThreeFacultyChoice() {
        if (interestAdapter != null)
            interestAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the greeting, the date-of-birth picker and the nationality picker.
     */
    private void initViewPersonalParticular() {
        if (!TextUtils.isEmpty(DataHolder.getInstance().getSignUpType()))
            welcomeMessage.setText("Welcome " + DataHolder.getInstance().getSignUpType() + "!");

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Builds "dd/MM/yyyy", the format updateEducator splits. The picker's month starts
                // at zero, so year 2000, month 0, day 1 gives "01/01/2000".
                String date = String.format("%02d", dayOfMonth) + "/" + String.format("%02d",
                        monthOfYear + 1) + "/" + String.format("%04d", year);
                // The target TextView is read from DataHolder, which the click handler fills when
                // it opens the dialog, before any date can be picked.
                DataHolder.getInstance().getDateTextView().setText(date);
            }
        };

        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setOrangeColor(getApplicationContext(),dateOfBirthText);
                ViewUtils.setNormalBackground(dateOfBirth);
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd;
                // The dialog always opens on 1 January 2000, with the year list shown first.
                dpd = DatePickerDialog.newInstance(datePickerListener, 2000, 0, 1);
                dpd.setAccentColor(getResources().getColor(R.color.orange_app));
                dpd.showYearPickerFirst(true);
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");

                DataHolder.getInstance().setDateTextView(dateOfBirth);
            }
        });


        List<Locale> locales = new ArrayList<>();
        String[] isoCountryCodes = Locale.getISOCountries();
        for (String code : isoCountryCodes) {
            locales.add(new Locale("", code));
        }

        // Singapore first, then the rest alphabetically by display name
        Collections.sort(locales, new Comparator<Locale>() {
            @Override
            public int compare(Locale lhs, Locale rhs) {


                if (lhs.getDisplayCountry().trim().equalsIgnoreCase("Singapore"))
                    return -1;
                if (rhs.getDisplayCountry().trim().equalsIgnoreCase("Singapore"))
                    return 1;

                return lhs.getDisplayCountry().compareToIgnoreCase(rhs.getDisplayCountry());
            }
        });


        // Display names are shown to the user, and the matching ISO country codes are kept at the
        // same index. Only the display name is saved; updateEducator maps it back to a code.
        String[] fields = new String[locales.size()];
        String[] ids = new String[locales.size()];
        for (int i = 0; i < locales.size(); i++) {
            fields[i] = locales.get(i).getDisplayCountry();
            ids[i] = locales.get(i).getCountry();
        }
        // The nationality picker writes the chosen country name into the nationality view and
        // clears the label's error colour through nationalityText.
        nationality.setOnClickListener(new PersonalParticularFragment.CustomOnClickListener
                (EducatorSignup.this, nationality, nationalityText,
                        "Nationalities*",
                        "Please " +
                                "select from the list of countries", false, fields, ids, ""));

        // Same name-field recovery as the watcher added in initView, so the field now has two
        // watchers doing the same work.
        fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ViewUtils.setOrangeColor(EducatorSignup.this, fullNameText);
                    ViewUtils.setNormalBackground(fullName);
                }
            }
        });
        // Same email-field recovery as the watcher added in initView.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ViewUtils.setOrangeColor(EducatorSignup.this, emailText);
                    ViewUtils.setNormalBackground(email);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is the crop image request
        if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    // The crop step returns the file path in the "image-path" extra. A cancelled
                    // result is ignored, and any other result shows the "error_msg" extra.
                    String result = data.getStringExtra("image-path");
                    Log.d(Const.TAG_APP, "image path to display: " + result);
                    showCroppedImage(result);
                } else if (resultCode == RESULT_CANCELED) {

                } else {
                    String errorMsg = data.getStringExtra("error_msg");
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // An exception here, such as a null data intent, leaves the current photo as it
                // was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the cropped file and remembers its path for saveData. A null path leaves the earlier
     * photo and path in place.
     */
    private void showCroppedImage(String mImagePath) {
        if (mImagePath != null) {
            imagePath = mImagePath;
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
            profileImage.setImageBitmap(myBitmap);
        }
        Log.d(Const.TAG_APP, "image path after set: " + imagePath);

    }
}
