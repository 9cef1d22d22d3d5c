/*
 * Turns a scheduled alarm into a local notification built from its "title" and "desc" extras.
 * Tapping it relaunches the app's launcher activity with fromLocalNotif set. Unlike the birthday
 * and welcome receivers, it makes no login check and writes no stored state.
 */
package sg.edu.nus.admissions.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.theApp;

public class OneTimePostAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OneTimePostAlarmRcvr", "receiving");

        // Missing extras leave empty strings. The title goes through Html.fromHtml, so markup in
        // it is rendered down to text, while desc is shown as given.
        String title = "";
        if(intent.hasExtra("title")) title = intent.getStringExtra("title");
        if(intent.hasExtra("id")) intent.getLongExtra("id", 0);
        String desc = "";
        if(intent.hasExtra("desc")) desc = intent.getStringExtra("desc");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the launcher activity's intent. The flags start it in a new task, or reuse the
        // app's existing task and bring the activity forward instead of creating another.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.putExtra("fromLocalNotif", true);

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Request code 0 with identical extras each time, so an equal PendingIntent already held
        // by the system is reused.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(getNotificationIcon(mBuilder, context))
                .setTicker(String.valueOf(Html.fromHtml(title)))
                .setAutoCancel(true)
                .setContentTitle(String.valueOf(Html.fromHtml(title)))
                .setContentText(desc)
                .setContentIntent(pi)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.iphone), AudioManager.STREAM_NOTIFICATION);

        // A channel id is set only on API 26 and up, where notifications require one; it is read
        // from the string resource through the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(theApp.getAppContext().getString(R.string.channel_id));
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);

        Notification n = inboxStyle.build();
        // Millisecond-based ids keep separate notifications from replacing each other.
        nm.notify((int) System.currentTimeMillis(), n);
    }

    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder, Context context) {
        boolean useWhiteIcon = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        if (useWhiteIcon) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.blue_app));
            return R.drawable.app_icon_transparent;
        } else {
            return R.drawable.app_icon;
        }
    }
}
