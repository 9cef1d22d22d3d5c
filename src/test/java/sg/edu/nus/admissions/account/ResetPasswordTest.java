/*
 * Robolectric tests of the two-step password reset. ResetPassword checks a username, an email and
 * a date of birth against the visitor account made in setUp. ResetConfirm then takes the new
 * password twice and returns to Login. One test follows the whole path through the date picker and
 * signs in with the new password; the other walks each validation message in order.
 */
package sg.edu.nus.admissions.account;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.ResetConfirm;
import sg.edu.nus.admissions.starting_activities.ResetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sg.edu.nus.admissions.account.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Set in setUp for each test; unique, so no run reuses an existing account.
     */
    private String name;

    /** An account whose date of birth is 3 Feb 2001 (late in the day). */
    @Before
    public void setUp() throws Exception {
        fresh();
        name = unique("reset");
        Calendar dob = Calendar.getInstance();
        // Calendar months start at 0, so month 1 is the second month. The late hour puts the
        // stored time near midnight, and the tests expect only the day entered to decide a match.
        dob.set(2001, 1, 3, 23, 30);
        visitor(account(name, "old1"), "old1", name + "@example.com", dob.getTimeInMillis());
    }

    /**
     * The date of birth is typed as day/month/year text instead of picked, so this also covers how
     * the typed text is read.
     */
    private static void details(View s, String user, String email, String dob) {
        type(s, R.id.username, user);
        type(s, R.id.email, email);
        type(s, R.id.dob, dob);
        send(s, R.id.btn1);
    }

    @Test
    public void resetInTwoStepsThenSignInWithTheNewPassword() {
        ResetPassword a = open(ResetPassword.class, null);
        View s = screen(a);
        type(s, R.id.username, name);
        type(s, R.id.email, name + "@example.com");
        click(s, R.id.dob);
        // The dob click opened a picker under the tag DatePickerDialog; the month here is 0-based,
        // as in setUp.
        pickDate(a, "DatePickerDialog", 2001, 1, 3);
        send(s, R.id.btn1);

        // Step one's intent is passed unchanged to ResetConfirm, so step two opens with whatever
        // step one put in it.
        Intent step2 = next();
        assertEquals(ResetConfirm.class.getName(), step2.getComponent().getClassName());
        View c = screen(open(ResetConfirm.class, step2));
        type(c, R.id.pw, "new1");
        type(c, R.id.cpw, "new1");
        send(c, R.id.btn1);
        assertToast("Password Reset Successful. Please proceed to login with your new password");
        assertEquals(Login.class.getName(), next().getComponent().getClassName());

        View login = screen(open(Login.class, null));
        // Drops the intent from Login's automatic start-up sign-in, so the next intent comes from
        // signing in with the new password.
        drain();
        type(login, R.id.editText1, name);
        type(login, R.id.editText2, "new1");
        send(login, R.id.btn1);
        assertEquals("Main", nextScreen());
    }

    @Test
    public void resetChecksTheFieldsAndTheDateOfBirth() {
        View s = screen(open(ResetPassword.class, null));
        details(s, "", "a@b.co", "03/02/2001");
        assertToast("Please enter your username");
        details(s, "na me", "a@b.co", "03/02/2001");
        assertToast("Invalid username");
        details(s, name, "not-an-email", "03/02/2001");
        assertToast("Please enter a valid email address");
        details(s, name, name + "@example.com", "");
        assertToast("Please enter your date of birth");
        // A wrong day and a wrong email both get the same general refusal, so the message never
        // says which detail failed.
        details(s, name, name + "@example.com", "04/02/2001");
        assertToast("Unable to reset password. Please check the information you provided and try again");
        details(s, name, "other@example.com", "03/02/2001");
        assertToast("Unable to reset password. Please check the information you provided and try again");
        assertNull(next());

        // Valid details move on; ResetConfirm then requires the confirmation field and a match.
        details(s, name, name + "@example.com", "03/02/2001");
        View c = screen(open(ResetConfirm.class, next()));
        type(c, R.id.pw, "new1");
        send(c, R.id.btn1);
        assertToast("Please confirm your new password");
        type(c, R.id.cpw, "new2");
        send(c, R.id.btn1);
        assertToast("Passwords do not match");
        // Neither confirmation failure leaves the screen.
        assertNull(next());
    }
}
