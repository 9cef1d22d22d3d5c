/*
 * Shows the user's posts as a list with search, pull-to-refresh and an empty-state panel. On view
 * creation it builds rows from the posts already held in DataHolder; a pull on either refresh
 * layout asks Main to fetch posts, and both the success and failure callbacks rebuild the list.
 * The rebuild skips posts marked deleted, tags each remaining post as archived or inbox and as
 * read or unread from UserPreferenceManager, and then filters the rows by the shared
 * NavigationTemplate.postsType. It then updates Main's badge, swaps between the list layout and
 * the empty layout, and resets the refresh state. The search box filters the current adapter, and
 * checkMessages decides which layout is shown once each filter pass ends.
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
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.MessageListAdapter;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.PostObject;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.Post;
import sg.edu.nus.admissions.starting_activities.Main;

public class PostsFragment extends Fragment {

    public static final String TAG = "PostsFragment";
    AppBarLayout toolbar;
    CoordinatorLayout main;
    /**
     * Rows built by the last rebuild, before the postsType filter; cleared and refilled on every
     * processMessages call.
     */
    ArrayList<PostObject> posts;
    MessageListAdapter messageListAdapter;
    /**
     * Shared by both refresh layouts, so only one fetch runs at a time; set on a pull and cleared
     * only at the end of initListView.
     */
    private boolean isRefreshing;

    int counter = 0;

    @BindView(R.id.listView)
    ListView lv;

    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.searchIcon)
    ImageView searchIcon;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.swipeLayout2)
    SwipeRefreshLayout swipeRefreshLayout2;

    @BindView(R.id.no_message)
    TextView noMessage;

    private TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife fills the @BindView fields from this inflated view, so no code below may use
        // them before bind returns.
        View view = inflater.inflate(R.layout.activity_message, container, false);
        ButterKnife.bind(this, view);

        toolbar = getActivity().findViewById(R.id.appBar);
        main = getActivity().findViewById(R.id.coord);

        posts = new ArrayList<>();

        // The first build uses whatever posts DataHolder already has; a network fetch happens only
        // on a pull.
        processMessages();
        setUpSwipeRefreshLayout();
        return view;
    }

    private void retrieveMessages() {


        ((Main) getActivity()).retrievePosts(new Utils.DataCallBack() {
            // Both outcomes rebuild the list, and the rebuild is what ends the refresh. If failure
            // skipped it, the spinner would stay and isRefreshing would block every later pull.
            // An answer that comes after the fragment has left Main is dropped.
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

    /**
     * Public so other code can rebuild the list after the stored posts or their read, archive or
     * delete flags change.
     */
    public void processMessages() {
        List<Post> postsList = DataHolder.getInstance().getPostsList();
        posts.clear();

        for (Post post : postsList) {
            // Deleted posts are dropped here, so they never reach the filter, the badge or the
            // adapter.
            if (!checkMessageDeleted(post.getPostId())) {
                String sender = post.getSender();
                String title = post.getTitle();
                String content = post.getContent();
                String link = post.getLink();
                // A non-empty link is appended after a blank line: content "Hi" with link "L"
                // becomes "Hi\n\nL".
                if (!TextUtils.isEmpty(link)) {
                    content += "\n\n" + link;
                }
                posts.add(new PostObject(String.valueOf(post.getPostId()),
                        title,
                        content,
                        sender,
                        null,
                        checkMessageType(post.getPostId()),
                        checkMessageRead(post.getPostId()),
                        String.valueOf(post.getCreateDate()),
                        post.getRelated(),
                        post.getRelated2(),
                        post.getRelatedLink(),
                        post.getRelated2link(),
                        post.getDesc()));

            }
        }

        // The rebuild always ends in initListView, which is also what stops any running refresh.
        initListView();
    }

    private void initListView() {
        new UserPreferenceManager(getActivity().getApplicationContext());
        // With no posts at all the badge is emptied and the generic no-posts text from resources
        // is shown.
        if (posts != null && posts.size() > 0) {

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout2.setVisibility(View.GONE);
            // Example with post A archived and unread, B inbox and read, and C inbox and unread.
            // ARCHIVED keeps only A. UNREAD keeps A and C, because the read check does not exclude
            // archived posts. INBOX or null keeps B and C.
            ArrayList<MessageObject> filtered = new ArrayList<>();
            for (PostObject m : posts) {
                if (NavigationTemplate.postsType == MessageObject.MESSAGE_TYPE.ARCHIVED) {
                    if (m.getMessageType() == MessageObject.MESSAGE_TYPE.ARCHIVED) {
                        filtered.add(m);
                    }
                } else {
                    if (NavigationTemplate.postsType == MessageObject.MESSAGE_TYPE.UNREAD) {
                        if (m.getMessageType() == MessageObject.MESSAGE_TYPE.UNREAD) {
                            filtered.add(m);
                        } else {
                            if (!m.isRead()) {
                                filtered.add(m);
                            }
                        }
                    } else {
                        if (m.getMessageType() != MessageObject.MESSAGE_TYPE.ARCHIVED) {
                            filtered.add(m);

                        }
                    }
                }
            }

            ((Main) getActivity()).setPostsBadge(filtered);
            // The badge above is set from the filtered rows, so it counts what this view type
            // shows, not every post.
            if (filtered.size() > 0) {

                search.setEnabled(true);
                searchIcon.setEnabled(true);
                // A new adapter is made on each rebuild. The shared watcher reads the
                // messageListAdapter field when it runs, so it reaches this new one.
                messageListAdapter = new MessageListAdapter(getActivity(), filtered, R.layout.message_list_item, true);
                lv.setAdapter(messageListAdapter);
                // The watcher object is created once and kept across rebuilds. It always filters
                // whichever adapter is current, and is removed before it is added so the search
                // box holds it once.
                if (textWatcher == null) {
                    textWatcher = new TextWatcher() {


                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (messageListAdapter != null) {
                                // The filter runs in the background: the rows are counted once
                                // it is done.
                                messageListAdapter.getFilter().filter(s, new Filter.FilterListener() {
                                    @Override
                                    public void onFilterComplete(int count) {
                                        checkMessages();
                                    }
                                });
                                messageListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    };
                }

                search.removeTextChangedListener(textWatcher);
                search.addTextChangedListener(textWatcher);

            } else {

                // For a non-inbox type the enum name is lowercased into the text, so ARCHIVED
                // reads "You have no archived posts".
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout2.setVisibility(View.VISIBLE);
                if (NavigationTemplate.postsType != MessageObject.MESSAGE_TYPE.INBOX && NavigationTemplate.postsType != null) {
                    noMessage.setText("You have no " + NavigationTemplate.postsType.toString().toLowerCase() + " posts");
                } else {
                    noMessage.setText("You have no posts");
                }

                // Search is disabled while the chosen view type has no rows, since there is
                // nothing to filter.
                search.setEnabled(false);
                searchIcon.setEnabled(false);
            }


        } else {


                ((Main) getActivity()).setPostsBadge(new ArrayList<MessageObject>());

            swipeRefreshLayout.setVisibility(View.GONE);
            swipeRefreshLayout2.setVisibility(View.VISIBLE);
            noMessage.setText(getResources().getString(R.string.no_posts));
        }

        // Set again on each rebuild; setOnClickListener replaces the earlier listener rather than
        // adding one.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires the watcher when it is attached, which refilters to all
                // rows; checkMessages then shows the list layout because the box is empty.
                search.setText("");
                checkMessages();
            }
        });

        // Both spinners are stopped, whichever one was pulled, and the flag is reset so the next
        // pull can fetch.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout2.setRefreshing(false);
        isRefreshing = false;
    }

    /**
     * Picks the layout after a search: the empty panel only when the query has non-blank text and
     * the adapter has no rows left; otherwise the list.
     */
    private void checkMessages() {
        // Before the first rebuild that found rows, no adapter is set, so there is nothing to
        // check.
        if (lv == null || lv.getAdapter() == null)
            return;

        if (!search.getText().toString().trim().isEmpty()) {
            if (messageListAdapter.getCount() < 1) {
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout2.setVisibility(View.VISIBLE);
                if (NavigationTemplate.postsType != MessageObject.MESSAGE_TYPE.INBOX && NavigationTemplate.postsType != null) {
                    // Same naming rule as the empty list, for example "No archived messages
                    // found"; inbox or null gives the generic text.
                    noMessage.setText("No " + NavigationTemplate.postsType.toString().toLowerCase() + " messages found");
                } else {
                    noMessage.setText("No posts found");
                }
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout2.setVisibility(View.GONE);
            }
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout2.setVisibility(View.GONE);
        }
    }


    private void setUpSwipeRefreshLayout() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A pull made while a fetch is already running starts no second fetch; the later
                // rebuild still turns this spinner off.
                if (!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout.setRefreshing(true);
                    retrieveMessages();
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_app,
                R.color.orange_app);

        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout2.setRefreshing(true);
                    retrieveMessages();
                }
            }
        });

        swipeRefreshLayout2.setColorSchemeResources(R.color.blue_app,
                R.color.orange_app);
    }

    /**
     * Each check builds a fresh UserPreferenceManager and asks by the id in decimal, so id 42 is
     * looked up as "42".
     */
    private boolean checkMessageRead(long id) {
        UserPreferenceManager manager = new UserPreferenceManager(getActivity());
        return manager.postIsRead(String.valueOf(id));
    }

    /**
     * Only ARCHIVED or INBOX can come from here; the UNREAD filter relies on the read flag
     * instead.
     */
    private MessageObject.MESSAGE_TYPE checkMessageType(long id) {
        UserPreferenceManager manager = new UserPreferenceManager(getActivity());

        return manager.postIsArchive(String.valueOf(id))
                ? MessageObject.MESSAGE_TYPE.ARCHIVED : MessageObject.MESSAGE_TYPE.INBOX;
    }

    /**
     * Asked first for every post, so a deleted post is never checked for read or archive state.
     */
    private boolean checkMessageDeleted(long id) {
        UserPreferenceManager manager = new UserPreferenceManager(getActivity());

        return manager.postIsDeleted(String.valueOf(id));
    }
}
