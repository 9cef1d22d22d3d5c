/*
 * Tests the rules ViewUtils applies when turning portal models into EventObject and SessionObject
 * values: status codes, the session and mobile details carried by sign-ups, free places,
 * registration closing days and reminder parsing. Models are built with Gson from short JSON
 * literals around a fixed entry, so each test changes only the field under test. The last test
 * drives the save button without calendar permission and walks through denied, broken-off and
 * granted permission results.
 */
package sg.edu.nus.admissions.events;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.common.SessionObject;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.data.models.EventEntry;
import sg.edu.nus.admissions.data.models.EventSession;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.edu.nus.admissions.events.Ev.*;

/** The rules the event screens rest on, as ViewUtils builds events from the portal's data. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    /**
     * Gson's fromJson reads these literals leniently, so unquoted keys and single-quoted strings
     * parse.
     */
    static final Gson GSON = new Gson();

    /**
     * Builds entry 7 with fixed name, type and location; the caller's fields are appended inside
     * the braces, so the caller passes one or more fields with no trailing comma.
     */
    static EventEntry entry(String json) {
        return GSON.fromJson("{eventEntryId: 7, name: 'Talk', eventType: 3, eventLocationId: 11, " + json + "}", EventEntry.class);
    }

    @Test
    public void statusesMapFromThePortalsCodesAndGoingKeepsTheSignUpsDetails() {
        AppStart.host();
        // A signed-up event for entry 7, session 70, with a mobile number, so statuses that take
        // sign-up details have something to copy.
        DataHolder.getInstance().getSignedUpEvents().add(GSON.fromJson(
                "{eventEntryId: 7, eventSessionId: 70, userEventType: 2, mobileNumber: '91234567', remarks: 'Late'}", Event.class));
        // Indexed by the portal's eventStatus code: 1 SAVED, 2 GOING, 3 NOT_GOING, 4 WAITING,
        // while 0 and the unknown 5 both give no status.
        EventObject.STATUS[] statuses = {null, EventObject.STATUS.SAVED, EventObject.STATUS.GOING, EventObject.STATUS.NOT_GOING, EventObject.STATUS.WAITING, null};
        for (int code = 0; code < statuses.length; code++) {
            EventObject e = ViewUtils.convertAPIEventObjectToUIObject(entry("eventStatus: " + code));
            assertEquals(statuses[code], e.getStatus());
            // Only GOING (2) and WAITING (4) take the session id and mobile number of the matching
            // sign-up; for example code 2 gives session "70" and mobile "91234567", code 3 gives
            // null for both.
            boolean signedUp = code == 2 || code == 4;
            assertEquals(signedUp ? "70" : null, e.getSessionID());
            assertEquals(signedUp ? "91234567" : null, e.getMobileNum());
        }
        // Status code 0 also marks the event's type text as closed.
        assertEquals("Closed event", ViewUtils.convertAPIEventObjectToUIObject(entry("eventStatus: 0")).getType());

        // My Events reads the user event's own type.
        ArrayList<EventObject> mine = new ArrayList<>();
        ArrayList<Event> events = new ArrayList<>();
        // User event types 1 to 4 get session ids 0 to 3, and each status comes from the user
        // event's own type, not from the entry's.
        for (int type = 1; type <= 4; type++)
            events.add(GSON.fromJson("{eventEntryId: 7, userEventType: " + type + ", eventSessionId: " + (type - 1) + "}", Event.class));
        ViewUtils.addEventToMyEvent(events, Collections.singletonList(entry("eventStatus: 0")), mine);
        for (int i = 0; i < 4; i++) {
            assertEquals(statuses[i + 1], mine.get(i).getStatus());
            // Session id 0 counts as no session: the first row has null, the others "1", "2" and
            // "3".
            assertEquals(i == 0 ? null : String.valueOf(i), mine.get(i).getSessionID());
        }
    }

    @Test
    public void freeSeatsAreTheMaximumLessThoseBookedAndNoneMeansTheWaitingList() {
        AppStart.host();
        // Free places are maximum minus booked with no clamping: 30 − 29 = 1, 20 − 20 = 0 and 20 −
        // 22 = −2.
        DataHolder.getInstance().getSessionMap().put(7, Arrays.asList(
                GSON.fromJson("{eventSessionId: 1, maxOfAttendees: 30, noOfAttendees: 29}", EventSession.class),
                GSON.fromJson("{eventSessionId: 2, maxOfAttendees: 20, noOfAttendees: 20}", EventSession.class),
                GSON.fromJson("{eventSessionId: 3, maxOfAttendees: 20, noOfAttendees: 22}", EventSession.class)));
        ArrayList<SessionObject> sessions = new ArrayList<>();
        ViewUtils.addSession("7", sessions);
        assertEquals(1, sessions.get(0).getSlotsLeft());
        assertEquals(0, sessions.get(1).getSlotsLeft());
        assertEquals(-2, sessions.get(2).getSlotsLeft());
    }

    @Test
    public void registrationClosesAtTheStartOfItsClosingDayAndRemindersAreDaysBefore() {
        AppStart.host();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        // A closing time of noon today is cut back to midnight at the start of the same day.
        EventObject today = ViewUtils.convertAPIEventObjectToUIObject(entry("registrationClosingDate: " + day.getTimeInMillis()));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTime(), today.getRegClosingDate());
        day.add(Calendar.DATE, 1);
        EventObject tomorrow = ViewUtils.convertAPIEventObjectToUIObject(entry("registrationClosingDate: " + day.getTimeInMillis()));
        // Closing tomorrow at midnight is not yet in the past, so registration is still open.
        assertFalse(tomorrow.getRegClosingDate().before(new java.util.Date()));
        // With no closing date the field stays null.
        assertNull(ViewUtils.convertAPIEventObjectToUIObject(entry("eventStatus: 0")).getRegClosingDate());

        // Empty pieces between commas are skipped: "1,,3," gives {1, 3}, while "," leaves none and
        // falls back to {7}.
        assertArrayEquals(new int[]{1, 3}, ViewUtils.convertAPIEventObjectToUIObject(entry("reminders: '1,,3,'")).getReminders());
        assertArrayEquals(new int[]{7}, ViewUtils.convertAPIEventObjectToUIObject(entry("reminders: ','")).getReminders());
        // A reminder that is not a number spoils the whole event.
        assertNull(ViewUtils.convertAPIEventObjectToUIObject(entry("reminders: '1,x'")));
    }

    @Test
    public void withoutCalendarAccessTheAppAsksAndAfterAGrantAddsAWeeksReminder() throws Exception {
        // This class grants no calendar permission, so saving has to ask for it.
        Main main = (Main) AppStart.launch();
        tapRow((ListView) page(main, 5).findViewById(R.id.eventList), "NUS Open Day", 0);
        EventDetail d = follow(main);
        click(screen(d), R.id.save);
        // The status changes to SAVED even though nothing reaches the calendar yet.
        assertEquals(EventObject.STATUS.SAVED, d.getE().getStatus());
        assertTrue(calendar("events").isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALENDAR}, asked.requestedPermissions);

        // A request broken off gives no results: taken as denied.
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertEquals("Could not save to calendar", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next assertion reflects only the explicit denial.
        ShadowToast.reset();
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Could not save to calendar", ShadowToast.getTextOfLatestToast());
        assertTrue(calendar("events").isEmpty());

        // Once granted, the pending save writes the event with a single reminder of 10080 minutes,
        // 7 × 1440, one week before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1931216400000L, (long) calendar("events").get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(Arrays.asList(10080), minutes());
    }
}
