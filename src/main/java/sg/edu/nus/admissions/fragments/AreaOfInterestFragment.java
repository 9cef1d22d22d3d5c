/*
 * Runs a sign-up step in which the user ranks interested faculties in a drag-sortable list, ticks
 * Music, Art or Sports information boxes and accepts a condition, then sends the whole
 * StudentDetail held in DataHolder to a remote update service. On view creation it binds the
 * widgets and builds an alphabetic faculty name/id table. It then fills the form from the shared
 * StudentDetail if this step was saved before, or otherwise from server data fetched through
 * Utils. Leaving the view or pressing submit copies the form back into StudentDetail. A successful
 * update then signs in, refreshes the profile and opens Main, while auto-login failures return to
 * Login.
 */
package sg.edu.nus.admissions.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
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
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.draglib.DragDropManager;
import sg.edu.nus.admissions.draglib.DragSortListView;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.Main;

public class AreaOfInterestFragment extends Fragment {


    @BindView(R.id.image_previous_step)
    ImageView previous;

    @BindView(R.id.interestList)
    DragSortListView interestList;

    @BindView(R.id.checkbox1)
    CheckBox music;

    @BindView(R.id.checkbox2)
    CheckBox art;

    @BindView(R.id.checkbox3)
    CheckBox sport;

    @BindView(R.id.radio_condition)
    RadioButton condition;

    @BindView(R.id.btn1)
    Button submit;

    @BindView(R.id.scrollView)
    ScrollView scrollView;


    @BindView(R.id.avloadingIndicatorView)
    RelativeLayout av;

    /**
     * Set in onAttach from the host Activity; the back arrow calls onPreviousPage on it.
     */
    private PersonalParticularFragment.OnPageNavigation mCallback;

    /**
     * Backed by interestedCourses and shown in interestList; refreshed through
     * setThreeFacultyChoice.
     */
    private ArrayAdapter<String> interestAdapter;

    /**
     * Faculty names sorted alphabetically; ids[i] holds the facultyId, as text, for fields[i].
     * Both are filled in initView.
     */
    private String[] fields;
    private String[] ids;

    /**
     * The user's faculty choices in ranked order, read by the adapter and handed to both click
     * listeners, and written back to StudentDetail on save.
     */
    private ArrayList<String> interestedCourses = new ArrayList<>();

