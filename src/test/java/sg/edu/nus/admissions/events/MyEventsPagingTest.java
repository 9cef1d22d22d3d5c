package sg.edu.nus.admissions.events;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;

/** My Events pages its lists by 20 as the user scrolls to the end of the open one. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsPagingTest {

    static HttpServer server;
    static String data;

    /** A portal whose default account has saved 25 upcoming events. */
    @BeforeClass
    public static void portalWith25SavedEvents() throws Exception {
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(portal.Portal.DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 1; i <= 24; i++) {
            JsonObject e = db.getAsJsonArray("eventEntries").get(0).getAsJsonObject().deepCopy();
            e.addProperty("eventEntryId", 1000 + i);
            e.addProperty("name", "Faculty Talk " + i);
            db.getAsJsonArray("eventEntries").add(e);
            JsonObject s = db.getAsJsonArray("eventSessions").get(0).getAsJsonObject().deepCopy();
            s.addProperty("eventSessionId", 2000 + i);
            s.addProperty("eventEntryId", 1000 + i);
            db.getAsJsonArray("eventSessions").add(s);
            JsonObject u = db.getAsJsonArray("userEvents").get(1).getAsJsonObject().deepCopy();
            u.addProperty("userEventId", 4000 + i);
            u.addProperty("eventEntryId", 1000 + i);
            db.getAsJsonArray("userEvents").add(u);
        }
        File file = File.createTempFile("portal", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        data = file.getPath();
        server = portal.Portal.start(0, data);
        int port = server.getAddress().getPort();
        System.setProperty("nusoamserver", "http://127.0.0.1:" + port);
    }

    static List<String> saved(ListView list) {
        return Ev.titles(list, R.id.eTitle);
    }

    /** The portal's answers to My Events' page requests so far, as the app logs them. */
    static long answers() {
        return ShadowLog.getLogsForTag(Const.TAG_APP).stream().filter(l -> l.msg.startsWith("event json")).count();
    }

    @Test
    public void scrollingToTheEndOfTheOpenListFetchesItsNextPage() throws Exception {
        Main main = (Main) AppStart.launch();
        for (int round = 0; round < 3; round++) {
            // The last round pages the view that the page gets anew after a visit to Home.
            if (round == 2) Ev.page(main, 0);
            View mine = Ev.page(main, 6);
            ListView list = mine.findViewById(R.id.savedList);
            ScrollView scroller = mine.findViewById(R.id.myScroller);
            assertEquals(20, list.getAdapter().getCount());
            if (list.getVisibility() != View.VISIBLE) Ev.click(mine, R.id.savedLayout);
            long asked = answers();
            // Short of the end of the open list: no page is asked for.
            Ev.scroll(scroller, 10);
            assertEquals(0, answers() - asked);
            Ev.scroll(scroller, 100000);
            // One reach of the end asks for the next page once, also after a pull or a new view.
            assertEquals(1, answers() - asked);
            List<String> all = saved(list);
            assertEquals(25, new HashSet<>(all).size());
            assertEquals(25, all.size());
            assertEquals("Faculty Talk 24", all.get(24));
            // The last page was short: no more fetches.
            Ev.scroll(scroller, 0);
            Ev.scroll(scroller, 100000);
            assertEquals(25, list.getAdapter().getCount());
            // Pulling reloads the first page, and paging starts again.
            Ev.scroll(scroller, 0);
            Ev.pull(mine.findViewById(R.id.swipeLayout));
        }
        // A page that fails to come takes the progress indicator away.
        View mine = Ev.page(main, 6);
        if (mine.findViewById(R.id.savedList).getVisibility() != View.VISIBLE) Ev.click(mine, R.id.savedLayout);
        int port = server.getAddress().getPort();
        server.stop(0);
        Ev.scroll(mine.findViewById(R.id.myScroller), 100000);
        assertEquals(View.GONE, main.findViewById(R.id.avloadingIndicatorView).getVisibility());
        // Leaving Main while a pull is under way drops its late answer.
        server = portal.Portal.start(port, data);
        Ev.refresh(mine.findViewById(R.id.swipeLayout));
        Ev.leave(main);
        AppStart.settle();
    }
}
