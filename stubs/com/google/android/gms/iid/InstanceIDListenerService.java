// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (play-services-iid), which no
// reachable registry serves. Written from its caller, MyInstanceIDListenerService.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Starting the service tells it that the token changed; it then calls onTokenRefresh.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
