/*
 * Robolectric tests of sign-in: automatic sign-in from saved credentials, the remember-me box, an
 * offline start, field checks, and where each kind of account lands. Accounts are made on the
 * portal under unique names, so repeated runs never collide. Navigation is read from the queue of
 * started activities, one intent per call. Each check therefore consumes the next intent in order,
 * and an intent left over from an earlier step would shift every later assertion.
 */
package sg.edu.nus.admissions.account;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.Splash;
import sg.edu.nus.admissions.starting_activities.StudentSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.edu.nus.admissions.account.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Clears the shared API session, so one test's signed-in state cannot decide the next
        // test's routes.
        fresh();
    }

    /** Login as the app opens it: it signs in on its own first (the default account), then waits. */
    private static View login() {
        View s = screen(open(Login.class, null));
        // Consumes the intent from Login's automatic sign-in, so later nextScreen calls see only
        // what the test's own sign-in starts; any test that calls this expects that sign-in to
        // reach Main.
        assertEquals("Main", nextScreen());
        return s;
    }

    private static void signIn(View s, String name, String password) {
        type(s, R.id.editText1, name);
        type(s, R.id.editText2, password);
        // send waits for the portal's answer, so the toast or next intent is in place before the
        // caller asserts.
        send(s, R.id.btn1);
    }

    @Test
    public void splashSignsInAgainWithStoredCredentials() throws Exception {
        String name = unique("back");
        account(name, "pw1");
        DataHolder.getInstance().setUserName(name);
        DataHolder.getInstance().setPassword("pw1");
        // saveLogin stores whatever name and password DataHolder holds at this moment, so both are
        // set first.
        new PreferenceManager(RuntimeEnvironment.getApplication()).saveLogin();
        // With the in-memory name cleared, the later name check shows the launch restored it from
        // the stored login.
        DataHolder.getInstance().setUserName(null);

        AppStart.launch();
        // A new account with no type lands on PickTypeActivity, and Login never appears because
        // Splash signs in by itself.
        assertEquals(Arrays.asList("Splash", "PickTypeActivity"), AppStart.opened);
        assertEquals(name, DataHolder.getInstance().getUserName());
    }

    @Test
    public void splashClosesOnEveryScreenItSignsInTo() throws Exception {
        // One account left as sign-up makes it, one visitor with an empty email and one with an
        // email; the table pairs each with the screen it should reach.
        String fresh = unique("sf"), partial = unique("sp"), done = unique("sd");
        account(fresh, "pw1");
        visitor(account(partial, "pw1"), "pw1", "", 946728000000L);
        visitor(account(done, "pw1"), "pw1", done + "@example.com", 946728000000L);
        String[][] cases = {{fresh, "PickTypeActivity"}, {partial, "StudentSignup"}, {done, "Main"}};
        for (String[] c : cases) {
            // Reset per case, so the previous case's session cannot change the next route.
            fresh();
            DataHolder.getInstance().setUserName(c[0]);
            DataHolder.getInstance().setPassword("pw1");
            new PreferenceManager(RuntimeEnvironment.getApplication()).saveLogin();
            // Opened with a null intent, so only this Splash's navigation is in the queue.
            Splash splash = open(Splash.class, null);
            assertEquals(c[1], nextScreen());
            // Back on the next screen leaves the app instead of returning to the splash.
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void rememberMeFillsAndSignsInOnTheNextStart() throws Exception {
        String name = unique("rem");
        account(name, "pw1");
        View s = login();
        ((CheckBox) s.findViewById(R.id.checkbox_remember_me)).setChecked(true);
        // This sign-in is made with the remember-me box checked.
        signIn(s, name, "pw1");
        assertEquals("PickTypeActivity", nextScreen());

        // Login opened again fills both fields from the remembered pair and signs in with them at
        // once, so the next screen is again PickTypeActivity.
        View again = screen(open(Login.class, null));
        assertEquals(name, ((TextView) again.findViewById(R.id.editText1)).getText().toString());
        assertEquals("pw1", ((TextView) again.findViewById(R.id.editText2)).getText().toString());
        assertEquals("PickTypeActivity", nextScreen());
    }

    @Test
    public void withoutRememberMeOnlyTheNameIsKept() throws Exception {
        String name = unique("nor");
        account(name, "pw1");
        // Seeds a remembered pair for another user, so the test can see that an unchecked box
        // clears the flag and that the name is replaced.
        PreferenceManager pm = new PreferenceManager(RuntimeEnvironment.getApplication());
        pm.setRememberUsername("someoneelse");
        pm.setRememberPassword("x");
        View s = login();
        ((CheckBox) s.findViewById(R.id.checkbox_remember_me)).setChecked(false);
        signIn(s, name, "pw1");
        assertEquals("PickTypeActivity", nextScreen());
        assertFalse(pm.isRemembered());

        View again = login();
        // The field holds the account just used, not the seeded name, and the password field is
        // left empty.
        assertEquals(name, ((TextView) again.findViewById(R.id.editText1)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.editText2)).getText().toString());
    }

    @Test
    public void offlineStartWaitsForTheNetworkThenSignsIn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is marked as disconnected Wi-Fi before Login opens, so its start-up
        // check finds no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        open(Login.class, null);
        assertEquals("The Internet connection appears to be offline.",
                ((TextView) dialog().findViewById(R.id.textView49)).getText().toString());
        // While offline, no screen starts behind the dialog.
        assertNull(next());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Restoring the network alone is not enough; the connectivity broadcast is what Login
        // reacts to, and settle lets the resulting sign-in finish.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.settle();
        assertEquals("Main", nextScreen());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheAppsMessage() throws Exception {
        String name = unique("wrong");
        account(name, "pw1");
        View s = login();
        signIn(s, name, "nope");
        assertToast("Invalid username or password");
        // A refused sign-in starts no activity.
        assertNull(next());
    }

    @Test
    public void loginChecksTheFieldsBeforeSigningIn() {
        View s = login();
        // Three failing names in turn: empty, digits only, and one containing a dot; each gets its
        // own toast, and none starts a screen.
        signIn(s, "", "pw");
        assertToast("Please enter all the required fields");
        signIn(s, "12345", "pw");
        assertToast("Username must contain alphabets");
        signIn(s, "al.ex", "pw");
        assertToast("Invalid username");
        assertNull(next());
    }

    @Test
    public void signInRoutesByUserTypeAndMissingFields() throws Exception {
        String fresh = unique("new"), partial = unique("part"), done = unique("done");
        account(fresh, "pw1");
        // The partial account is a visitor whose email is empty; the done account has an email.
        visitor(account(partial, "pw1"), "pw1", "", 946728000000L);
        visitor(account(done, "pw1"), "pw1", done + "@example.com", 946728000000L);
        View s = login();

        signIn(s, fresh, "pw1");
        assertEquals("PickTypeActivity", nextScreen());
        signIn(s, partial, "pw1");
        // The visitor with the missing email goes to StudentSignup with fromLogin set, and
        // DataHolder's sign-up type becomes Student.
        Intent i = next();
        assertTrue(i.getComponent().getClassName().endsWith("StudentSignup") && i.getBooleanExtra("fromLogin", false));
        assertEquals("Student", DataHolder.getInstance().getSignUpType());
        // Opening the form with that same intent shows the full name stored on the portal by
        // visitor().
        View form = screen(open(StudentSignup.class, i));
        assertEquals("Vera Visitor", ((TextView) form.findViewById(R.id.editText1)).getText().toString());
        // The same Login screen is reused for a third sign-in.
        signIn(s, done, "pw1");
        assertEquals("Main", nextScreen());
    }
}
