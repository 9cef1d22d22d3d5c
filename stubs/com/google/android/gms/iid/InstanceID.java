// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid), which no reachable
// registry serves. Written from its callers, Main and RegistrationIntentService.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Hands out this installation's push token: made once at random and kept in the app's
 * SharedPreferences, so it stays the same until the app's data is cleared.
 */
public class InstanceID {
    private static final String PREFS = "instance_id";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * The same token whatever the sender and scope. Locked on the class, because Main and
     * RegistrationIntentService may ask at once from two threads.
     */
    public String getToken(String authorizedEntity, String scope) {
        synchronized (InstanceID.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return token;
        }
    }
}
