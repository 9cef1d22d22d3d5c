/*
 * Robolectric tests of Main's inbox page, pager page 7, whose unread count shows as the badge on
 * tab 7. inbox() builds each test's starting point: it launches Main, sets the stored contact's
 * birthday to a day earlier, fires the birthday and welcome receivers directly, settles so the
 * welcome's broadcast reloads Main, and then pulls the page to load it. The launched Main is kept
 * in the static field main, so later steps can follow screens started from it. The tests then open
 * each kind of message, change read, archive and delete state, tear an invitation's ticket, and
 * feed hand-built inbox rows through the page's parser.
 */
package sg.edu.nus.admissions.messages;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.activities.MessageDetail;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.OneTimeAlarmReceiver;
import sg.edu.nus.admissions.common.OneTimeWelcomeReceiver;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.UserInbox;
import sg.edu.nus.admissions.fragments.MessageFragment;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sg.edu.nus.admissions.events.Ev.*;

/** Main's inbox page and the messages it opens. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * In the first test the inbox lists these titles in this order: birthday, waiting-list update,
     * push, invitation, then the welcome message.
     */
    static final String BIRTHDAY = "Happy Birthday Alex Tan!", WAIT = "Event status update: moved from waiting list to confirmed",
            PUSH = "Applications are open", INVITATION = "Scholarship Interview Briefing";

    /**
     * Reassigned on every inbox() call, so it always holds the Main of the current test.
     */
    static Main main;

    @Before
    public void setUp() {
        sounds();
    }

    /** Main on its inbox page, after the birthday (yesterday) and welcome alarms have gone off. */
    static View inbox() throws Exception {
        main = (Main) AppStart.launch();
        // Into the stored contact itself: getContactObject() hands out a copy.
        DataHolder.getInstance().getContact().put("birthday", System.currentTimeMillis() - 86400000L);
        // The receiver's id extra is the user's ext id with "1" put in front, so an ext id of 42
        // gives "142".
        String user = DataHolder.getInstance().getUserName(), id = "1" + DataHolder.getInstance().getUserExtId();
        new OneTimeAlarmReceiver().onReceive(main, new Intent().putExtra("username", user).putExtra("id", id).putExtra("name", "alex"));
        new OneTimeWelcomeReceiver().onReceive(main, new Intent().putExtra("username", user));
        AppStart.settle(); // the welcome's "INBOX" broadcast reloads Main
        // Page 7 of the pager is the inbox, the same index whose tab carries the badge read by
        // badge().
        View page = page(main, 7);
        pull(page.findViewById(R.id.swipeLayout));
        return page;
    }

    static String badge() {
        TextView b = Main.tabLayout.getTabAt(7).getCustomView().findViewById(R.id.text_badge);
        // A hidden badge reads as an empty string, so checks can tell "no badge" apart from any
        // count.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    @Test
    public void inboxListsEveryKindCountsUnreadAndSearches() throws Exception {
        View page = inbox();
        ListView list = page.findViewById(R.id.listView);
        assertEquals(Arrays.asList(BIRTHDAY, WAIT, PUSH, INVITATION, "Welcome to NUS"), titles(list, R.id.title));
        // All five messages start unread, so the badge counts five; each message opened below
        // lowers it by one.
        assertEquals("5", badge());

        EditText search = page.findViewById(R.id.search);
        search.setText("open");
        assertEquals(Arrays.asList(PUSH), titles(list, R.id.title));
        // A query that matches nothing shows the empty text and the second swipe layout; tapping
        // the search icon clears the filter and brings back all five rows in the first layout.
        search.setText("zzz");
        assertEquals("No messages found", text(page, R.id.no_message));
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipeLayout2).getVisibility());
        click(page, R.id.searchIcon);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipeLayout).getVisibility());

        // The birthday card, with its tune.
        tapRow(list, BIRTHDAY, R.id.surface);
        MessageDetail card = follow(main);
        // The sound extra differs by kind: 2 for the birthday card, 0 for a push message and 1 for
        // an invitation.
        assertEquals(2, card.getIntent().getIntExtra("sound", 0));
        assertEquals(BIRTHDAY, text(screen(card), R.id.mtitle));
        assertEquals(View.VISIBLE, screen(card).findViewById(R.id.birthday).getVisibility());
        assertEquals("4", badge());

        // A waiting-list update has no ticket to tear; it leads to its event.
        tapRow(list, WAIT, R.id.surface);
        MessageDetail update = follow(main);
        assertEquals("View event details", text(screen(update), R.id.button));
        // A waiting-list update shows no ticket cover, and its button starts the event screen with
        // the event's id.
        assertEquals(View.INVISIBLE, screen(update).findViewById(R.id.cover).getVisibility());
        click(screen(update), R.id.button);
        assertEquals("101", next().getStringExtra("id"));
        assertEquals("3", badge());
    }

    /** The laid-out row titled title, scrolled to as a user would. */
    static View row(ListView list, String title) {
        // Selecting the row's index scrolls it into the laid-out children, and the idle lets
        // layout run; only laid-out children are searched, so a missing title fails here.
        list.setSelection(titles(list, R.id.title).indexOf(title));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.equals(text(list.getChildAt(i), R.id.title))) return list.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    /** Long-presses the row and taps an action of its popup. */
    static void act(ListView list, String title, int action) {
        row(list, title).findViewById(R.id.surface).performLongClick();
        // The popup's title is checked against the row before the action is clicked, so an action
        // never lands on the wrong message.
        assertEquals(title, text(dialog(), R.id.title));
        click(dialog(), action);
    }

    @Test
    public void readUnreadArchiveAndDeleteStayWithEachMessage() throws Exception {
        View page = inbox();
        ListView list = page.findViewById(R.id.listView);
        // A sideways swipe leaves the row in place: the list turns its rows' swiping off.
        View push = row(list, PUSH);
        drag(push, 300, 20, 20, 8);
        // A translation of zero shows the swiped row did not move.
        assertEquals(0f, push.findViewById(R.id.surface).getTranslationX(), 0);

        tapRow(list, PUSH, R.id.surface);
        MessageDetail detail = follow(main);
        assertEquals(0, detail.getIntent().getIntExtra("sound", -1));
        assertEquals("Applications for the next intake are now open.\n\nhttps://www.nus.edu.sg/oam/apply", text(screen(detail), R.id.text));
        assertEquals("NUS Admissions", text(screen(detail), R.id.from));
        assertEquals(View.GONE, row(list, PUSH).findViewById(R.id.read).getVisibility());
        assertEquals("4", badge());

        // Marking unread brings the dot back and the badge to 5; archiving the unread update and
        // deleting the unread birthday then take both off the list, leaving 3.
        act(list, PUSH, R.id.unread);
        assertEquals(View.VISIBLE, row(list, PUSH).findViewById(R.id.read).getVisibility());
        assertEquals("5", badge());
        act(list, WAIT, R.id.archive);
        assertEquals("Moved to Archive", ShadowToast.getTextOfLatestToast());
        act(list, BIRTHDAY, R.id.delete);
        assertEquals("Message successfully deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(PUSH, INVITATION, "Welcome to NUS"), titles(list, R.id.title));
        assertEquals("3", badge());

        // Reloaded from the portal, the inbox keeps each message's state.
        pull(page.findViewById(R.id.swipeLayout));
        assertEquals(Arrays.asList(PUSH, INVITATION, "Welcome to NUS"), titles(list, R.id.title));
        assertEquals("3", badge());

        // Leaving Main while a reload is under way drops its late answer.
        refresh(page.findViewById(R.id.swipeLayout));
        leave(main);
        AppStart.settle();
    }

    @Test
    public void anInvitationsTicketTearsBySwipeAndOpensItsEvent() throws Exception {
        ListView list = inbox().findViewById(R.id.listView);
        tapRow(list, INVITATION, R.id.surface);
        MessageDetail ticket = follow(main);
        View s = screen(ticket);
        assertEquals(1, ticket.getIntent().getIntExtra("sound", -1));
        assertEquals(View.VISIBLE, s.findViewById(R.id.eTix).getVisibility());
        assertEquals("Alex Tan", text(s, R.id.name).trim());
        View cover = s.findViewById(R.id.cover);
        // The drag runs across the cover, and settling before the check lets the tear finish.
        drag(cover, 20, 300, 40, 4);
        AppStart.settle();
        assertEquals(View.INVISIBLE, cover.getVisibility());
        // Torn for good: the ticket opens torn next time.
        MessageDetail again = Robolectric.buildActivity(MessageDetail.class, ticket.getIntent()).setup().get();
        assertEquals(View.INVISIBLE, screen(again).findViewById(R.id.cover).getVisibility());

        click(s, R.id.button);
        EventDetail event = follow(ticket);
        assertEquals("Invitation", event.getIntent().getStringExtra("title"));
        assertEquals(INVITATION, text(screen(event), R.id.eTitle));
        assertTrue(event.getE().isExclusive());
    }

    /**
     * The row is built as JSON and read by Gson, so the fields fill by the names userInboxId, type
     * and json, with the message body passed as a JSON string.
     */
    static UserInbox row(long id, String type, String json) {
        JsonObject o = new JsonObject();
        o.addProperty("userInboxId", id);
        o.addProperty("type", type);
        o.addProperty("json", json);
        return new Gson().fromJson(o, UserInbox.class);
    }

    @Test
    public void eachTypeParsesItsOwnFieldsAndMalformedOrDeletedMessagesAreLeftOut() throws Exception {
        ListView list = inbox().findViewById(R.id.listView);
        String ev = "nusadmission.event.", push = "nusadmission.pushnotification.PushMessage";
        // The stored list is changed in place and processMessages is called directly, so the page
        // rereads it without a network load.
        List<UserInbox> rows = DataHolder.getInstance().getUserInboxList();
        rows.clear();
        // Rows 2 (no eventEntryId), 5 (unknown type), 6 (malformed JSON) and 7 (deleted) must all
        // be left out of the list.
        rows.add(row(1, ev + "EventInvitation", "{name: 'Open House', body: 'Come', eventEntryId: 103}"));
        rows.add(row(2, ev + "EventInvitation", "{name: 'No event', body: 'x'}"));
        rows.add(row(3, push, "{sender: 'Dean', title: 'Hello', senderPortraitURL: '/p.png', content: 'Hi', link: ''}"));
        rows.add(row(4, ev + "WaitingListUpdate", "{body: 'Confirmed', eventEntryId: 101}"));
        rows.add(row(5, "nusadmission.other.Note", "{title: 'Other'}"));
        rows.add(row(6, push, "{sender"));
        rows.add(row(7, push, "{sender: 'Dean', title: 'Deleted', senderPortraitURL: '', content: 'x', link: ''}"));
        new UserPreferenceManager(main).deleteMsg("7");
        ((MessageFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":7")).processMessages();

        // The birthday and welcome messages are not in the replaced rows, yet still lead and end
        // the list.
        assertEquals(Arrays.asList(BIRTHDAY, "Open House", "Hello", WAIT, "Welcome to NUS"), titles(list, R.id.title));
        MessageObject invitation = (MessageObject) list.getAdapter().getItem(1), hello = (MessageObject) list.getAdapter().getItem(2),
                wait = (MessageObject) list.getAdapter().getItem(3);
        assertEquals("103", invitation.getEventID());
        assertEquals(null, invitation.getSenderPhoto());
        assertEquals("Hi", hello.getText());
        // The relative portrait path gets a server base put before it, while an invitation has no
        // sender photo and a waiting-list update uses a drawable id as text.
        assertEquals("https://app.example/p.png", hello.getSenderPhoto());
        assertEquals("101", wait.getEventID());
        assertEquals(String.valueOf(R.drawable.ic_event_status_update), wait.getSenderPhoto());
    }
}
