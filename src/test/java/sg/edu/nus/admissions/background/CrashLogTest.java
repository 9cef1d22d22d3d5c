/*
 * Starts Splash on the test host and drains the screens it started, then lets an uncaught
 * exception end a background thread while a security manager turns System.exit into an exception.
 * It then checks the error flag, the SEND_LOG intent and the chooser that SendLog starts. Finally,
 * the next Splash start must clear the flag and open nothing, and the one after must go to Login.
 */
package sg.edu.nus.admissions.background;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.SendLog;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A crash on a background thread: the app's handler flags it and opens the log screen; Splash then skips one start. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /** Turns the handler's System.exit into an exception, so the test JVM survives it (Java 17 allows this). */
    @SuppressWarnings("removal")
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        // Permits every other permission, so that only exiting is blocked.
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Any exit status becomes a SecurityException, which ends the crashing thread instead
            // of the JVM.
            throw new SecurityException("exit " + status);
        }
    };

    @Test
    @SuppressWarnings("removal")
    public void crashSetsTheFlagOpensTheLogAndSplashSkipsOneStart() throws Exception {
        AppStart.host();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Splash.class).setup();
        AppStart.settle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Set only around the crashing thread and removed in finally, so the rest of the run has
        // no security manager.
        System.setSecurityManager(NO_EXIT);
        try {
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            crash.start();
            // join waits for the thread, and its uncaught-exception handling, to finish before the
            // assertions run.
            crash.join();
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(new PreferenceManager(app).hasError());
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals("sg.edu.nus.admissions.common.SEND_LOG", log.getAction());
        // Resolving the action through the package manager checks that SendLog is the screen that
        // answers it.
        assertEquals(SendLog.class.getName(), app.getPackageManager().resolveActivity(log, 0).activityInfo.name);
        Robolectric.buildActivity(SendLog.class, log).setup();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        Robolectric.buildActivity(Splash.class).setup();
        AppStart.settle();
        assertFalse(new PreferenceManager(app).hasError());
        // This Splash start only clears the flag and starts no screen; the one after it then goes
        // on to Login.
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(Splash.class).setup();
        AppStart.settle();
        assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
