/*
 * Drives the academic step of a sign-up flow: one of five qualification radios, a school, the
 * final exam year and the matriculation year, all kept in a shared StudentDetail. On view
 * creation, initView wires the listeners and builds a name-sorted School list from DataHolder's
 * school JSON. initViewData then restores the step from the StudentDetail if it was saved before,
 * and otherwise from the UserExtObject JSON held by DataHolder. Each radio's tag holds a
 * qualification id that is matched against School.qualificationID to flag school/qualification
 * mismatches, filter the school picker dialog and gate the Next arrow. Year fields are filled by a
 * static picker dialog that writes into whichever TextView was last stored in DataHolder, and on
 * view destruction every field is written back with the string "empty" marking blanks for the next
 * restore.
 */
package sg.edu.nus.admissions.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.data.models.UserExtObject;

public class AcademicFragment extends Fragment {

    public static final String TAG = "AcademicFragment";
    /**
     * All five qualification radios, refilled by initView; onResume and checkRequiredField act on
     * the first checked one in this order.
     */
    ArrayList<RadioButton> qualRadios = new ArrayList<>();
    @BindView(R.id.textView3)
    AutoCompleteTextView school;
    @BindView(R.id.schoolLayout)
    LinearLayout schoolLayout;
    @BindView(R.id.textView8)
    TextView schoolText;
    @BindView(R.id.radio_school1)
    RadioButton aLevel;
    @BindView(R.id.radio_school3)
    RadioButton IB;
    @BindView(R.id.radio_school2)
    RadioButton poly;
    @BindView(R.id.radio_school4)
    RadioButton NUSHighSchool;
    @BindView(R.id.radio_school5)
    RadioButton other;
    @BindView(R.id.textView9)
    TextView highSchoolFinalExamText;
    @BindView(R.id.textView4)
    TextView highSchoolFinalYear;
    @BindView(R.id.textView10)
    TextView matricText;
    @BindView(R.id.edit_text_academic)
    EditText otherQualification;
    @BindView(R.id.textView6)
    TextView qualificationText;
    @BindView(R.id.switch_taken)
    Switch takenSwitch;
    @BindView(R.id.switch_matric)
    Switch matricSwitch;
    @BindView(R.id.textView5)
    TextView matricYear;
    @BindView(R.id.smText)
    TextView smText;
    @BindView(R.id.stText)
    TextView stText;
    @BindView(R.id.image_previous_step)
    ImageView previous;
    @BindView(R.id.image_next_step)
    ImageView next;
    /**
     * Schools sorted by name, built in initView; null before that, which correctMissingField and
     * checkSchool test for.
     */
    ArrayList<School> schoolList;
    String schoolName = "";

    /**
     * Host activity cast in onAttach; receives the previous and next page requests from the two
     * arrows.
     */
    private PersonalParticularFragment.OnPageNavigation mCallback;
    /**
     * Set once the view is bound and filled; onResume skips its school check until then.
     */
    boolean loaded = false;

