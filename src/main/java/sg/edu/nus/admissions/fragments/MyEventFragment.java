/*
 * Shows the user's events in three lists (signed up, saved and past), built from DataHolder's
 * cached data inside one scroller that offers pull-to-refresh and paging. onCreateView builds all
 * three lists from what DataHolder already holds. A swipe runs reload, which resets the paging
 * state and clears DataHolder, and then retrieveEvents, which asks Main for the first page and
 * rebuilds the view on success. Tapping a header opens that list and closes the others. setWhich
 * reads which list is open, so the scroll listener fetches the next page of that list alone. The
 * fields start, end, which and the three offsets are shared state, written by reload and the
 * scroll listener and read by retrieveEvents and populateView.
 */
package sg.edu.nus.admissions.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.MyEventListAdapter;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.common.ExceptionHandler;
import sg.edu.nus.admissions.common.SessionObject;
import sg.edu.nus.admissions.common.Utility;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Main;

/**
 * The host activity must be Main, since populateView, retrieveEvents and the scroll listener all
 * cast getActivity() to Main.
 */
public class MyEventFragment extends Fragment {

    public static final String TAG = "MyEventFragment";

    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.myScroller) ScrollView scroller;
    @BindView(R.id.signupLayout) LinearLayout signUpLayout;
    @BindView(R.id.signupList) ListView signupList;
    @BindView(R.id.signupSpace) LinearLayout signupSpace;
    @BindView(R.id.savedLayout) LinearLayout savedLayout;
    @BindView(R.id.savedList) ListView savedList;
    @BindView(R.id.savedSpace) LinearLayout savedSpace;
    @BindView(R.id.pastLayout) LinearLayout pastLayout;
    @BindView(R.id.pastList) ListView pastList;
    @BindView(R.id.pastSpace) LinearLayout pastSpace;

    /**
     * Set while a swipe-started fetch is in flight, so a second swipe starts nothing; either
     * callback of retrieveEvents clears it.
     */
    private boolean isRefreshing;
    /**
     * Per-list flags that populateView sets once a list holds fewer cached items than its next
     * page needs; the scroll listener skips a list whose flag is set, and only reload clears them.
     */
    private boolean signNoMore, saveNoMore, pastNoMore;

    // which: -1 = all lists, 0 = signed up, 1 = saved, 2 = past
    private int start, end, which;
    /**
     * Index of the first item of the last page fetched for each list; each load-more raises it by
     * delta, and reload sets it back to 0.
     */
    private int signUpOffset, savedOffset, pastOffset;
    /**
     * Page size, used both for the request range and for the no-more thresholds.
     */
    private int delta = 20;

    /**
     * Rows shown in each ListView, rebuilt by populateView; the header click handlers use their
     * sizes to decide whether a list may open.
     */
    ArrayList<EventObject> signedUpEvents;
    ArrayList<EventObject> savedEvents;
    ArrayList<EventObject> pastEvents;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Replaces the process-wide default uncaught exception handler each time the view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        View view = inflater.inflate(R.layout.activity_my_event, container, false);
        ButterKnife.bind(this, view);

        signedUpEvents = new ArrayList<>();
        savedEvents = new ArrayList<>();
        pastEvents = new ArrayList<>();

        // With which set to -1, populateView builds all three lists from data DataHolder already
        // holds; no fetch starts here, so the first fetch comes from a swipe or from the scroll
        // listener.
        which = -1;
        populateView(false);

        setUpSwipeRefreshLayout();

        setListeners();


        return view;
    }

    /**
     * Finds the open list by visibility, checking signed up, then saved, then past; -1 when none
     * is visible makes the scroll listener fetch nothing.
     */
    private void setWhich(){

        if(signupList.getVisibility() == View.VISIBLE){
            which = 0;
        }else if(savedList.getVisibility() == View.VISIBLE){
            which = 1;
        }else if(pastList.getVisibility() == View.VISIBLE){
            which = 2;
        }else{
            which = -1;
        }
    }


    /**
     * Sets up the next retrieveEvents to ask for items 0 to 20 of all three lists and clears
     * DataHolder's cached events, so the rebuilt lists hold only the fresh page; the swipe handler
     * runs it before retrieveEvents(false).
     */
    private void reload(){
        start = 0;
        signUpOffset = 0;
        savedOffset = 0;
        pastOffset = 0;
        end = start + delta;
        which = -1;

        DataHolder.getInstance().getSignedUpEvents().clear();
        DataHolder.getInstance().getSavedEvents().clear();
        DataHolder.getInstance().getPastEvents().clear();

        signNoMore = false;
        saveNoMore = false;
        pastNoMore = false;
    }

    /**
     * Rebuilds the lists named by which: -1 rebuilds all three, while 0 to 2 rebuilds only that
     * one, so a load-more leaves the other lists untouched. Each list merges DataHolder's events
     * with their entries into its rows, gets a new adapter and updates its no-more flag. With
     * isLoadMore it selects row offset - 1, for example row 19 after the second page, which is the
     * last row of the previous page.
     */
    private void populateView(boolean isLoadMore){

        if(which == -1 || which == 0){

            signedUpEvents.clear();
            ViewUtils.addEventToMyEvent(
                    DataHolder.getInstance().getSignedUpEvents(),
                    DataHolder.getInstance().getSignedUpEventEntries(), signedUpEvents);
            final MyEventListAdapter adapter = new MyEventListAdapter(getActivity(), signedUpEvents, true);
            signupList.setAdapter(adapter);
            // Sizing the ListView to all its rows lets the outer ScrollView do the scrolling, and
            // lets the scroll listener compare the list's bottom with the scroll position.
            Utility.setListViewHeightBasedOnChildren(signupList);
            // Fewer cached items than offset + delta marks the list as finished, so scrolling
            // stops asking for pages. With offset 20 the threshold is 40: 35 or 39 items stops
            // paging, but 40 keeps it going.
            if(DataHolder.getInstance().getSignedUpEvents().size() < signUpOffset + delta){
                signNoMore = true;
            }
            if(isLoadMore){
                signupList.setSelection(signUpOffset - 1);
            }
            // check signed list to see if has sessions to update
            for(final EventObject e : signedUpEvents){
                // Only rows with a chosen session get a lookup. Each one starts its own
                // retrieveSession call and shows the progress dialog, which either callback then
                // dismisses.
                if(e.getSessionID() != null){
                    ((Main) getActivity()).showProgressDialog();
                    // On success, the event's sessions are read back through ViewUtils.addSession.
                    // The session that matches copies its date and time into the row, then the
                    // adapter is notified and the list resized, since row content changed.
                    Utils.retrieveSession(e.getId(), new Utils.DataCallBack() {
                        @Override
                        public void onDataSuccess() {
                            // Drops the answer once the fragment has left its activity, which also
                            // keeps the Main cast off a null activity.
                            if (getActivity() == null) return;
                            ArrayList<SessionObject> sessions = new ArrayList<SessionObject>();
                            ViewUtils.addSession(e.getId(), sessions);
                            //get that signed session
                            if(sessions.size() > 0){
                                for(SessionObject s : sessions){
                                    // IDs are compared after trimming, so " 12" matches "12"; the
                                    // loop stops at the first match.
                                    if(s.getId().trim().equals(e.getSessionID().trim())){

                                        e.setDate(s.getDate());
                                        e.setTime(s.getTime());
                                        adapter.notifyDataSetChanged();

                                        Utility.setListViewHeightBasedOnChildren(signupList);
                                        break;
                                    }
                                }
                            }
                            ((Main) getActivity()).dismissProgressDialog();
                        }

                        @Override
                        public void onDataFailure() {
                            if (getActivity() == null) return;
                            ((Main) getActivity()).dismissProgressDialog();
                        }
                    });
                }
            }

            // An empty list shows its spacer and hides its ListView, but only when the spacer was
            // gone; otherwise nothing changes.
            if(signedUpEvents.size() <= 0){
                if(signupSpace.getVisibility() == View.GONE){
                    signupSpace.setVisibility(View.VISIBLE);
                    signupList.setVisibility(View.GONE);
                }
            }

        }

        if(which == -1 || which == 1){

            savedEvents.clear();

            ViewUtils.addEventToMyEvent(
                    DataHolder.getInstance().getSavedEvents(),
                    DataHolder.getInstance().getSavedEventEntries(),
                    savedEvents);
            // Saved rows pass false to the adapter, as past rows do, and get no session lookup.
            MyEventListAdapter adapter = new MyEventListAdapter(getActivity(), savedEvents, false);
            savedList.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(savedList);
            // Same threshold as for signed-up rows: with savedOffset 0, fewer than 20 cached items
            // stops paging.
            if(DataHolder.getInstance().getSavedEvents().size() < savedOffset + delta){
                saveNoMore = true;
            }
            if(isLoadMore){
                savedList.setSelection(savedOffset - 1);
            }
            if(savedEvents.size() <= 0){
                if(savedSpace.getVisibility() == View.GONE){
                    savedSpace.setVisibility(View.VISIBLE);
                    savedList.setVisibility(View.GONE);
                }
            }

        }

        if(which == -1 || which == 2){

            pastEvents.clear();

            ViewUtils.addEventToMyEvent(
                    DataHolder.getInstance().getPastEvents(),
                    DataHolder.getInstance().getPastEventEntries(),
                    pastEvents);
            final MyEventListAdapter adapter = new MyEventListAdapter(getActivity(), pastEvents, false);
            pastList.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(pastList);
            if(DataHolder.getInstance().getPastEvents().size() < pastOffset + delta){
                pastNoMore = true;
            }
            if(isLoadMore){
                pastList.setSelection(pastOffset - 1);
            }

            // check past list to see if has sessions to update
            for(final EventObject e : pastEvents){
                // Same lookup as for signed-up rows, except that here the dialog is dismissed only
                // when a matching session is found, and a failure does nothing.
                if(e.getSessionID() != null){
                    ((Main) getActivity()).showProgressDialog();
                    Utils.retrieveSession(e.getId(), new Utils.DataCallBack() {
                        @Override
                        public void onDataSuccess() {
                            if (getActivity() == null) return;
                            ArrayList<SessionObject> sessions = new ArrayList<SessionObject>();
                            ViewUtils.addSession(e.getId(), sessions);
                            //get that signed session
                            if(sessions.size() > 0){
                                for(SessionObject s : sessions){
                                    if(s.getId().trim().equals(e.getSessionID().trim())){

                                        e.setDate(s.getDate());
                                        e.setTime(s.getTime());
                                        adapter.notifyDataSetChanged();

                                        Utility.setListViewHeightBasedOnChildren(pastList);

                                        ((Main) getActivity()).dismissProgressDialog();

                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDataFailure() {

                        }
                    });
                }
            }

            // Same empty-list handling as for signed-up rows.
            if(pastEvents.size() <= 0){
                if(pastSpace.getVisibility() == View.GONE){
                    pastSpace.setVisibility(View.VISIBLE);
                    pastList.setVisibility(View.GONE);
                }
            }

        }

        // Each call replaces the scroll listener. The listener removes itself once it starts a
        // fetch.
        loadMore();

        ((Main) getActivity()).dismissProgressDialog();
    }

    /**
     * Each header toggles its own list. A closed list opens and the other two fall back to their
     * spacers; an open list closes. An empty list never opens and shows a toast instead. The
     * visibility left here is what setWhich reads for paging.
     */
    private void setListeners(){
        signUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(signedUpEvents.size() > 0){
                    if(signupList.getVisibility() == View.GONE){

                        signupList.setVisibility(View.VISIBLE);
                        signupSpace.setVisibility(View.GONE);

                        savedList.setVisibility(View.GONE);
                        savedSpace.setVisibility(View.VISIBLE);

                        pastList.setVisibility(View.GONE);
                        pastSpace.setVisibility(View.VISIBLE);

                    }else{

                        signupList.setVisibility(View.GONE);
                        signupSpace.setVisibility(View.VISIBLE);

                    }
                }else{
                    Utils.showToast(getActivity(), "No signed events");
                }
            }
        });
        savedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(savedEvents.size() > 0){
                    if(savedList.getVisibility() == View.GONE){

                        savedList.setVisibility(View.VISIBLE);
                        savedSpace.setVisibility(View.GONE);

                        signupList.setVisibility(View.GONE);
                        signupSpace.setVisibility(View.VISIBLE);

                        pastList.setVisibility(View.GONE);
                        pastSpace.setVisibility(View.VISIBLE);

                    }else{

                        savedList.setVisibility(View.GONE);
                        savedSpace.setVisibility(View.VISIBLE);

                    }
                }else{
                    Utils.showToast(getActivity(), "No saved events");
                }
            }
        });
        pastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pastEvents.size() > 0){
                    if(pastList.getVisibility() == View.GONE){

                        pastList.setVisibility(View.VISIBLE);
                        pastSpace.setVisibility(View.GONE);

                        signupList.setVisibility(View.GONE);
                        signupSpace.setVisibility(View.VISIBLE);

                        savedList.setVisibility(View.GONE);
                        savedSpace.setVisibility(View.VISIBLE);

                    }else{

                        pastList.setVisibility(View.GONE);
                        pastSpace.setVisibility(View.VISIBLE);

                    }
                }else{
                    Utils.showToast(getActivity(), "No past events");
                }
            }
        });
    }

    private void setUpSwipeRefreshLayout(){

        // A swipe is ignored while isRefreshing is set; otherwise it shows the spinner, resets
        // paging and fetches the first page of every list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(!isRefreshing){

                    isRefreshing = true;
                    swipeRefreshLayout.setRefreshing(true);

                    reload();
                    retrieveEvents(false);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_app, R.color.orange_app);

    }

    /**
     * Asks Main for items start to end of the list chosen by which. On success the view is
     * rebuilt, and on either outcome the refresh state and the progress dialog are cleared. An
     * answer that comes after the fragment has left Main is dropped.
     */
    private void retrieveEvents(final boolean isLoadMore){
        ((Main) getActivity()).retrieveMyEvents(start, end, which, new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                if (getActivity() == null) return;
                // populateView also calls loadMore, which installs a fresh scroll listener, since
                // the previous one removed itself when this fetch began.
                populateView(isLoadMore);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }

            @Override
            public void onDataFailure() {
                if (getActivity() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                ((Main) getActivity()).dismissProgressDialog();
            }
        });
    }

    /** The one scroll listener that pages; any earlier one removes itself when it next fires. */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Adds a new scroll listener on each call, and only the one held in scrollListener acts. It
     * starts at most one fetch and then removes itself, so the next page can be requested only
     * after populateView runs again.
     */
    private void loadMore(){

        scroller.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // One left from an earlier view, whose window still holds it, pages no more.
                if (this != scrollListener) {
                    scroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                    return;
                }

                // Read again on every scroll, so paging follows whichever list the user opened
                // last.
                setWhich();

                ListView list = null;

                boolean noMore = false;
                // With which at -1 no case matches, list stays null and nothing is fetched.
                switch (which){

                    // For example, signUpOffset 0 gives start 20 and end 40; once that page is
                    // fetched signUpOffset is 20, and the next request is 40 to 60.
                    case 0:
                        list = signupList;
                        noMore = signNoMore;
                        // start and end name the next page; the list's offset moves to it only
                        // when that page is fetched below.
                        start = signUpOffset + delta;
                        end = start + delta;
                        break;
                    case 1:
                        list = savedList;
                        noMore = saveNoMore;
                        start = savedOffset + delta;
                        end = start + delta;
                        break;
                    case 2:
                        list = pastList;
                        noMore = pastNoMore;
                        start = pastOffset + delta;
                        end = start + delta;
                        break;
                }
                if (list != null && !noMore) {
                    // True when the bottom of the open list is inside the scroller's visible
                    // area, i.e. the user has reached its end. The list itself is as tall as all
                    // its rows, so its own last visible position always names the last row.
                    if (list.getBottom() <= scroller.getScrollY() + scroller.getHeight()) {
                        // The offset is stored before the fetch, so populateView's no-more check
                        // and selection use the new page: at offset 20, fewer than 40 cached items
                        // stops further paging.
                        if (which == 0) signUpOffset = start; else if (which == 1) savedOffset = start; else pastOffset = start;
                        ((Main) getActivity()).showProgressDialog();
                        // The fetch uses the start, end and which set just above.
                        retrieveEvents(true);
                        // Removing the listener stops repeated fetches while the user keeps
                        // scrolling at the bottom; populateView installs a new one once the page
                        // arrives.
                        scroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                    }
                }
            }
        });
    }
}
