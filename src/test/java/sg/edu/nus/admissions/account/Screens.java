package sg.edu.nus.admissions.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.SessionImpl;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import my.com.pelretor.nusadmission.userext.v62.userext.UserextService;
import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.PickTypeActivity;
import sg.edu.nus.admissions.starting_activities.Signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the account screens as a user does; portal set-up for accounts the test needs. */
final class Screens {

    /** Portal and app as a freshly started process: no session shared from an earlier test. */
    static void fresh() {
        AppStart.host();
        TestAPIUtil.getInstance().setSession(null);
    }

    static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.settle();
        return activity;
    }

    /** The next activity started, skipping none; null when none. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drain() {
        while (next() != null) ;
    }

    static String nextScreen() {
        Intent i = next();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and waits for the portal's answer. */
    static void send(View root, int id) {
        root.findViewById(id).performClick();
        AppStart.settle();
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void assertToast(String text) {
        assertEquals(text, toast());
    }

    /** Taps the row showing text in the latest list dialog. */
    static void pick(String text) {
        ListView list = dialog().findViewById(R.id.autoListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Picks a day in the date picker the screen opened under tag, then OK. */
    static void pickDate(FragmentActivity a, String tag, int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag(tag);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the year picker, then OK. */
    static void pickYear(int year) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) d.findViewById(R.id.number_picker)).setValue(year);
        d.findViewById(R.id.textView_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens Signup from Login's link (after Login's own default sign-in). */
    static View signupScreen() {
        View login = screen(open(Login.class, null));
        drain();
        click(login, R.id.text3);
        return screen(open(Signup.class, next()));
    }

    /** Creates an account on the Signup screen and opens the PickTypeActivity it leads to. */
    static PickTypeActivity signUp(String name, String password) {
        View s = signupScreen();
        type(s, R.id.text1, name);
        type(s, R.id.text2, password);
        type(s, R.id.text3, password);
        send(s, R.id.btn1);
        Intent pick = next();
        assertEquals(PickTypeActivity.class.getName(), pick.getComponent().getClassName());
        return open(PickTypeActivity.class, pick);
    }

    /** Portal set-up: a new account (type 0), as sign-up leaves it; returns its userext. */
    static JSONObject account(String name, String password) throws Exception {
        return new UserextService(new SessionImpl(Env.getEnv().getServerURL()))
                .signUp(name, password, password, null, null);
    }

    /** Portal set-up: makes the account a visitor with the given email and date of birth. */
    static void visitor(JSONObject ext, String password, String email, long dateOfBirth) throws Exception {
        new UserextService(new SessionImpl(Env.getEnv().getServerURL(), new BasicAuthentication(ext.getString("username"), password)))
                .updateVisitor(ext.getLong("userId"), ext.getLong("userExtId"), email, "Vera Visitor", dateOfBirth, "SG", 0,
                        new JSONArray(), new JSONArray(), null);
    }

    /** Portal set-up: makes the account a student with a complete profile. */
    static void student(JSONObject ext, String password, String email) throws Exception {
        new UserextService(new SessionImpl(Env.getEnv().getServerURL(), new BasicAuthentication(ext.getString("username"), password)))
                .updateStudent(ext.getLong("userId"), ext.getLong("userExtId"), email, "Sam Student", true, 1136116800000L, "SG", 4,
                        1, "Singapore-Cambridge A Levels", 2, "Hwa Chong Institution", 1, 2023, 1, 2025,
                        new JSONArray("[3]"), new JSONArray("[1]"), null);
    }
}
