package sg.edu.nus.admissions.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v62.pushnotificationsdevice.PushNotificationsDeviceService;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    // Name of the worker thread
    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Runs on the IntentService worker thread, so the blocking getToken call stays off the main
     * thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // The sender id comes from resources and must match the project that sends the pushes.
        String projectNumber = getResources().getString(R.string.gcm_defaultSenderId);
        try {
            String token = instanceID.getToken(projectNumber, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            // Reached only when getToken succeeds. On an exception, DataHolder keeps its previous
            // token.
            DataHolder.getInstance().setToken(token);
            System.out.println("token android received");
            // send token to server
            sendRegistrationToServer(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same registration Main makes after sign-in, sent from this worker thread on a session of
     * its own, so that no other request's callback gets the answer.
     */
    private void sendRegistrationToServer(String token) throws Exception {
        Session session = TestAPIUtil.getInstance().getSession();
        new PushNotificationsDeviceService(new SessionImpl(session.getServer(), session.getAuthentication()))
                .addPushNotificationsDevice(token, "android");
    }
}
