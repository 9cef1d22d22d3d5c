/*
 * Robolectric tests of the student profile screen, driven through the Screens helpers against the
 * portal. The first test makes a student account on the portal, signs in through Login, opens the
 * profile from Main's side menu, edits the name and checks both the toast and DataHolder's user
 * object. The second primes DataHolder with an unknown name and no cached data, then checks that
 * the screen hides its loader and shows the form.
 */
package sg.edu.nus.admissions.account;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.Main;
import sg.edu.nus.admissions.starting_activities.StudentMyProfile;

import static org.junit.Assert.assertEquals;
import static sg.edu.nus.admissions.account.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void profilePhotoInTheSideMenuOpensTheProfileWhichSavesAnEdit() throws Exception {
        fresh();
        String name = unique("prof");
        JSONObject ext = account(name, "pw1");
        student(ext, "pw1", name + "@example.com");
        View login = screen(open(Login.class, null));
        // drain discards the intent from Login's automatic start-up sign-in, so the next intent
        // read comes from this sign-in.
        drain();
        type(login, R.id.editText1, name);
        type(login, R.id.editText2, "pw1");
        send(login, R.id.btn1);
        View main = screen(open(Main.class, next()));

        click(main, R.id.drawer);
        click(main, R.id.reside_profile_photo);
        View s = screen(open(StudentMyProfile.class, next()));
        assertEquals("Sam Student", ((TextView) s.findViewById(R.id.editText1)).getText().toString());
        type(s, R.id.editText1, "Samuel Student");
        send(s, R.id.imageView2);
        assertToast("Your profile has been updated successfully!");
        assertEquals("Samuel Student", DataHolder.getInstance().getUserObject().getString("firstName"));
    }

    @Test
    public void profileStopsLoadingWhenItsDataCannotBeFetched() {
        fresh();
        // The name has no portal account, and DataHolder holds no userext or contact, so the
        // screen has no data to load.
        DataHolder.getInstance().setUserName(unique("gone"));
        DataHolder.getInstance().setPassword("pw1");
        DataHolder.getInstance().setUserExtObject(null);
        DataHolder.getInstance().setContact(null);
        View s = screen(open(StudentMyProfile.class, null));
        assertEquals(View.GONE, s.findViewById(R.id.avloadingIndicatorView).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.linear_enter_student_detail).getVisibility());
    }
}
