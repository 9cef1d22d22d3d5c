/*
 * Each test starts from a signed-in Main, with signedUpForPush cleared so that Main registers for
 * push. It also builds a Liferay push-device service with the signed-in user's credentials and
 * takes this install's InstanceID token. takeDevice deletes the portal's device for that token, so
 * it both proves that a registration exists and removes it. The tests use it to show that Main
 * registers once per process, logout unregisters and a token refresh registers again.
 */
package sg.edu.nus.admissions.background;

import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v62.pushnotificationsdevice.PushNotificationsDeviceService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.service.MyInstanceIDListenerService;
import sg.edu.nus.admissions.service.RegistrationIntentService;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration after sign-in, its removal on logout, and a token refresh. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private Main main;
    private PushNotificationsDeviceService portal;
    private String token;

    /** Starts the app to Main, as a fresh process (Main registers once per process). */
    @Before
    public void setUp() throws Exception {
        // The static flag outlives each test in the same JVM; clearing it makes this launch
        // register again.
        Main.signedUpForPush = false;
        main = (Main) AppStart.launch();
        portal = new PushNotificationsDeviceService(new SessionImpl(Env.getEnv().getServerURL(),
                new BasicAuthentication(DataHolder.getInstance().getUserName(), DataHolder.getInstance().getPass())));
        // The same token the app registers, so the portal's device can be found by it.
        token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken(null, null);
    }

    /** Takes this install's device out of the portal; null when the portal holds none. */
    private JSONObject takeDevice() {
        try {
            return portal.deletePushNotificationsDevice(token);
        } catch (Exception e) {
            // Only the portal's missing-device error counts as none; any other failure fails the
            // test with its message.
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchPushNotificationsDevice"));
            return null;
        }
    }

    @Test
    public void mainRegistersTheTokenOncePerProcess() throws Exception {
        // This first call both reads and removes the device that Main registered at launch.
        JSONObject device = takeDevice();
        assertEquals("android", device.getString("platform"));
        assertEquals(DataHolder.getInstance().getUserId(), device.getLong("userId"));
        // A second Main in the same process must not register, so the portal then holds no device.
        Robolectric.buildActivity(Main.class).setup();
        AppStart.settle();
        assertNull(takeDevice());
    }

    @Test
    public void logoutRemovesTheDevice() {
        assertTrue(Main.signedUpForPush);
        ViewUtils.showConfirmDialog(main, null);
        // The test uses imageView2 in the confirm dialog to log out; afterwards the stored user
        // name is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView2).performClick();
        AppStart.settle();
        assertNull(DataHolder.getInstance().getUserName());
        assertNull(takeDevice());
    }

    @Test
    public void tokenRefreshRegistersTheTokenAgain() {
        takeDevice();
        // The listener service only starts RegistrationIntentService; the test then runs that
        // service itself from the started intent.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, start).create().startCommand(0, 1);
        AppStart.settle();
        // optString gives an empty string for a missing platform, so a device without one fails
        // the comparison instead of throwing.
        assertEquals("android", takeDevice().optString("platform"));
    }
}
