package sg.edu.nus.admissions.starting_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.material.tabs.TabLayout;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.pushnotificationsdevice.PushNotificationsDeviceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.fragments.Directory_Frag;
import sg.edu.nus.admissions.fragments.EventFragment;
import sg.edu.nus.admissions.fragments.HomeFragment;
import sg.edu.nus.admissions.fragments.MessageFragment;
import sg.edu.nus.admissions.fragments.MyEventFragment;
import sg.edu.nus.admissions.fragments.PostsFragment;
import sg.edu.nus.admissions.fragments.VideoGalleryFrag;
import sg.edu.nus.admissions.fragments.VirtualTourFrag;
import sg.edu.nus.admissions.receiver.NetworkChangeReceiver;

/**
 * Hosts the tabbed pager. On creation it may first register the device for push, then builds the
 * pages and loads four data sources; tabs and badges are settled only after enough of those loads
 * have reported back.
 */
public class Main extends AppCompatActivity {

    private BroadcastReceiver mNetworkReceiver;
    private BroadcastReceiver mInboxReceiver;
    /**
     * Static, so it outlives this instance: the welcome toast in initView appears once per
     * process, not once per activity.
     */
    public static boolean firstLogin = true;
    /**
     * Counts finished retrievals. A failure counts the same as a success, so one broken source
     * cannot stall the screen.
     */
    private int processCounter = 0;
    private final int processTotal = 3;
    private boolean proceed = false;
    NavigationTemplate navigationTemplate;
    /**
     * Overwritten by every onCreate of any Main instance.
     */
    public static Bundle savedInstanceState;
    public static TabLayout tabLayout;
    public static String check_popup = "";

    public static View view;

    public static int cardNum;
    public static boolean homeLoaded;
    /**
     * Set only on a successful registration. After that, later creations go straight to proceed();
     * after a failure, the next creation tries again.
     */
    public static boolean signedUpForPush = false;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeLoaded = false;

        Main.savedInstanceState = savedInstanceState;
        loadActivity();

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();

