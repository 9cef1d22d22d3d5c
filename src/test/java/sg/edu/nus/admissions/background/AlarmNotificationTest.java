/*
 * Robolectric tests start the app through AppStart and pick out the alarms it scheduled, matching
 * each alarm's PendingIntent to a receiver class. Each test fires one of those alarms, drains the
 * main looper and reads the newest posted notification. The welcome test sets the alarm through
 * the confirm dialog, then checks the preference flag, where the notification leads and that the
 * inbox page then lists the welcome message. The birthday tests check the first trigger day
 * against this or next year's birthday, the follow-up alarm a year on, and isBirthdayPast on its
 * own.
 */
package sg.edu.nus.admissions.background;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.OneTimeAlarmReceiver;
import sg.edu.nus.admissions.common.OneTimeWelcomeReceiver;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.fragments.MessageFragment;
import sg.edu.nus.admissions.starting_activities.Main;
import sg.edu.nus.admissions.starting_activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome and birthday alarms: set by the app, fired as the system fires them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    /**
     * All helpers reach the shadowed alarm and notification services through this one application
     * context.
     */
    private static final Context app = RuntimeEnvironment.getApplication();

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarms set for the receiver. */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        // Matches on the class name of the component in each alarm's saved intent, so alarms for
        // other receivers are left out; an empty result makes the tests' get(0) throw.
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) found.add(a);
        return found;
    }

    /** Fires the alarm and returns the notification it posted. */
    private static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        // Idling the main looper lets any work the receiver posted run before the notifications
        // are read.
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Takes the last notification posted, so ones posted earlier at app start do not mask this
        // alarm's; throws if none was posted at all.
        return posted.get(posted.size() - 1);
    }

    private static LocalDate day(long millis) {
        // Turns a trigger time or birthday into a date in the JVM's default zone, the same zone
        // millis() uses, so the tests compare by day only.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The titles the inbox page lists. */
    private static List<String> inbox(Main main) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only MessageFragment pages whose view exists contribute; any other fragment gives a
            // null list, and the loop condition skips it.
            ListView list = f instanceof MessageFragment && f.getView() != null ? f.getView().findViewById(R.id.listView) : null;
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                titles.add(((MessageObject) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void welcomeAlarmAfterSignUpNotifiesAndMainReloadsTheInbox() throws Exception {
        Main main = (Main) AppStart.launch();
        // Tab 7 holds the inbox; reading it before the alarm shows that the welcome title is not
        // already listed.
        Main.tabLayout.getTabAt(7).select();
        AppStart.settle();
        assertFalse(inbox(main).contains("Welcome Alex Tan!"));
        // The test relies on the click on the dialog's linearLayout1 to schedule the welcome alarm
        // fired below; without it alarmsFor finds nothing.
        ViewUtils.showConfirmDialog(main, v -> { });
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout1).performClick();

        Notification n = fire(alarmsFor(OneTimeWelcomeReceiver.class).get(0));
        assertTrue(new UserPreferenceManager(app).displayWelcomeMessage());
        assertEquals("Welcome to NUS!", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());
        // The notification opens Splash with fromWelcome set; after settling, selecting tab 7
        // again shows the reloaded inbox.
        assertTrue(open.getBooleanExtra("fromWelcome", false));
        AppStart.settle();
        Main.tabLayout.getTabAt(7).select();
        AppStart.settle();
        assertTrue(inbox(main).contains("Welcome Alex Tan!"));
    }

    @Test
    public void birthdayAlarmFromSignInNotifiesAndSetsNextYears() throws Exception {
        AppStart.launch();
        ShadowAlarmManager.ScheduledAlarm first = alarmsFor(OneTimeAlarmReceiver.class).get(0);
        LocalDate today = LocalDate.now(), birthday = day(DataHolder.getInstance().getContactObject().getBirthday());
        LocalDate next = birthday.withYear(today.getYear());
        // Expected first trigger: the birthday moved to this year, or to next year if that day has
        // passed. A birthday three months ago lands next year; one a month ahead lands this year.
        assertEquals(next.isBefore(today) ? next.plusYears(1) : next, day(first.getTriggerAtMs()));

        Notification n = fire(first);
        assertTrue(new UserPreferenceManager(app).birthdayDisplayed());
        assertEquals("Happy birthday Alex Tan! Best wishes from NUS :)", shadowOf(n).getContentText().toString());
        assertEquals(app.getString(R.string.channel_id), n.getChannelId());
        List<ShadowAlarmManager.ScheduledAlarm> again = alarmsFor(OneTimeAlarmReceiver.class);
        // After firing, the newest alarm for the receiver must fall exactly one year from today,
        // not one year from the birthday.
        assertEquals(today.plusYears(1), day(again.get(again.size() - 1).getTriggerAtMs()));
    }

    /** Month and day only: a birthday on the current day has not passed. */
    @Test
    public void birthdayIsPastOnlyAfterItsDayThisYear() {
        LocalDate today = LocalDate.now();
        // Today's month and day in any year count as not past.
        assertFalse(OneTimeAlarmReceiver.isBirthdayPast(millis(today.withYear(1992))));
        // 31 December can never be past, since on that day it is the current day.
        assertFalse(OneTimeAlarmReceiver.isBirthdayPast(millis(LocalDate.of(1990, 12, 31))));
        // 1 January is past on every day but 1 January itself: day of year 40 gives true, day 1
        // gives false.
        assertEquals(today.getDayOfYear() > 1, OneTimeAlarmReceiver.isBirthdayPast(millis(LocalDate.of(1990, 1, 1))));
    }

    private static long millis(LocalDate d) {
        // Midnight at the start of the day in the default zone, matching day(), so the receiver
        // sees the intended date.
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
