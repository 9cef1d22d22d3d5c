/*
 * Handles a yearly birthday alarm keyed by the "id" extra. On each firing it records that the
 * birthday was displayed for that user, re-arms the same alarm for the same day next year, resets
 * the message with that id in the user's store, and posts a notification only if that user is the
 * one logged in. Because the alarm is re-armed before the login check, a logged-out user still
 * keeps next year's alarm. isBirthdayPast is a separate static helper that compares month and day
 * only.
 */
package sg.edu.nus.admissions.common;

import android.app.AlarmManager;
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

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.ETicket;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Splash;

public class OneTimeAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any missing extra stays an empty string, and user "" then names the per-user store.
        String name = "";
        String user = "";
        String id = "";
        if(intent.hasExtra("name")) name = intent.getStringExtra("name");
        if(intent.hasExtra("id")) id = intent.getStringExtra("id");
        if(intent.hasExtra("username")) user = intent.getStringExtra("username");
        UserPreferenceManager userPreferenceManager = new UserPreferenceManager(context, user);
        userPreferenceManager.setBirthdayDisplayed(true);

        setBirthdayForNextYear(context,name,user,id);

        userPreferenceManager.restoreMsg(id);
        userPreferenceManager.removeMsgFromArchive(id);
        userPreferenceManager.removeMsgRead(id);

        PreferenceManager pr = new PreferenceManager(context);
        // Notifies only when logged in and the DataHolder user matches the alarm's username after
        // trimming, so an alarm set for another account stays silent.
        if (pr.isLoggedIn() && DataHolder.getInstance().getUserName().trim().equals(user.trim())) {

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent resultIntent = new Intent(context, Splash.class);
            resultIntent.putExtra("fromPush", true);
            resultIntent.putExtra("fromBirthday", true);
            // Tapping opens Splash with fromPush and fromBirthday set. The request code is 0 and
            // the intent is immutable.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id));
            mBuilder.setSmallIcon(getNotificationIcon(mBuilder, context))
                    .setTicker(String.valueOf(Html.fromHtml("Happy Birthday!!")))
                    .setAutoCancel(true)
                    .setContentTitle(String.valueOf(Html.fromHtml("Happy Birthday!!")))
                    .setContentText(("Happy birthday " + ETicket.capFirstLetter(name)).trim() + "! Best wishes from NUS :)")
                    .setContentIntent(resultPendingIntent)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.iphone), AudioManager.STREAM_NOTIFICATION);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);

            Notification n = inboxStyle.build();
            // The current time in milliseconds, cut to an int, is the notification id, so posts at
            // different milliseconds stack instead of replacing each other.
            nm.notify((int) System.currentTimeMillis(), n);
        }
    }

    /**
     * The year is ignored: it returns true only when today's month and day are strictly after the
     * birthday's. For example, today 10 March with a birthday on 5 March gives equal months and 10
     * > 5, so true; a birthday on 10 March gives false. The current day and month are read before
     * setTimeInMillis reuses the same Calendar.
     */
    public static boolean isBirthdayPast(long birthday) {

        Calendar c = Calendar.getInstance();
        int dayNow = c.get(Calendar.DAY_OF_MONTH);
        int monthNow = c.get(Calendar.MONTH);
        c.setTimeInMillis(birthday);
        int dayBday = c.get(Calendar.DAY_OF_MONTH);
        int monthBday = c.get(Calendar.MONTH);

        return (monthNow > monthBday || (monthNow == monthBday && dayNow > dayBday));
    }

    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder, Context context) {
        // On API 21 and up the transparent icon is used and tinted with blue_app; older versions
        // get the plain icon.
        boolean useWhiteIcon = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        if (useWhiteIcon) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.blue_app));
            return R.drawable.app_icon_transparent;
        } else {
            return R.drawable.app_icon;
        }
    }

    private void setBirthdayForNextYear(Context context, String name, String user, String id) {
        long millis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH counts from 0, so +1 gives the 1-based month that "MM" expects; the year
        // is bumped by one to land on the same day next year.
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        int year = calendar.get(Calendar.YEAR)+1;
        String setAlarm = year + "/" + month + "/" + date;
        try {
            // Parses to local midnight of that day. The parser is lenient by default, so day 29 of
            // month 2 in a non-leap year rolls over to the first day of month 3. If parsing fails,
            // millis keeps the current time.
            Date d = new SimpleDateFormat("yyyy/MM/dd").parse(setAlarm);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // id must be a decimal int string, because parseInt below throws NumberFormatException for
        // the empty default.
        Intent alarmIntent = new Intent(context, OneTimeAlarmReceiver.class);
        alarmIntent.putExtra("name", name);
        alarmIntent.putExtra("username", user);
        alarmIntent.putExtra("id", id);
        // The request code is the alarm's own id, as when it was first set. FLAG_UPDATE_CURRENT
        // makes a later schedule with the same id reuse this PendingIntent with the new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(id), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time. set() may deliver inexactly on newer
        // API levels.
        am.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
    }
}
