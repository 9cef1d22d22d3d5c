/*
 * Handles a one-shot welcome alarm for the user named in the "username" extra. It records that the
 * welcome was displayed for that user, posts a welcome notification only if that user is the one
 * logged in, and then broadcasts an "INBOX" action in every case. On API 26 and up it creates its
 * own high-importance channel the first time and posts on that.
 */
package sg.edu.nus.admissions.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Splash;

public class OneTimeWelcomeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Defaults to the empty string when the extra is missing, and that value then names the
        // per-user store.
        String user = "";
        if(intent.hasExtra("name")) intent.getStringExtra("name");
        if(intent.hasExtra("username")) user = intent.getStringExtra("username");
        UserPreferenceManager userPreferenceManager = new UserPreferenceManager(context, user);
        // The flag is written before the login check, so it is recorded even when no notification
        // is shown.
        userPreferenceManager.setWelcomeDisplay(true);

        PreferenceManager pr = new PreferenceManager(context);
        // Trimmed usernames must match, so a welcome scheduled for another account posts nothing.
        if (pr.isLoggedIn() && DataHolder.getInstance().getUserName().trim().equals(user.trim())) {

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tapping opens Splash with fromPush and fromWelcome set.
            Intent resultIntent = new Intent(context, Splash.class);
            resultIntent.putExtra("fromPush", true);
            resultIntent.putExtra("fromWelcome", true);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(getNotificationIcon(mBuilder, context))
                    .setTicker(String.valueOf(Html.fromHtml("Welcome to NUS!")))
                    .setAutoCancel(true)
                    .setContentTitle(String.valueOf(Html.fromHtml("Welcome to NUS!")))
                    .setContentText("Welcome to the NUS Undergraduate Admissions app!")
                    .setContentIntent(resultPendingIntent)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.iphone), AudioManager.STREAM_NOTIFICATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel;
                // The channel is created only if absent. Once a channel exists its importance
                // stays as first created, so the IMPORTANCE_HIGH here applies only to the first
                // creation.
                if (nm.getNotificationChannel("nus_admission") == null) {
                    notificationChannel = new NotificationChannel("nus_admission",
                            "nus_admission", NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(notificationChannel);
                }
                mBuilder = mBuilder.setChannelId("nus_admission");
            }

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);

            Notification n = inboxStyle.build();
            nm.notify((int) System.currentTimeMillis(), n);
        }
        // An action-only broadcast sent whether or not a notification was posted, so any receiver
        // registered for "INBOX" is told the welcome ran.
        final Intent i = new Intent("INBOX");
        context.sendBroadcast(i);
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
