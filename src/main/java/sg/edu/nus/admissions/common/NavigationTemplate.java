/*
 * Gives an Activity a shared title bar, a right-side ResideMenu for app-wide navigation, and an
 * optional left DrawerLayout for filtering posts, all bound to views (back, drawer, more, more2,
 * title) that the Activity's own layout must already contain. The four-argument constructor binds
 * the bar and menu, then inflates a content layout into R.id.content. The three-argument one binds
 * without inflating, and the one-argument one binds nothing. Menu taps either start About or
 * SocialMedia, switch a tab on Main, or store a target in the static check_page and finish the
 * current screen. showMore and hideMore turn the left drawer on and off, and logout tears down the
 * session.
 */
package sg.edu.nus.admissions.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.About;
import sg.edu.nus.admissions.activities.SocialMedia;
import sg.edu.nus.admissions.adapters.NavDrawerListAdapter;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.fragments.EventFragment;
import sg.edu.nus.admissions.residemenu.ResideMenu;
import sg.edu.nus.admissions.residemenu.ResideMenuItem;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.Main;

public class NavigationTemplate {

    private ImageView back;
    private ImageView drawer;
    private ImageView more;
    private ImageView more2;
    private Activity activity;
    private boolean showBack;
    private String title;
    private int contentLayout;
    public static MessageObject.MESSAGE_TYPE messageType;
    /**
     * Set by the posts drawer to the filter the user picked, just before Main is started; it is
     * static, so the value outlives this instance and the activity that set it.
     */
    public static MessageObject.MESSAGE_TYPE postsType;
    /**
     * Empty until a Home, Video Gallery or Directory tap finishes a screen other than Main; it
     * then holds "0", "1" or "2". These strings differ from the tab indexes chosen when already on
     * Main (0, 2 and 3).
     */
    public static String check_page = "";
    private AdapterView.OnItemClickListener iclLeftDrawerMessages;
    /**
     * Built on the first showMore(4, ...) call and reused by every later showMore call.
     */
    private AdapterView.OnItemClickListener iclLeftDrawerPosts;
    private ResideMenu resideMenu;

    /**
     * Title views are bound from the Activity's current layout first, then contentLayout is
     * inflated as a child of the R.id.content container.
     */
    public NavigationTemplate(Activity a, int contentLayout, String title, boolean showBack) {
        this.activity = a;
        this.contentLayout = contentLayout;
        this.title = title;
        this.showBack = showBack;
        initNavigation();
        initTemplate();
    }

    /**
     * For screens whose layout already holds its content, so nothing is inflated and contentLayout
     * stays 0.
     */
    public NavigationTemplate(Activity a, String title, boolean showBack) {
        this.activity = a;
        this.title = title;
        this.showBack = showBack;
        initNavigation();
    }

    /**
     * Only stores the Activity and leaves every view field null, so use it only for methods that
     * look their views up themselves: setTitle, setActionBarColour and logout.
     */
    public NavigationTemplate(Activity a) {
        this.activity = a;
    }

