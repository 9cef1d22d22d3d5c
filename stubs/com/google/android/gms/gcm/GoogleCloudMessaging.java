// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm), which no
// reachable registry serves. Written from its callers, Main and RegistrationIntentService, which
// only read the token scope.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
