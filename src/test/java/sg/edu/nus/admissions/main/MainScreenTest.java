/*
 * Robolectric tests of Main's tab bar, the side menu, the About and Social Media screens, and the
 * web pages on tabs 1 and 2, each test starting Main through AppStart.launch, or only
 * AppStart.host when no Main is needed. Tab checks read the static Main.tabLayout rather than a
 * view looked up in an activity, so they see whichever tab bar Main last stored there. The helpers
 * share one pattern: find a view, click it, settle, then check the result through the next started
 * intent, the selected tab or a shadow's recorded calls. The side menu is not inside the layout;
 * it is found among the children of the content frame.
 */
package sg.edu.nus.admissions.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.About;
import sg.edu.nus.admissions.activities.SocialMedia;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.data.data_management.DataSource;
import sg.edu.nus.admissions.events.Ev;
import sg.edu.nus.admissions.residemenu.ResideMenu;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main's tabs, the side menu, About, Social Media, and the Virtual Tour and Video Gallery pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes one started screen,
     * and null means nothing was started since the last call.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The side menu sits as a direct child of android.R.id.content beside the inflated layout, so
     * only those children are searched; the test fails if none of them is a ResideMenu.
     */
    static ResideMenu menu(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof ResideMenu) return (ResideMenu) content.getChildAt(i);
        throw new AssertionError("no side menu");
    }

    /** Opens the side menu from the bar and taps the item with that title. */
    static void menuTap(Activity a, String item) {
        // The drawer button opens the menu, and the visibility check after it proves the menu is
        // showing before an item is looked for.
        a.findViewById(R.id.drawer).performClick();
        ViewGroup items = menu(a).findViewById(R.id.reside_menu_items);
        assertEquals(View.VISIBLE, menu(a).getVisibility());
        for (int i = 0; i < items.getChildCount(); i++) {
            // Children of the item list with no title view give null here and are passed over
            // rather than failing.
            TextView t = items.getChildAt(i).findViewById(R.id.reside_item_title);
            if (t != null && t.getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                // Settling before returning lets the caller's assertions see the tap's effect,
                // such as a tab change, a started screen or a finishing activity.
                AppStart.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * The tag has the form "android:switcher:<pager id>:<position>", which FragmentPagerAdapter
     * gives its pages, so position 1 finds the Virtual Tour page; the result is null for a page
     * not yet created.
     */
    static Fragment page(Main main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    @Test
    public void mainSettlesItsTabsWithCustomViewsAndThePostsBadge() throws Exception {
        Main main = (Main) AppStart.launch();
        TabLayout tabs = Main.tabLayout;
        String[] names = {"Home", "Virtual Tour", "Video Gallery", "Directory", "Posts"};
        for (int i = 0; i < names.length; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(names[i], ((TextView) tab.findViewById(R.id.text_tab_title)).getText().toString());
            assertTrue(((ImageView) tab.findViewById(R.id.img_tab_icon)).getDrawable() != null);
        }
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, main.findViewById(R.id.avloadingIndicatorView).getVisibility());
        // Every visible post starts unread.
        TextView badge = tabs.getTabAt(4).getCustomView().findViewById(R.id.text_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(DataSource.getInstance().allVisiblePosts(main).size()), badge.getText().toString());

        tabs.getTabAt(3).select();
        assertEquals("Directory", title(main));
        // Directory hides the bar's more button and Posts shows it again, so the button's
        // visibility follows the selected tab.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.more).getVisibility());
        tabs.getTabAt(4).select();
        assertEquals("Posts", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void mainDestroyedNoLongerReloadsOnInboxBroadcasts() throws Exception {
        Main main = (Main) AppStart.launch();
        Intent inbox = new Intent("INBOX");
        // Exactly one receiver matches "INBOX" while Main lives, which also rules out a second
        // registration; after destroy the count must drop to zero.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(inbox).size());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(inbox).size());
    }

    @Test
    public void sideMenuSwitchesMainsTabsAndOpensAboutAndSocialMedia() throws Exception {
        Main main = (Main) AppStart.launch();
        // The default account has no portrait: the menu shows the upload placeholder.
        ImageView photo = menu(main).findViewById(R.id.reside_profile_photo);
        // getCreatedFromResId names the resource the drawable came from, which is how the
        // placeholder is told apart from a loaded portrait.
        assertEquals(R.drawable.btn_upload_profile_photo_normal, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Menu items that are tabs select them by index, Directory 3, Video Gallery 2 and Home 0,
        // matching the tab names above, and the menu is hidden afterwards.
        menuTap(main, "Directory");
        assertEquals(3, Main.tabLayout.getSelectedTabPosition());
        assertEquals(View.GONE, menu(main).getVisibility());
        menuTap(main, "Video Gallery");
        assertEquals(2, Main.tabLayout.getSelectedTabPosition());
        menuTap(main, "Home");
        assertEquals(0, Main.tabLayout.getSelectedTabPosition());
        // About and Social Media start their own screens instead of switching tabs, and next()
        // takes each started intent in turn.
        menuTap(main, "About");
        assertEquals(About.class.getName(), next().getComponent().getClassName());
        menuTap(main, "Social Media");
        assertEquals(SocialMedia.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sideMenuOnAnotherScreenGoesBackToMainOnTheChosenTab() throws Exception {
        Main main = (Main) AppStart.launch();
        String[][] cases = {{"Directory", "3"}, {"Video Gallery", "2"}, {"Home", "0"}};
        for (String[] c : cases) {
            About about = Robolectric.buildActivity(About.class).setup().get();
            menuTap(about, c[0]);
            assertTrue(about.isFinishing());
            // The chosen tab is checked only after Main is resumed by hand, as it would be when
            // About closes and Main comes back to the front.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            assertEquals(Integer.parseInt(c[1]), Main.tabLayout.getSelectedTabPosition());
        }
        // About and Social Media do not open themselves again.
        About about = Robolectric.buildActivity(About.class).setup().get();
        menuTap(about, "About");
        // Tapping About while on About starts nothing, so the queue of started screens is empty.
        assertEquals(null, next());
    }

    @Test
    public void aboutAndSocialMediaScreens() throws Exception {
        AppStart.host();
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("About", title(about));
        // The expected text puts the app name and its version on two lines joined by a newline.
        assertEquals("NUS Admissions\nVersion 1.0", ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());

        SocialMedia social = Robolectric.buildActivity(SocialMedia.class).setup().get();
        ListView list = social.findViewById(R.id.socialList);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second of the three rows; its intent carries the URL, and a WebviewActivity
        // built from that intent shows and loads it.
        shadowOf(list).performItemClick(1);
        Intent link = next();
        assertEquals("https://www.instagram.com/uniadmissions/", link.getStringExtra("url"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, link).setup().get();
        assertEquals("Instagram", title(page));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals("https://www.instagram.com/uniadmissions/", web.getLastLoadedUrl());
        // Back steps back through the page's history before it closes the screen.
        web.setCanGoBack(true);
        page.findViewById(R.id.back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(!page.isFinishing());
        web.setCanGoBack(false);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void virtualTourAndVideoGalleryPagesLoadStepBackAndClose() throws Exception {
        Main main = (Main) AppStart.launch();
        // Each row holds the tab index, the page title and the URL the page loads first.
        String[][] pages = {{"1", "360° Virtual Tour", "https://university.example/admissions/campustour/virtualtours"},
                {"2", "NUS Admissions Youtube", "https://www.youtube.com/nusadmissions/"}};
        for (String[] p : pages) {
            int tab = Integer.parseInt(p[0]);
            Main.tabLayout.getTabAt(tab).select();
            AppStart.settle();
            View root = page(main, tab).getView();
            assertEquals(p[1], ((TextView) root.findViewById(R.id.titleV)).getText().toString());
            WebView web = root.findViewById(R.id.webviewV);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(p[2], shadow.getLastLoadedUrl());
            // A link in the page loads in place; mailto goes to the mail app.
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, p[2] + "more");
            assertEquals(p[2] + "more", shadow.getLastLoadedUrl());
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:oam@example.edu");
            assertEquals(Intent.ACTION_SENDTO, next().getAction());
            // A device without a dialer: a toast says so.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:+6561234567");
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
            // Close steps back while the page has history, then returns to Home.
            shadow.setCanGoBack(true);
            root.findViewById(R.id.closeV).performClick();
            assertEquals(1, shadow.getGoBackInvocations());
            // The first close, with history, only steps back and the tab stays selected; the
            // second, without history, returns to tab 0.
            assertEquals(tab, Main.tabLayout.getSelectedTabPosition());
            shadow.setCanGoBack(false);
            root.findViewById(R.id.closeV).performClick();
            assertEquals(0, Main.tabLayout.getSelectedTabPosition());
        }
        // Both pages listen for LOAD_DATA until Main is gone.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("LOAD_DATA")).size();
        Ev.leave(main);
        assertEquals(listening - 2, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("LOAD_DATA")).size());
    }
}
