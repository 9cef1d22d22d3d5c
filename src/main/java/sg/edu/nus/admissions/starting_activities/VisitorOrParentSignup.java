/*
 * Collects a visitor's or parent's sign-up details and sends them to the server. The details are
 * name, date of birth, nationality, email, a required condition box, faculties ordered by
 * dragging, information topics and an optional profile photo. onCreate fetches the shared
 * VisitorOrParentDetail from DataHolder, or creates one, before initView wires the widgets.
 * Pressing submit copies the widgets into that record with saveData, validates them with
 * checkRequiredField, then calls updateVisitorOrParent. That call sends the request, then saves
 * the photo, signs in, refreshes the profile and ends on Main or Login. The interestedCourses list
 * is shared by the record, the drag-sort adapter and the faculty chooser listeners.
 */
package sg.edu.nus.admissions.starting_activities;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import sg.edu.nus.admissions.data.models.VisitorOrParentDetail;
import sg.edu.nus.admissions.draglib.DragDropManager;
import sg.edu.nus.admissions.draglib.DragSortListView;
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;
import sg.edu.nus.admissions.fragments.PersonalParticularFragment;

public class VisitorOrParentSignup extends AppCompatActivity {
    @BindView(R.id.textView1)
    TextView welcomeMessage;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.imageView1)
    CircleImageView profileImage;
    @BindView(R.id.editText1)
    EditText fullName;
    @BindView(R.id.textView8)
    TextView fullNameText;
    @BindView(R.id.text_view_date_of_birth)
    TextView dateOfBirth;
    /**
     * Declared as a TextView although bound to editText3; it holds the country display name, and
     * the submit step turns that name back into an ISO code.
     */
    @BindView(R.id.editText3)
    TextView nationality;
    @BindView(R.id.textView4)
    TextView nationalityText;
    @BindView(R.id.editText5)
    EditText email;
    @BindView(R.id.textView10)
    TextView emailText;
    @BindView(R.id.radio_condition)
    RadioButton condition;
    @BindView(R.id.btn1)
    Button submit;

    /**
     * Backed by interestedCourses and created in initViewAreaOfInterest; setThreeFacultyChoice
     * refreshes it after the chooser changes the list.
     */
    private ArrayAdapter<String> interestAdapter;
    @BindView(R.id.interestList)
    DragSortListView interestList;

    /**
     * fields and ids are parallel arrays: fields[i] is a faculty name in alphabetical order and
     * ids[i] is that faculty's id as a string.
     */
    private String[] fields;
    private String[] ids;

    @BindView(R.id.checkbox2)
    CheckBox art;
    @BindView(R.id.checkbox1)
    CheckBox music;
    @BindView(R.id.checkbox3)
    CheckBox sport;
    @BindView(R.id.dateOfBirthText)
    TextView dateOfBirthText;

    /**
     * Path of the cropped profile photo set by showCroppedImage, or null when there is no photo or
     * the photo was removed; saveData copies it into the record.
     */
    private String imagePath;
    /**
     * The list returned by the sign-up record; it must be assigned before initView, because the
     * adapter and chooser listeners are built around it there.
     */
    private ArrayList<String> interestedCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visistor_or_parent_signup);
        ButterKnife.bind(this);
        // Reusing an existing record keeps details already entered in this sign-up; otherwise a
        // new empty record is stored so later steps always find one.
        VisitorOrParentDetail visitorOrParentDetail = DataHolder.getInstance().getSignUpVisitorOrParent();
        if (visitorOrParentDetail != null) {
            interestedCourses = visitorOrParentDetail.getInterestedCourses();
        } else {
            visitorOrParentDetail = new VisitorOrParentDetail();
            DataHolder.getInstance().setSignUpVisitorOrParent(visitorOrParentDetail);
            interestedCourses = visitorOrParentDetail.getInterestedCourses();
        }
        initView();
        // Keeps the soft keyboard closed when the screen opens, even though the name field could
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard and then shows the loading indicator for the duration of the sign-up
     * requests.
     */
    public void showProgressDialog() {
        hideKeyboard();
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
    }

    /**
     * Registers a one-shot layout listener that closes the keyboard only if it looks open. On the
     * next layout pass it compares the root height with the bottom of the visible frame. For
     * example, a 2000 px root with a visible bottom of 1200 gives an 800 px gap, above the 300 px
     * threshold (15%), so the keyboard is toggled.
     */
    public void hideKeyboard() {
        final View main = scrollView.getRootView();
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                main.getWindowVisibleDisplayFrame(r);

                int screenHeight = main.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;


                if (keypadHeight > screenHeight * 0.15) {
                    //Hide softkeyboard while loading
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) VisitorOrParentSignup.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, which is why the open-keyboard
                    // check above must pass first; otherwise this would open it.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                // Removing the listener makes the check run once per call instead of on every
                // later layout.
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }


        });
    }

    private void initView() {
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current path so the picker knows whether a photo exists. Its success
                // callback restores the placeholder and clears imagePath, so the next saveData
                // stores no photo. A newly chosen photo arrives through onActivityResult instead.
                StudentSignup.selectImage(VisitorOrParentSignup.this, imagePath, new Utils.DataCallBack() {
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
            public void onClick(View view) {
                // Saving before validating keeps the shared record up to date even when a required
                // field is missing and the request is not sent.
                saveData();
                if (checkRequiredField()) {
                    updateVisitorOrParent();
                }
            }
        });

        // Once the name is non-empty, its label returns to orange and the red error background is
        // cleared. initViewPersonalParticular registers the same reset, so both watchers run on
        // each edit.
        fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(VisitorOrParentSignup.this, fullNameText);
                    ViewUtils.setNormalBackground(fullName);
                }
            }
        });

        // Same error-style reset as for the name, applied to the email label and field.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(VisitorOrParentSignup.this, emailText);
                    ViewUtils.setNormalBackground(email);
                }
            }
        });

        initViewPersonalParticular();
        initViewAreaOfInterest();

    }

    /**
     * Copies every widget value into the shared record as raw text; the date stays in the picker's
     * dd/MM/yyyy form and nationality stays as a display name.
     */
    private void saveData() {
        VisitorOrParentDetail visitorOrParentDetail = DataHolder.getInstance().getSignUpVisitorOrParent();
        if (visitorOrParentDetail != null) {
            visitorOrParentDetail.setFullName(fullName.getText().toString());
            visitorOrParentDetail.setDataOfBirth(dateOfBirth.getText().toString());
            visitorOrParentDetail.setEmail(email.getText().toString());
            visitorOrParentDetail.setNationality(nationality.getText().toString());
            // The flag is only ever set to true here; an unchecked box leaves whatever value the
            // record already had.
            if (condition.isChecked()) {
                visitorOrParentDetail.setCheckCondition(true);
            }
            visitorOrParentDetail.setInterestedCourses(interestedCourses);
            ArrayList<String> receiveInformation = visitorOrParentDetail.getReceiveInformation();
            // Cleared and rebuilt from the three checkboxes so that unchecking a topic removes it;
            // entries are added in the order Music, Art, Sports.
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
            visitorOrParentDetail.setImagePath(imagePath);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure. It marks that field red, focuses
     * it and shows a toast, so only one problem is reported per press. The email is checked after
     * trimming, but saveData stores it untrimmed.
     */
    private boolean checkRequiredField() {
        if (TextUtils.isEmpty(fullName.getText().toString())) {
            ViewUtils.setRedColor(fullNameText);
            ViewUtils.setRedBackGround(fullName);
            fullName.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Please enter your full name");
            return false;
        }
        if (TextUtils.isEmpty(dateOfBirth.getText().toString())) {
            ViewUtils.setRedColor(dateOfBirthText);
            ViewUtils.setRedBackGround(dateOfBirth);
            dateOfBirth.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Please enter your date of birth");
            return false;
        }
        if (TextUtils.isEmpty(nationality.getText().toString())) {
            ViewUtils.setRedColor(nationalityText);
            ViewUtils.setRedBackGround(nationality);
            nationality.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Please select your nationality");
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Please enter your email address");
            return false;
        }
        if (!Const._emailAddressPattern.matcher(email.getText().toString().trim()).matches()) {
            ViewUtils.setRedColor(emailText);
            ViewUtils.setRedBackGround(email);
            email.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Invalid email address");
            return false;
        }
        if (!condition.isChecked()) {
            condition.requestFocus();
            Utils.showToast(VisitorOrParentSignup.this, "Please agree to the condition before proceeding!");
            return false;
        }
        return true;
    }

    /**
     * Turns the saved record into request values, sets a callback chain on the shared session and
     * then sends either updateVisitor or updateParent. The callback handles the reply, and each of
     * its finishing paths hides the loading indicator and clears the session callback.
     */
    private void updateVisitorOrParent() {
        try {
            VisitorOrParentDetail visitorOrParentDetail = DataHolder.getInstance().getSignUpVisitorOrParent();
            // Without a record there is nothing to send, so the indicator is hidden and the method
            // returns before any request.
            if (visitorOrParentDetail == null) {
                dismissProgressDialog();
                return;
            }

            long userId = DataHolder.getInstance().getUserId();
            long userExId = DataHolder.getInstance().getUserExtId();

            String emailAddress = visitorOrParentDetail.getEmail();

            String name = visitorOrParentDetail.getFullName();

            String nationality = visitorOrParentDetail.getNationality();
            // Maps the saved display name back to an ISO country code by scanning every code; the
            // last match wins and the code stays empty when nothing matches. Both this lookup and
            // the nationality list use display names in the current default locale, so with an
            // English locale "Singapore" maps to "SG".
            String[] countries = Locale.getISOCountries();
            String countryCode = "";
            for (int i = 0; i < countries.length; i++) {
                Locale locale = new Locale("", countries[i]);
                if (locale.getDisplayCountry().equalsIgnoreCase(nationality)) {
                    countryCode = countries[i];
                }
            }

            long dob = 0;

            // dob stays 0 when no date was entered.
            if (!TextUtils.isEmpty(visitorOrParentDetail.getDataOfBirth())) {
                String date = visitorOrParentDetail.getDataOfBirth();
                String[] dateItems = date.split("/");
                Calendar calendar = Calendar.getInstance();
                // The saved date is dd/MM/yyyy, so dateItems is day, month, year; Calendar months
                // are zero-based, hence the minus one. For example, "05/03/1990" sets 1990, month
                // 2 (March), day 5. The hour, minute and second keep the current time of day from
                // getInstance.
                calendar.set(Integer.valueOf(dateItems[2]), Integer.valueOf(dateItems[1]) - 1, Integer.valueOf(dateItems[0]));
                dob = calendar.getTimeInMillis();
            }

            // Each topic name is converted with Utils.getInfosId into the id array sent with the
            // request.
            JSONArray receiveInfoId = new JSONArray();
            if (visitorOrParentDetail.getReceiveInformation() != null && visitorOrParentDetail.getReceiveInformation().size() > 0) {
                for (int i = 0; i < visitorOrParentDetail.getReceiveInformation().size(); i++) {
                    String info = visitorOrParentDetail.getReceiveInformation().get(i);
                    long infoId = Utils.getInfosId(info);
                    receiveInfoId.put(infoId);
                }
            }

            // Faculty ids follow the order of interestedCourses, so the drag order chosen in the
            // list is the order sent.
            JSONArray facultyId = new JSONArray();
            if (visitorOrParentDetail.getInterestedCourses() != null && visitorOrParentDetail.getInterestedCourses().size() > 0) {
                for (int i = 0; i < visitorOrParentDetail.getInterestedCourses().size(); i++) {
                    String faculty = visitorOrParentDetail.getInterestedCourses().get(i);
                    long id = Utils.getFacultyId(faculty);
                    facultyId.put(id);
                }
            }
            showProgressDialog();
            final Session session = TestAPIUtil.getInstance().getSession();
            final UserextService service = new UserextService(session);
            // The session callback must be in place before the service call below, because the
            // reply is delivered to it rather than returned.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    String message = e.getMessage();
                    // A duplicate email is recognised only by this exception name appearing in the
                    // message text; any other failure gets the generic toast.
                    if (message != null && message.contains("DuplicateUserEmailAddressException")) {
                        Utils.showToast(VisitorOrParentSignup.this, "This email address is already in use. Please select another.");
                    } else {
                        Utils.showToast(VisitorOrParentSignup.this, "Can not sign up now, please try again later");
                    }

                    session.setCallback(null);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The response is stored first, then the optional photo is saved. A failed
                    // photo save only shows a toast and still continues to auto-login, so
                    // registration is not undone.
                    DataHolder.getInstance().setUserAfterRegisterUserName(jsonObject);
                    if (TextUtils.isEmpty(visitorOrParentDetail.getImagePath())) {
                        autoLogin();
                    } else {
                        Utils.saveProfileImage(visitorOrParentDetail.getImagePath(), new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                Log.d(Const.TAG_APP, "save profile image ok");
                                autoLogin();
                            }

                            @Override
                            public void onDataFailure() {
                                Log.d(Const.TAG_APP, "save profile image fail");
                                Utils.showToast(VisitorOrParentSignup.this, "Unable to save profile photo, please try again later");
                                autoLogin();
                            }
                        });
                    }
                }

                // Signs in through the same session, stores the returned user object and refreshes
                // the profile. Success goes to moveToNextView; any failure, including an exception
                // while storing the user, goes to moveToLogin so the user can log in by hand.
                private void autoLogin() {
                    SignIn.signIn(session, new JSONObjectCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            dismissProgressDialog();
                            Utils.showToast(getApplicationContext(), "Could not auto-login, please login again");
                            session.setCallback(null);
                            moveToLogin();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                DataHolder.getInstance().setUserObject(jsonObject);
                                Utils.updateProfile(new Utils.DataCallBack() {
                                    @Override
                                    public void onDataSuccess() {
                                        dismissProgressDialog();
                                        session.setCallback(null);
                                        moveToNextView();
                                    }

                                    @Override
                                    public void onDataFailure() {
                                        dismissProgressDialog();
                                        Utils.showToast(getApplicationContext(), "Could not auto-login, please login again");
                                        session.setCallback(null);
                                        moveToLogin();
                                    }
                                });
                            } catch (Exception e) {
                                dismissProgressDialog();
                                Utils.showToast(getApplicationContext(), "Could not auto-login, please login again");
                                session.setCallback(null);
                                moveToLogin();
                            }
                        }
                    });
                }

                // Waits for the user to confirm the dialog, then saves the user name as the last
                // login, opens Main and closes this screen.
                private void moveToNextView() {
                    ViewUtils.showConfirmDialog(VisitorOrParentSignup.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Save last login user name
                            PreferenceManager preferManager = new PreferenceManager(VisitorOrParentSignup.this);
                            preferManager.setLastLogin(DataHolder.getInstance().getUserName());
                            startActivity(new Intent(getApplicationContext(), Main.class));
                            finish();
                        }
                    });
                }

                // Restarts the sign-up state and logs out before opening Login, so no half
                // signed-in session is carried into the login screen.
                private void moveToLogin() {
                    UserPreferenceManager preferenceManager = new UserPreferenceManager(VisitorOrParentSignup.this);
                    preferenceManager.initiateSignUp();
                    NavigationTemplate navigationTemplate = new NavigationTemplate(VisitorOrParentSignup.this);
                    navigationTemplate.logout();
                    startActivity(new Intent(getApplicationContext(), Login.class));
                    finish();
                }
            });
            // The sign-up type chooses the service call; a type other than Visitor or Parent sends
            // nothing. A null type throws inside the try and ends in the catch below.
            if (DataHolder.getInstance().getSignUpType().equalsIgnoreCase("Visitor")) {
                service.updateVisitor(userId, userExId, emailAddress, name,
                        dob, countryCode, 11014,
                        facultyId, receiveInfoId, null);
            } else if (DataHolder.getInstance().getSignUpType().equalsIgnoreCase("Parent")) {
                service.updateParent(userId, userExId, emailAddress, name,
                        dob, countryCode, 11014,
                        facultyId, receiveInfoId, null);
            }
        } catch (Exception e) {
            // Reached by errors raised before or while sending, such as a date without three
            // parts; the callback chain does not run in that case.
            e.printStackTrace();
            dismissProgressDialog();
            Utils.showToast(VisitorOrParentSignup.this, "Can not sign up now, please try again later");
        }
    }

    /**
     * Builds alphabetical faculty names and their ids from the faculty JSON, then wires the
     * drag-sort list to the chooser and adapter. A map from name to id keeps the pairs together
     * across the sort. For example, Science(3) and Arts(7) give fields [Arts, Science] and ids
     * ["7", "3"]. If two faculties share a name, the map keeps the later id for both entries.
     */
    private void initViewAreaOfInterest() {
        JSONArray facultyList = DataHolder.getInstance().getFaculties();
        fields = new String[facultyList.length()];
        ids = new String[facultyList.length()];
        String[] values = new String[facultyList.length()];

        Map<String, String> map = new HashMap<>();
        try {
            for (int i = 0; i < facultyList.length(); i++) {
                JSONObject facultyObj = facultyList.getJSONObject(i);
                String name = facultyObj.getString("name");
                int id = facultyObj.getInt("facultyId");
                map.put(name, String.valueOf(id));

                values[i] = facultyObj.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Arrays.sort(values);
        for (int i = 0; i < facultyList.length(); i++) {
            fields[i] = values[i];
            ids[i] = map.get(values[i]);
        }

        // Tapping a row or the empty list opens the same chooser over fields and ids; the chooser
        // edits interestedCourses, and confirming refreshes the adapter.
        interestList.setOnItemClickListener(new MyItemClickListener(VisitorOrParentSignup.this, null, getString(R.string.interested_faculties), getString(R.string.interested_suggestion), false, fields, ids, null, interestedCourses, new AreaOfInterestFragment.onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));
        interestList.setOnNoItemClickListener(new MyNoItemClickListener(VisitorOrParentSignup.this, null, getString(R.string.interested_faculties), getString(R.string.interested_suggestion), false, fields, ids, null, interestedCourses, new AreaOfInterestFragment.onConfirmChoiceCallBack() {
            @Override
            public void onConfirmChoice() {
                setThreeFacultyChoice();
            }
        }));

        // While a row is being dragged, the outer ScrollView is told not to intercept touches so
        // the drag gesture is not taken over as a scroll.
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

        // The adapter shows interestedCourses directly, and DragDropManager attaches drag
        // reordering to the list with this adapter.
        interestAdapter = new ArrayAdapter<String>(this, R.layout.drag_drop_layout, R.id.textView1, interestedCourses);
        new DragDropManager(interestList, interestAdapter);

    }

    /**
     * Only tells the adapter that interestedCourses changed; the count of choices is set by the
     * chooser, not here.
     */
    private void setThreeFacultyChoice() {
        if (interestAdapter != null) {
            interestAdapter.notifyDataSetChanged();
        }
    }

    private void initViewPersonalParticular() {
        if (!TextUtils.isEmpty(DataHolder.getInstance().getSignUpType()))
            welcomeMessage.setText("Welcome " + DataHolder.getInstance().getSignUpType() + "!");

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Builds a zero-padded dd/MM/yyyy string, the same form the submit step splits on
                // "/". monthOfYear is zero-based, so year 2000, month 0, day 1 gives "01/01/2000".
                String dateOfBirth = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + String.format("%04d", year);
                // The text is written to the view held by DataHolder rather than to this field
                // directly; the click handler below registers dateOfBirth there.
                DataHolder.getInstance().getDateTextView().setText(dateOfBirth);
            }
        };
        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the picker clears any red error styling that validation put on the date.
                ViewUtils.setOrangeColor(getApplicationContext(), dateOfBirthText);
                ViewUtils.setNormalBackground(dateOfBirth);

                Calendar calendar = Calendar.getInstance();
                // The picker starts at 1 January 2000 and opens on the year view, whatever date is
                // already in the field.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener, 2000, 0, 1);
                datePickerDialog.setAccentColor(getResources().getColor(R.color.orange_app));
                datePickerDialog.showYearPickerFirst(true);
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                DataHolder.getInstance().setDateTextView(dateOfBirth);
            }
        });

        // Builds one Locale per ISO country code, so each country appears once in the nationality
        // chooser.
        ArrayList<Locale> locales = new ArrayList<>();
        String[] countries = Locale.getISOCountries();
        for (String countryCode : countries) {
            Locale locale = new Locale("", countryCode);
            locales.add(locale);
        }
        // Puts Singapore first and sorts the rest alphabetically by display name, ignoring case.
        Collections.sort(locales, new Comparator<Locale>() {
            @Override
            public int compare(Locale lhs, Locale rhs) {
                if (lhs.getDisplayCountry().trim().equalsIgnoreCase("Singapore")) {
                    return -1;
                } else if (rhs.getDisplayCountry().trim().equalsIgnoreCase("Singapore")) {
                    return 1;
                } else {
                    return lhs.getDisplayCountry().compareToIgnoreCase(rhs.getDisplayCountry());
                }
            }
        });
        // Parallel arrays for the chooser: nationalities[i] is a display name and countryCodes[i]
        // is its ISO code.
        String[] nationalities = new String[locales.size()];
        String[] countryCodes = new String[locales.size()];
        for (int i = 0; i < locales.size(); i++) {
            nationalities[i] = locales.get(i).getDisplayCountry();
            countryCodes[i] = locales.get(i).getCountry();
        }
        // The chooser receives names and codes, but only the name in the nationality view is
        // saved; the code is looked up again on submit.
        nationality.setOnClickListener(new PersonalParticularFragment.CustomOnClickListener(VisitorOrParentSignup.this, nationality, nationalityText, "Nationality*", "Please select from the list of countries", false, nationalities, countryCodes, ""));

        // A second copy of the name watcher registered in initView; both reset the label and
        // background once the field is non-empty.
        fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(VisitorOrParentSignup.this, fullNameText);
                    ViewUtils.setNormalBackground(fullName);
                }
            }
        });

        // A second copy of the email watcher from initView, with the same reset.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    ViewUtils.setOrangeColor(VisitorOrParentSignup.this, emailText);
                    ViewUtils.setNormalBackground(email);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(Const.TAG_APP, "on Activity result here :  " + data);
        // Request code 1 carries the cropped photo path in "image-path". A failure other than
        // cancel shows the "error_msg" extra. An exception, such as null data on success, is only
        // logged.
        if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    String imagePath = data.getStringExtra("image-path");
                    Log.d(Const.TAG_APP, "image path to display: " + imagePath);
                    showCroppedImage(imagePath);
                } else if (resultCode != RESULT_CANCELED) {
                    Toast.makeText(this, data.getStringExtra("error_msg"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null path leaves the current photo and imagePath unchanged. Otherwise the path is stored
     * for saveData and the file is decoded and shown in the round image view.
     */
    private void showCroppedImage(String mImagePath) {
        if (mImagePath != null) {
            imagePath = mImagePath;
            Bitmap myBitmap = BitmapFactory.decodeFile(mImagePath);
            profileImage.setImageBitmap(myBitmap);
        }
        Log.d(Const.TAG_APP, "image path after set: " + this.imagePath);
    }
}