    /**
     * initView must run before initViewData: it sets the radio tags, builds schoolList and
     * attaches the switch listeners that the restore steps rely on. loaded is set only after both
     * finish.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_academic, container, false);
        ButterKnife.bind(this, view);
        initView();
        initViewData();
        loaded = true;
        return view;
    }


    /**
     * Re-runs the school/qualification check for the first checked radio, so the school field is
     * recoloured red or orange on return; nothing happens when no radio is checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loaded){
            for(RadioButton rb: qualRadios){
                if(rb.isChecked()){
                    checkSchool(rb);
                    break;
                }
            }
        }

    }

    /**
     * Fallback restore used when this step has never been saved: parses the ext JSON with Gson and
     * maps its numeric codes onto the switches, year fields and radios. Any exception during
     * parsing or mapping is printed, and the fields not yet reached keep the state initView gave
     * them.
     */
    private void checkPreData() {
        // skip pre-filling when coming from the type picker
        boolean fromPickType = false;
        if (getActivity().getIntent().hasExtra("fromPickType")) {
            fromPickType = true;
        }
        if (fromPickType)
            return;

        JSONObject extObj = DataHolder.getInstance().getUserExtObject();
        if (extObj == null)
            return;

        try {

            UserExtObject userExt = new Gson().fromJson(extObj.toString(), UserExtObject.class);
            //High School Exam Read
            switch ((int) userExt.getHighSchoolFinalYearExam()) {
                // Code 1 means the exam was taken (switch off), 2 that it is still to come (switch
                // on); any other value leaves the switch alone. Turning the switch on fires its
                // listener, which clears the year and rewrites stText, so the label is set again
                // right after and the year is only written below.
                case 1:
                    takenSwitch.setChecked(false);
                    stText.setText("Taken");
                    break;
                case 2:
                    takenSwitch.setChecked(true);
                    stText.setText("Not Taken");
                    break;
            }
            //High School Exam Year
            if ((int) userExt.getHighSchoolFinalYearExamYear() != 0)
                highSchoolFinalYear.setText(
                        String.valueOf((int) userExt.getHighSchoolFinalYearExamYear()));

            // Code 1 shows the year field with the switch off; 2 hides it with the switch on. In
            // case 1 the year is written before setChecked(false) and survives because initView
            // already left the switch off, and an unchanged state fires no listener.
            switch ((int) userExt.getMatriculationYearType()) {
                case 1:
                    if ((int) userExt.getMatriculationYear() != 0)
                        matricYear.setText(String.valueOf(
                                (int) userExt.getMatriculationYear()));
                    matricYear.setVisibility(View.VISIBLE);
                    matricSwitch.setChecked(false);
                    smText.setText("Applicable");
                    break;
                case 2:
                    matricSwitch.setChecked(true);
                    matricYear.setVisibility(View.GONE);
                    smText.setText("N.A.");
                    break;
            }

            // A non-blank school text from the ext data overrides any school that initView chose
            // by matching the ext school id.
            if (userExt.getSchoolText() != null && !userExt.getSchoolText().trim().isEmpty())
                school.setText(userExt.getSchoolText());

            // Exact, case-sensitive match on the four fixed qualification strings; any other
            // non-empty text is treated as a free-text Others qualification. A null or empty text
            // falls back to correctMissingField, which infers the radio from the school name.
            switch (userExt.getQualificationText() == null ? "" : userExt.getQualificationText()) {
                case "Singapore-Cambridge A Levels":
                    aLevel.setChecked(true);
                    break;
                case "Polytechnic Diploma":
                    poly.setChecked(true);
                    break;
                case "IB Dip":
                    IB.setChecked(true);
                    break;
                case "NUS High School Dip":
                    NUSHighSchool.setChecked(true);
                    break;
                default:
                    if (!TextUtils.isEmpty(userExt.getQualificationText())) {
                        other.setChecked(true);
                        otherQualification.setEnabled(true);
                        otherQualification.setText(userExt.getQualificationText());
                    } else
                        correctMissingField();
            }
            // The school row is only revealed when a school ended up in the field, whether from
            // initView or from the ext data above.
            if (!(school.getText().toString().trim().isEmpty()))
                schoolLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Infers the qualification from the chosen school: the first schoolList entry whose trimmed
     * name matches the field, ignoring case, picks the radio whose tag equals its qualificationID.
     * If no name matches, or the matching school's id has no radio, Others is checked and its text
     * box enabled. Example: a field of "alpha " matches School "Alpha" whose qualificationID
     * equals poly's tag, so poly is checked. Does nothing when schoolList is null or the field is
     * blank.
     */
    private void correctMissingField() {

        if (schoolList == null || school.getText().toString().trim().isEmpty())
            return;
        boolean isSchoolInList = false;
        mainloop:
        for (School sch : schoolList) {
            if (sch.getName().trim().equalsIgnoreCase(school.getText().toString().trim())) {


                for (RadioButton rb : qualRadios) {

                    // Relies on the tags set in initView, which is why onCreateView runs initView
                    // first.
                    if (rb.getTag().toString().equalsIgnoreCase(sch.getQualificationID())) {
                        rb.setChecked(true);
                        if (sch.getQualificationID().equalsIgnoreCase(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS))
                            otherQualification.setEnabled(true);
                        isSchoolInList = true;
                        break mainloop;
                    }
                }
                // only the first school with a matching name is considered
                break;
            }
        }
        if (!isSchoolInList) {
            other.setChecked(true);
            otherQualification.setEnabled(true);

        }
    }

    /**
     * Restores the step from the shared StudentDetail once saveDataOnDestroyView has marked it
     * academic-loaded, and otherwise defers to checkPreData. Each text field goes one of three
     * ways: blank leaves the view alone, the "empty" marker written on save colours the label red,
     * and anything else is put back into the view. The student is used directly, so DataHolder
     * must already hold one.
     */
    private void initViewData() {
        StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
        if (studentDetail.isAcademicLoaded()) {
            // Qualification strings are compared ignoring case here, unlike in checkPreData.
            if (!TextUtils.isEmpty(studentDetail.getQualification().trim())) {
                if (studentDetail.getQualification().equalsIgnoreCase("empty")) {
                    ViewUtils.setRedColor(qualificationText);
                } else if (studentDetail.getQualification().equalsIgnoreCase("Singapore-Cambridge A Levels"))
                    aLevel.setChecked(true);
                else if (studentDetail.getQualification().equalsIgnoreCase("Polytechnic Diploma"))
                    poly.setChecked(true);
                else if (studentDetail.getQualification().equalsIgnoreCase("IB Dip"))
                    IB.setChecked(true);
                else if (studentDetail.getQualification().equalsIgnoreCase("NUS High School Dip"))
                    NUSHighSchool.setChecked(true);
                else if (studentDetail.getQualification().equalsIgnoreCase(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS)) {
                    // The bare OTHERS id is what saving stores when Others was checked with a
                    // blank box, so the box is re-enabled and outlined red to be filled.
                    other.setChecked(true);
                    otherQualification.setEnabled(true);
                    ViewUtils.setRedBackGround(otherQualification);
                } else {
                    // Any other stored text came from the Others box, so it is placed back there.
                    other.setChecked(true);
                    otherQualification.setEnabled(true);
                    otherQualification.setText(studentDetail.getQualification());
                }
                // Any stored qualification, including the "empty" marker, reveals the school row.
                schoolLayout.setVisibility(View.VISIBLE);

            }
            if (!TextUtils.isEmpty((studentDetail.getSchool()))) {
                if (studentDetail.getSchool().equalsIgnoreCase("empty")) {
                    ViewUtils.setRedColor(schoolText);
                    ViewUtils.setRedBackGround(school);
                } else
                    school.setText(studentDetail.getSchool());
            }
            // Same codes that saving writes: 1 is taken (switch off), 2 is still to come (switch
            // on). The switches are set before the year is restored below, because turning
            // takenSwitch on fires its listener, which clears the year field.
            if (studentDetail.getTakenHighSchoolExam() > 0) {

                switch (studentDetail.getTakenHighSchoolExam()) {
                    case 1:
                        takenSwitch.setChecked(false);
                        stText.setText("Taken in ...");
                        break;
                    case 2:
                        takenSwitch.setChecked(true);
                        stText.setText("Will be taking in ...");
                        break;
                }
            }
            if (!TextUtils.isEmpty((studentDetail.getHighSchoolFinalExamYear()))) {
                if (studentDetail.getHighSchoolFinalExamYear().equalsIgnoreCase("empty")) {
                    ViewUtils.setRedColor(highSchoolFinalExamText);
                } else
                    highSchoolFinalYear.setText(studentDetail.getHighSchoolFinalExamYear());
            }
            // Type 2 is saved with an empty matric year, so the year restore below is skipped for
            // it.
            if (studentDetail.getMatricYearType() > 0) {
                switch (studentDetail.getMatricYearType()) {
                    case 1:
                        matricYear.setVisibility(View.VISIBLE);
                        matricSwitch.setChecked(false);
                        smText.setText("Applicable");
                        break;
                    case 2:
                        matricSwitch.setChecked(true);
                        matricYear.setVisibility(View.GONE);
                        smText.setText("N.A.");
                        break;
                }

            }
            if (!TextUtils.isEmpty((studentDetail.getMatricYearNUS()))) {
                if (studentDetail.getMatricYearNUS().equalsIgnoreCase("empty")) {
                    ViewUtils.setRedColor(matricText);
                } else
                    matricYear.setText(studentDetail.getMatricYearNUS());
            }


        } else
            checkPreData();

    }

    /**
     * The host activity must implement PersonalParticularFragment.OnPageNavigation; the arrows
     * wired in initView call it. A context that is not an Activity is only logged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        try {
            if (activity == null){
                Log.d(Const.TAG_APP,"Activity null");
            }
            mCallback = (PersonalParticularFragment.OnPageNavigation) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    /**
     * Wires the page arrows, tags and listeners, then builds schoolList sorted by name from
     * DataHolder's school JSON and, when ext data carries a matching school id, puts that school's
     * name in the field. Listeners are attached before the switches are reset, so the reset itself
     * can fire them.
     */
    private void initView() {
        previous.setOnClickListener(v -> mCallback.onPreviousPage());
        next.setOnClickListener(v -> {
            // Next only advances when checkRequiredField passes; Previous does not validate.
            if (checkRequiredField()) {
                mCallback.onNextPage();
            }
        });

        // Qualification ids are filled lazily; a null A_LEVEL is taken to mean the mapping has not
        // run yet.
        if (Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL == null) {
            Utils.mapQualificationTextToID();
        }

        // Each radio's tag is its qualification id, the value compared with School.qualificationID
        // throughout this class.
        aLevel.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL);
        IB.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.IB);
        poly.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.POLY);
        NUSHighSchool.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.NUS_HIGH_SCHOOL);
        other.setTag(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS);

        // A rebuilt view brings new radios, so those of the previous view are dropped first.
        qualRadios.clear();
        // The same list object is handed to SchoolCustomOnClickListener, so it reads the radios'
        // current checked state on each tap.
        qualRadios.add(aLevel);
        qualRadios.add(IB);
        qualRadios.add(poly);
        qualRadios.add(NUSHighSchool);
        qualRadios.add(other);
        // Leaving Others wipes the school text and the free-text qualification and greys out the
        // box; otherwise a school already in the field is rechecked against this radio's tag. The
        // school field is then made non-focusable so a tap opens the picker dialog instead of the
        // keyboard, and the other fixed radios are unchecked by hand. poly, IB and NUSHighSchool
        // below repeat this for their own radio.
        aLevel.setOnClickListener(v -> {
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
            schoolLayout.setVisibility(View.VISIBLE);
            ViewUtils.setOrangeColor(getActivity(), qualificationText);


        });

        poly.setOnClickListener(v -> {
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
            schoolLayout.setVisibility(View.VISIBLE);

            ViewUtils.setOrangeColor(getActivity(), qualificationText);

        });

        IB.setOnClickListener(v -> {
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
            schoolLayout.setVisibility(View.VISIBLE);

            ViewUtils.setOrangeColor(getActivity(), qualificationText);

        });

        NUSHighSchool.setOnClickListener(v -> {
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
            schoolLayout.setVisibility(View.VISIBLE);

            ViewUtils.setOrangeColor(getActivity(), qualificationText);

        });
        // Others makes the school field editable, focused and empty, so a name can be typed;
        // labels and border are reset from any earlier red marking.
        other.setOnClickListener(v -> {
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

            ViewUtils.setOrangeColor(getActivity(), qualificationText);
            ViewUtils.setOrangeColor(getActivity(), schoolText);
            ViewUtils.setNormalBackground(school);

        });

        // Typing an Others qualification clears the red marking set by checkRequiredField or by
        // restoring the bare OTHERS id.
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
                    ViewUtils.setOrangeColor(getActivity(), qualificationText);
                    otherQualification.setBackgroundResource(R.drawable.grey_solid_stroke_edit_false);
                }
            }
        });

        // Switch on means the exam is still to come. Any change clears the chosen year, because
        // the picker's allowed range flips between future and past years with this switch.
        takenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ViewUtils.setOrangeColor(getActivity(), highSchoolFinalExamText);
            highSchoolFinalYear.setText("");
            if(isChecked) {
                stText.setText("Will be taking in ...");
            }else{
                stText.setText("Taken in ...");
            }
        });

        // Switch on means matriculation does not apply: the year is cleared and hidden, and
        // checkRequiredField stops requiring it.
        matricSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ViewUtils.setOrangeColor(getActivity(), matricText);
            matricYear.setText("");
            if (isChecked){
                smText.setText("N.A.");
                matricYear.setVisibility(View.GONE);
            }
            else{
                smText.setText("Applicable");
                matricYear.setVisibility(View.VISIBLE);
            }
        });

        // Both start unchecked; with listeners already attached, a change here clears the years
        // and resets the labels before initViewData restores them.
        takenSwitch.setChecked(false);
        matricSwitch.setChecked(false);

        // The static picker writes its result into whatever TextView DataHolder holds, so the
        // target and its label are stored first. Switch on passes 0 (current year or later), off
        // passes 1 (current year or earlier).
        highSchoolFinalYear.setOnClickListener(v -> {
            DataHolder.getInstance().setYearTextView(highSchoolFinalYear);
            DataHolder.getInstance().setYearTitleTextView(highSchoolFinalExamText);
            showYearPickerDialog(getActivity(), takenSwitch.isChecked() ? 0 : 1);
        });
        // Mode 2 sets neither bound, so the picker keeps its own default range.
        matricYear.setOnClickListener(v -> {
            DataHolder.getInstance().setYearTextView(matricYear);
            DataHolder.getInstance().setYearTitleTextView(matricText);
            showYearPickerDialog(getActivity(), 2);
        });

        // Each school object supplies name, schoolId and qualificationId; both maps are keyed by
        // name, so a repeated name keeps the ids of its last entry. Names are sorted and every
        // array is rebuilt in that order. Example: entries Beta(7) and Alpha(3) give names [Alpha,
        // Beta] with ids ["3", "7"], and schoolList holds Alpha then Beta.
        JSONArray jsonArray = DataHolder.getInstance().getSchools();

        String[] spinnerSchoolList = new String[jsonArray.length()];
        String[] spinnerSchoolIdList = new String[jsonArray.length()];
        String[] spinnerSchoolSortList = new String[jsonArray.length()];
        Map<String, String> schoolNameMap = new HashMap<>();
        Map<String, String> qualificationNameMap = new HashMap<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                schoolNameMap.put(object.getString("name"), String.valueOf(object.getInt("schoolId")));
                qualificationNameMap.put(object.getString("name"), String.valueOf(object.getInt("qualificationId")));
                spinnerSchoolSortList[i] = object.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        schoolList = new ArrayList<>();
        Arrays.sort(spinnerSchoolSortList);

        // Ext data is parsed here only to preselect the school whose schoolId matches; a parse
        // failure just skips that preselection.
        JSONObject extObj = DataHolder.getInstance().getUserExtObject();
        UserExtObject userExt = null;
        if (extObj != null) {

            try {

                userExt = new Gson().fromJson(extObj.toString(), UserExtObject.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            spinnerSchoolList[i] = spinnerSchoolSortList[i];
            spinnerSchoolIdList[i] = schoolNameMap.get(spinnerSchoolSortList[i]);
            if (userExt != null) {
                // The string id is parsed back to a long for the comparison; if several names
                // share the id, the last in sorted order ends up in the field.
                if (userExt.getSchoolId() == Long.parseLong(spinnerSchoolIdList[i]))
                    school.setText(spinnerSchoolList[i]);
            }
            schoolList.add(new School(spinnerSchoolSortList[i], schoolNameMap.get(spinnerSchoolSortList[i]), qualificationNameMap.get(spinnerSchoolSortList[i])));
        }
        // The listener gets schoolList and qualRadios by reference, so it filters schools by
        // whichever radio is checked at tap time.
        school.setOnClickListener(new SchoolCustomOnClickListener(getActivity(), school, schoolText, getString(R.string.school),
                getString(R.string.school_suggestion), false, schoolList, qualRadios, null));

    }

    /**
     * Colours the school field by whether the first listed school with the same trimmed,
     * case-insensitive name offers the radio's qualification: red label and border on a mismatch,
     * orange label and normal background on a match. An unlisted school or a null schoolList
     * leaves the colours unchanged.
     */
    private void checkSchool(RadioButton radioButton) {


        if (schoolList != null) {
            for (School school1 : schoolList) {
                if (school1.getName().trim().equalsIgnoreCase(this.school.getText().toString().trim())) {
                    if (!school1.getQualificationID().equalsIgnoreCase(String.valueOf(radioButton.getTag()))) {
                        ViewUtils.setRedColor(schoolText);
                        school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                        return;
                    } else {
                        ViewUtils.setOrangeColor(getActivity(), schoolText);
                        ViewUtils.setNormalBackground(school);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem, which is marked red, focused and
     * explained in a toast: a checked qualification, Others text when Others is checked, a school,
     * a listed school matching the qualification, the exam year, then the matric year unless its
     * switch marks it not applicable. Example: Alpha listed with qualificationID "3" while the
     * checked tag is "5" fails with the mismatch toast; an unlisted typed school skips that check.
     */
    private boolean checkRequiredField() {
        RadioButton selectedRadio = null;
        for (RadioButton rb : qualRadios) {
            if (rb.isChecked()) {
                selectedRadio = rb;
                break;
            }
        }
        if (selectedRadio == null) {
            ViewUtils.setRedColor(qualificationText);
            qualificationText.requestFocus();
            Utils.showToast(getActivity(), "Please select your qualification");
            return false;

        } else if (other.isChecked() && TextUtils.isEmpty(otherQualification.getText().toString())) {
            ViewUtils.setRedColor(qualificationText);

            ViewUtils.setRedBackGround(otherQualification);
            qualificationText.requestFocus();
            Utils.showToast(getActivity(), "Please enter your qualification");
            return false;

        } else if (TextUtils.isEmpty(school.getText().toString())) {
            ViewUtils.setRedColor(schoolText);
            school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
            school.requestFocus();
            Utils.showToast(getActivity(), "Please enter/select a school");
            return false;
        } else {
            if (schoolList != null) {
                for (School school1 : schoolList) {
                    if (school1.getName().trim().equalsIgnoreCase(this.school.getText().toString().trim())) {

                        if (!school1.getQualificationID().equalsIgnoreCase(String.valueOf(selectedRadio.getTag()))) {
                            ViewUtils.setRedColor(schoolText);
                            school.setBackgroundResource(R.drawable.red_border_edittext_sharp);
                            school.requestFocus();

                            Utils.showToast(getActivity(), "Qualification and school do not match");
                            return false;
                        } else
                            break;
                    }
                }
            }

            if (TextUtils.isEmpty(highSchoolFinalYear.getText().toString())) {
                ViewUtils.setRedColor(highSchoolFinalExamText);
                highSchoolFinalYear.requestFocus();
                Utils.showToast(getActivity(), "Please select your high school final year exam");
                return false;
            } else if (!matricSwitch.isChecked() && TextUtils.isEmpty(matricYear.getText().toString())) {
                ViewUtils.setRedColor(matricText);
                matricYear.requestFocus();
                Utils.showToast(getActivity(), "Please select your matriculation year in NUS");
                return false;
            }
        }


        return true;
    }

    /**
     * Overload with no callback, used by this fragment's year fields.
     */
    public static void showYearPickerDialog(Context context, int checkFutureDate) {
        showYearPickerDialog(context, checkFutureDate, null);
    }

    /**
     * Shows a non-cancelable year picker whose result goes to DataHolder's stored year TextView,
     * not to a parameter, so the caller must store the target first, as initView's click listeners
     * do. Mode 0 limits the range to the current year and later, mode 1 to the current year and
     * earlier, and any other value sets neither bound. Cancel reports onDataFailure; OK writes the
     * value, turns the stored title orange and reports onDataSuccess.
     */
    public static void showYearPickerDialog(final Context context, int checkFutureDate, final Utils.DataCallBack callBack) {
        final Dialog custDialog = new Dialog(context);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        custDialog.getWindow().setBackgroundDrawable(colorDrawable);
        // Android requires window features to be requested before setContentView.
        custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custDialog.setContentView(R.layout.year_picker);
        final TextView cancel = custDialog.findViewById(R.id.textView_cancel);
        final TextView ok = custDialog.findViewById(R.id.textView_ok);
        final MaterialNumberPicker materialNumberPicker = custDialog.findViewById(R.id.number_picker);
        // Example: with current year Y, mode 0 makes Y the lowest pickable value and mode 1 the
        // highest.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        // 0: only current or future years, 1: only current or past years
        if(checkFutureDate == 0) {
            materialNumberPicker.setMinValue(year);
        }else if(checkFutureDate == 1){
            materialNumberPicker.setMaxValue(year);
        }

        cancel.setOnClickListener(v -> {
            custDialog.dismiss();
            if (callBack != null)
                callBack.onDataFailure();
        });
        ok.setOnClickListener(v -> {

            if (DataHolder.getInstance().getYearTextView() != null) {
                DataHolder.getInstance().getYearTextView().setText(String.valueOf(materialNumberPicker.getValue()));
            }
            if (DataHolder.getInstance().getYearTitleTextView() != null) {
                ViewUtils.setOrangeColor(context, DataHolder.getInstance().getYearTitleTextView());
            }
            custDialog.dismiss();
            if (callBack != null)
                callBack.onDataSuccess();

        });
        // Back and outside taps do not close the dialog, so a callback learns how it closed
        // through Cancel or OK.
        custDialog.setCancelable(false);
        custDialog.show();
    }

    /**
     * Saves before the super call, while the bound views still hold the user's input.
     */
    @Override
    public void onDestroyView() {
        saveDataOnDestroyView();
        super.onDestroyView();
    }

    /**
     * Writes the form into the shared StudentDetail, creating it if absent, so initViewData can
     * restore it when the view is rebuilt. Blank fields are stored as the "empty" marker, and the
     * radios map to the same fixed strings initViewData compares against.
     */
    private void saveDataOnDestroyView() {
        /**
         *  save the data first
         */
        if (DataHolder.getInstance().getSignUpStudent() == null)
            DataHolder.getInstance().setSignUpStudent(new StudentDetail());

        StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();

        if (Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL == null) {
            Utils.mapQualificationTextToID();
        }
        boolean radioSaved = false;
        // Each checked radio overwrites the qualification; radioSaved records whether any radio
        // was checked.
        if (aLevel.isChecked()) {
            studentDetail.setQualification("Singapore-Cambridge A Levels");
            radioSaved = true;
        }

        if (poly.isChecked()) {
            studentDetail.setQualification("Polytechnic Diploma");
            radioSaved = true;
        }

        if (IB.isChecked()) {
            studentDetail.setQualification("IB Dip");
            radioSaved = true;
        }

        if (NUSHighSchool.isChecked()) {
            studentDetail.setQualification("NUS High School Dip");
            radioSaved = true;
        }

        // Others with a blank box stores the bare OTHERS id, which initViewData restores as Others
        // outlined red.
        if (other.isChecked()) {
            if (!otherQualification.getText().toString().trim().isEmpty()) {
                studentDetail.setQualification(otherQualification.getText().toString());
            } else
                studentDetail.setQualification(Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS);
            radioSaved = true;
        }

        if (!radioSaved) {
            studentDetail.setQualification("empty");
        }

        if (!school.getText().toString().trim().isEmpty()) {
            studentDetail.setSchool(school.getText().toString());
        } else {
            studentDetail.setSchool("empty");
        }
        // 2 means the exam is still to come and 1 that it was taken, the same codes initViewData
        // and checkPreData read.
        if (takenSwitch.isChecked()) {
            studentDetail.setTakenHighSchoolExam(2);
            //future Date
        } else {
            studentDetail.setTakenHighSchoolExam(1);
        }

        if (!highSchoolFinalYear.getText().toString().trim().isEmpty()) {

            studentDetail.setHighSchoolFinalExamYear(highSchoolFinalYear.getText().toString());
        } else {
            studentDetail.setHighSchoolFinalExamYear("empty");
        }

        // Type 2 stores an empty year rather than the marker, so no red label appears on restore.
        if (matricSwitch.isChecked()) {
            studentDetail.setMatricYearType(2);
            studentDetail.setMatricYearNUS("");
        } else {
            studentDetail.setMatricYearType(1);

            if (!matricYear.getText().toString().trim().isEmpty()) {

                studentDetail.setMatricYearNUS(matricYear.getText().toString());
            } else {
                studentDetail.setMatricYearNUS("empty");
            }
        }
        // From now on initViewData restores from this object instead of from the ext data.
        studentDetail.setAcademicLoaded(true);


    }


    /**
     * Click handler for the school field. With the Others radio checked it turns the field into an
     * editable text box; otherwise it opens a searchable dialog listing the schools that offer the
     * checked qualification and writes the chosen or typed name back into the field.
     */
    public static class SchoolCustomOnClickListener implements View.OnClickListener {
        Context context;
        AutoCompleteTextView textView;
        TextView titleText;
        String title, suggestion, label;
        String[] fields;
        String[] ids;
        boolean multiple;
        ArrayList<School> schools;
        ArrayList<RadioButton> qualificationRadios;

        /**
         * The field is made non-focusable so a tap reaches onClick instead of opening the
         * keyboard.
         */
        public SchoolCustomOnClickListener(Activity act, AutoCompleteTextView textView, TextView titleText,
                                           String title, String suggestion, boolean multiple, ArrayList<School> schools,
                                           ArrayList<RadioButton> qualificationRadios, String label) {
            this.textView = textView;
            this.titleText = titleText;
            this.title = title;
            this.suggestion = suggestion;
            this.multiple = multiple;
            this.label = label;
            this.context = act;
            this.schools = schools;
            this.qualificationRadios = qualificationRadios;
            this.textView.setFocusable(false);
        }

        @Override
        public void onClick(View v) {
            // Others is recognised by the radio's displayed text, not by its tag.
            boolean others = false;
            for (RadioButton b : qualificationRadios) {
                if (b.getText().toString().equalsIgnoreCase("Others")) {
                    if (b.isChecked()) {
                        others = true;
                        textView.setFocusable(true);
                        textView.setFocusableInTouchMode(true);
                        textView.requestFocus();

                        // Each change to the typed school clears the red marking on its label and
                        // border.
                        textView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                ViewUtils.setOrangeColor(context, titleText);
                                ViewUtils.setNormalBackground(textView);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }
            }
            // For a fixed qualification the field is locked again, so it is set through the
            // dialog.
            if (!others) {
                textView.clearFocus();
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
                final Dialog custDialog = new Dialog(context);
                custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                custDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                custDialog.setContentView(R.layout.school_drop_down_layout);
                final TextView pageTitle = custDialog.findViewById(R.id.textView1);
                final TextView searchTitle = custDialog.findViewById(R.id.textView2);
                final ImageView back = custDialog.findViewById(R.id.imageView1);
                final ImageView clear = custDialog.findViewById(R.id.imageView3);
                final ImageView tick = custDialog.findViewById(R.id.imageView2);
                final AutoCompleteTextView searchText = custDialog.findViewById(R.id.editText1);
                final ListView listView = custDialog.findViewById(R.id.autoListView);
                pageTitle.setText(title);

                // The search box starts with the current school, so reopening the dialog shows the
                // previous choice.
                searchText.setText(textView.getText());
                if (!multiple) {
                    if (schools != null) {
                        fields = null;
                        String qualification = null;
                        ArrayList<String> shortListSchools = new ArrayList<>();
                        // Takes the tag of the last checked radio; with none checked,
                        // qualification stays null and no school is listed.
                        for (RadioButton b : qualificationRadios) {
                            if (b.isChecked()) {
                                if (b.getTag() != null)
                                    qualification = String.valueOf(b.getTag());
                            }
                        }

                        // keep only the schools offering the selected qualification
                        if (qualification != null) {
                            for (School s : schools) {
                                if (s.getQualificationID().trim().equalsIgnoreCase(qualification.trim())) {
                                    shortListSchools.add(s.getName());
                                }
                            }
                        }

                        // fields stays null when no school matches, which selects the
                        // type-your-own branch below.
                        if (shortListSchools.size() > 0) {
                            fields = new String[shortListSchools.size()];
                            for (int i = 0; i < shortListSchools.size(); i++) {
                                fields[i] = shortListSchools.get(i);
                            }
                        }
                    }

                    if (fields != null) {
                        // A qualification whose only school is named Others gets an empty list and
                        // a prompt to type, so the Enter handler attached on text change takes the
                        // typed name.
                        if (fields.length == 1 && fields[0].equalsIgnoreCase("Others")) {
                            fields = new String[0];
                            searchTitle.setText("Please type in the name of the school");
                        } else
                            searchTitle.setText(suggestion);
                        // Standard dialog rows restyled to white 16sp text.
                        @SuppressLint("ResourceType") final ArrayAdapter<String> adapter =
                                new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, fields) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);
                                        TextView text = view.findViewById(android.R.id.text1);
                                        text.setTextColor(Color.WHITE);
                                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                        return view;
                                    }
                                };
                        listView.setAdapter(adapter);

                        // Each keystroke refilters the list by the typed text.
                        searchText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence cs, int start, int before,
                                                      int after) {
                                adapter.getFilter().filter(cs);
                                listView.setAdapter(adapter);

                                // with no matches, Enter accepts the typed name
                                if (adapter.getCount() < 1) {
                                    // Once attached, the key listener stays on the search box:
                                    // Enter on key-up copies its text into the school field,
                                    // resets the colours and closes the dialog.
                                    searchText.setOnKeyListener(new View.OnKeyListener() {
                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                                            Log.d(Const.TAG_APP, " key event: " + event);
                                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                                    textView.setText(((TextView) v).getText());
                                                    ViewUtils.setOrangeColor(context, titleText);
                                                    ViewUtils.setNormalBackground(textView);
                                                    custDialog.dismiss();
                                                    return true;
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                                                          }
                        );
                        // The row text is read from the adapter, which reflects the current
                        // filter, so the tapped position maps to the shown name.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                                String selection = (String) parent.getAdapter().getItem(position);
                                                                textView.setText(selection);
                                                                if (titleText != null)
                                                                    ViewUtils.setOrangeColor(context, titleText);
                                                                ViewUtils.setNormalBackground(textView);
                                                                custDialog.dismiss();


                                                            }
                                                        }
                        );
                    } else {
                        // No school offers this qualification, so Enter accepts a typed name from
                        // the start.
                        searchTitle.setText("No schools found for your selected qualification. Please enter the name of your school.");
                        searchText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                Log.d(Const.TAG_APP, " key event: " + event);
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                        textView.setText(((TextView) v).getText());
                                        ViewUtils.setOrangeColor(context, titleText);
                                        ViewUtils.setNormalBackground(textView);
                                        custDialog.dismiss();
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    // Clearing the search also refilters the list back to every school for the
                    // qualification when a list exists.
                    clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchText.setText("");
                        }
                    });
                }
                // The tick accepts the search text as typed, even if it names no listed school; an
                // empty search leaves the field unchanged. Unlike the other exits it does not
                // recolour the field.
                tick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!searchText.getText().toString().isEmpty()) {
                            textView.setText(searchText.getText().toString());
                        }
                        custDialog.dismiss();
                    }
                });
                // Back and outside taps do not close the dialog; the tick, Enter and a row tap
                // dismiss it.
                custDialog.setCancelable(false);
                custDialog.show();

            }
        }
    }

    /**
     * Name, id and qualification id of one school, each kept as a string as read from the school
     * JSON; the two-argument constructor leaves qualificationID null.
     */
    public static class School {
        String name;
        String id;
        String qualificationID;

        public School(String name, String id, String qualificationID) {
            this.name = name;
            this.id = id;
            this.qualificationID = qualificationID;
        }

        public School(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQualificationID() {
            return qualificationID;
        }

        public void setQualificationID(String qualificationID) {
            this.qualificationID = qualificationID;
        }
    }
}
