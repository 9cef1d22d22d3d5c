/*
 * Robolectric tests that drive the posts tab of Main. Each test launches through AppStart, selects
 * tab index 4 and settles, then finds the PostsFragment under the pager's fragment tag. Adapter
 * counts and the tab badge are checked against DataSource and UserPreferenceManager state.
 * NavigationTemplate.postsType is static and outlives a test, so it is cleared after each one. The
 * alarm test adds future posts to DataSource's private list through reflection and takes them out
 * again in a finally block.
 */
package sg.edu.nus.admissions.posts;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.MessageDetail;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.OneTimePostAlarmReceiver;
import sg.edu.nus.admissions.common.PostObject;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataSource;
import sg.edu.nus.admissions.data.models.Post;
import sg.edu.nus.admissions.fragments.PostsFragment;
import sg.edu.nus.admissions.starting_activities.Main;
import sg.edu.nus.admissions.starting_activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: the list, its detail, the popup, the drawer filter, and the release notifications. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    @After
    public void inbox() {
        // A filter chosen by the drawer or filter tests would otherwise still apply when the next
        // test launches Main.
        NavigationTemplate.postsType = null;
    }

    /**
     * Takes the next started activity recorded by the application's shadow, so each call moves on
     * to the following launch.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The tag has the form "android:switcher:<pager id>:<position>", which is how
     * FragmentPagerAdapter names its fragments, so position 4 finds the posts page.
     */
    static PostsFragment posts(Main main) {
        Main.tabLayout.getTabAt(4).select();
        AppStart.settle();
        return (PostsFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":4");
    }

    static View row(ListView list, int i) {
        // Fills the ListView with rows from its adapter, so getChildAt has children to return; i
        // counts from the first shown row.
        shadowOf(list).populateItems();
        return list.getChildAt(i).findViewById(R.id.surface);
    }

    static String badge() {
        TextView b = Main.tabLayout.getTabAt(4).getCustomView().findViewById(R.id.text_badge);
        // A hidden badge reads as "", so tests can compare it with a count as a string.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /** Taps the first link of a text view where it is drawn. */
    static void tapLink(TextView text) {
        Spanned s = (Spanned) text.getText();
        // Aims two characters past the start of the first URLSpan, so the touch lands inside the
        // link and not on its edge. It needs a Spanned text that holds at least one URLSpan and
        // has been laid out.
        int at = s.getSpanStart(s.getSpans(0, s.length(), URLSpan.class)[0]) + 2;
        Layout layout = text.getLayout();
        float x = layout.getPrimaryHorizontal(at) + text.getTotalPaddingLeft();
        // The line top plus padding plus one pixel puts y inside the link's line.
        float y = layout.getLineTop(layout.getLineForOffset(at)) + text.getTotalPaddingTop() + 1;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, which the text view turns
        // into opening the link.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out with real glyph widths, so a link can be hit
    public void postsListOpensMessageDetailWhoseLinksOpenTheWebView() throws Exception {
        Main main = (Main) AppStart.launch();
        ListView list = posts(main).getView().findViewById(R.id.listView);
        int visible = DataSource.getInstance().allVisiblePosts(main).size();
        assertEquals(visible, list.getAdapter().getCount());
        PostObject newest = (PostObject) list.getAdapter().getItem(0);
        assertEquals("NUS Student Life", newest.getTitle());
        // At launch every visible post is unread, so the badge equals the visible count.
        assertEquals(String.valueOf(visible), badge());

        // Opening a row marks its post read, which lowers the badge by one and hides the row's
        // read marker.
        row(list, 0).performClick();
        assertEquals(String.valueOf(visible - 1), badge());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.read).getVisibility());
        Intent open = next();
        assertEquals(MessageDetail.class.getName(), open.getComponent().getClassName());
        // The newest post, at row 0, has id "40".
        assertEquals("40", open.getStringExtra("id"));
        MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, open).setup().get();
        assertEquals("Posts", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("NUS Student Life", ((TextView) detail.findViewById(R.id.mtitle)).getText().toString());
        TextView related = detail.findViewById(R.id.related1);
        assertEquals("Centre for the Arts: https://cfa.nus.edu.sg/", related.getText().toString());
        tapLink(related);
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cfa.nus.edu.sg/", web.getStringExtra("url"));
        // The link's text before ": " becomes the web view's title, and the URL goes in the "url"
        // extra.
        assertEquals("Centre for the Arts", web.getStringExtra("title"));
    }

    @Test
    public void searchAndTheLongPressPopupMarkUnreadArchiveAndDelete() throws Exception {
        Main main = (Main) AppStart.launch();
        View page = posts(main).getView();
        ListView list = page.findViewById(R.id.listView);
        EditText search = page.findViewById(R.id.search);
        search.setText("life on campus");
        AppStart.settle();
        assertEquals(3, list.getAdapter().getCount());
        // The empty note follows the result of the text typed.
        search.setText("no such");
        AppStart.settle();
        search.append(" post");
        AppStart.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipeLayout2).getVisibility());
        assertEquals("No posts found", ((TextView) page.findViewById(R.id.no_message)).getText().toString());
        page.findViewById(R.id.searchIcon).performClick();
        AppStart.settle();
        // Tapping the search icon clears the search, and all 40 posts come back.
        assertEquals(40, list.getAdapter().getCount());

        UserPreferenceManager prefs = new UserPreferenceManager(main);
        // The click marks post 40 read and the popup's "unread" undoes it, so the badge returns to
        // 40.
        row(list, 0).performClick();
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unread).performClick();
        assertTrue(!prefs.postIsRead("40"));
        assertEquals("40", badge());

        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.archive).performClick();
        assertTrue(prefs.postIsArchive("40"));
        // An archived post leaves the inbox list, so 40 rows become 39.
        assertEquals(39, list.getAdapter().getCount());

        row(list, 0).performLongClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // With 40 archived, row 0 is now post 39.
        assertEquals("NUS Health & Wellbeing",
                ((TextView) popup.findViewById(R.id.title)).getText().toString());
        popup.findViewById(R.id.delete).performClick();
        // Deleting also marks the post read. The badge becomes 38: of the 40 posts, 40 is archived
        // and 39 is deleted, and the badge counts only unread posts that are shown.
        assertTrue(prefs.postIsDeleted("39") && prefs.postIsRead("39"));
        assertEquals(38, list.getAdapter().getCount());
        assertEquals("38", badge());
    }

    @Test
    public void drawerFilterRestartsMainOnThePostsTabWithThatFilter() throws Exception {
        Main main = (Main) AppStart.launch();
        // Archived before the tab opens, so the archived filter holds exactly post 12.
        new UserPreferenceManager(main).addPostToArchive("12");
        posts(main);
        main.findViewById(R.id.more).performClick();
        ListView filters = main.findViewById(R.id.navList);
        assertEquals(3, filters.getAdapter().getCount());
        // Drawer item 1 is the ARCHIVED filter. Choosing it sets the static filter and restarts
        // Main.
        shadowOf(filters).performItemClick(1);
        assertEquals(MessageObject.MESSAGE_TYPE.ARCHIVED, NavigationTemplate.postsType);
        Intent restart = next();
        // The restart intent carries the tab to reopen, which is 4 for posts.
        assertEquals(4, restart.getIntExtra("tab", 0));
        Activity again = AppStart.follow(Robolectric.buildActivity(Main.class, restart).setup().get());
        assertEquals(4, Main.tabLayout.getSelectedTabPosition());
        assertEquals("Archived", ((TextView) Main.tabLayout.getTabAt(4).getCustomView().findViewById(R.id.text_tab_title)).getText().toString());
        ListView list = ((Main) again).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":4").getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12", ((PostObject) list.getAdapter().getItem(0)).getId());
    }

    @Test
    public void filtersFollowTheReadArchivedAndDeletedState() throws Exception {
        Main main = (Main) AppStart.launch();
        PostsFragment posts = posts(main);
        ListView list = posts.getView().findViewById(R.id.listView);
        UserPreferenceManager prefs = new UserPreferenceManager(main);
        prefs.addPostRead("40");
        prefs.addPostToArchive("39");
        prefs.addPostToArchive("38");
        prefs.addPostRead("38");
        prefs.deletePost("37");
        // Traced from the 40 posts: the inbox drops archived 39 and 38 and deleted 37, leaving 37
        // rows, and 36 of them are unread because 40 is read. Archived shows 39 and 38, and only
        // 39 is unread. Unread drops read 40, read 38 and deleted 37, leaving 37, archived 39
        // included.
        int[][] expected = {{37, 36}, {2, 1}, {37, 37}}; // {shown, unread badge} for INBOX, ARCHIVED, UNREAD
        MessageObject.MESSAGE_TYPE[] types = {MessageObject.MESSAGE_TYPE.INBOX, MessageObject.MESSAGE_TYPE.ARCHIVED,
                MessageObject.MESSAGE_TYPE.UNREAD};
        for (int i = 0; i < 3; i++) {
            NavigationTemplate.postsType = types[i];
            // Reapplies the current filter in place, with no restart.
            posts.processMessages();
            assertEquals(types[i].toString(), expected[i][0], list.getAdapter().getCount());
            assertEquals(types[i].toString(), String.valueOf(expected[i][1]), badge());
        }
        // The posts that name an image carry their bundled picture.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PostObject post = (PostObject) list.getAdapter().getItem(i);
            if (post.getId().equals("10")) assertEquals("post10", post.getImages().get(0));
            if (post.getId().equals("11")) assertNull(post.getImages());
        }
    }

    @Test
    public void splashSchedulesOneAlarmPerFuturePostWhoseNotificationOpensThePostsTab() throws Exception {
        AppStart.host();
        Context app = RuntimeEnvironment.getApplication();
        // Loads the posts first, so the private list read next is filled.
        DataSource.getInstance().allVisiblePosts(app);
        Field f = DataSource.class.getDeclaredField("allPosts");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") List<Post> all = (List<Post>) f.get(DataSource.getInstance());
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        // Dated one and two days ahead, so launch treats both as future posts to alarm.
        Post soon = new Post(41L, "Open House", "Meet us on campus", "Come along.", "", now + day, "", "", "", "");
        Post later = new Post(42L, "Results Day", "Find out your offer", "Good luck.", "", now + 2 * day, "", "", "", "");
        all.add(soon);
        all.add(later);
        // DataSource is a shared instance, so the added posts must come out even when an assertion
        // fails.
        try {
            AppStart.launch();
            List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
                if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(OneTimePostAlarmReceiver.class.getName()))
                    alarms.add(a);
            assertEquals(2, alarms.size());
            // The first alarm fires at the post's create date, as an RTC_WAKEUP alarm that wakes
            // the device at that wall-clock time.
            assertEquals(soon.getCreateDate(), alarms.get(0).getTriggerAtMs());
            assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());

            // Firing the alarm's PendingIntent lets the receiver post one notification with the
            // post's title and summary.
            alarms.get(0).operation.send();
            AppStart.settle();
            List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Open House", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Meet us on campus", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // The notification opens Splash, which goes on to Main on the posts tab.
            shown.get(0).contentIntent.send();
            Intent open = next();
            assertEquals(Splash.class.getName(), open.getComponent().getClassName());
            Activity reached = AppStart.follow(Robolectric.buildActivity(Splash.class, open).setup().get());
            assertTrue(reached instanceof Main);
            assertEquals(4, Main.tabLayout.getSelectedTabPosition());
        } finally {
            all.remove(soon);
            all.remove(later);
        }
    }
}
