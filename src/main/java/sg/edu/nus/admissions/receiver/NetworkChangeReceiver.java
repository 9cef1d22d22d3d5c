package sg.edu.nus.admissions.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sg.edu.nus.admissions.data.Const;

/**
 * Registered for connectivity changes. When the device is back online it sends "LOAD_DATA", on
 * which the open screens load again what they could not load offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new ConnectionDetector(context).isConnectingToInternet()) {
            Log.d(Const.TAG_APP, "network is back, load data");
            context.sendBroadcast(new Intent("LOAD_DATA"));
        }
    }
}
