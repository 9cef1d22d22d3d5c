package sg.edu.nus.admissions.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.acbelter.directionalcarousel.CarouselViewPager;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.General;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.URLItem;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.events.Ev;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: cards and carousel from the portal's journal, their links, pull to refresh, offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static HttpServer server;

    /** The portal stand-in, kept at hand so that a test can take it down. */
    @BeforeClass
    public static void portal() throws Exception {
        server = portal.Portal.start(0);
        System.setProperty("nusoamserver", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View home(Main main) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Pulls the home page down as a finger does, once the carousel rests (the host draws no frames,
     * so its paging is ended here as drawing would end it). The host never ends the spinner's
     * animation either, whose end hands over to the page's refresh listener: done here.
     */
    static void pull(SwipeRefreshLayout v) throws Exception {
        CarouselViewPager carousel = v.findViewById(R.id.carousel2022_pager);
        while (carousel.isScrollingCarousel()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            carousel.computeScroll();
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 250 + 60 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 850, 0));
        assertTrue(v.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }

    static Main launchFresh() throws Exception {
        // As in a new process: nothing cached from an earlier Main.
        DataHolder.getInstance().setHomeCards(null);
        DataHolder.getInstance().setCarousel2022items(null);
        return (Main) AppStart.launch();
    }

    @Test
    public void homeShowsFolderCardsAndACarouselThatPagesByItselfAndOpensItsLink() throws Exception {
        Main main = launchFresh();
        View home = home(main);
        GridView grid = home.findViewById(R.id.grid);
        // Folder cards by weight; the carousel folder is not among them.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Why NUS", ((CardItem) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("Scholarships", ((CardItem) grid.getAdapter().getItem(1)).getTitle());

        ViewPager carousel = home.findViewById(R.id.carousel2022_pager);
        assertEquals(2, carousel.getAdapter().getCount());
        // Apply Now (weight 1) came first; the carousel has moved on to Open Day by itself.
        assertEquals(1, carousel.getCurrentItem());
        View page = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            TextView t = carousel.getChildAt(i).findViewById(R.id.title);
            if (t.getText().toString().equals("Open Day")) page = carousel.getChildAt(i);
        }
        tap(page);
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.nus.edu.sg/oam/open-day", web.getStringExtra("url"));
        assertEquals("Open Day", web.getStringExtra("title"));

        // Leaving Main during a pull: the late answer is dropped and the carousel stops paging.
        pull(home.findViewById(R.id.swipeLayout));
        Ev.leave(main);
        AppStart.settle();
        int ticks = ShadowLog.getLogsForTag("NUSA-261").size();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(ticks, ShadowLog.getLogsForTag("NUSA-261").size());
    }

    /**
     * Hands a cell over from the link card whose picture still loads (the second) to the card
     * with its own bitmap (the first): the bitmap stays once the load ends.
     */
    static void handedOverCellKeepsItsBitmap(GridView grid, int photo) {
        AppStart.settle();
        ListAdapter a = grid.getAdapter();
        Picasso.get().invalidate(((CardItem) a.getItem(1)).getImageUrl());
        View cell = a.getView(1, null, grid);
        a.getView(0, cell, grid);
        AppStart.settle();
        assertSame(((CardItem) a.getItem(0)).getBmp(), ((BitmapDrawable) ((ImageView) cell.findViewById(photo)).getDrawable()).getBitmap());
    }

    @Test
    public void cardOpensItsSingleLinkOrItsListInGeneralWhoseLinksOpenTheWebView() throws Exception {
        GridView grid = home(launchFresh()).findViewById(R.id.grid);
        grid.getChildAt(1).findViewById(R.id.grid_lay).performClick();
        Intent one = next();
        assertEquals(WebviewActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("https://www.nus.edu.sg/oam/scholarships", one.getStringExtra("url"));

        grid.getChildAt(0).findViewById(R.id.grid_lay).performClick();
        Intent list = next();
        assertEquals(General.class.getName(), list.getComponent().getClassName());
        General general = Robolectric.buildActivity(General.class, list).setup().get();
        assertEquals("Why NUS", ((TextView) general.findViewById(R.id.title)).getText().toString());
        GridView links = general.findViewById(R.id.grid);
        assertEquals(2, links.getAdapter().getCount());
        links.getChildAt(0).findViewById(R.id.grid_lay).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Rankings", web.getStringExtra("title"));
        assertEquals("https://www.nus.edu.sg/about/rankings", web.getStringExtra("url"));

        handedOverCellKeepsItsBitmap(links, R.id.img);
        // The same links under a photo section's title show in the photo grid.
        General photos = Robolectric.buildActivity(General.class, new Intent(list).putExtra("title", "E-publications")).setup().get();
        handedOverCellKeepsItsBitmap(photos.findViewById(R.id.grid_photo), R.id.rounded_user_image);
        // A list with no links stored shows no cards.
        General none = Robolectric.buildActivity(General.class, new Intent(list).putExtra("id", 1)).setup().get();
        assertEquals(0, ((GridView) none.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBuiltInSectionKeepsItsCardsWhenRecreatedAndItsSavedStateFitsTheBinder() {
        AppStart.host();
        // As the built-in Apply Now card opens it.
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), General.class)
                .putExtra("title", "Apply Now").putExtra("id", 0).putExtra("position", 0);
        ActivityController<General> general = Robolectric.buildActivity(General.class, apply).setup();
        Bundle state = new Bundle();
        general.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The system takes a screen's saved state through a binder buffer of 1 MB.
        assertTrue(parcel.dataSize() < 1024 * 1024);
        general.recreate();
        assertEquals(8, ((GridView) general.get().findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReloadsAndOfflineShowsTheDialog() throws Exception {
        Main main = (Main) AppStart.launch();
        View home = home(main);
        List<CardItem> before = DataHolder.getInstance().getHomeCards();
        pull(home.findViewById(R.id.swipeLayout));
        AppStart.settle();
        assertEquals(View.GONE, home.findViewById(R.id.avloadingIndicatorView1).getVisibility());
        assertNotSame(before, DataHolder.getInstance().getHomeCards());
        assertEquals(2, ((GridView) home.findViewById(R.id.grid)).getAdapter().getCount());

        // With the portal down the pull fails: the spinner and the loading overlay go away.
        int port = server.getAddress().getPort();
        server.stop(0);
        pull(home.findViewById(R.id.swipeLayout));
        AppStart.settle();
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeLayout)).isRefreshing());
        assertEquals(View.GONE, home.findViewById(R.id.avloadingIndicatorView1).getVisibility());
        server = portal.Portal.start(port);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(home.findViewById(R.id.swipeLayout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The Internet connection appears to be offline.",
                ((TextView) dialog.findViewById(R.id.textView49)).getText().toString());
        dialog.findViewById(R.id.textView47).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", Main.check_popup);
    }

    @Test
    public void homeCardsComeFromFolderContentArticlesAndLinksFromLinkContentArticles() throws Exception {
        AppStart.launch();
        String server = Env.getEnv().getServerURL();
        List<CardItem> cards = new ArrayList<>();
        ViewUtils.addNUSFolderToList(cards);
        // Folders named with "/" are left out; the carousel folder is still a card here.
        assertEquals(3, cards.size());
        CardItem carousel = cards.get(0), why = cards.get(1);
        // No folder-content article: the folder's own name and description.
        assertEquals(Integer.valueOf(261867), carousel.getId());
        assertEquals("Carousel 2022", carousel.getTitle());
        assertEquals("Home carousel", carousel.getDesc());
        assertEquals("Why NUS", why.getTitle());
        assertEquals("A leading global university centred in Asia", why.getDesc());
        assertEquals(server + "/image/journal/article?img_id=70003", why.getImageUrl());
        assertEquals(1, why.getWeight());
        assertEquals(2, cards.get(2).getWeight());
        assertEquals(2, cards.get(2).getIndex());

        ArrayList<URLItem> links = new ArrayList<>();
        ViewUtils.addNUSArticlesToList(links, 40010);
        assertEquals(2, links.size());
        assertEquals("https://www.nus.edu.sg/about/rankings", links.get(0).getUrl());
        // The server is put before an image path only when there is one.
        assertEquals("", links.get(0).getImage());
        assertEquals(server + "/image/journal/article?img_id=70004", links.get(1).getImage());
        assertEquals(2, links.get(1).getWeight());
    }
}
