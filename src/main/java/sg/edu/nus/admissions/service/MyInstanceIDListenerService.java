/*
 * Whenever the push token is refreshed, it starts RegistrationIntentService to fetch, store and
 * register the new token.
 */
package sg.edu.nus.admissions.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
