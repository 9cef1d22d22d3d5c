/*
 * Keeps per-user state in a private preferences file named "userPrefs_" plus the username: string
 * sets of read, archived and deleted message and post IDs, torn invitations, scheduled events, and
 * one-shot flags. Every set update reads the stored set, changes it, then clears the key and
 * writes the set back, committing after each step, so changes are on disk when the method returns.
 * Schedule entries pack an ID and an event time into one "id_time" string. initiateSignUp and
 * initiateBirthday each guard on a stored flag so their alarm is scheduled at most once per user
 * file, pulling name, username and external ID from DataHolder.
 */
package sg.edu.nus.admissions.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import sg.edu.nus.admissions.data.data_management.DataHolder;

public class UserPreferenceManager {
    private Context activity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Static, so it holds the file name from whichever instance was constructed last, not
     * necessarily this one's.
     */
    public static String _USER_PREF;

    private final static String _INVITATION = "invitation";

    private final static String _MSG_READ_RECORDS = "reads";
    private final static String _MSG_ARCHIVE_RECORDS = "archives";
    private final static String _MSG_DELETED_RECORDS = "trash";

    private final static String _POST_READ_RECORDS = "reads_post";
    private final static String _POST_ARCHIVE_RECORDS = "archives_post";
    private final static String _POST_DELETED_RECORDS = "trash_post";

    private final static String _SCHEDULE = "schedule";
    private final static String _BIRTHDAY = "birthday";
    private final static String _BIRTHDAY_DISPLAY = "birthdayDisplay";

    private final static String _WELCOME_DISPLAY = "displayWelcome";
    private final static String _WELCOME_INITIATE = "initWelcome";
    public final static int BIRTHDAY_BROADCAST = 1;
    public final static int WELCOME_BROADCAST = 2;

    /**
     * Picks the file from DataHolder's current username, so DataHolder must hold the logged-in
     * user before this runs.
     */
    public UserPreferenceManager(Context activity) {
        this.activity = activity;
        _USER_PREF = "userPrefs_" + DataHolder.getInstance().getUserName();
        sharedPreferences = activity.getSharedPreferences(_USER_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Opens the file of the given user without consulting DataHolder.
     */
    public UserPreferenceManager(Context activity, String userName) {
        this.activity = activity;
        _USER_PREF = "userPrefs_" + userName;
        sharedPreferences = activity.getSharedPreferences(_USER_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * A missing key yields an empty set, so unknown IDs are reported as unread.
     */
    public boolean messageIsRead(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_READ_RECORDS, new HashSet<>());

        return msgs.contains(id);
    }

    public boolean messageIsArchive(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_ARCHIVE_RECORDS, new HashSet<>());

        return msgs.contains(id);
    }

    /**
     * Adding an ID already present leaves the set unchanged but still rewrites it. Clearing the
     * key with its own commit before the put makes the second commit store the set as a new value
     * instead of comparing it against the entry it was read from.
     */
    public void addMsgRead(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_READ_RECORDS, new HashSet<>());

        msgs.add(id);

        editor.remove(_MSG_READ_RECORDS);
        editor.commit();
        editor.putStringSet(_MSG_READ_RECORDS, msgs);
        editor.commit();
    }

    public void addMsgToArchive(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_ARCHIVE_RECORDS, new HashSet<>());

        msgs.add(id);

        editor.remove(_MSG_ARCHIVE_RECORDS);
        editor.commit();
        editor.putStringSet(_MSG_ARCHIVE_RECORDS, msgs);
        editor.commit();
    }

    /**
     * Writes only when the ID is present, so removing an unknown ID costs no disk write.
     */
    public void removeMsgRead(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_READ_RECORDS, new HashSet<>());

