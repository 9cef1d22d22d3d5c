/*
 * Opens Main's directory page on tab 3, finds its list through the ViewPager fragment tag, taps
 * rows by their views and reads the intents they start. Row views are fetched again after every
 * tap because the list makes them anew on layout. names reads the Faculties row's child list by
 * asking its adapter for each item view. The tests check link targets, folding of the Faculties
 * row, and its search and three-step sort.
 */
package sg.edu.nus.admissions.directory;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Directory page: rows open their links; Faculties expands into a searchable, sortable list. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ListView directory() throws Exception {
        Main main = (Main) AppStart.launch();
        Main.tabLayout.getTabAt(3).select();
        AppStart.settle();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":3").getView().findViewById(R.id.nonscroll_list);
    }

    static View row(ListView list, int i) {
        // populateItems lays the list out so its child views exist; getChildAt counts from the
        // first visible position, so i is an adapter position.
        shadowOf(list).populateItems();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** The names that the Faculties row lists now; its row view is made again on every layout. */
    static List<String> names(ListView list) {
        // Settling first lets the row show the last tap or text change.
        AppStart.settle();
        // Row 4 is Faculties.
        ListView children = row(list, 4).findViewById(R.id.child_list);
        List<String> names = new ArrayList<>();
        ListAdapter a = children.getAdapter();
        for (int i = 0; i < a.getCount(); i++)
            names.add(((TextView) a.getView(i, null, children).findViewById(R.id.textView40)).getText().toString());
        return names;
    }

    @Test
    public void rowsOpenTheirPagesAndFacultiesOpenTheirs() throws Exception {
        ListView list = directory();
        assertEquals(6, list.getAdapter().getCount());
        row(list, 1).findViewById(R.id.constraintLayout3).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Row 1 opens this URL in WebviewActivity; row 5 below opens the contact page.
        assertEquals("http://www.nus.edu.sg/oam/undergraduate-programmes", web.getStringExtra("url"));
        row(list, 5).findViewById(R.id.constraintLayout3).performClick();
        assertEquals("https://nus.edu.sg/oam/contact-us", next().getStringExtra("url"));

        row(list, 4).findViewById(R.id.constraintLayout3).performClick();
        View faculties = row(list, 4);
        assertEquals(View.VISIBLE, faculties.findViewById(R.id.constraintLayout4).getVisibility());
        ListView children = faculties.findViewById(R.id.child_list);
        // The expanded row lists 13 faculties, and child 5 is the Faculty of Law.
        assertEquals(13, children.getAdapter().getCount());
        shadowOf(children).populateItems();
        children.getChildAt(5).findViewById(R.id.main).performClick();
        web = next();
        assertEquals("Faculty of Law", web.getStringExtra("title"));
        assertEquals("https://law.nus.edu.sg/", web.getStringExtra("url"));

        // A second tap folds the row again.
        row(list, 4).findViewById(R.id.constraintLayout3).performClick();
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.constraintLayout4).getVisibility());
    }

    @Test
    public void facultiesSearchIgnoresCaseAndSpacesAndSortsAToZThenZToAThenBack() throws Exception {
        ListView list = directory();
        row(list, 4).findViewById(R.id.constraintLayout3).performClick();
        List<String> original = names(list);

        row(list, 4).findViewById(R.id.searchView).performClick();
        EditText search = row(list, 4).findViewById(R.id.search);
        // Case and outer spaces are ignored: "  SCHOOL " matches the three names containing
        // "school".
        search.setText("  SCHOOL ");
        assertEquals(Arrays.asList("NUS Business School", "School of Computing", "Yong Loo Lin School of Medicine"), names(list));
        // Closing the search shows every faculty again.
        row(list, 4).findViewById(R.id.searchView).performClick();
        assertEquals(original, names(list));

        List<String> az = new ArrayList<>(original);
        Collections.sort(az);
        // The original order must differ from A to Z, or the first sort tap would prove nothing.
        assertTrue(!original.equals(az));
        // imageView29 cycles the order: the first tap sorts A to Z, the second Z to A, the third
        // restores the original.
        row(list, 4).findViewById(R.id.imageView29).performClick();
        assertEquals(az, names(list));
        row(list, 4).findViewById(R.id.imageView29).performClick();
        Collections.reverse(az);
        assertEquals(az, names(list));
        row(list, 4).findViewById(R.id.imageView29).performClick();
        assertEquals(original, names(list));
    }
}
