/*
 * Tests Main's Events page (tab 5) and My Events page (tab 6) against the portal data: which
 * events are listed, the tab badge, pull to refresh, reuse of list rows, the collapsible My Events
 * lists and opening an event from each page. Opened details are checked for the page title passed
 * in the intent and for what the screen shows. The last part calls Main.retrieveMyEvents directly
 * on emptied DataHolder lists to count its success reports.
 */
package sg.edu.nus.admissions.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.adapters.EventListAdapter;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sg.edu.nus.admissions.events.Ev.*;

/** Main's Events and My Events pages. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void upcomingEventsHideClosedOnesRefreshAndOpenOne() throws Exception {
        Main main = (Main) AppStart.launch();
        View events = page(main, 5);
        ListView list = events.findViewById(R.id.eventList);
        // The invitation-only event is left out, and the tab's badge counts those shown.
        assertEquals(Arrays.asList("NUS Open Day", "Law Mock Trial Workshop", "Engineering Lab Tour"), titles(list, R.id.eTitle));
        assertEquals("3", ((TextView) Main.tabLayout.getTabAt(5).getCustomView().findViewById(R.id.text_badge)).getText().toString());
        assertEquals("Events", text(screen(main).findViewById(R.id.toolbar), R.id.title));

        SwipeRefreshLayout pull = events.findViewById(R.id.swipeLayout);
        ListAdapter before = list.getAdapter();
        // A pull replaces the list's adapter with a new one holding the same three events and ends
        // with the refresh indicator off.
        pull(pull);
        assertNotSame(before, list.getAdapter());
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(pull.isRefreshing());

        // A row handed over from the paid event to a free one without a picture, while the paid
        // one's picture still loads, shows only the free one's type and the placeholder.
        EventObject paid = (EventObject) list.getAdapter().getItem(1);
        // A separate adapter over the paid event and a free one with no picture, used to check
        // what a recycled row shows.
        EventListAdapter rows = new EventListAdapter(main, new ArrayList<>(Arrays.asList(paid,
                new EventObject("9", "Faculty Talk", "", "", "", "Free event", null, null))));
        // Dropping the paid picture from Picasso's cache keeps its load pending when row 0 is
        // bound.
        Picasso.get().invalidate(paid.getImagePortrait());
        View row = rows.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.paidIcon).getVisibility());
        // Row 0's view is rebound to the free event; after pending loads settle, the paid icon
        // must be gone and the placeholder must not be replaced by the paid event's picture.
        rows.getView(1, row, list);
        AppStart.settle();
        assertEquals(View.GONE, row.findViewById(R.id.paidIcon).getVisibility());
        assertEquals(R.drawable.ic_placeholder_event_list, shadowOf(((ImageView) row.findViewById(R.id.eventPic)).getDrawable()).getCreatedFromResId());

        tapRow(list, "Law Mock Trial Workshop", 0);
        EventDetail d = follow(main);
        // The detail screen gets the name of the page it was opened from as its "title" extra.
        assertEquals("Events", d.getIntent().getStringExtra("title"));
        assertEquals("Law Mock Trial Workshop", text(screen(d), R.id.eTitle));
        assertEquals("20 May 2031, Tue", text(screen(d), R.id.date));
        assertEquals("Paid event, please register at the website to purchase your ticket for admission", text(screen(d), R.id.type));
    }

    @Test
    public void myEventsShowThreeCollapsibleListsAndOpenOne() throws Exception {
        Main main = (Main) AppStart.launch();
        View mine = page(main, 6);
        ListView saved = mine.findViewById(R.id.savedList), past = mine.findViewById(R.id.pastList);
        // With no signed-up events, tapping that header only shows a toast.
        click(mine, R.id.signupLayout);
        assertEquals("No signed events", ShadowToast.getTextOfLatestToast());

        // Opening one list closes the other one, and tapping an open header again closes it.
        click(mine, R.id.savedLayout);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(Arrays.asList("Law Mock Trial Workshop"), titles(saved, R.id.eTitle));
        click(mine, R.id.pastLayout);
        assertEquals(View.GONE, saved.getVisibility());
        assertEquals(View.VISIBLE, past.getVisibility());
        assertEquals(Arrays.asList("Campus Tour 2020"), titles(past, R.id.eTitle));
        click(mine, R.id.pastLayout);
        assertEquals(View.GONE, past.getVisibility());

        tapRow(past, "Campus Tour 2020", 0);
        EventDetail d = follow(main);
        assertEquals("My Events", d.getIntent().getStringExtra("title"));
        // A past event the user went to: no attendance buttons.
        assertEquals(EventObject.STATUS.GOING, d.getE().getStatus());
        assertEquals(View.GONE, screen(d).findViewById(R.id.statusLayout).getVisibility());

        // With no signed-up events, all three lists report once, when the saved and past ones are in.
        List<String> reports = new ArrayList<>();
        DataHolder h = DataHolder.getInstance();
        // The saved and past lists and their entries are emptied, so the counts reported come only
        // from this call.
        h.getSavedEvents().clear();
        h.getPastEvents().clear();
        h.getSavedEventEntries().clear();
        h.getPastEventEntries().clear();
        main.retrieveMyEvents(0, 20, -1, new Utils.DataCallBack() {
            public void onDataSuccess() { reports.add(h.getSavedEventEntries().size() + " saved, " + h.getPastEventEntries().size() + " past"); }
            public void onDataFailure() { reports.add("failure"); }
        });
        AppStart.settle();
        // Exactly one success report is expected, made once both the saved and past entries have
        // arrived, one of each.
        assertEquals(Arrays.asList("1 saved, 1 past"), reports);
    }
}