        // An "INBOX" broadcast reloads every source without showing the loading indicator (type
        // 0).
        IntentFilter intentFilter = new IntentFilter("INBOX");
        mInboxReceiver = new Receiver();
        registerReceiver(mInboxReceiver, intentFilter);

    }

    /**
     * Registers connectivity updates only on API 23 and above; below that, mNetworkReceiver is
     * never registered here.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, as
     * happens on devices below API 23. Catching it lets onDestroy finish.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        unregisterReceiver(mInboxReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigationTemplate != null) {
            navigationTemplate.hideKeyboard();
        }
        // Reopening from a notification repeats the whole setup. loadActivity removes "fromPush"
        // once the user is known, so a later resume does not reload again.
        if (getIntent().hasExtra("fromPush")) {
            loadActivity();
        }

        // A request set elsewhere picks the tab: "1" selects index 2, "2" selects index 3, "0"
        // selects index 0. Clearing it first makes the switch happen once.
        if(NavigationTemplate.check_page.equals("1")){
            NavigationTemplate.check_page = "";
            tabLayout.getTabAt(2).select();
        }
        else if(NavigationTemplate.check_page.equals("2")){
            NavigationTemplate.check_page = "";
            tabLayout.getTabAt(3).select();
        }
        else if(NavigationTemplate.check_page.equals("0")){
            NavigationTemplate.check_page = "";
            tabLayout.getTabAt(0).select();
        }
        Log.d("Main onResume", "viewPagerAdapter : " + ((adapter == null) ? "null" : adapter.toString()));
        // tag under which FragmentPagerAdapter stores the current page's fragment
        String tag = "android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem();
        Fragment fragmentOnTop = getSupportFragmentManager().findFragmentByTag(tag);
        String fragmentOnTopString = (fragmentOnTop == null)? "null" : fragmentOnTop.toString();
        Log.d("Main onResume", "fragment on top : " + fragmentOnTopString);
        // Only a Home page on top gets this call; any other fragment, or none, is left alone.
        if((fragmentOnTop != null) && (HomeFragment.class.isInstance(fragmentOnTop))){
            ((HomeFragment)fragmentOnTop).debug_NUSA_257();
        }
    }

    /**
     * A push launch with no user name hands over to Splash, keeps the push flag and closes this
     * screen without building the layout. Otherwise the cached inbox and posts are dropped, and
     * "tab" defaults to 7, the inbox, unless the push supplied one.
     */
    private void loadActivity() {
        if (getIntent().hasExtra("fromPush")) {
            if (TextUtils.isEmpty(DataHolder.getInstance().getUserName())) {
                Intent intent = new Intent(Main.this, Splash.class);
                intent.putExtra("fromPush", true);
                startActivity(intent);
                finish();
            } else {
                DataHolder.getInstance().getUserInboxList().clear();
                DataHolder.getInstance().getPostsList().clear();
                getIntent().removeExtra("fromPush");
                if (!getIntent().hasExtra("tab")) {
                    getIntent().putExtra("tab",7);
                }
                proceed = true;
            }
        } else {
            proceed = true;
        }

        // proceed is never reset to false, so once set it stays true for this instance.
        if (proceed) {
            setContentView(R.layout.activity_main);
            new UserPreferenceManager(this).initiateBirthday();
            tabLayout = findViewById(R.id.tabs);
            navigationTemplate = new NavigationTemplate(this, "Home", false);
            // Must follow setContentView, because the binding looks up R.id.viewpager in the
            // inflated layout.
            ButterKnife.bind(this);

            // Registration runs on a worker thread, and both of its outcomes call proceed(), so
            // the pages are built whether or not it succeeds.
            if (!signedUpForPush) {
                signUpForPushNotification();
            } else {
                proceed();
            }
        }
    }

    private void proceed() {

        // Callers include the push worker thread and session callbacks, so the view work is posted
        // to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initView();
                retrieveAllData(1);
            }
        });
    }

    private void setProperTab() {
        if(getIntent().hasExtra("tab")){
            try {
                // getTabAt returns null for an index outside the tabs. requireNonNull turns that
                // into the NullPointerException logged below.
                Objects.requireNonNull(tabLayout.getTabAt(getIntent().getIntExtra("tab", 0))).select();
                Log.d("tab normal case: ", "tabLayout was " + ((tabLayout == null) ? "null" : tabLayout.toString()));
            } catch (NullPointerException e) {
                Log.d("tab error: ", "getIntent.getIntExtra was " + getIntent().getIntExtra("tab", 0));
                Log.d("tab error: ", "tabLayout was " + ((tabLayout == null) ? "null" : tabLayout.toString()));
                Log.d("tab error: ", "tab at specified location was " + ((tabLayout.getTabAt(getIntent().getIntExtra("tab", 0)) != null) ? (tabLayout.getTabAt(getIntent().getIntExtra("tab", 0)).toString()) : "null"));
            } catch (Exception e) {
                Log.d("tab error 1:", "fell through null pointer catch");
            }
        }
    }

    /**
     * Shows the indicator and does the token request and device registration on a new thread, off
     * the main thread.
     */
    private void signUpForPushNotification() {
        showProgressDialog();
        new Thread(new Runnable() {
            public void run() {
                final Session session = TestAPIUtil.getInstance().getSession();

                session.setCallback(new JSONObjectCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Detached first, so later requests on this session do not fire this
                        // callback again.
                        session.setCallback(null);
                        Log.d(Const.TAG_APP, "pushNotification android failure: " + exception.getLocalizedMessage());

                        proceed();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        session.setCallback(null);
                        signedUpForPush = true;
                        Log.d(Const.TAG_APP, "pushNotification android success: " + jsonObject);

                        proceed();
                    }
                });

                try {
                    PushNotificationsDeviceService service = new PushNotificationsDeviceService(session);

                    InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                    String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                    DataHolder.getInstance().setToken(token);
                    Log.d(Const.TAG_APP, "GCM Registration Token received");

                    service.addPushNotificationsDevice(token, "android");
                } catch (Exception e) {
                    session.setCallback(null);
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Unable to sign up for push notifications. " +
                                    "Possible problem with time/date settings. Please check, reboot and try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                    proceed();
                }
            }
        }).start();
    }


    private void initView() {
        initToolbar();
        setupViewPager(viewPager);
        // The adapter is attached only while active is true. Without it, the tabs, icons and
        // welcome toast are all skipped.
        if (viewPager.getAdapter() != null) {
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

           if (firstLogin) {
                firstLogin = false;

                // Both branches choose the greeting by whether a last login is stored, not by the
                // user name.
                if (!TextUtils.isEmpty(DataHolder.getInstance().getUserName())) {
                   if (new PreferenceManager(this).getLastLogin() != null
                           && !new PreferenceManager(this).getLastLogin().equals("")) {
                       Utils.showToast(this, "Welcome " + DataHolder.getInstance().getUserName());
                   } else {
                       Utils.showToast(this, "Welcome to Example University");
                   }
               } else {
                   if (new PreferenceManager(this).getLastLogin() != null
                           && !new PreferenceManager(this).getLastLogin().equals("")) {
                       Utils.showToast(this, "Welcome " + DataHolder.getInstance().getUserName());
                   } else {
                       Utils.showToast(this, "Welcome to Example University");
                   }
               }

            }

        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void setupTabIcons() {
        Log.d("Main onResume", "setupTabIcons called, number of tabs: " + tabLayout.getTabCount());

        try {
            // Gives every tab its custom view and selects each in turn, then falls back to the
            // first tab.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(((ViewPagerAdapter) viewPager.getAdapter()).getTabView(i));
                tab.select();
            }
            tabLayout.getTabAt(0).select();

            // A nonzero "page" extra overrides the first tab and hides the indicator straight
            // away, without waiting for the data.
            if(this.getIntent().getIntExtra("page", 0)!= 0){
                tabLayout.getTabAt(this.getIntent().getIntExtra("page", 0)).select();
                dismissProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMessageTitle() {
        if (NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.ARCHIVED) {
            return "Archived";
        } else if (NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.UNREAD) {
            return "Unread";
        } else {
            return "Inbox";
        }
    }

    private String getPostsTitle() {
        if (NavigationTemplate.postsType == MessageObject.MESSAGE_TYPE.ARCHIVED) {
            return "Archived";
        } else if (NavigationTemplate.postsType == MessageObject.MESSAGE_TYPE.UNREAD) {
            return "Unread";
        } else {
            return "Posts";
        }
    }

    private ViewPagerAdapter adapter;

    private void setupViewPager(final ViewPager viewPager) {
        Log.d("Main onResume", "setupViewPager, ViewPager is " + ((viewPager == null)? "(null)" : viewPager.toString()));

        // The order must match the order the pages are added, because onPageSelected looks titles
        // up by position. Index 4 always reads "Posts", whatever getPostsTitle returned for the
        // tab.
        final ArrayList<String> pageTitle = new ArrayList<>();
        pageTitle.add("Home");
        pageTitle.add("Virtual Tour");
        pageTitle.add("Video Gallery");
        pageTitle.add("Directory");
        pageTitle.add("Posts");
        pageTitle.add("Events");
        pageTitle.add("My Events");
        pageTitle.add("Inbox");

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        // Home is added together with the pager so that it receives a reference to it.
        adapter.addFragment(new HomeFragment(), pageTitle.get(0), R.drawable.btn_home, 0, viewPager);

        adapter.addFragment(new VirtualTourFrag(), pageTitle.get(1), R.drawable.btn_my_messages,0);
        adapter.addFragment(new VideoGalleryFrag(), pageTitle.get(2), R.drawable.btn_videos,0);

        adapter.addFragment(new Directory_Frag(), pageTitle.get(3), R.drawable.btn_directory, 0);
        adapter.addFragment(new PostsFragment(), getPostsTitle(), R.drawable.btn_posts, 0);
        adapter.addFragment(new EventFragment(), pageTitle.get(5), R.drawable.btn_events, 0);
        adapter.addFragment(new MyEventFragment(), pageTitle.get(6), R.drawable.btn_my_events, 0);
        adapter.addFragment(new MessageFragment(), getMessageTitle(), R.drawable.btn_my_messages, 0);

        if (active) {
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    String title = pageTitle.get(position);
                    navigationTemplate.setTitle(title);
                    // Position 4 is the Posts page, the only page that shows the "more" control.
                    if (position == 4) {
                        navigationTemplate.showMore(position, getString(R.string.left_slide_title_posts));
                    } else {
                        navigationTemplate.hideMore();
                    }
                    navigationTemplate.hideKeyboard();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Four parallel lists indexed by page position. Every add must append to all four, or titles,
     * icons and badges fall out of step.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public final List<Integer> imageList = new ArrayList<>();
        private final List<Integer> badgeList = new ArrayList<>();
        private Context context;

        public ViewPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, int image, int badge) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            imageList.add(image);
            badgeList.add(badge);
        }

        public void addFragment(Fragment fragment, String title, int image, int badge, ViewPager viewPager) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            imageList.add(image);
            badgeList.add(badge);
            if(fragment.getClass() == HomeFragment.class){
                ((HomeFragment)fragment).setTabBarViewPager(viewPager);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Each call inflates a new tab view with no parent. The views for positions 4, 5 and 7 are
         * handed to DataHolder as the posts, events and inbox badges, and every badge starts
         * invisible.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tv = v.findViewById(R.id.text_tab_title);
            ImageView img = v.findViewById(R.id.img_tab_icon);
            TextView tv_badge = v.findViewById(R.id.text_badge);

            tv.setText(mFragmentTitleList.get(position));
            img.setImageResource(imageList.get(position));

            if(position == 4) {
                DataHolder.getInstance().setPostsBadge(tv_badge);
            } else if(position == 5) {
                DataHolder.getInstance().setNewEventBadge(tv_badge);
            } else if(position == 7) {
                DataHolder.getInstance().setInboxBadge(tv_badge);
            }

            tv_badge.setVisibility(View.INVISIBLE);

            return v;
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so this activity and its loaded
     * data remain.
     */
    @Override
    public void onBackPressed() {
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }

    public void showProgressDialog() {
        if (findViewById(R.id.avloadingIndicatorView) != null) {
            findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgressDialog() {
        if (findViewById(R.id.avloadingIndicatorView) != null) {
            findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
        }
    }
    /**
     * setupViewPager attaches the adapter only while this is true.
     */
    private static boolean active = true;

    private void initEventBadge() {
        int events = 0;
        for (int i = 0; i < DataHolder.getInstance().getLatestEventEntries().size(); i++) {
            // Entries with status 3L are left out of the displayed count.
            if (DataHolder.getInstance().getLatestEventEntries().get(i).getEventStatus() != 3L) {
                events++;
            }
        }
        DataHolder.getInstance().setNumDisplayedEvents(events);
        setBadgeEvent();
    }

    public void setBadgeEvent() {
        // The badge view may not exist yet. This waits 2 seconds and tries once more; if it is
        // still null, the badge stays unchanged.
        if (DataHolder.getInstance().getNewEventBadge() == null) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBadgeEvent(DataHolder.getInstance().getNewEventBadge());
                }
            }, 2 * 1000);

        } else {
            setBadgeEvent(DataHolder.getInstance().getNewEventBadge());
        }
    }

    private void setBadgeEvent(TextView badgeEvent) {
        if (badgeEvent != null) {
            int numBadge = DataHolder.getInstance().getNumDisplayedEvents();
            // A count of 0 or less hides the badge instead of showing "0".
            if (numBadge > 0) {
                badgeEvent.setVisibility(View.VISIBLE);
                String badgeTxt = String.valueOf(numBadge);
                badgeEvent.setText(badgeTxt);
            } else {
                badgeEvent.setVisibility(View.GONE);
            }
        }
    }

    public void setMessageBadge() {
        TextView badgeMessage = DataHolder.getInstance().getInboxBadge();
        if (badgeMessage != null) {
            int numBadge = DataHolder.getInstance().getUnreadMessagesCount();
            if (numBadge > 0) {
                badgeMessage.setText(String.valueOf(numBadge));
                badgeMessage.setVisibility(View.VISIBLE);
            } else {
                badgeMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts entries not yet read, stores the count and refreshes the badge. An empty list stores
     * 0 and hides it.
     */
    public void setMessageBadge(ArrayList<MessageObject> list) {
        int unreadMsgCount = 0;
        for (MessageObject msg : list) {
            if (!msg.isRead()) {
                unreadMsgCount++;
            }
        }
        DataHolder.getInstance().setUnreadMessagesCount(unreadMsgCount);
        setMessageBadge();
    }

    public void setPostsBadge() {
        TextView badgeMessage = DataHolder.getInstance().getPostsBadge();
        if (badgeMessage != null) {
            int numBadge = DataHolder.getInstance().getUnreadPostsCount();
            if (numBadge > 0) {
                badgeMessage.setText(String.valueOf(numBadge));
                badgeMessage.setVisibility(View.VISIBLE);
            } else {
                badgeMessage.setVisibility(View.GONE);
            }
        }
    }

    public void setPostsBadge(ArrayList<MessageObject> list) {
        int unreadMsgCount = 0;
        for (MessageObject msg : list) {
            if (!msg.isRead()) {
                unreadMsgCount++;
            }
        }
        DataHolder.getInstance().setUnreadPostsCount(unreadMsgCount);
        setPostsBadge();
    }

    /**
     * Type 1 shows the loading indicator; type 0 reloads silently. The counter is reset before any
     * retrieval starts, so earlier reports are not counted.
     */
    private void retrieveAllData(int type) {
        if (type == 1) {
            showProgressDialog();
        }
        processCounter = 0;
        final Utils.DataCallBack callback = new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                processCounter += 1;
                process(processCounter);

            }

            @Override
            public void onDataFailure() {
                processCounter += 1;
                process(processCounter);
            }
        };

        // Event lists are cleared here because retrieveMyEvents does not clear them itself. Each
        // list gets its first page of 20, from which MyEventFragment pages on.
        DataHolder.getInstance().getSignedUpEvents().clear();
        DataHolder.getInstance().getSavedEvents().clear();
        DataHolder.getInstance().getPastEvents().clear();
        retrieveMessages(callback);
        retrievePosts(callback);
        retrieveMyEvents(0, 20, -1, callback);
        retrieveEvents(callback);

    }

    /**
     * Acts on every report from the processTotal-th on. With processTotal 3, reports 1 and 2 do
     * nothing and report 3 rebuilds the view. Four seconds later it refreshes the posts, events
     * and inbox badges, applies the "tab" extra and hides the indicator.
     */
    private void process(int processCounter) {
        if (processCounter >= processTotal) {
            initView();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPostsBadge();
                    setBadgeEvent();
                    setMessageBadge();
                    // Resets the field, not the parameter that shadows it.
                    Main.this.processCounter = 0;
                    setProperTab();
                    dismissProgressDialog();

                }
            }, 4 * 1000);
        }
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            retrieveAllData(0);
        }
    }

    /**
     * Each retrieval clears its cache before fetching, so new results replace the old ones instead
     * of being appended.
     */
    public void retrieveMessages(Utils.DataCallBack callback) {
        DataHolder.getInstance().getUserInboxList().clear();
        Utils.getUserInbox(-1, -1, callback);
    }

    public void retrievePosts(Utils.DataCallBack callback) {
        DataHolder.getInstance().getPostsList().clear();
        Utils.getPosts(this, -1, -1, callback);
    }

    public void retrieveMyEvents(int start, int end, int which, Utils.DataCallBack callback) {
        Utils.getMyEventInfo(start, end, which, callback);
    }

    public void retrieveEvents(Utils.DataCallBack callback) {
        DataHolder.getInstance().getLatestEventEntries().clear();
        DataHolder.getInstance().getLocationMap().clear();
        Utils.getLatestEventInfo(-1, -1, callback);
    }


    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Left true on stop as well, so the adapter is attached whenever the pager is set up
        // again.
        active = true;
    }
}