    public static final String TAG = "AreaOfInterestFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_area_of_interest, container, false);
        ButterKnife.bind(this, v);
        // The saved list is taken before initView so the adapter and click listeners are built on
        // that same list.
        if (DataHolder.getInstance().getSignUpStudent() != null) {
            interestedCourses = DataHolder.getInstance().getSignUpStudent().getInterestedCourses();
        }
        // initView runs first so interestAdapter exists when initViewData or the server callback
        // asks for a refresh.
        initView();
        initViewData();
        return v;
    }

    /**
     * Loads earlier answers from the server only when the activity was not opened with a
     * "fromPickType" extra and both the user-ext and contact objects are present.
     * Utils.getInterestCourseAndInfos stores courses and infos in DataHolder, and the success
     * callback reads them from there. On failure the form stays as it is.
     */
    private void checkPreData() {
        boolean fromPickType = getActivity().getIntent().hasExtra("fromPickType");
        if(fromPickType)
            return;

        JSONObject userExtObj = DataHolder.getInstance().getUserExtObject();
        JSONObject contact = DataHolder.getInstance().getContact();
        if(userExtObj != null && contact != null ) {
            try {
                Utils.getInterestCourseAndInfos(new Utils.DataCallBack() {
                    @Override
                    public void onDataSuccess() {
                        JSONArray courses = DataHolder.getInstance().getUserInterestedCourses();
                        if(courses != null && courses.length() > 0) setUserCourse(courses);
                        JSONArray infos = DataHolder.getInstance().getUserInterestedInfos();
                        if(infos != null && infos.length() > 0) setUserInfo(infos);
                    }

                    @Override
                    public void onDataFailure() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Ticks a checkbox for the "name" of each of the first three entries at most; later entries
     * are ignored. A JSONException stops the loop but keeps the ticks already made.
     */
    private void setUserInfo(JSONArray preInterestedInfos) {
        try {
            if (preInterestedInfos.length() > 0) {
                String info = preInterestedInfos.getJSONObject(0).getString("name");
                setAInfo(info);
            }
            if (preInterestedInfos.length() > 1) {
                String info = preInterestedInfos.getJSONObject(1).getString("name");
                setAInfo(info);
            }
            if (preInterestedInfos.length() > 2) {
                String info = preInterestedInfos.getJSONObject(2).getString("name");
                setAInfo(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches exact, case-sensitive names, so any other string ticks nothing. "Sports" is plural,
     * which matches what onSaveDataDestroyView writes.
     */
    private void setAInfo(String info) {
        switch (info) {
            case "Music": {
                music.setChecked(true);
                break;
            }
            case "Art": {
                art.setChecked(true);
                break;
            }
            case "Sports": {
                sport.setChecked(true);
                break;
            }
        }
    }

    /**
     * Replaces the ranked list with the "name" of at most the first three server entries, in
     * server order; for example, five entries yield the first three. The list is cleared and
     * refilled in place, so the adapter built on it sees the change. A JSONException keeps the
     * entries added before it, and the adapter is refreshed either way.
     */
    private void setUserCourse(JSONArray preInterestedCourses) {
        Log.d(Const.TAG_APP, "set user faculties here !");
        try {
            interestedCourses.clear();
            if (preInterestedCourses.length() >= 1) {
                JSONObject object = preInterestedCourses.getJSONObject(0);
                String course = object.getString("name");
                interestedCourses.add(course);
            }
            if (preInterestedCourses.length() >= 2) {
                JSONObject object = preInterestedCourses.getJSONObject(1);
                String course = object.getString("name");
                interestedCourses.add(course);
            }
            if (preInterestedCourses.length() >= 3) {
                JSONObject object = preInterestedCourses.getJSONObject(2);
                String course = object.getString("name");
                interestedCourses.add(course);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setThreeFacultyChoice();
    }

    /**
     * When this step was already saved (isAreaOfInterestLoaded), the form is restored from
     * StudentDetail; otherwise checkPreData tries the server and this method returns.
     */
    private void initViewData() {
        StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
        if (!studentDetail.isAreaOfInterestLoaded()) {
            checkPreData();
            return;
        }
        // The condition is only ever set to checked here, never cleared.
        if (studentDetail.isCheckCondition()) condition.setChecked(true);
        interestedCourses = studentDetail.getInterestedCourses();
        setThreeFacultyChoice();

        ArrayList<String> interests = studentDetail.getReceiveInformation();
        if (interests != null && interests.size() > 0) {
            if (interests.contains("Music")) {
                music.setChecked(true);
            }
            if (interests.contains("Art")) {
                art.setChecked(true);
            }
            if (interests.contains("Sports")) {
                sport.setChecked(true);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            if (activity == null) Log.d(Const.TAG_APP, "Activity null");
            mCallback = (PersonalParticularFragment.OnPageNavigation) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Saving before the view is torn down stores its current state, so initViewData can
        // restore it when the user comes back.
        onSaveDataDestroyView();
        super.onDestroyView();
    }

    /**
     * Copies the form into the shared StudentDetail, creating one if none exists, and marks the
     * step loaded so the next initViewData restores from it instead of the server. CheckCondition
     * is only ever set to true here, never reset.
     */
    private void onSaveDataDestroyView() {
        if (DataHolder.getInstance().getSignUpStudent() == null) {
            DataHolder.getInstance().setSignUpStudent(new StudentDetail());
        }
        StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
        if (condition.isChecked()) studentDetail.setCheckCondition(true);
        studentDetail.setInterestedCourses(interestedCourses);

        ArrayList<String> interestedInfos = studentDetail.getReceiveInformation();
        // The receive-information list is cleared and rebuilt in the fixed order Music, Art,
        // Sports; ticking Sports and Music gives ["Music", "Sports"].
        interestedInfos.clear();
        if (music.isChecked()) {
            interestedInfos.add("Music");
        }
        if (art.isChecked()) {
            interestedInfos.add("Art");
        }
        if (sport.isChecked()) {
            interestedInfos.add("Sports");
        }
        studentDetail.setAreaOfInterestLoaded(true);
    }

    private void initView() {
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onPreviousPage();
            }
        });

        // The faculty array must already be in DataHolder when this view is created.
        JSONArray facutlies = DataHolder.getInstance().getFaculties();
        fields = new String[facutlies.length()];
        ids = new String[facutlies.length()];
        String[] tmpFields = new String[facutlies.length()];
        JSONObject object;
        Map<String, String> map = new HashMap<>();
        try {
            for (int i = 0; i < facutlies.length(); i++) {
                object = facutlies.getJSONObject(i);
                // Each name maps to its facultyId as a string; when a name repeats, the later id
                // replaces the earlier one.
                map.put(object.getString("name"), String.valueOf(object.getInt("facultyId")));
                tmpFields[i] = object.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Names are sorted first and ids looked up by name afterwards, which keeps both arrays
        // aligned. For example, {Law,7} and {Arts,3} become fields ["Arts","Law"] and ids
        // ["3","7"].
        Arrays.sort(tmpFields);
        for (int i = 0; i < facutlies.length(); i++) {
            fields[i] = tmpFields[i];
            ids[i] = map.get(tmpFields[i]);
        }
        // Both the item and no-item listeners get the same names, ids and choice list. Their
        // confirm callback refreshes the adapter so the list shows the new choices.
        interestList.setOnItemClickListener(new MyItemClickListener(
                getActivity(), null,
                getString(R.string.interested_faculties),
                getString(R.string.interested_suggestion),
                false, fields, ids, null, interestedCourses,
                new onConfirmChoiceCallBack() {
                    @Override
                    public void onConfirmChoice() {
                        setThreeFacultyChoice();
                    }
                }));
        interestList.setOnNoItemClickListener(new MyNoItemClickListener(
                getActivity(), null,
                getString(R.string.interested_faculties),
                getString(R.string.interested_suggestion),
                false, fields, ids, null, interestedCourses, new onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));
        // While the list is being touched, the ScrollView is told not to intercept touches, so a
        // drag reorders items instead of scrolling the page.
        interestList.setOnDragSortListViewTouchListener(new DragSortListView.OnDragSortListViewTouchListener() {
            @Override
            public void OnDragSortListViewTouched() {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void OnDragSortListViewUntouched() {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        });
        // Each row uses textView1 inside drag_drop_layout, and the rows come straight from
        // interestedCourses.
        interestAdapter = new ArrayAdapter<>(
                getActivity().getApplicationContext(),
                R.layout.drag_drop_layout,
                R.id.textView1,
                interestedCourses);
        // The manager instance is not kept here; it is built on interestList and its adapter.
        new DragDropManager(interestList, interestAdapter);
        // The form is saved first so the checks read current values. Next come the fields from
        // earlier steps, then the condition check (which shows its own toast), and only then the
        // update.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDataDestroyView();
                if(checkAllField()){
                    if(checkRequiredField()) {
                        updateStudent();
                    }
                }else {
                    Utils.showToast(getActivity(), "Please complete all the required fields");
                }
            }
        });

    }

    /**
     * Checks the StudentDetail built up across the sign-up steps. A gender of -1 counts as unset,
     * and gender 1 also needs a national service value other than -1. The matric year text is
     * required only when the matric year type is 1. For example, gender 0 with national service -1
     * passes, while gender 1 with -1 fails.
     */
    private boolean checkAllField() {
        StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
        if(studentDetail == null) return false;

        return !TextUtils.isEmpty(studentDetail.getFullName())
                && studentDetail.getGender() != -1
                && (studentDetail.getGender() != 1 || studentDetail.getNationalService() != -1)
                && !TextUtils.isEmpty(studentDetail.getNationality())
                && !TextUtils.isEmpty(studentDetail.getEmail())
                && !TextUtils.isEmpty(studentDetail.getQualification())
                && !TextUtils.isEmpty(studentDetail.getSchool())
                && !TextUtils.isEmpty(studentDetail.getHighSchoolFinalExamYear())
                && !(studentDetail.getMatricYearType() == 1 && TextUtils.isEmpty(studentDetail.getMatricYearNUS()))
                ;
    }

    private void setThreeFacultyChoice() {
        // interestAdapter is null until initView has run, so earlier calls do nothing.
        if (interestAdapter != null) interestAdapter.notifyDataSetChanged();

    }


    /**
     * Hides the keyboard before showing the loading overlay.
     */
    public void showProgressDialog() {
        hideKeyboard();
        av.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        av.setVisibility(View.GONE);
    }

    /**
     * Registers a listener that runs on the next layout pass and then removes itself. If more than
     * 15% of the root height lies below the visible frame, the keyboard is treated as open and
     * soft input is toggled. For example, a root height of 2000 with r.bottom at 1400 gives 600,
     * which is above 300, so it toggles.
     */
    public void hideKeyboard() {
        final View rootView = scrollView.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootView.getWindowVisibleDisplayFrame(r);

                int heightDiff = rootView.getRootView().getHeight() - r.bottom;
                if (heightDiff > rootView.getRootView().getHeight() * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void updateStudent() {
        showProgressDialog();
        try {
            StudentDetail studentDetail = DataHolder.getInstance().getSignUpStudent();
            if (studentDetail == null) {
                dismissProgressDialog();
                return;
            }
            long userId = DataHolder.getInstance().getUserId();
            long userExtId =  DataHolder.getInstance().getUserExtId();
            String emailAddresses = studentDetail.getEmail();
            String fullName = studentDetail.getFullName();
            // Only gender 1 sends male=true together with the stored national service value; every
            // other gender sends 4.
            boolean male = false;
            int nationalService = 4;
            if (studentDetail.getGender() == 1) {
                male = true;
                nationalService = studentDetail.getNationalService();
            }
            String nationality = studentDetail.getNationality();
            // The country code is found by comparing the nationality text, ignoring case, with
            // each ISO country's display name in the default locale. No match leaves an empty
            // string, and if several match, the last one wins.
            String[] countries = Locale.getISOCountries();
            String countryCode = "";
            for (int i = 0; i < countries.length; i++) {
                Locale locale = new Locale("", countries[i]);
                if (locale.getDisplayCountry().equalsIgnoreCase(nationality)) {
                    countryCode = countries[i];
                }
            }
            long birthdayMillis = 0;
            // The date of birth is parsed as day/month/year, so "05/03/2001" gives year 2001,
            // month index 2 and day 5. The time of day stays at the current clock time that
            // Calendar.getInstance supplied.
            if (!TextUtils.isEmpty(studentDetail.getDataOfBirth())) {
                String[] dobArray = studentDetail.getDataOfBirth().split("/");
                Calendar cal = Calendar.getInstance();
                cal.set(Integer.valueOf(dobArray[2]), Integer.valueOf(dobArray[1]) - 1,
                        Integer.valueOf(dobArray[0]));
                birthdayMillis = cal.getTimeInMillis();
            }
            String highestQualification = studentDetail.getQualification();
            // An unknown qualification or school (id 0) falls back to the id of "Others", while
            // the text is still sent as entered.
            long highestQualification_qualificationId = Utils.getQualificationId(studentDetail.getQualification()) == 0
                    ? Utils.getQualificationId("Others")
                    : Utils.getQualificationId(studentDetail.getQualification());
            String highestQualification_school = studentDetail.getSchool();
            long highestQualification_schoolId_Id = Utils.getSchoolId(studentDetail.getSchool()) == 0
                    ? Utils.getSchoolId("Others")
                    : Utils.getSchoolId(studentDetail.getSchool());
            int matricYearType = studentDetail.getMatricYearType();
            // An empty matric year is sent as 0.
            int matricYear = TextUtils.isEmpty(studentDetail.getMatricYearNUS()) ? 0 : Integer.valueOf(studentDetail.getMatricYearNUS());
            int finishHighSchool = studentDetail.getTakenHighSchoolExam();
            // A non-numeric exam year throws NumberFormatException, which the outer catch handles
            // by hiding the overlay without sending anything.
            int highSchoolFinalExamYear = Integer.valueOf(studentDetail.getHighSchoolFinalExamYear());
            // Information names and faculty names are turned into ids through Utils in their
            // stored order, so the faculty ranking is kept.
            JSONArray matched_NusInfo = new JSONArray();
            if (studentDetail.getReceiveInformation() != null && studentDetail.getReceiveInformation().size() > 0) {
                for (int i = 0; i < studentDetail.getReceiveInformation().size(); i++) {
                    matched_NusInfo.put(Utils.getInfosId(studentDetail.getReceiveInformation().get(i)));
                }
            }
            JSONArray interestedCourses = new JSONArray();
            if(studentDetail.getInterestedCourses() != null && studentDetail.getInterestedCourses().size() > 0){
                for (int x = 0 ; x< studentDetail.getInterestedCourses().size(); x++){
                    interestedCourses.put(Utils.getFacultyId(studentDetail.getInterestedCourses().get(x)));
                }
            }
            final Session session = TestAPIUtil.getInstance().getSession();
            UserextService service = new UserextService(session);
            // The callback is set on the shared session before updateStudent is called, and each
            // path that ends the flow sets it back to null.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    // A duplicate email is recognised only by the exception message text.
                    if(e.getMessage() != null && e.getMessage().contains("DuplicateUserEmailAddressException")){
                        Utils.showToast(getActivity(),"This email address is already in use. Please select another.");
                    }else {
                        Utils.showToast(getActivity(),"Can not sign up now, please try again later");
                    }
                    session.setCallback(null);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    // The registration result is stored before the photo upload and sign-in. A
                    // failed photo upload still goes on to auto-login after a toast.
                    DataHolder.getInstance().setUserAfterRegisterUserName(result);
                    if (TextUtils.isEmpty(studentDetail.getImagePath())) {
                        autoLogin();
                    } else {
                        Utils.saveProfileImage(studentDetail.getImagePath(), new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                Log.d(Const.TAG_APP, "save profile image ok");
                                autoLogin();
                            }

                            @Override
                            public void onDataFailure() {
                                Log.d(Const.TAG_APP, "save profile image fail");
                                Utils.showToast(getActivity(), "Unable to save profile photo, please try again later");
                                autoLogin();
                            }
                        });
                    }
                }

                // Signs in on the same session. On success it stores the user object and calls
                // Utils.updateProfile; failure at either stage, or any exception, goes to Login.
                private void autoLogin() {
                    SignIn.signIn(session, new JSONObjectCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            Utils.showToast(getActivity(), "Could not auto-login, please login again");
                            session.setCallback(null);
                            moveToLogin();
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                DataHolder.getInstance().setUserObject(result);
                                Utils.updateProfile(new Utils.DataCallBack() {
                                    @Override
                                    public void onDataSuccess() {
                                        session.setCallback(null);
                                        moveToNextView();
                                    }

                                    @Override
                                    public void onDataFailure() {
                                        Utils.showToast(getActivity(), "Could not auto-login, please login again");
                                        session.setCallback(null);
                                        moveToLogin();
                                    }
                                });
                            }catch (Exception e){
                                Utils.showToast(getActivity(), "Could not auto-login, please login again");
                                session.setCallback(null);
                                moveToLogin();
                            }
                        }
                    });
                }

                // Waits for the confirm dialog click, then records the last-login user name, opens
                // Main and finishes the current activity.
                private void moveToNextView() {
                    dismissProgressDialog();
                    ViewUtils.showConfirmDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceManager preferenceManager = new PreferenceManager(getActivity());
                            preferenceManager.setLastLogin(DataHolder.getInstance().getUserName());
                            startActivity(new Intent(getActivity(), Main.class));
                            getActivity().finish();
                        }
                    });
                }

                // Resets sign-up state, logs out through NavigationTemplate, opens Login and
                // finishes the current activity.
                private void moveToLogin() {
                    dismissProgressDialog();
                    UserPreferenceManager userPreferenceManager = new UserPreferenceManager(getActivity());
                    userPreferenceManager.initiateSignUp();
                    NavigationTemplate navigationTemplate = new NavigationTemplate(getActivity());
                    navigationTemplate.logout();
                    startActivity(new Intent(getActivity(), Login.class));
                    getActivity().finish();
                }
            });
            // With a session callback set, the result arrives in the handler above instead of as a
            // return value.
            service.updateStudent(userId,userExtId,
                    emailAddresses,
                    fullName,
                    male,
                    birthdayMillis,
                    countryCode,
                    nationalService,
                    highestQualification_qualificationId,
                    highestQualification,
                    highestQualification_schoolId_Id,
                    highestQualification_school,
                    finishHighSchool,
                    highSchoolFinalExamYear,
                    matricYearType,
                    matricYear,
                    interestedCourses,
                    matched_NusInfo,
                    null);

        }catch (Exception e){
            // Any exception while building the request hides the overlay, and nothing is sent.
            e.printStackTrace();
            dismissProgressDialog();
        }
    }




    /**
     * The condition must be checked; if not, it takes focus and a toast explains why submit
     * stopped.
     */
    private boolean checkRequiredField() {
        if (!condition.isChecked()) {
            condition.requestFocus();
            Utils.showToast(getActivity(), "Please agree to the condition before proceeding!");
            return false;
        }
        return true;
    }


    /**
     * Called by the faculty click listeners after the user confirms a choice; here it refreshes
     * the adapter.
     */
    public interface onConfirmChoiceCallBack {
        public void onConfirmChoice();
    }

}
