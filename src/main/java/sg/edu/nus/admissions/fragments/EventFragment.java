/*
 * Shows open events in a pull-to-refresh list. The events live in a static list shared by all
 * instances. populateView fills that list through ViewUtils when it is empty, drops event types
 * containing "Closed", binds the adapter and updates the badge on Main when the shown count
 * changes. A pull on either of two SwipeRefreshLayouts, or a resume with the "tab" extra, asks
 * Main to fetch events; on success the cache is cleared and rebuilt by populateView. The host
 * activity must be Main, since getActivity() is cast to it.
 */
package sg.edu.nus.admissions.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.EventListAdapter;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Main;

public class EventFragment extends Fragment {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Second refresh layout, shown in place of the list's layout when there are no events, so an
     * empty screen can still be pulled to refresh.
     */
    @BindView(R.id.swipeLayout2)
    SwipeRefreshLayout swipeRefreshLayout2;
    @BindView(R.id.eventList)
    ListView lv;

    /**
     * Shared by the listeners of both layouts, so a pull on either one while a fetch is running
     * starts no second fetch; both callbacks of retrieveEvents clear it.
     */
    private boolean isRefreshing;
    /**
     * Static, so the cached events outlive this fragment and are shared by every instance of it.
     */
    public static ArrayList<EventObject> events = new ArrayList<>();
    EventListAdapter la;

    public EventFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_event, container, false);
        ButterKnife.bind(this, view);
        setUpSwipeRefreshLayout();
        populateView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A "tab" extra of 5 or 6 forces a fetch on resume. The extra is removed afterwards so
        // later resumes do not fetch again.
        if (getActivity().getIntent().hasExtra("tab")) {
            int tabVal = getActivity().getIntent().getIntExtra("tab", 0);

            if (tabVal == 6 || tabVal == 5) {
                ((Main) getActivity()).showProgressDialog();
                retrieveEvents();

                //Remove it from the intent so it won't run again
                getActivity().getIntent().removeExtra("tab");
            }
        }
    }

    private void populateView() {
        if (events.isEmpty()) {
            ViewUtils.addEventToList(events);
        }

        if (events.size() > 0) {
            swipeRefreshLayout2.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            ArrayList<EventObject> openEvents = new ArrayList<>();
            for (int index = 0; index < events.size(); index++) {
                EventObject eo = events.get(index);

                // Substring match, so any type that contains "Closed" anywhere hides the event;
                // getType() must not return null.
                if (!eo.getType().contains("Closed")) {
                    openEvents.add(eo);
                }
            }

            la = new EventListAdapter(getActivity(), openEvents);
            lv.setAdapter(la);

            if (DataHolder.getInstance().getNumDisplayedEvents() != openEvents.size()) {
                DataHolder.getInstance().setNumDisplayedEvents(openEvents.size());
                ((Main) getActivity()).setBadgeEvent();
            }//Counter used to prevent calling setBadgeEvent() whenever tab is pressed
        }

        else {
            swipeRefreshLayout2.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        ((Main) getActivity()).dismissProgressDialog();
    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout.setRefreshing(true);
                    retrieveEvents();
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_app, R.color.orange_app);

        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout2.setRefreshing(true);
                    retrieveEvents();
                }
            }
        });
        swipeRefreshLayout2.setColorSchemeResources(R.color.blue_app, R.color.orange_app);
    }

    private void retrieveEvents() {
        ((Main) getActivity()).retrieveEvents(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                // Clearing first makes populateView refill the cache through ViewUtils instead of
                // reusing the old events.
                events.clear();
                populateView();

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout2.setRefreshing(false);
                isRefreshing = false;
            }

            @Override
            public void onDataFailure() {
                // A failed fetch keeps the current list; it only stops both spinners and releases
                // the guard.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout2.setRefreshing(false);
                isRefreshing = false;
            }
        });
    }
}