    private void initNavigation() {
        back = activity.findViewById(R.id.back);
        drawer = activity.findViewById(R.id.drawer);
        more = activity.findViewById(R.id.more);
        more2 = activity.findViewById(R.id.more2);
        TextView titleBar = activity.findViewById(R.id.title);
        titleBar.setText(title);
        // With showBack false, the back icon keeps whatever visibility the layout gives it, and it
        // gets no click listener.
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new ImageView.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes through the Activity's own back handling, so it behaves exactly like
                    // the device back key.
                    activity.onBackPressed();
                }
            });
        }

        // Must run after the drawer icon is bound above, because initDrawer attaches its click
        // listener.
        initDrawer();
    }

    /**
     * Looks the title view up on every call and does not change the title field.
     */
    public void setTitle(String title) {
        TextView titleBar = activity.findViewById(R.id.title);
        titleBar.setText(title);
    }

    private void initTemplate() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given and no attach flag, the inflated views are added to the R.id.content
        // container rather than returned loose.
        inflater.inflate(contentLayout, (ViewGroup) activity.findViewById(R.id.content));
    }

    /**
     * Looked up lazily by showMore and hideMore, because only screens that use the left drawer
     * need it.
     */
    private DrawerLayout drawerLayout;

    private void initDrawer() {
        // Resets both left-drawer listeners, so the next showMore(4, ...) builds its posts
        // listener afresh.
        iclLeftDrawerMessages = null;
        iclLeftDrawerPosts = null;

        // attach to current activity;
        resideMenu = new ResideMenu(activity);
        resideMenu.setBackground(R.drawable.bg_menu_animation);
        resideMenu.attachToActivity(activity);
        // create menu items;
        String titles[] = {
                "Home",
                "About",
                "Directory",
                "Video Gallery",
                "Social Media"
        };
        // Parallel to titles by index. The loop below runs a fixed 5 times, so both arrays must
        // keep five entries, ordered to match the switch cases.
        int icon[] = {
                R.drawable.btn_home_selected_normal,
                R.drawable.ic_about_menu,
                R.drawable.directory_side_menu,
                R.drawable.video_gallery_side_menu,
                R.drawable.social_media
        };


        // Adds all of the nav drawer items.
        for (int i = 0; i < 5; i++) {
            ResideMenuItem item = new ResideMenuItem(activity, icon[i], titles[i]);
            final int drawerItem = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // drawerItem is the captured loop index, so each listener knows its own row.
                    // Every case closes the menu first. For example, tapping Directory from About
                    // sets check_page to "2" and finishes About, while tapping it on Main selects
                    // tab 3 through the static Main.tabLayout.
                    switch (drawerItem) {
                        case 0:
                            resideMenu.closeMenu();
                            if (activity.getClass() != Main.class) {
                                check_page = "0";
                                activity.finish();
                            } else
                                Main.tabLayout.getTabAt(0).select();
                            break;
                        case 1:
                            resideMenu.closeMenu();
                            // Starts About only when not already on it, so repeated taps don't
                            // stack copies. The current screen stays open, so back returns to it.
                            if (activity.getClass() != About.class)
                                activity.startActivity(new Intent(activity.getApplicationContext(), About.class));
                            break;
                        case 2:
                            resideMenu.closeMenu();
                            if (activity.getClass() != Main.class) {
                                check_page = "2";
                                activity.finish();
                            } else
                                Main.tabLayout.getTabAt(3).select();
                            break;
                        case 3:
                            resideMenu.closeMenu();
                            if (activity.getClass() != Main.class) {
                                check_page = "1";
                                activity.finish();
                            } else
                                Main.tabLayout.getTabAt(2).select();
                            break;
                        case 4:
                            resideMenu.closeMenu();
                            if(activity.getClass() != SocialMedia.class)
                                activity.startActivity(new Intent(activity.getApplicationContext(), SocialMedia.class));
                            break;
                    }
                }
            });
            // Every item goes on the right side, the same side the drawer icon opens.
            resideMenu.addMenuItem(item, ResideMenu.DIRECTION_RIGHT);
        }

        drawer.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is dismissed first so it does not stay over the opened menu.
                hideKeyboard();
                resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
            }
        });

        // Swipes are turned off in both directions, leaving the drawer icon's click as this
        // class's way to open the menu.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        DataHolder.getInstance().getContactObject();
        String photo = Utils.getProfileImage();
        resideMenu.setProfilePhoto(photo);

    }

    /**
     * Unregisters push notifications, then runs the same local teardown whether that call succeeds
     * or fails. The calls inside the callbacks resolve to the private logout() declared within the
     * callback, not back to this method. Teardown resets Main's static flags, clears events and
     * the DataHolder session, credentials, user objects, counters and home cards, clears stored
     * preferences and starts Login. The current Activity is not finished.
     */
    public void logout() {

        Utils.removePushNotification(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                logout();
            }

            @Override
            public void onDataFailure() {
                logout();
            }

            private void logout(){
                Main.firstLogin = true;
                Main.signedUpForPush = false;
                Main.homeLoaded = false;
                EventFragment.events.clear();
                TestAPIUtil.getInstance().setSession(null);
                DataHolder.getInstance().setUserName(null);
                DataHolder.getInstance().setPassword(null);
                DataHolder.getInstance().getUserInboxList().clear();
                DataHolder.getInstance().setContact(null);
                DataHolder.getInstance().setUserExtObject(null);
                DataHolder.getInstance().setUserObject(null);
                DataHolder.getInstance().setUnreadMessagesCount(0);
                DataHolder.getInstance().setUnreadPostsCount(0);
                DataHolder.getInstance().setHomeCards(null);
                Main.cardNum = 0;

                PreferenceManager preferenceManager = new PreferenceManager(activity);
                preferenceManager.logout();
                activity.startActivity(new Intent(activity.getApplicationContext(), Login.class));
            }

        });
    }

    /**
     * Defers the check to the next layout pass, when the visible frame is up to date. Keypad
     * height is the root height minus the visible frame's bottom. For example, on a 2000 px screen
     * a bottom of 1200 gives 800 > 300 (15%), so the keyboard counts as open; a bottom of 1900
     * gives 100, and nothing happens.
     */
    public void hideKeyboard() {

        final View main = drawer.getRootView();
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                main.getWindowVisibleDisplayFrame(r);
                int screenHeight = main.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the current state, which is why it runs only when the
                    // height test says the keyboard is open; otherwise it could pop the keyboard
                    // up.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                }
                // The listener removes itself after its first run, toggled or not, so each
                // hideKeyboard call checks exactly once.
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Shows the "more" icon with moreText as its label and prepares the left drawer. Only pos 4
     * gets the posts filter listener, which later relaunches Main with that tab.
     */
    public void showMore(final int pos, String moreText) {

        // This local more is the label TextView and shadows the icon field, hence this.more below
        // for the icon.
        TextView more = activity.findViewById(R.id.textView8);
        more.setText(moreText);
        this.more.setVisibility(View.VISIBLE);
        if (drawerLayout == null) {
            drawerLayout = activity.findViewById(R.id.drawer_layout);

        }
        ListView leftDrawer = activity.findViewById(R.id.navList);
        // Having no click listener on the icon marks the first call: the icon listeners and the
        // three-row adapter are set up once, and later calls only update the label and the item
        // listener.
        if (!this.more.hasOnClickListeners()) {
            this.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
            // more2 toggles the same drawer as more; its visibility is left untouched here.
            this.more2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
            // Row order matters: positions 0, 1 and 2 map to INBOX, ARCHIVED and UNREAD in the
            // listener below. Each row is created with a count of 0.
            ArrayList<NavDrawerItem> drawerItems = new ArrayList<NavDrawerItem>();
            drawerItems.add(new NavDrawerItem("Posts Inbox", 0, R.drawable.ic_inbox_side_menu));
            drawerItems.add(new NavDrawerItem("Archived", 0, R.drawable.ic_archives_side_menu));
            drawerItems.add(new NavDrawerItem("Unread", 0, R.drawable.ic_unread_side_menu));

            NavDrawerListAdapter adapter = new NavDrawerListAdapter(activity, drawerItems);
            leftDrawer.setAdapter(adapter);

        }
        // Only the first pos-4 call creates the listener and unlocks the drawer. Any other call
        // reattaches the stored listener, which stays null if pos 4 was never seen, and a null
        // listener leaves row taps doing nothing.
        if (pos == 4 && iclLeftDrawerPosts == null) {
            iclLeftDrawerPosts = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // INBOX is the default, so position 0 and any unexpected position both mean
                    // the inbox.
                    MessageObject.MESSAGE_TYPE type = MessageObject.MESSAGE_TYPE.INBOX;
                    if (position == 1) {
                        type = MessageObject.MESSAGE_TYPE.ARCHIVED;
                    } else if (position == 2) {
                        type = MessageObject.MESSAGE_TYPE.UNREAD;
                    }
                    postsType = type;

                    Intent i = new Intent(activity, Main.class);
                    // pos is captured from the call that built this listener, so it is always 4
                    // here.
                    i.putExtra("tab", pos);
                    activity.startActivity(i);
                }
            };

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            leftDrawer.setOnItemClickListener(iclLeftDrawerPosts);
        } else {
            leftDrawer.setOnItemClickListener(iclLeftDrawerPosts);
        }
    }

    /**
     * INVISIBLE keeps the icon's layout space. Locking closed stops the user from opening the
     * drawer by gesture.
     */
    public void hideMore() {
        this.more.setVisibility(View.INVISIBLE);
        if (drawerLayout == null) {
            drawerLayout = activity.findViewById(R.id.drawer_layout);

        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * colour is a packed ARGB colour int, not a resource id, since it goes straight to
     * setBackgroundColor.
     */
    public void setActionBarColour(int colour) {
        View rlActionBar = activity.findViewById(R.id.relativeLayout);
        rlActionBar.setBackgroundColor(colour);
    }

}
