/*
 * Robolectric tests of account creation: the name and password form, the type picker, and the
 * student, educator, visitor and parent forms through to the confirm dialog. Each flow starts with
 * Screens.signUp, which leaves a new account on PickTypeActivity. A type image then starts that
 * form, whose pages fill DataHolder's sign-up objects before the final send posts to the portal.
 * The touch helpers at the end build raw MotionEvents for the interest list, which opens the
 * course picker when tapped where no row is and reorders rows when dragged.
 */
package sg.edu.nus.admissions.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.EducatorSignup;
import sg.edu.nus.admissions.starting_activities.PickImage;
import sg.edu.nus.admissions.starting_activities.Signup;
import sg.edu.nus.admissions.starting_activities.StudentSignup;
import sg.edu.nus.admissions.starting_activities.VisitorOrParentSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.edu.nus.admissions.account.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void studentCompletesProfileInThreePagesAndConfirms() throws Exception {
        String name = unique("stu");
        // On PickTypeActivity, imageView1 leads to the student form; the later tests use
        // imageView2 for educator, imageView3 for parent and imageView4 for visitor.
        click(screen(signUp(name, "pw1")), R.id.imageView1);
        StudentSignup a = open(StudentSignup.class, next());
        View s = screen(a);

        type(s, R.id.editText1, "Sam Student");
        click(s, R.id.text_view_date_of_birth);
        // The student form tags its picker Datepickerdialog, not DatePickerDialog as on the reset
        // screen, and findFragmentByTag needs the exact tag.
        pickDate(a, "Datepickerdialog", 2006, 4, 9);
        click(s, R.id.radio_male);
        // radio_service2 answers the NS status question, which the validation test shows is
        // required after gender.
        click(s, R.id.radio_service2);
        click(s, R.id.editText3);
        pick("Singapore");
        type(s, R.id.editText5, name + "@example.com");
        // Each page is validated on image_next_step, so any missing field would keep the test on
        // this page.
        click(s, R.id.image_next_step);

        // Second page: a qualification radio, a school from the list dialog, then the exam year
        // and matriculation year from the year pickers.
        click(s, R.id.radio_school1);
        click(s, R.id.textView3);
        pick("Hwa Chong Institution");
        click(s, R.id.textView4);
        pickYear(2024);
        click(s, R.id.textView5);
        pickYear(2026);
        click(s, R.id.image_next_step);

        ListView interests = s.findViewById(R.id.interestList);
        // The tap opens the course picker at a point below any row; the two picks are made there
        // and the dialog's btn1 confirms them.
        tap(interests, 150);
        pick("Law");
        pick("Computing");
        click(dialog(), R.id.btn1);
        // The order is read from DataHolder after the drag, so the check covers the stored order
        // and not just the view.
        drag(interests);
        assertEquals(Arrays.asList("Computing", "Law"), DataHolder.getInstance().getSignUpStudent().getInterestedCourses());
        click(s, R.id.checkbox1);
        click(s, R.id.radio_condition);
        // With the agreement checkbox and condition radio set, send posts the profile and waits
        // for the portal.
        send(s, R.id.btn1);

        // linearLayout1 in the confirm dialog continues into the app; the parent test shows
        // imageView2 in the same dialog logging out.
        click(dialog(), R.id.linearLayout1);
        assertEquals("Main", nextScreen());
        // The completed sign-up is also saved as the last login, leaves no missing fields, and
        // loads the user object under the new screen name.
        assertEquals(name, new PreferenceManager(a).getLastLogin());
        assertEquals("[]", DataHolder.getInstance().getMissingFields().toString());
        assertEquals(name, DataHolder.getInstance().getUserObject().getString("screenName"));
    }

    @Test
    public void signUpChecksTheNameAndPasswords() throws Exception {
        String taken = unique("taken");
        // The taken account is made first, so the last row reaches the uniqueness check.
        account(taken, "pw1");
        View s = signupScreen();
        String[][] cases = {
                {"", "pw1", "pw1", "Please enter all the required fields"},
                {"2024", "pw1", "pw1", "Username must contain alphabets"},
                {"sam_1", "pw1", "pw1", "Invalid username"},
                {"sam1", "pw1", "pw2", "Password and confirm password does not match"},
                {taken, "pw1", "pw1", "Username is not unique, please enter another username"}};
        // All rows run on one screen, so each must fail without leaving it, which the final null
        // check confirms.
        for (String[] c : cases) {
            type(s, R.id.text1, c[0]);
            type(s, R.id.text2, c[1]);
            type(s, R.id.text3, c[2]);
            send(s, R.id.btn1);
            assertToast(c[3]);
        }
        assertNull(next());
    }

    @Test
    public void studentPagesCheckTheirFields() throws Exception {
        click(screen(signUp(unique("chk"), "pw1")), R.id.imageView1);
        StudentSignup a = open(StudentSignup.class, next());
        View s = screen(a);
        // An empty first page: the checks fire one at a time in field order, and each fix reveals
        // the next message.
        click(s, R.id.image_next_step);
        assertToast("Please enter your full name");
        type(s, R.id.editText1, "Sam");
        click(s, R.id.text_view_date_of_birth);
        pickDate(a, "Datepickerdialog", 2006, 4, 9);
        click(s, R.id.image_next_step);
        assertToast("Please select your gender");
        click(s, R.id.radio_male);
        click(s, R.id.image_next_step);
        assertToast("Please select your NS status");
        // After the NS message, choosing female moves on to nationality, so the NS question stops
        // being required for that choice.
        click(s, R.id.radio_female);
        click(s, R.id.image_next_step);
        assertToast("Please select your nationality");
        click(s, R.id.editText3);
        pick("Singapore");
        // An incomplete address is refused before the full one lets the page advance.
        type(s, R.id.editText5, "sam@");
        click(s, R.id.image_next_step);
        assertToast("Invalid email address");
        type(s, R.id.editText5, "sam@example.com");
        click(s, R.id.image_next_step);

        // The second page also starts empty, and the qualification is checked first.
        click(s, R.id.image_next_step);
        assertToast("Please select your qualification");
        click(s, R.id.radio_school1);
        click(s, R.id.image_next_step);
        assertToast("Please enter/select a school");
        // A typed school name counts as entered, but this one is refused for the chosen
        // qualification, while Hwa Chong Institution passes.
        type(s, R.id.textView3, "Anglo-Chinese School (Independent)");
        click(s, R.id.image_next_step);
        assertToast("Qualification and school do not match");
        type(s, R.id.textView3, "Hwa Chong Institution");
        click(s, R.id.image_next_step);
        assertToast("Please select your high school final year exam");
        click(s, R.id.textView4);
        pickYear(2024);
        click(s, R.id.image_next_step);
        assertToast("Please select your matriculation year in NUS");
        ((Switch) s.findViewById(R.id.switch_matric)).setChecked(true);
        // With switch_matric on, the unset matriculation year no longer blocks the page.
        click(s, R.id.image_next_step);

        // The last page refuses to submit without the condition radio; going back then shows that
        // the school typed earlier was kept.
        click(s, R.id.btn1);
        assertToast("Please agree to the condition before proceeding!");
        click(s, R.id.image_previous_step);
        assertEquals("Hwa Chong Institution", ((TextView) s.findViewById(R.id.textView3)).getText().toString());
        assertNull(next());

        // The page rebuilt in the same fragment checks only its own radios.
        Fragment page = a.getSupportFragmentManager().findFragmentById(R.id.signupContainer);
        // commitNow runs each transaction at once, so the page's views are rebuilt before the
        // clicks below reach them through the decor view.
        a.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        click(s, R.id.radio_school2);
        click(s, R.id.textView3);
        // Picking a polytechnic under radio_school2 is a valid pair, and advancing shows the
        // rebuilt page accepts the new choice.
        pick("Singapore Polytechnic");
        click(s, R.id.image_next_step);
        assertTrue(s.findViewById(R.id.interestList) != null);
    }

    @Test
    public void signupRecreatedShowsOneNameForm() {
        ActivityController<Signup> c = Robolectric.buildActivity(Signup.class).setup();
        // recreate destroys the activity and rebuilds it from saved state; the counts check that
        // the name form is restored once and not added again on top.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void educatorAndVisitorFormsOpenWithoutAStoredDraft() throws Exception {
        View types = screen(signUp(unique("nod"), "pw1"));
        click(types, R.id.imageView2);
        // Both form intents are collected first, so each form can be opened later with its own
        // intent.
        Intent educator = next();
        click(types, R.id.imageView4);
        Intent visitor = next();
        // As after the app was restarted on the form: nothing is kept in the data holder.
        DataHolder.getInstance().setSignupEducator(null);
        DataHolder.getInstance().setSignUpVisitorOrParent(null);
        View s = screen(open(EducatorSignup.class, educator));
        // The same empty-area tap that opens the course picker on the student form opens it here.
        tap(s.findViewById(R.id.interestList), 150);
        pick("Business");
        click(dialog(), R.id.btn1);
        assertEquals(Arrays.asList("Business"), DataHolder.getInstance().getSignupEducator().getInterestedCourses());
        s = screen(open(VisitorOrParentSignup.class, visitor));
        tap(s.findViewById(R.id.interestList), 150);
        pick("Law");
        click(dialog(), R.id.btn1);
        assertEquals(Arrays.asList("Law"), DataHolder.getInstance().getSignUpVisitorOrParent().getInterestedCourses());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images decoded as the app's host does
    public void educatorCompletesProfileWithPhotoAndConfirms() throws Exception {
        String name = unique("edu");
        click(screen(signUp(name, "pw1")), R.id.imageView2);
        EducatorSignup a = open(EducatorSignup.class, next());
        View s = screen(a);
        click(s, R.id.imageView1);
        // imageView1 on this form opens a chooser; its first item starts PickImage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pickImage = next();
        assertEquals(PickImage.class.getName(), pickImage.getComponent().getClassName());
        File photo = new File(a.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG written to the app's files dir is the picked image; its width is checked
            // once the result arrives.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickImage picker = Robolectric.buildActivity(PickImage.class, pickImage).setup().get();
        // The result chain is replayed by hand: PickImage's content request is answered with the
        // file's URI, then PickImage's own result code and intent reach the form as the reply to
        // the intent it started.
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(a).receiveResult(pickImage, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form shows the picked photo in place of the placeholder.
        assertEquals(8, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth());

        type(s, R.id.editText1, "Eddie Educator");
        click(s, R.id.text_view_date_of_birth);
        // Month 0 is the first month in the 0-based numbering the picker uses.
        pickDate(a, "Datepickerdialog", 1980, 0, 20);
        click(s, R.id.editText3);
        pick("Malaysia");
        type(s, R.id.editText5, name + "@example.com");
        click(s, R.id.radio2);
        click(s, R.id.radio_school1);
        // On this form the school list opens from textView10.
        click(s, R.id.textView10);
        pick("Raffles Junior College");
        tap(s.findViewById(R.id.interestList), 150);
        pick("Business");
        click(dialog(), R.id.btn1);
        click(s, R.id.radio_condition);
        send(s, R.id.btn1);

        click(dialog(), R.id.linearLayout1);
        assertEquals("Main", nextScreen());
        // The portal stores the account as userTypeId 3, and a portraitId above zero is expected
        // once the photo has gone with the profile.
        assertEquals(3, DataHolder.getInstance().getUserExtObject().getInt("userTypeId"));
        assertTrue(DataHolder.getInstance().getUserObject().getLong("portraitId") > 0);
    }

    @Test
    public void visitorCompletesProfileAndConfirms() throws Exception {
        // imageView4 leads to the visitor form, which the portal stores as userTypeId 4.
        visitorOrParent(R.id.imageView4, 4);
        click(dialog(), R.id.linearLayout1);
        assertEquals("Main", nextScreen());
    }

    @Test
    public void parentCompletesProfileThenLogsOutFromTheConfirmDialog() throws Exception {
        // imageView3 leads to the parent form, stored as userTypeId 2; the shared helper fills the
        // same form for both.
        visitorOrParent(R.id.imageView3, 2);
        click(dialog(), R.id.imageView2);
        // imageView2 in the confirm dialog logs out; settle lets that finish before the checks for
        // Login, the cleared logged-in flag and the dropped name.
        AppStart.settle();
        assertEquals("Login", nextScreen());
        assertFalse(new PreferenceManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertNull(DataHolder.getInstance().getUserName());
    }

    /**
     * Signs up a new account, picks a type, fills and submits the visitor or parent form, then
     * checks the type id and that no fields are missing; the confirm dialog is left open for the
     * caller.
     */
    private void visitorOrParent(int typeImage, int userType) throws Exception {
        String name = unique("vp");
        click(screen(signUp(name, "pw1")), typeImage);
        VisitorOrParentSignup a = open(VisitorOrParentSignup.class, next());
        View s = screen(a);
        type(s, R.id.editText1, "Pat " + name);
        click(s, R.id.text_view_date_of_birth);
        pickDate(a, "Datepickerdialog", 1975, 6, 1);
        click(s, R.id.editText3);
        pick("Singapore");
        type(s, R.id.editText5, name + "@example.com");
        click(s, R.id.checkbox3);
        click(s, R.id.radio_condition);
        send(s, R.id.btn1);
        assertEquals(userType, DataHolder.getInstance().getUserExtObject().getInt("userTypeId"));
        assertEquals("[]", DataHolder.getInstance().getMissingFields().toString());
    }

    /** A tap on the list where no row is. */
    private static void tap(View v, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, with no move between, so the list sees a tap
        // and not a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Runs the queued main-thread work, such as showing the picker dialog, before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Drags the first row below the second. */
    private static void drag(ListView list) {
        // Row height comes from the first visible child, so the list must be laid out with at
        // least one row.
        int h = list.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h / 2, 0));
        // Quarter-row steps from the middle of the first row to the middle of the second: with
        // h=100 the moves fall at 50, 75, 100, 125 and 150, and their times rise with y.
        for (int y = h / 2; y <= h + h / 2; y += h / 4)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        // Releases at the second row's middle, then idles the looper so the reorder reaches
        // DataHolder before the caller reads it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, h + h / 2, 0));
        ShadowLooper.idleMainLooper();
    }
}
