/*
 * Robolectric tests that drive the event detail screen against a local portal server, started once
 * for the class from a copy of the portal data with one extra paid entry that has no website. Each
 * test opens an event from a page of Main and taps through the attendance, registration and
 * session popups. It then checks the status on the screen's EventObject, the sign-up records in
 * DataHolder, the calendar rows and reminders written, and the tab Main shows on back. Calendar
 * permission is granted before every test, so each attendance change reaches the calendar.
 */
package sg.edu.nus.admissions.events;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.ETicket;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.activities.MessageDetail;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.edu.nus.admissions.events.Ev.*;

/** Event detail from the Events page: going, save, decline, the calendar, the popups, back to Main. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    /** The portal's data with one more paid event, whose entry gives no website. */
    @BeforeClass
    public static void portalWithAPaidEventWithoutAWebsite() throws Exception {
        // Reads the bundled portal data as UTF-8 and parses it into a mutable tree, so extra rows
        // can be appended before the server sees the file.
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(portal.Portal.DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        // Entry 106 carries a description and one reminder but no website field, which is what the
        // second half of the paid-event test relies on.
        db.getAsJsonArray("eventEntries").add(JsonParser.parseString("{eventEntryId: 106, name: 'Dentistry Taster Day', "
                + "description: 'Fee payable at the door.', eventType: 2, eventLocationId: 11, reminders: '1'}"));
        // Session 208 belongs to entry 106 and spans 1937023200000 − 1937008800000 = 14,400,000
        // ms, four hours, with all 40 places free.
        db.getAsJsonArray("eventSessions").add(JsonParser.parseString("{eventSessionId: 208, eventEntryId: 106, "
                + "startTime: 1937008800000, endTime: 1937023200000, maxOfAttendees: 40, noOfAttendees: 0}"));
        // The changed data goes to a temporary file removed when the JVM exits, so the bundled
        // data file stays as it is for other classes.
        File data = File.createTempFile("portal", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; the actual port is read back and put into the
        // "nusoamserver" property so the app's requests reach this server.
        System.setProperty("nusoamserver", "http://127.0.0.1:" + portal.Portal.start(0, data.getPath()).getAddress().getPort());
    }

    /**
     * Runs before each test: the app is hosted afresh and WRITE_CALENDAR is granted, so saving or
     * going writes to the calendar at once instead of asking for the permission.
     */
    @Before
    public void calendarAllowed() {
        AppStart.host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Launches Main, taps the row with the given title in page 5's event list and returns the
     * EventDetail started from it; the cast assumes the launch lands on Main.
     */
    static EventDetail open(String title) throws Exception {
        Main main = (Main) AppStart.launch();
        tapRow((ListView) page(main, 5).findViewById(R.id.eventList), title, 0);
        return follow(main);
    }

    /** Picks an answer in the attendance popup that the edit icon opens, and confirms it. */
    static void change(EventDetail d, int answer) {
        // The edit icon only shows once the event has a status, so this helper only works after a
        // first answer has been given.
        click(screen(d), R.id.edit);
        View popup = dialog();
        popup.findViewById(answer).performClick();
        click(popup, R.id.confirm);
    }

    @Test
    public void goingSaveAndDeclineKeepTheCalendarInStepAndBackReopensEvents() throws Exception {
        EventDetail d = open("NUS Open Day");
        View s = screen(d);
        assertEquals("University Cultural Centre, 50 Kent Ridge Crescent", text(s, R.id.venue));
        assertEquals("9am - 12pm", text(s, R.id.time));
        assertEquals(View.INVISIBLE, s.findViewById(R.id.edit).getVisibility());

        click(s, R.id.going);
        // Tapping going opens a confirmation popup, and tapping its regLayout row confirms the
        // sign-up.
        assertEquals("Yes I'm going", text(dialog(), R.id.reg));
        click(dialog(), R.id.regLayout);
        assertEquals(View.VISIBLE, s.findViewById(R.id.edit).getVisibility());
        // Exactly one calendar event is expected, titled after the event, starting at the
        // session's start and describing the signed-in user's name followed by the event
        // description.
        List<ContentValues> events = calendar("events");
        assertEquals(1, events.size());
        assertEquals("NUS Open Day", events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(1931216400000L, (long) events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("Alex Tan - Meet the faculties, tour the campus and ask about admissions.", events.get(0).getAsString(CalendarContract.Events.DESCRIPTION));
        // Reminders are in minutes: 10080 is 7 × 1440, a week before, and 1440 is one day before.
        assertEquals(Arrays.asList(10080, 1440), minutes());

        // Declining sends the user event that the sign-up returned.
        change(d, R.id.notGoing);
        // Declining removes the calendar entry added by going: one deleted URI is expected.
        assertEquals(1, shadowOf(d.getContentResolver()).getDeletedUris().size());
        Event declined = DataHolder.getInstance().getCurrentEvent();
        assertEquals(101, declined.getEventEntryId());
        // 3 is the portal's NOT_GOING code, as mapped in EventRulesTest.
        assertEquals(3, declined.getUserEventType());
        assertEquals(EventObject.STATUS.NOT_GOING, d.getE().getStatus());

        change(d, R.id.save);
        // Saving writes a second calendar event whose description is prefixed with "Saved event:
        // ".
        assertEquals(2, calendar("events").size());
        assertEquals("Alex Tan - Saved event: Meet the faculties, tour the campus and ask about admissions.",
                calendar("events").get(1).getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(EventObject.STATUS.SAVED, d.getE().getStatus());

        d.onBackPressed();
        Main main = follow(d);
        // Back returns to Main on tab 5, the Events page the detail was opened from.
        assertEquals(5, Main.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void aPaidEventAsksToRegisterThenSignsUpAndOpensItsWebsite() throws Exception {
        // The default account has saved this one: attendance changes through the edit icon.
        EventDetail d = open("Law Mock Trial Workshop");
        // This entry is already saved for the default account, so attendance is changed through
        // the edit popup rather than the going button.
        assertEquals(EventObject.STATUS.SAVED, d.getE().getStatus());
        change(d, R.id.going);
        // A paid event shows the registration notice before signing up.
        assertEquals("Registration is required for this event. Please visit the website to register for the event.",
                text(dialog(), R.id.description));
        click(dialog(), R.id.regLayout);
        assertEquals(EventObject.STATUS.GOING, d.getE().getStatus());
        // Confirming both records GOING and starts a view intent for the event's website.
        Intent site = next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://law.example.edu/mock-trial", site.getDataString());
        // The sign-up map is keyed by session id, so the sign-up for session 203 is found under
        // 203.
        assertEquals(203, DataHolder.getInstance().getSignUpMap().get(203).getEventSessionId());

        // Without a website the sign-up stands and no page opens.
        d = open("Dentistry Taster Day");
        click(screen(d), R.id.going);
        click(dialog(), R.id.regLayout);
        assertEquals(EventObject.STATUS.GOING, d.getE().getStatus());
        // The status still becomes GOING, but no activity is started.
        assertEquals(null, next());
    }

    @Test
    public void goingAfterRegistrationClosedShowsThePopupAndSignsNothingUp() throws Exception {
        // This event's registration has closed, so confirming going shows a closed-registration
        // popup instead of signing up.
        EventDetail d = open("Engineering Lab Tour");
        click(screen(d), R.id.going);
        click(dialog(), R.id.regLayout);
        assertEquals("Registration date is over", text(dialog(), R.id.title));
        assertEquals("Registration for this event has closed", text(dialog(), R.id.text));
        click(dialog(), R.id.confirm);
        // After the popup is dismissed the status stays null and no calendar event is written.
        assertEquals(null, d.getE().getStatus());
        assertEquals(0, calendar("events").size());
    }

    /** The session rows of the latest session popup, as "date time: slots". */
    static List<String> sessions() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = dialog().findViewById(R.id.sessionList);
        // One row per child of the popup's sessionList, in display order, so index i here matches
        // pickSession(i).
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.date) + " " + text(list.getChildAt(i), R.id.time) + ": " + text(list.getChildAt(i), R.id.slotsLeft));
        return rows;
    }

    /**
     * Clicks the radio button of row i in the session popup's list; row order matches sessions().
     */
    static void pickSession(int i) {
        ((ViewGroup) dialog().findViewById(R.id.sessionList)).getChildAt(i).findViewById(R.id.rb).performClick();
    }

    @Test
    public void anInvitationOnlyEventTakesTheFormGivesATicketAndAFullSessionWaitlists() throws Exception {
        sounds();
        Main main = (Main) AppStart.launch();
        // The invitation is reached from page 7's list by tapping a row's surface view, then the
        // message's button opens its event detail.
        tapRow((ListView) page(main, 7).findViewById(R.id.listView), "Scholarship Interview Briefing", R.id.surface);
        MessageDetail invitation = follow(main);
        click(screen(invitation), R.id.button);
        EventDetail d = follow(invitation);
        View s = screen(d);
        // This invitation-only event lists both of its sessions on the detail screen.
        assertEquals(2, ((ViewGroup) s.findViewById(R.id.sessions)).getChildCount());

        click(s, R.id.going);
        click(dialog(), R.id.regLayout);
        View form = dialog();
        assertEquals("Scholarship Interview Briefing", text(form, R.id.eventTitle));
        // The first session has 25 places left; the second is full and shows "Not Available",
        // which is used later for the waiting list.
        assertEquals(Arrays.asList("01 Jul 2031, Tue 6pm - 8pm: 25 slots left", "02 Jul 2031, Wed 6pm - 8pm: Not Available"), sessions());
        // Each row gives a mobile number and the toast expected on confirm: empty, seven digits,
        // then a valid eight-digit number with no session chosen; the order matters because each
        // check is reached only once the earlier one passes.
        String[][] refused = {{"", "Please enter your mobile number"}, {"9123456", "Please enter a valid 8-digit mobile number"},
                {"91234567", "Please select a session"}};
        for (String[] r : refused) {
            ((EditText) form.findViewById(R.id.mobileNum)).setText(r[0]);
            click(form, R.id.confirm);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) form.findViewById(R.id.special)).setText("Wheelchair access");
        // Only after the refusals is a session picked, so the next confirm succeeds.
        pickSession(0);
        click(form, R.id.confirm);
        assertEquals(EventObject.STATUS.GOING, d.getE().getStatus());
        // The sign-up for session 204 keeps the mobile number and the special-requirements text as
        // remarks.
        Event going = DataHolder.getInstance().getSignUpMap().get(204);
        assertEquals("91234567", going.getMobileNumber());
        assertEquals("Wheelchair access", going.getRemarks());
        // The same sign-up through Utils' own request sends the details as a nested object too, for this user.
        Utils.signUpForExclusiveEvent(DataHolder.getInstance().getUserId(), 103, 204, "98765432", "Aisle seat", new Utils.DataCallBack() {
            public void onDataSuccess() { }
            public void onDataFailure() { }
        });
        // The request is answered asynchronously; settling lets the callback update the sign-up
        // map before it is read back.
        AppStart.settle();
        going = DataHolder.getInstance().getSignUpMap().get(204);
        assertEquals("98765432", going.getMobileNumber());
        assertEquals("Aisle seat", going.getRemarks());
        assertEquals(DataHolder.getInstance().getUserId(), going.getUserId());
        // The chosen session's date and time appear on two lines of the detail screen.
        assertEquals("01 Jul 2031, Tue\n6pm - 8pm", text(s, R.id.sessionTiming));
        // This event's reminders are three days (3 × 1440 = 4320 minutes) and one day before.
        assertEquals(Arrays.asList(4320, 1440), minutes());

        // The ticket screen repeats the event title, the session's date and time, and the user's
        // name.
        click(s, R.id.ticket);
        ETicket ticket = follow(d);
        View t = screen(ticket);
        assertEquals("Scholarship Interview Briefing", text(t, R.id.eTitle));
        assertEquals("01 Jul 2031, Tue", text(t, R.id.date));
        assertEquals("6pm - 8pm", text(t, R.id.time));
        assertEquals("Alex Tan", text(t, R.id.name));

        // Moving to the full session puts the user on its waiting list; the ticket is withheld.
        click(s, R.id.editSession);
        pickSession(1);
        click(dialog(), R.id.confirm);
        // Picking the full session records user event type 4, the WAITING code.
        assertEquals(4, DataHolder.getInstance().getSignUpMap().get(207).getUserEventType());
        assertEquals(View.VISIBLE, s.findViewById(R.id.waitlistview).getVisibility());
        click(s, R.id.ticket);
        // With the user on the waiting list, tapping the ticket starts no activity and a dialog is
        // showing instead.
        assertEquals(null, next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        d.onBackPressed();
        follow(d);
        // Back returns to tab 7, the page the invitation was opened from.
        assertEquals(7, Main.tabLayout.getSelectedTabPosition());
    }
}