        if(msgs.contains(id)) {
            msgs.remove(id);

            editor.remove(_MSG_READ_RECORDS);
            editor.commit();
            editor.putStringSet(_MSG_READ_RECORDS, msgs);
            editor.commit();
        }
    }

    public void removeMsgFromArchive(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_ARCHIVE_RECORDS, new HashSet<>());

        if(msgs.contains(id)) {
            msgs.remove(id);

            editor.remove(_MSG_ARCHIVE_RECORDS);
            editor.commit();
            editor.putStringSet(_MSG_ARCHIVE_RECORDS, msgs);
            editor.commit();
        }
    }


    public boolean msgIsDeleted(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_DELETED_RECORDS, new HashSet<>());

        return msgs.contains(id);
    }

    /**
     * Marks a message as deleted by ID only; its read and archive records are kept, so restoreMsg
     * brings back its earlier state.
     */
    public void deleteMsg(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_DELETED_RECORDS, new HashSet<>());

        msgs.add(id);

        editor.remove(_MSG_DELETED_RECORDS);
        editor.commit();
        editor.putStringSet(_MSG_DELETED_RECORDS, msgs);
        editor.commit();
    }

    public void restoreMsg(String id) {
        Set<String> msgs = sharedPreferences.getStringSet(_MSG_DELETED_RECORDS, new HashSet<>());

        if(msgs.contains(id)) {
            msgs.remove(id);

            editor.remove(_MSG_DELETED_RECORDS);
            editor.commit();
            editor.putStringSet(_MSG_DELETED_RECORDS, msgs);
            editor.commit();
        }
    }


    /**
     * Posts use their own three sets, separate from messages, so the same ID can be tracked for a
     * post and a message independently.
     */
    public boolean postIsRead(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_READ_RECORDS, new HashSet<>());

        return posts.contains(id);
    }

    public boolean postIsArchive(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_ARCHIVE_RECORDS, new HashSet<>());

        return posts.contains(id);
    }

    public void addPostRead(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_READ_RECORDS, new HashSet<>());

        posts.add(id);

        editor.remove(_POST_READ_RECORDS);
        editor.commit();
        editor.putStringSet(_POST_READ_RECORDS, posts);
        editor.commit();
    }

    public void addPostToArchive(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_ARCHIVE_RECORDS, new HashSet<>());

        posts.add(id);

        editor.remove(_POST_ARCHIVE_RECORDS);
        editor.commit();
        editor.putStringSet(_POST_ARCHIVE_RECORDS, posts);
        editor.commit();
    }

    public void removePostRead(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_READ_RECORDS, new HashSet<>());

        if(posts.contains(id)) {
            posts.remove(id);

            editor.remove(_POST_READ_RECORDS);
            editor.commit();
            editor.putStringSet(_POST_READ_RECORDS, posts);
            editor.commit();
        }
    }

    public void removePostFromArchive(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_ARCHIVE_RECORDS, new HashSet<>());

        if(posts.contains(id)) {
            posts.remove(id);

            editor.remove(_POST_ARCHIVE_RECORDS);
            editor.commit();
            editor.putStringSet(_POST_ARCHIVE_RECORDS, posts);
            editor.commit();
        }
    }


    public boolean postIsDeleted(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_DELETED_RECORDS, new HashSet<>());

        return posts.contains(id);
    }

    public void deletePost(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_DELETED_RECORDS, new HashSet<>());

        posts.add(id);

        editor.remove(_POST_DELETED_RECORDS);
        editor.commit();
        editor.putStringSet(_POST_DELETED_RECORDS, posts);
        editor.commit();
    }

    public void restorePost(String id) {
        Set<String> posts = sharedPreferences.getStringSet(_POST_DELETED_RECORDS, new HashSet<>());

        if(posts.contains(id)) {
            posts.remove(id);

            editor.remove(_POST_DELETED_RECORDS);
            editor.commit();
            editor.putStringSet(_POST_DELETED_RECORDS, posts);
            editor.commit();
        }
    }


    /**
     * Matches on the text before the first underscore, trimmed; an entry stored as "42_0900" makes
     * isInSchedule("42") true and isInSchedule("4") false.
     */
    public boolean isInSchedule(String id) {

        Set<String> schedules = sharedPreferences.getStringSet(_SCHEDULE, new HashSet<>());

        if(schedules.size() > 0) {
            for (String schedule : schedules) {
                if (schedule.split("_")[0].trim().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the entry as id + "_" + eventTime. Saving the same ID with a different time adds a
     * second entry rather than replacing the first, and removeSchedule later drops both.
     */
    public void saveSchedule(String id, String eventTime) {
        Set<String> schedules = sharedPreferences.getStringSet(_SCHEDULE, new HashSet<>());

        editor.remove(_SCHEDULE);
        editor.commit();

        schedules.add(id + "_" + eventTime);
        editor.putStringSet(_SCHEDULE, schedules);
        editor.commit();
    }

    /**
     * Rebuilds the set without every entry whose ID part matches, and returns the time part of a
     * match, or null when none matches. With "42_0900" and "7_1300" stored, removeSchedule("42")
     * keeps only "7_1300" and returns "0900". If several entries share the ID, the time returned
     * comes from whichever one the set iterates last. The key is cleared and committed before the
     * loop, and the rebuilt set is written even when nothing matched.
     */
    public String removeSchedule(String id) {

        String eventTime = null;

        Set<String> schedules = sharedPreferences.getStringSet(_SCHEDULE, new HashSet<>());
        Set<String> freshSchedule = new HashSet<>();


        editor.remove(_SCHEDULE);
        editor.commit();

        for (String schedule : schedules) {
            if (schedule.split("_")[0].trim().equals(id)) {
                eventTime =  schedule.split("_")[1].trim();
            } else {
                freshSchedule.add(schedule);
            }
        }

        editor.putStringSet(_SCHEDULE, freshSchedule);
        editor.commit();

        return eventTime;
    }

    /**
     * Defaults to false for a user who has never had the flag set.
     */
    public boolean birthdayDisplayed() {
        return sharedPreferences.getBoolean(_BIRTHDAY_DISPLAY, false);
    }

    public void setBirthdayDisplayed(boolean value) {
        editor.putBoolean(_BIRTHDAY_DISPLAY, value);
        editor.commit();
    }


    /**
     * Same read, clear and rewrite sequence as the message sets; tearing an invitation twice keeps
     * one entry.
     */
    public void addInvitationTorn(String id) {
        Set<String> invitations = sharedPreferences.getStringSet(_INVITATION, new HashSet<>());
        invitations.add(id);

        editor.remove(_INVITATION);
        editor.commit();
        editor.putStringSet(_INVITATION, invitations);
        editor.commit();
    }

    public boolean invitationIsTorn(String id) {
        Set<String> invitations = sharedPreferences.getStringSet(_INVITATION, new HashSet<>());

        return invitations.contains(id);
    }


    /*

    Welcome message alarm manager

     */

    public void initiateSignUp() {
        // The flag is committed before the alarm is built, so if scheduling then throws, the
        // welcome alarm is not retried for this user.
        if(!sharedPreferences.getBoolean(_WELCOME_INITIATE, false)) {
            editor.putBoolean(_WELCOME_INITIATE, true);
            editor.commit();
            // Fires 20 seconds from now, in wall-clock milliseconds as RTC_WAKEUP expects.
            long timeToBroadcast = System.currentTimeMillis() + (20 * 1000);

            Intent intent = new Intent(activity.getApplicationContext(), OneTimeWelcomeReceiver.class);
            intent.putExtra("name", DataHolder.getInstance().getContactObject().getFirstName());
            intent.putExtra("username", DataHolder.getInstance().getUserName());
            // The request code is the digit 2 followed by the user's external ID, parsed as an
            // int: an external ID of 123 gives 2123, distinct from the birthday alarm's 1123.
            // Parsing throws if the ID is not numeric or the result overflows an int.
            // FLAG_UPDATE_CURRENT keeps one pending intent per code and replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, Integer.parseInt(String.valueOf(WELCOME_BROADCAST) + DataHolder.getInstance().getUserExtId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            // setExact is used from KitKat on, where set may be deferred by the system; older
            // releases only have set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP, timeToBroadcast, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeToBroadcast, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeToBroadcast, pendingIntent);
            }
        }
    }

    /*

    Birthday message alarm manager

     */

    public void initiateBirthday() {
        // Guarded by its own flag, so the birthday alarm is scheduled once per user file, not once
        // a year.
        if(!sharedPreferences.getBoolean(_BIRTHDAY, false)) {
            editor.putBoolean(_BIRTHDAY, true);
            editor.commit();
            // This year's birthday, or next year's once it has passed
            long birthday = DataHolder.getInstance().getContactObject().getBirthday();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthday);
            // Only the year is replaced, so the alarm keeps the month, day and time of day from
            // the stored birthday millis.
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + (OneTimeAlarmReceiver.isBirthdayPast(birthday) ? 1 : 0));

            // Same scheme as the welcome code but with a leading digit 1; the string is also sent
            // as the "id" extra alongside the request code.
            String id = String.valueOf(BIRTHDAY_BROADCAST) + DataHolder.getInstance().getUserExtId();
            Intent intent = new Intent(activity.getApplicationContext(), OneTimeAlarmReceiver.class);
            intent.putExtra("name", DataHolder.getInstance().getContactObject().getFirstName());
            intent.putExtra("username", DataHolder.getInstance().getUserName());
            intent.putExtra("id", id);
            // set is inexact from KitKat on, so the birthday alarm may fire later than the
            // computed time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * False until setWelcomeDisplay(true) has been called for this user.
     */
    public boolean displayWelcomeMessage() {
        return sharedPreferences.getBoolean(_WELCOME_DISPLAY, false);
    }

    public void setWelcomeDisplay(boolean value) {
        editor.putBoolean(_WELCOME_DISPLAY, value);
        editor.commit();
    }
}
