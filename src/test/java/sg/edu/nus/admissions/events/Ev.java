package sg.edu.nus.admissions.events;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.robolectric.Shadows.shadowOf;

/** Drives Main's event and inbox pages, their popups and the screens they open. */
public final class Ev {

    /**
     * Scrolls to y and tells the scroll listeners, as the next frame would: the host draws no
     * frames into a surface, so it never sends the window's scroll-changed notice itself.
     */
    public static void scroll(View v, int y) throws Exception {
        v.scrollTo(0, y);
        Method notice = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        notice.setAccessible(true);
        notice.invoke(v.getViewTreeObserver());
        AppStart.settle();
    }

    /** The app's raw sounds play as on a device (the host knows no media by default). */
    public static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Selects Main's page i and returns its view. */
    public static View page(Main main, int i) {
        Main.tabLayout.getTabAt(i).select();
        AppStart.settle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen that the current one started, built and settled as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        return (T) AppStart.follow(from);
    }

    /** Taps the row of list titled title: the row itself (clickable 0) or the view clickable in it. */
    public static void tapRow(ListView list, String title, int clickable) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (title.equals(text(row, R.id.title) + text(row, R.id.eTitle))) {
                (clickable == 0 ? row : row.findViewById(clickable)).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    public static List<String> titles(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(text(list.getAdapter().getView(i, null, list), id));
        return out;
    }

    public static String text(View root, int id) {
        TextView t = root.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppStart.settle();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The device calendar's rows as the app wrote them: events and reminders. */
    public static List<ContentValues> calendar(String table) {
        List<ContentValues> rows = new ArrayList<>();
        ShadowContentResolver r = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (ShadowContentResolver.InsertStatement s : r.getInsertStatements())
            if (s.getUri().toString().equals("content://com.android.calendar/" + table)) rows.add(s.getContentValues());
        return rows;
    }

    /** The minutes before the event of each reminder the app wrote into the calendar. */
    public static List<Integer> minutes() {
        List<Integer> m = new ArrayList<>();
        for (ContentValues r : calendar("reminders")) m.add(r.getAsInteger(CalendarContract.Reminders.MINUTES));
        return m;
    }

    /** A finger dragged across v from (x1, y) to (x2, y) in a quick stroke. */
    public static void drag(View v, float x1, float x2, float y, int steps) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= steps; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * steps + 10, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** Starts a refresh layout's refresh as the end of a pull does; its answer is still to come. */
    public static void refresh(View v) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }

    /** The user leaves the screen for good: the system pauses, stops and destroys it. */
    public static void leave(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnDestroy(a);
    }

    /**
     * A downward pull on a refresh layout. Its spinner's animation ends, and the layout tells its
     * listener, only when drawn: the frames are drawn here as the screen would, with the clock
     * moved on between them (idling the looper instead drops the animation unfinished).
     */
    public static void pull(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 250 + 60 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 850, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        Field attach = View.class.getDeclaredField("mAttachInfo");
        attach.setAccessible(true);
        Object info = attach.get(v);
        Field time = info.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        for (int i = 0; i < 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            time.setLong(info, SystemClock.uptimeMillis());
            v.draw(frame);
        }
        AppStart.settle();
    }
}
