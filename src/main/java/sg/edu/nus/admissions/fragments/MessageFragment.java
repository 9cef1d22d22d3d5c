/*
 * Builds and shows the user's message list from data already cached in DataHolder. processMessages
 * turns each inbox record into a MessageObject, skipping records whose ids preferences mark as
 * deleted. initListView then adds local birthday and welcome entries, filters by
 * NavigationTemplate.messageType, and either binds an adapter or shows the empty-state text. Two
 * SwipeRefreshLayouts, one around the list and one around the empty text, share one refresh path
 * that calls Main.retrieveMessages, whose callback rebuilds the list. The search box filters the
 * current adapter, and checkMessages swaps the two layouts by result count.
 */
package sg.edu.nus.admissions.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.ETicket;
import sg.edu.nus.admissions.adapters.MessageListAdapter;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.UserInbox;
import sg.edu.nus.admissions.starting_activities.Main;

public class MessageFragment extends Fragment {

    // CONSTANTS
    public static final String TAG = "MessageFragment";

    // UI ELEMENTS
    @BindView(R.id.listView)
    ListView lv;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.searchIcon) ImageView searchIcon;
    @BindView(R.id.no_message) TextView noMessage;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Wraps the empty-state text, so a pull to refresh still works when no list is shown; it is
     * visible only when swipeRefreshLayout is gone, and the reverse.
     */
    @BindView(R.id.swipeLayout2)
    SwipeRefreshLayout swipeRefreshLayout2;

    CoordinatorLayout main;
    AppBarLayout toolbar;
    /**
     * The adapter most recently set on lv. The search watcher and checkMessages read it at call
     * time, so they act on the newest rebuild.
     */
    MessageListAdapter la;

    // DATA
    ArrayList<MessageObject> messages;
    /**
     * Set by either pull listener and cleared only at the end of initListView. It keeps a second
     * fetch from starting while one is running.
     */
    private boolean isRefreshing;

    private TextWatcher textWatcher;

    int counter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View view =  inflater.inflate(R.layout.activity_message, container, false);
        ButterKnife.bind(this, view);

        toolbar = getActivity().findViewById(R.id.appBar);
        main = getActivity().findViewById(R.id.coord);

        // Must exist before processMessages runs, since that method clears and refills it.
        messages = new ArrayList<>();

        // Shows what DataHolder already holds, without waiting for a fetch.
        processMessages();

        setUpSwipeRefreshLayout();

        return view;
    }

    /**
     * Both outcomes rebuild the list, because only initListView stops the spinners and resets
     * isRefreshing. On failure the list is rebuilt from whatever DataHolder already holds. An
     * answer that comes after the fragment has left Main is dropped.
     */
    private void retrieveMessages() {
        ((Main) getActivity()).retrieveMessages(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                if (getActivity() != null) processMessages();
            }

            @Override
            public void onDataFailure() {
                if (getActivity() != null) processMessages();
            }
        });
    }

    // PROCESSES MESSAGES
    public void processMessages() {

        List<UserInbox> userInboxList = DataHolder.getInstance().getUserInboxList();

        // Cleared first, so each rebuild after a refresh does not append duplicates.
        messages.clear();
        for(UserInbox userInbox: userInboxList) {

            // Deleted, read and archived flags live in preferences, keyed by the inbox id as text.
            if(!checkMessageDeleted(userInbox.getUserInboxId())) {
                try {

                    // getString throws JSONException when a key is absent. The catch below then
                    // skips just this record.
                    JSONObject jsonObject = new JSONObject(userInbox.getJson());
                    MessageObject messageObject;

                    // Types are matched ignoring case. A record of any type other than these three
                    // adds nothing.
                    if(userInbox.getType().equalsIgnoreCase("nusadmission.event.EventInvitation")) {
                        String eventMessageTitle = jsonObject.getString("name");
                        String eventMessageContent = jsonObject.getString("body");
                        String senderName = "NUS Admissions";

                        messageObject = new MessageObject(String.valueOf(userInbox.getUserInboxId()),
                                eventMessageTitle, eventMessageContent, senderName, null,
                                checkMessageType(userInbox.getUserInboxId()), checkMessageRead(userInbox.getUserInboxId()),
                                String.valueOf(userInbox.getCreateDate()));
                        messageObject.setEventID(jsonObject.getString("eventEntryId"));

                        messages.add(messageObject);

                    } else if (userInbox.getType().equalsIgnoreCase("nusadmission.pushnotification.PushMessage")) {
                        String senderName = jsonObject.getString("sender");
                        String messageTitle = jsonObject.getString("title");
                        String senderPortraitURL = "https://app.example" + jsonObject.getString("senderPortraitURL");
                        String messageContent = jsonObject.getString("content");
                        String link = jsonObject.getString("link");

                        // A non-empty link is appended after a blank line. For example, content
                        // "See details" with link L becomes "See details", an empty line, then L.
                        if(!TextUtils.isEmpty(link)) messageContent += "\n\n"+link;

                        messageObject = new MessageObject(String.valueOf(userInbox.getUserInboxId()),
                                messageTitle, messageContent, senderName, senderPortraitURL,
                                checkMessageType(userInbox.getUserInboxId()), checkMessageRead(userInbox.getUserInboxId()),
                                String.valueOf(userInbox.getCreateDate()));
                        messages.add(messageObject);

                    } else if(userInbox.getType().equalsIgnoreCase("nusadmission.event.WaitingListUpdate")) {

                        String eventMessageTitle = "Event status update: moved from waiting list to confirmed";
                        String eventMessageContent = jsonObject.getString("body");
                        String senderName = "NUS Office of Admissions";
                        // For this type, the portrait field carries the drawable's resource id as
                        // text rather than a web address.
                        String senderPortraitURL = String.valueOf(R.drawable.ic_event_status_update);

                        messageObject = new MessageObject(String.valueOf(userInbox.getUserInboxId()),
                                eventMessageTitle, eventMessageContent, senderName,
                                senderPortraitURL, checkMessageType(userInbox.getUserInboxId()),
                                checkMessageRead(userInbox.getUserInboxId()), String.valueOf(userInbox.getCreateDate()));
                        messageObject.setEventID(jsonObject.getString("eventEntryId"));

                        messages.add(messageObject);

                    }
                } catch (Exception e) {
                    // Logging and moving on keeps one malformed record from stopping the rest of
                    // the loop.
                    e.printStackTrace();
                }
            }
        }

        // Every rebuild ends here, and that is what stops the refresh spinners.
        initListView();

    }

    // UPDATES LIST VIEW
    private void initListView() {

        UserPreferenceManager userPreferenceManager = new UserPreferenceManager(getActivity().getApplicationContext());
        if(userPreferenceManager.birthdayDisplayed()) {
            // Prefixing the external id keeps the two local entries apart. With an external id of
            // 42, the birthday entry gets 142 and the welcome entry 242, so each has its own read,
            // archive and delete flags.
            int id = Integer.parseInt("1" + DataHolder.getInstance().getUserExtId());

            if(!checkMessageDeleted(id)){

                Calendar birthday = Calendar.getInstance();
                birthday.setTimeInMillis(DataHolder.getInstance().getContactObject().getBirthday());
                // Shifting the stored birthday one month forward gives the last moment the
                // greeting is shown.
                birthday.add(Calendar.MONTH, 1);

                Calendar currentDate = Calendar.getInstance();
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentMonth = currentDate.get(Calendar.MONTH);

                // In December the comparison year moves forward for a date shifted into January. A
                // 20 December birthday, shifted to 20 January, then stays visible across the year
                // end, while a 5 November one, shifted to 5 December, expires this year.
                if(currentMonth == Calendar.DECEMBER && birthday.get(Calendar.MONTH) == Calendar.JANUARY) ++ currentYear;

                // The display window ends in the current year. A 10 March birthday becomes 10
                // April: on 1 April the check passes, while on 11 April it fails and
                // birthdayDisplayed is cleared, so later rebuilds skip this block.
                birthday.set(Calendar.YEAR,  currentYear);
                long birthdayTime = birthday.getTimeInMillis();

                long currentTime = currentDate.getTimeInMillis();

                if(currentTime <= birthdayTime) {
                    // add happy birthday message
                    if (messages == null) messages = new ArrayList<>();
                    // Inserted at index 0 so the greeting heads the list. Its date field is the
                    // end of the window, in milliseconds.
                    messages.add(0, new MessageObject(String.valueOf(id),
                            "Happy Birthday " + ETicket.capFirstLetter(DataHolder.getInstance().getContactObject().getFirstName()) + "!",
                            "Well wishes from NUS",
                            "NUS", null, checkMessageType(id),
                            checkMessageRead(id), String.valueOf(birthdayTime)));
                } else
                    userPreferenceManager.setBirthdayDisplayed(false);

            }
        }

        if(userPreferenceManager.displayWelcomeMessage()){

            int id = Integer.parseInt("2" + DataHolder.getInstance().getUserExtId());

            if(!checkMessageDeleted(id)){

                if(messages == null) messages = new ArrayList<>();

                // Appended after the inbox messages. It has no date, so null is passed.
                messages.add(new MessageObject(String.valueOf(id), "Welcome " + ETicket.capFirstLetter(DataHolder.getInstance().getContactObject().getFirstName()) + "!", "Dear " + ETicket.capFirstLetter(DataHolder.getInstance().getContactObject().getFirstName()) + ", thank you for downloading our NUS Undergraduate Admissions Mobile App! We wish you a wonderful time exploring this app! You can view our publications, go through the latest news in NUS or find out what are the upcoming events taking place. Have fun!", "NUS", null, checkMessageType(id), checkMessageRead(id), null));
            }
        }

        if(messages != null && messages.size() > 0) {

            swipeRefreshLayout.setVisibility(SwipeRefreshLayout.VISIBLE);
            swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.GONE);

            // CHECK MESSAGE TYPE
            ArrayList<MessageObject> filteredMessages = new ArrayList<>();
            // In ARCHIVED mode only archived entries pass. In UNREAD mode an entry passes when its
            // type is UNREAD or it is unread, and since checkMessageType returns only ARCHIVED or
            // INBOX, unread archived entries pass too. In any other mode, including null,
            // everything except archived entries passes.
            for(MessageObject mo: messages) {
                if(NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.ARCHIVED) {
                    if(mo.getMessageType() == MessageObject.MESSAGE_TYPE.ARCHIVED) {
                        filteredMessages.add(mo);
                    }
                } else if(NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.UNREAD) {
                    if(mo.getMessageType() == MessageObject.MESSAGE_TYPE.UNREAD || !mo.isRead()) {
                        filteredMessages.add(mo);
                    }
                } else {
                    if(mo.getMessageType() != MessageObject.MESSAGE_TYPE.ARCHIVED) {
                        filteredMessages.add(mo);
                    }
                }
            }

            ((Main) getActivity()).setMessageBadge(filteredMessages);

            if(filteredMessages.size() > 0 ) {
                search.setEnabled(true);
                searchIcon.setEnabled(true);
                // A new adapter is built on every rebuild, over the filtered copy rather than
                // messages itself.
                la = new MessageListAdapter(getActivity(), filteredMessages, R.layout.message_list_item, false);
                lv.setAdapter(la);

                // Created once and reused across rebuilds. It reads la when called, so it always
                // filters the newest adapter. It is removed before it is added, so the search box
                // holds it once however often the list is rebuilt.
                if(textWatcher == null) {
                    textWatcher = new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(la != null) {
                                // The filter runs in the background: the rows are counted once
                                // it is done.
                                la.getFilter().filter(s, new Filter.FilterListener() {
                                    @Override
                                    public void onFilterComplete(int count) {
                                        checkMessages();
                                    }
                                });
                                la.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                }

                search.removeTextChangedListener(textWatcher);
                search.addTextChangedListener(textWatcher);

            } else {

                swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
                swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.VISIBLE);

                // A null mode gets the inbox wording, because the else branch would call toString
                // on null.
                if(NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.INBOX || NavigationTemplate.messageType == null) { // display for inbox

                    noMessage.setText("You have no messages");

                } else {    // display for archived and unread messages

                    // The mode's toString, lowercased, is inserted into the sentence.
                    noMessage.setText("You have no " + NavigationTemplate.messageType.toString().toLowerCase() + " messages");

                }

                // Search is disabled while the current mode has nothing to search.
                search.setEnabled(false);
                searchIcon.setEnabled(false);

            }

        } else { // no messages

            ((Main) getActivity()).setMessageBadge(new ArrayList<MessageObject>());

            swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
            swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.VISIBLE);
            // The no-messages text here comes from a string resource, unlike the hard-coded texts
            // above.
            noMessage.setText(getResources().getString(R.string.no_messages));

        }

        // CLEAR SEARCH
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires the watcher, which refilters with an empty query.
                // checkMessages then shows the list layout, because the search text is blank.
                search.setText("");
                checkMessages();
            }
        });

        // Both spinners are stopped and the flag reset, which ends whichever pull started the
        // refresh.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout2.setRefreshing(false);
        isRefreshing = false;

    }

    /**
     * Picks which layout is visible after a search. The empty-state layout appears only when the
     * query has non-blank text and the adapter reports no rows. Otherwise the list layout shows.
     */
    private void checkMessages() {

        // Does nothing until initListView has set an adapter, because search may be typed into
        // before that.
        if(lv != null && lv.getAdapter() != null) {

            if(!search.getText().toString().trim().isEmpty()) {

                if(la.getCount() < 1) {

                    swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
                    swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.VISIBLE);

                    if(NavigationTemplate.messageType == MessageObject.MESSAGE_TYPE.INBOX || NavigationTemplate.messageType == null) { // display for inbox

                        noMessage.setText("No messages found");

                    } else {    // display for archived and unread messages

                        // For a non-inbox mode the wording names the mode, for example "No …
                        // messages found" built from its lowercased toString.
                        noMessage.setText("No " + NavigationTemplate.messageType.toString().toLowerCase() + " messages found");

                    }

                } else {

                    swipeRefreshLayout.setVisibility(SwipeRefreshLayout.VISIBLE);
                    swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.GONE);
                }
            } else {

                swipeRefreshLayout.setVisibility(SwipeRefreshLayout.VISIBLE);
                swipeRefreshLayout2.setVisibility(SwipeRefreshLayout.GONE);
            }
        }
    }


    /**
     * Both listeners check the same isRefreshing flag, so a pull on either layout is ignored while
     * a fetch is running.
     */
    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!isRefreshing) {
                    isRefreshing = true;
                    // The spinner is switched on explicitly. It stays on until initListView
                    // switches it off after the callback.
                    swipeRefreshLayout.setRefreshing(true);
                    retrieveMessages();
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_app, R.color.orange_app);

        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout2.setRefreshing(true);
                    retrieveMessages();
                }
            }
        });

        swipeRefreshLayout2.setColorSchemeResources(R.color.blue_app, R.color.orange_app);

    }

    // CHECK IF MESSAGE READ/ UNREAD
    private boolean checkMessageRead(long _userInboxID){
        // A new UserPreferenceManager is made on each call. The id is turned into the same text
        // key used for the MessageObject id.
        return (new UserPreferenceManager(getActivity())).messageIsRead(String.valueOf(_userInboxID));
    }

    // CHECK IF MESSAGE IS ARCHIVED
    private MessageObject.MESSAGE_TYPE checkMessageType(long _userInboxID) {
        // Yields only ARCHIVED or INBOX, never UNREAD. Unread state is kept apart through
        // checkMessageRead.
        return (new UserPreferenceManager(getActivity())).messageIsArchive(String.valueOf(_userInboxID)) ? MessageObject.MESSAGE_TYPE.ARCHIVED : MessageObject.MESSAGE_TYPE.INBOX;
    }

    // CHECK IF MESSAGE IS DELETED
    private boolean checkMessageDeleted(long _userInboxId) {
        // Inbox ids and the prefixed local ids share this one deleted-flag lookup.
        return (new UserPreferenceManager(getActivity())).msgIsDeleted(String.valueOf(_userInboxId));
    }
}
