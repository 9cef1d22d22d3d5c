/*
 * Checks the cold-start chain: AppStart.launch returns the last activity reached, and
 * AppStart.opened lists the screens in the order they opened.
 */
package sg.edu.nus.admissions;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void launcherHandsOverToLoginWhichSignsInTheDefaultAccount() throws Exception {
        Activity reached = AppStart.launch();
        // Main is reached only through Login's own default sign-in, after Splash hands over to
        // Login.
        assertEquals(Arrays.asList("Splash", "Login", "Main"), AppStart.opened);
        assertTrue(reached instanceof Main);
    }
}
