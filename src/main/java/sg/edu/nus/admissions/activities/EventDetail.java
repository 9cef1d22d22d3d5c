/*
 * Shows one event's details for the id passed in the launching intent and lets the user mark it as
 * going, saved or not going. onCreate starts two independent fetches: one for the user's existing
 * registration id, and one for the event entry, which then fetches its sessions and hands them to
 * populateView. populateView normalises the event's session data and, on first load only, inflates
 * either the open-event layout or the session-based layout used for exclusive or closed events.
 * Attendance choices pass through confirmation, session and form dialogs into Utils network calls.
 * Their success handlers update the shared EventObject, restyle the status buttons, add or remove
 * device calendar rows tracked in UserPreferenceManager, and re-fetch sessions without rebuilding
 * the views; the changed flag they set makes back navigation reopen Main.
 */
package sg.edu.nus.admissions.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.EventObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.SessionObject;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.data.models.Location;
import sg.edu.nus.admissions.starting_activities.Main;

public class EventDetail extends AppCompatActivity implements OnMapReadyCallback{
    TextView headDate;
    /**
     * The event being shown, built from the fetched entry in retrieveEvents. It stays null until
     * that fetch succeeds, and also when the conversion yields nothing. Nearly every handler below
     * reads and mutates it, so it is the single source of status, session and registration data
     * for the screen.
     */
    EventObject e;
    LinearLayout eventLayout;
    LinearLayout going, notGoing, save;
    TextView tvGoing, tvSave, tvNotGoing;
    TextView headTitle, eDesc;
    ImageView edit, iSave, iGoing, iNotGoing, ePhoto;
    /**
     * Title comes from the intent extra and serves twice: as the toolbar title given to
     * NavigationTemplate, and in onBackPressed to pick which Main tab to reopen. id is the event
     * entry id as text and is also parsed into eventEntryId.
     */
    String title = "", id;
    /**
     * eventSessionId of -1 means no session id is known yet; populateView and the sign-up methods
     * fill it from the event or the chosen session. userEventId of -1 means no user-event record
     * is known; it is filled asynchronously by initUserEventId or after a save or sign-up, and
     * reset to -1 after a decline.
     */
    private int eventEntryId, eventSessionId = -1, userEventId = -1;
    private UserPreferenceManager pm;
    /**
     * Set by setListeners when the event is in the past and read by setSessionEditListener, which
     * then hides the session edit icon instead of wiring it.
     */
    private boolean pastEvent;
    /**
     * Session remembered after a successful sign-up or waitlist call. retrieveSessions puts it
     * back on the event after each refresh, because the refreshed list carries fresh objects. Save
     * and decline clear it.
     */
    SessionObject selectedSession;
    /**
     * Filled from the exclusive registration form. signUpEvent and waitForEvent fall back to the
     * event's stored values when these are empty, and write them back to the event after a
     * successful call, so a later session change can resend them without showing the form again.
     */
    private String mobileNumber = "", remarks = "";
    /**
     * changed becomes true after any successful save, decline, sign-up or waitlist call, and
     * onBackPressed reads it. mMap only keeps the map handed to onMapReady.
     */
    boolean changed = false; private GoogleMap mMap; NavigationTemplate navigationTemplate;
    /**
     * Request code passed to requestPermissions in addToCalendar and matched in
     * onRequestPermissionsResult, so that only the calendar permission request resumes the
     * calendar insert.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Without an id there is nothing to load. The early return keeps the rest of onCreate from
        // parsing a null id; changed is still false here, so onBackPressed takes the plain back
        // path.
        if (!getIntent().hasExtra("id")) {
            Toast.makeText(getApplicationContext(), "Could not find event detail", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        pm = new UserPreferenceManager(this);

        // The id extra must be numeric text; Integer.valueOf throws NumberFormatException
        // otherwise. The same text is parsed again as a long in retrieveEvents.
        eventEntryId = Integer.valueOf(id);
        // Runs alongside retrieveEvents and neither waits for the other. Until its callback
        // arrives, userEventId stays -1, which is the value confirmDecline would send if the user
        // declined first.
        initUserEventId();
        // The template must exist before showProgressDialog, which calls
        // navigationTemplate.hideKeyboard. The loader shown next stays up until populateView
        // dismisses it at the end of the fetch chain.
        navigationTemplate = new NavigationTemplate(this, R.layout.activity_event_detail, title, true);
        navigationTemplate.setActionBarColour(Color.parseColor("#f6f3ec"));
        showProgressDialog();
        initViews();
        retrieveEvents();
    }

    private void initUserEventId() {
        // Asks for the user's registration for this entry and, on success, reads it back from the
        // shared DataHolder instead of from the callback. A failure is ignored and userEventId
        // keeps its previous value.
        Utils.getUserEventID(DataHolder.getInstance().getUserId(), eventEntryId, new Utils.DataCallBackWithException() {
            @Override
            public void onDataSuccess() {
                if(DataHolder.getInstance().getCurrentEvent() != null){
                    // The record's id is a long and is narrowed to int here, as it is in every
                    // other place that stores userEventId.
                    userEventId = (int) DataHolder.getInstance().getCurrentEvent().getUserEventId();
                }
            }

            @Override
            public void onDataFailure(Exception e) {

            }
        });
    }

    /**
     * Caches the status bar views (going, save, not going and the edit icon) that several handlers
     * restyle later. Event content views are looked up separately in showLayout1 and showLayout2
     * from the inflated layout.
     */
    private void initViews() {
        headTitle = findViewById(R.id.eTitle);
        headDate = findViewById(R.id.headDate);
        tvGoing = findViewById(R.id.tvGoing);
        tvSave = findViewById(R.id.tvSave);
        tvNotGoing = findViewById(R.id.tvNotGoing);
        going = findViewById(R.id.going);
        save = findViewById(R.id.save);
        notGoing = findViewById(R.id.notGoing);
        eventLayout = findViewById(R.id.eventLayout);
        edit = findViewById(R.id.edit);
        iGoing = findViewById(R.id.iGoing);
        iSave = findViewById(R.id.iSave);
        iNotGoing = findViewById(R.id.iNotGoing);
    }

    /**
     * Reconciles the fetched sessions with the event, then builds the layout when showLayout is
     * true. That happens on first load; refreshes after an attendance change pass false and only
     * update state. Exclusive events, and any whose type contains "Closed", keep a session list
     * and a resolved selected session. Open events fold their first session into the event's own
     * date, time and start/end and then drop the session list. Later code tests getSessions() !=
     * null to tell the two apart. The loader is dismissed at the end on every path, which is how
     * each network flow's loader gets hidden.
     */
    private void populateView(ArrayList<SessionObject> sessionList, boolean showLayout) {
        if (e != null) {
            // An empty list keeps any sessions the event already carried rather than clearing
            // them.
            if (sessionList.size() > 0) {
                e.setSessions(sessionList);
            }
            if (e.isExclusive() || e.getType().contains("Closed")) {
                e.setExclusive(true);

                // On first load the session id stored on the event wins. On a refresh the selected
                // session wins instead, so a session just chosen in this screen is not replaced by
                // the stored one.
                if (showLayout) {
                    if (e.getSessionID() != null) {
                        eventSessionId = Integer.valueOf(e.getSessionID());
                    } else {
                        if (e.getSelectedSession() != null) {
                            eventSessionId =
                                    Integer.valueOf(e.getSelectedSession().getId());
                        }
                    }
                } else {
                    if (e.getSelectedSession() != null) {
                        eventSessionId = Integer.valueOf(e.getSelectedSession().getId());
                    } else if (e.getSessionID() != null) {
                        eventSessionId = Integer.valueOf(e.getSessionID());
                    }
                }
                // When no session list exists, a single session is synthesised from the event's
                // date and time, with eventSessionId as its id. This keeps showLayout2 and the
                // session popups supplied with at least one row; its id can be "-1" if no session
                // id was found.
                if (e.getSessions() == null) {
                    sessionList.clear();
                    SessionObject session = new SessionObject(String.valueOf(eventSessionId), e.getDate(), e.getTime(), 20);

                    sessionList.add(session);
                    e.setSessions(sessionList);
                }
                // Resolves the selected session from the id by trimmed string comparison, so an id
                // of 42 matches a session whose id is "42 ". The -1 guard skips the search when no
                // id is known.
                if (e.getSelectedSession() == null && eventSessionId > -1) {
                    for (SessionObject aSession : e.getSessions()) {
                        if (aSession.getId().trim().equals(String.valueOf(eventSessionId).trim())) {
                            e.setSelectedSession(aSession);
                            break;
                        }
                    }
                }
                if (showLayout) {
                    showLayout2();
                }
            } else {// Open Normal
                // Open events take the stored session id if present, else the first session's id.
                // Example: sessions with ids "7" and "9" and no stored id give eventSessionId 7
                // and the event shows session 7's date and time.
                if (e.getSessions() != null && e.getSessions().size() > 0) {
                    if (e.getSessionID() != null) {
                        eventSessionId = Integer.valueOf(e.getSessionID());
                    } else {
                        eventSessionId = Integer.valueOf(e.getSessions().get(0).getId());
                    }

                    e.setDate(e.getSessions().get(0).getDate());
                    e.setTime(e.getSessions().get(0).getTime());

                    // Start and end are copied only when positive, so a session without timestamps
                    // keeps the event's own values for calendar use.
                    if(e.getSessions().get(0).getStart() > 0 ){
                        e.setLongStart(e.getSessions().get(0).getStart());
                    }

                    if(e.getSessions().get(0).getEnd() > 0){
                        e.setLongEnd(e.getSessions().get(0).getEnd());
                    }
                }
                // Dropping the sessions marks the event as open for the rest of the screen: the
                // session table, session popups and ticket area key off getSessions() being
                // non-null.
                e.setSessions(null);
                if (showLayout) {
                    showLayout1();
                }
            }
        } else {
            // No event could be loaded, so the edit icon and all three status actions are hidden
            // and the screen shows only the empty template.
            edit.setVisibility(View.GONE);

            going.setVisibility(View.GONE);
            notGoing.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    private void retrieveEvents() {
        // Fetches the entry by numeric id and reads the result from DataHolder. On success the
        // session fetch follows, and it is what eventually calls populateView. A null conversion
        // or a failed fetch goes straight to populateView with an empty list, which takes its
        // null-event path and hides the status controls.
        Utils.fetchEventDetailForEventEntry(Long.valueOf(id), new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                e = ViewUtils.convertAPIEventObjectToUIObject(DataHolder.getInstance().getEventEntry());
                if (e != null) {
                    retrieveSessions(true);
                } else {
                    populateView(new ArrayList<SessionObject>(), true);
                }
            }

            @Override
            public void onDataFailure() {
                populateView(new ArrayList<SessionObject>(), true);
            }
        });
    }

    /**
     * Re-fetches the event's sessions and passes them to populateView. showLayout is true only for
     * the first load from retrieveEvents; attendance handlers pass false to refresh slot counts
     * and session ids without adding a second layout. Failure still calls populateView so the
     * loader is dismissed.
     */
    private void retrieveSessions(final boolean showLayout) {
        Utils.retrieveSession(id, new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                ArrayList<SessionObject> sessionList = new ArrayList<SessionObject>();
                // ViewUtils fills the list for this id. An empty result leaves the event's
                // existing sessions in place.
                ViewUtils.addSession(id, sessionList);
                if (sessionList.size() > 0) {
                    e.setSessions(sessionList);
                }
                if (selectedSession != null) {
                    e.setSelectedSession(selectedSession);
                }
                populateView(sessionList, showLayout);
            }

            @Override
            public void onDataFailure() {
                populateView(new ArrayList<SessionObject>(), showLayout);
            }
        });
    }

    /**
     * Builds the open-event layout: the header plus venue, date, time, type and website rows, with
     * "-" shown for each value that is empty or blank. The map fragment is looked up in the
     * activity rather than in the inflated view and fills itself through onMapReady. Title, venue,
     * date, time and type are rendered through Html.fromHtml, while the description is set as
     * plain text.
     */
    private void showLayout1() {
        final View vi = getLayoutInflater().inflate(R.layout.event_detail_layout1, null);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapview);
        mapFragment.getMapAsync(this);

        eDesc = vi.findViewById(R.id.desc);
        ePhoto = vi.findViewById(R.id.pic);

        TextView venue = vi.findViewById(R.id.venue);
        TextView date = vi.findViewById(R.id.date);
        TextView time = vi.findViewById(R.id.time);
        TextView website = vi.findViewById(R.id.website);
        TextView type = vi.findViewById(R.id.type);

        if (e.getTitle() != null && !e.getTitle().trim().isEmpty()) {
            headTitle.setText(Html.fromHtml(e.getTitle()));
        }
        if (e.getDesc() != null && !e.getDesc().trim().isEmpty()) {
            eDesc.setText(e.getDesc());
        } else {
            eDesc.setVisibility(View.GONE);
        }
        // The image view is shown only when an image URL exists. Picasso shows the placeholder
        // until the download completes.
        if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
            Picasso.get().load(e.getImageLandscape()).placeholder(R.drawable.bg_placeholder_event_detail).into(ePhoto);
            ePhoto.setVisibility(View.VISIBLE);
        }

        if (e.getVenue() != null && !e.getVenue().trim().isEmpty()) {
            venue.setText(Html.fromHtml(e.getVenue()));
        } else {
            venue.setText("-");
        }

        if (e.getDate() != null && !e.getDate().trim().isEmpty()) {
            date.setText(Html.fromHtml(e.getDate()));
            headDate.setText(Html.fromHtml(e.getDate()));
        } else {
            date.setText("-");
        }
        if (e.getTime() != null && !e.getTime().trim().isEmpty()) {
            time.setText(Html.fromHtml(e.getTime()));
        } else {
            time.setText("-");
        }

        if (e.getType() != null && !e.getType().trim().isEmpty()) {
            type.setText(Html.fromHtml(e.getType()));
        } else {
            type.setText("-");
        }

        if (e.getWebsite() != null && !e.getWebsite().trim().isEmpty()) {
            // The text is wrapped in an anchor so it looks like a link. Tapping it opens the raw
            // website string in the in-app WebviewActivity rather than in an external browser.
            website.setText(Html.fromHtml("<a href='"+e.getWebsite()+"'>"+e.getWebsite()+"</a>"));
            website.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
                    intent.putExtra("url", e.getWebsite());
                    startActivity(intent);
                }
            });
        } else {
            website.setText("-");
        }


        // Going users see a compact view, so the photo and description are hidden. Unlike
        // showLayout2, this check does not look at whether the event is past.
        if (e.getStatus() != null && e.getStatus() == EventObject.STATUS.GOING){
            ePhoto.setVisibility(View.GONE);
            eDesc.setVisibility(View.GONE);

        }

        setListeners(vi);
        eventLayout.addView(vi);
    }

    /**
     * Builds the layout for exclusive or closed events. It adds a table row per session, a ticket
     * button and a session summary area that becomes visible only for GOING or WAITING users on
     * events that are not past. WAITING users get a greyed ticket button that opens a warning
     * popup instead of the e-ticket.
     */
    private void showLayout2() {
        final View vi = getLayoutInflater().inflate(R.layout.event_detail_layout2, null);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapview);
        mapFragment.getMapAsync(this);

        eDesc = vi.findViewById(R.id.desc);
        ePhoto = vi.findViewById(R.id.pic);

        TextView venue = vi.findViewById(R.id.venue);
        TextView website = vi.findViewById(R.id.website);
        TableLayout sessions = vi.findViewById(R.id.sessions);

         RelativeLayout sessionShow = vi.findViewById(R.id.sessionShow);
        LinearLayout ticketPass = vi.findViewById(R.id.ticketPass);

        if (e.getTitle() != null && !e.getTitle().trim().isEmpty()) {
            headTitle.setText(Html.fromHtml(e.getTitle()));
        }
        if (e.getDesc() != null && !e.getDesc().trim().isEmpty()) {
            eDesc.setText(e.getDesc());
        } else {
            eDesc.setVisibility(View.GONE);
        }
        if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
            Picasso.get().load(e.getImageLandscape()).placeholder(R.drawable.bg_placeholder_event_detail).into(ePhoto);
            ePhoto.setVisibility(View.VISIBLE);
        }

        if (e.getVenue() != null && !e.getVenue().trim().isEmpty()) {
            venue.setText(Html.fromHtml(e.getVenue()));
        } else {
            venue.setText("-");
        }

        if (e.getWebsite() != null && !e.getWebsite().trim().isEmpty()) {
            website.setText(Html.fromHtml("<a href='"+e.getWebsite()+"'>"+e.getWebsite()+"</a>"));
            website.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
                    intent.putExtra("url", e.getWebsite());
                    startActivity(intent);
                }
            });
        } else {
            website.setText("-");
        }

        // populateView gives this path a session list, so the else branch is reached only if the
        // event somehow has none.
        if (e.getSessions() != null) {
            for (SessionObject aSession : e.getSessions()) {

                View rowview = getLayoutInflater().inflate(R.layout.table_row, null);

                TextView date = rowview.findViewById(R.id.date);
                date.setText(aSession.getDate());
                TextView time = rowview.findViewById(R.id.time);
                time.setText(aSession.getTime());
                sessions.addView(rowview);
            }
        } else {
            sessions.setVisibility(View.GONE);
        }

        // Default ticket action, which the WAITING branch below replaces. It passes the selected
        // session's date and time when one is known, else the event's own date and time.
        vi.findViewById(R.id.ticket).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ETicket.class);
                i.putExtra("title", e.getTitle());
                i.putExtra("image", e.getImageLandscape());
                if (e.getSelectedSession() != null) {
                    i.putExtra("date", e.getSelectedSession().getDate());
                    i.putExtra("time", e.getSelectedSession().getTime());
                } else{
                    i.putExtra("date", e.getDate());
                    i.putExtra("time",e.getTime());
                }
                startActivity(i);
            }
        });

        // Shows the chosen session's date and time in place of the photo and description. With no
        // selected session, the first session is taken; this relies on the session list
        // populateView supplies on this path.
        if (e.getStatus() != null && e.getStatus() == EventObject.STATUS.GOING && !e.isPastEvent()) {
            ePhoto.setVisibility(View.GONE);
            eDesc.setVisibility(View.GONE);
            sessionShow.setVisibility(View.VISIBLE);
            ticketPass.setVisibility(View.VISIBLE);
            vi.findViewById(R.id.waitlistview).setVisibility(View.GONE);
            TextView sessionTiming = vi.findViewById(R.id.sessionTiming);
            if (e.getSelectedSession() == null) {
                e.setSelectedSession(e.getSessions().get(0));
            }
            sessionTiming
                    .setText(e.getSelectedSession()
                            .getDate()
                            + "\n"
                            + e.getSelectedSession().getTime());
            vi.findViewById(R.id.sessionShow).setVisibility(View.VISIBLE);
            if (e.isExclusive()) {
                vi.findViewById(R.id.ticketPass).setVisibility(View.VISIBLE);
            }
            setSessionEditListener(vi);
        }

        // Waitlisted users see the same session summary plus the waitlist marker. The ticket
        // button is restyled as inactive and opens a warning popup instead of an e-ticket.
        if (e.getStatus() != null && e.getStatus() == EventObject.STATUS.WAITING && !e.isPastEvent()) {
            ePhoto.setVisibility(View.GONE);
            eDesc.setVisibility(View.GONE);
            sessionShow.setVisibility(View.VISIBLE);
            ticketPass.setVisibility(View.VISIBLE);
            TextView sessionTiming = vi
                    .findViewById(R.id.sessionTiming);
            if (e.getSelectedSession() == null) {
                e.setSelectedSession(e.getSessions().get(0));
            }
            sessionTiming
                    .setText(e.getSelectedSession()
                            .getDate()
                            + "\n"
                            + e.getSelectedSession().getTime());
            vi.findViewById(R.id.waitlistview)
                    .setVisibility(View.VISIBLE);
            vi.findViewById(R.id.sessionShow).setVisibility(View.VISIBLE);

            if (e.isExclusive()) {
                vi.findViewById(R.id.ticketPass).setVisibility(View.VISIBLE);
            }
            setSessionEditListener(vi);

            Button button = vi.findViewById(R.id.ticket);
            {
                button.setBackgroundResource(R.drawable.bg_gradient_dark_grey);
                button.setTextColor(Color.parseColor("#c8c4c4c4"));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog customDialog = new Dialog(EventDetail.this);
                        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.warning_popup);

                        ImageView close = customDialog.findViewById(R.id.close);
                        close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                });
            }
        }

        setListeners(vi);
        eventLayout.addView(vi);
    }

    /**
     * Configures the shared status bar for the current status. For past events the whole bar is
     * hidden and pastEvent is set. With no status yet, the three buttons start their confirmation
     * flows and the edit icon is hidden but keeps its space. With a status, every button except
     * the current one is greyed and made unclickable, so changes go through the edit dialog. GOING
     * and WAITING share the going button. Any exception is printed and the screen stays as far as
     * it got.
     */
    private void setListeners(final View vi) {
        try {
            if (e.isPastEvent()) {

                pastEvent = true;
                findViewById(R.id.statusLayout).setVisibility(View.GONE);
            }
            else {
                if (e.getStatus() == null) {
                    edit.setVisibility(View.INVISIBLE);
                    going.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iAmGoing(vi);
                        }
                    });
                    save.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            selectSave(vi);
                        }
                    });
                    notGoing.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iAmNotGoing(vi);
                        }
                    });
                } else {

                    if ((e.getStatus() != EventObject.STATUS.GOING) && (e.getStatus() != EventObject.STATUS.WAITING)) {
                        disableButton(going, iGoing, tvGoing, R.drawable.ic_i_am_going_grayed_out);
                    }

                    if (e.getStatus() != EventObject.STATUS.SAVED) {
                        disableButton(save, iSave, tvSave, R.drawable.ic_save_the_date_grayed_out);
                    }

                    if (e.getStatus() != EventObject.STATUS.NOT_GOING) {
                        disableButton(notGoing, iNotGoing, tvNotGoing, R.drawable.ic_i_am_not_going_grayed_out);
                    }
                }
                setEditClickListener(vi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The edit icon opens a status picker. The anonymous listener keeps the pick in selection: 0
     * for none, 1 going, 2 save, 3 not going. Each tap on an option rings its icon and clears the
     * others, and the option matching the current status is hidden so it cannot be re-sent.
     */
    private void setEditClickListener(final View vi) {
        edit.setOnClickListener(new OnClickListener() {
            private int selection;

            @Override
            public void onClick(View v) {
                selection = 0;
                final Dialog cust_dialog = new Dialog(EventDetail.this);
                cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                cust_dialog.setContentView(R.layout.status_popup_layout);
                LinearLayout going = cust_dialog
                        .findViewById(R.id.going);
                LinearLayout save = cust_dialog
                        .findViewById(R.id.save);
                LinearLayout notGoing = cust_dialog
                        .findViewById(R.id.notGoing);

                ImageView close = cust_dialog.findViewById(R.id.close);
                TextView confirm = cust_dialog
                        .findViewById(R.id.confirm);

                final ImageView iGoing = cust_dialog.findViewById(R.id.iGoing);
                final ImageView iSave = cust_dialog.findViewById(R.id.iSave);
                final ImageView iNotGoing = cust_dialog.findViewById(R.id.iNotGoing);
                
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        cust_dialog.dismiss();
                    }
                });

                confirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        switch (selection) {
                            case 0:
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Please select your attendance",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                selectGoing(vi);
                                break;
                            case 2:
                                selectSave(vi);
                                break;
                            case 3:
                                selectDecline(vi);
                                break;
                            default:
                                break;
                        }
                        cust_dialog.dismiss();
                    }
                });

                going.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        selection = 1;
                        iGoing.setBackgroundResource(R.drawable.round_border_blue_transparent);
                        iSave.setBackgroundResource(R.drawable.transparent);
                        iNotGoing.setBackgroundResource(R.drawable.transparent);
                    }
                });
                save.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        selection = 2;
                        iGoing.setBackgroundResource(R.drawable.transparent);
                        iSave.setBackgroundResource(R.drawable.round_border_blue_transparent);
                        iNotGoing.setBackgroundResource(R.drawable.transparent);
                    }
                });
                notGoing.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        selection = 3;
                        iGoing.setBackgroundResource(R.drawable.transparent);
                        iSave.setBackgroundResource(R.drawable.transparent);
                        iNotGoing.setBackgroundResource(R.drawable.round_border_blue_transparent);
                    }
                });

                if ((e.getStatus() == EventObject.STATUS.GOING)
                        || (e.getStatus() == EventObject.STATUS.WAITING)) {
                    going.setVisibility(View.GONE);
                } else if (e.getStatus() == EventObject.STATUS.SAVED) {
                    save.setVisibility(View.GONE);
                } else if (e.getStatus() == EventObject.STATUS.NOT_GOING) {
                    notGoing.setVisibility(View.GONE);
                }

                cust_dialog.show();
                cust_dialog.setCancelable(false);
            }
        });
    }

    /**
     * Routes a going request. If the registration closing date has passed, only the closed popup
     * is shown. Exclusive events open the registration form; sessions are editable when present.
     * Open events with sessions go to sign-up, the paid popup or the session picker depending on
     * type and selection. Open events without sessions show the paid popup or sign up directly.
     */
    private void selectGoing(View vi) {
        if (e.getRegClosingDate() != null && e.getRegClosingDate().before(new Date())) {
            showRegistrationClosedPopup();
        } else {
            if (e.isExclusive()) {
                if (e.getSessions() != null) {
                    setSessionEditListener(vi);
                }
                showExclusivePopup(vi);
            } else {
                if (e.getSessions() != null) {
                    setSessionEditListener(vi);

                    if (e.getSelectedSession() != null) {
                        if (e.getType().contains("Paid")) {
                            showPaidEvent(vi);
                        } else {
                            signUpEvent(vi);
                        }
                    }
                    else {
                        showSessionListPopup(vi);
                    }
                    final RelativeLayout sessionShow = vi.findViewById(R.id.sessionShow);
                    sessionShow.setVisibility(View.VISIBLE);
                } else {
                    // Evaluated as Paid || (URL set && non-blank), so a free open event that has a
                    // registration URL also gets the popup, whose button signs up and then opens
                    // the URL.
                    if (e.getType().contains("Paid") || e.getRegURL()!=null && !e.getRegURL().trim().isEmpty())
                        showPaidEvent(vi);
                    else {
                        signUpEvent(vi);
                    }
                }
            }
        }
    }

    /**
     * Shared warning popup for a passed closing date. It is not cancelable, so the back key does
     * not close it; both the close icon and the Ok button dismiss it.
     */
    private void showRegistrationClosedPopup() {
        final Dialog customDialog = new Dialog(this);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.warning_popup);
        ImageView close = customDialog.findViewById(R.id.close);
        TextView title = customDialog.findViewById(R.id.title);
        TextView text = customDialog.findViewById(R.id.text);
        TextView confirmButton = customDialog.findViewById(R.id.confirm);
        confirmButton.setVisibility(View.VISIBLE);
        title.setText("Registration date is over");
        text.setText("Registration for this event has closed");
        confirmButton.setText("Ok");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * The warning appears only when the closing date has passed and the user is currently GOING,
     * because saving gives up a registration that cannot be re-made. Confirm proceeds with the
     * save and the close icon aborts it. In every other case the save goes ahead directly.
     */
    private void selectSave(final View vi) {
        if (e.getRegClosingDate() != null && e.getRegClosingDate().before(new Date()) && e.getStatus() == EventObject.STATUS.GOING) {
            final Dialog customDialog = new Dialog(this);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setCancelable(false);
            customDialog.setContentView(R.layout.warning_popup);
            ImageView close = customDialog.findViewById(R.id.close);
            TextView title = customDialog.findViewById(R.id.title);
            TextView text = customDialog.findViewById(R.id.text);
            TextView confirmButton = customDialog.findViewById(R.id.confirm);
            confirmButton.setVisibility(View.VISIBLE);
            title.setText("Registration date is over");
            text.setText("You will not be able to sign up for this event again.");

            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmSave(vi);
                    customDialog.dismiss();
                }
            });

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelable(false);
            customDialog.show();
        } else {
            confirmSave(vi);
        }
    }

    /**
     * Same guard as selectSave, but for declining: the warning appears only for a GOING user after
     * the closing date. Confirming proceeds with the decline and closing leaves the status
     * unchanged.
     */
    private void selectDecline(final View vi) {
        if (e.getRegClosingDate() != null && e.getRegClosingDate().before(new Date()) && e.getStatus() == EventObject.STATUS.GOING) {
            final Dialog customDialog = new Dialog(this);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setCancelable(false);
            customDialog.setContentView(R.layout.warning_popup);
            ImageView close = customDialog.findViewById(R.id.close);
            TextView title = customDialog.findViewById(R.id.title);
            TextView text = customDialog.findViewById(R.id.text);
            TextView confirmButton = customDialog.findViewById(R.id.confirm);
            confirmButton.setVisibility(View.VISIBLE);
            title.setText("Registration date is over");
            text.setText("You will not be able to sign up for this event again.");

            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDecline(vi);
                    customDialog.dismiss();
                }
            });

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelable(false);
            customDialog.show();
        } else {
            confirmDecline(vi);
        }
    }

    /**
     * GOING and SAVED are the statuses whose handlers add a calendar row, so that row is removed
     * before declining. The loader shown here is hidden by the retrieveSessions refresh on
     * success, or directly on failure. userEventId is sent as currently known, which is -1 if no
     * record has arrived yet.
     */
    private void confirmDecline(final View vi) {
        if ((e.getStatus() == EventObject.STATUS.GOING)
                || (e.getStatus() == EventObject.STATUS.SAVED)) {
            removeFromCalendar(e.getId());
        }
        showProgressDialog();
        Utils.declineEvent(DataHolder.getInstance().getUserId(), userEventId, Integer.parseInt(id), new Utils.DataCallBackWithException() {
            @Override
            public void onDataSuccess() {
                // Decline success: the user-event id is forgotten, all three buttons become
                // unclickable with only not going coloured, session and ticket areas close, photo
                // and description come back, and the selection is cleared before refreshing so
                // populateView does not restore it.
                changed = true;
                userEventId = -1;
                edit.setVisibility(View.VISIBLE);
                e.setStatus(EventObject.STATUS.NOT_GOING);
                disableButton(save, iSave, tvSave, R.drawable.ic_save_the_date_grayed_out);
                disableButton(going, iGoing, tvGoing, R.drawable.ic_i_am_going_grayed_out);
                enableButton(iNotGoing, tvNotGoing, R.drawable.btn_i_am_not_going_normal, R.color.green_app);
                notGoing.setClickable(false);
                if ((e.getSessions() != null) || e.isExclusive()) {
                    vi.findViewById(R.id.sessionShow).setVisibility(View.GONE);
                    vi.findViewById(R.id.ticketPass).setVisibility(View.GONE);
                }

                if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
                    ePhoto.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(e.getDesc())) {
                    eDesc.setVisibility(View.VISIBLE);
                } else {
                    eDesc.setVisibility(View.GONE);
                }
                e.setSelectedSession(null);
                selectedSession = null;
                retrieveSessions(false);
            }

            @Override
            public void onDataFailure(Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Saving replaces a registration, so a GOING user's calendar row is removed first. The save
     * call uses the entry id only, with no session. The loader is hidden by the refresh at the end
     * of the success path, or directly on failure.
     */
    private void confirmSave(final View vi) {
        if (e.getStatus() == EventObject.STATUS.GOING) {
            removeFromCalendar(e.getId());
        }
        showProgressDialog();
        Utils.saveEvent(DataHolder.getInstance().getUserId(), eventEntryId, new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                changed = true;
                edit.setVisibility(View.VISIBLE);
                e.setStatus(EventObject.STATUS.SAVED);
                disableButton(notGoing, iNotGoing, tvNotGoing, R.drawable.ic_i_am_not_going_grayed_out);
                disableButton(going, iGoing, tvGoing, R.drawable.ic_i_am_going_grayed_out);
                enableButton(iSave, tvSave, R.drawable.btn_save_the_date_normal, R.color.turquoise_app);
                save.setClickable(false);
                // The save creates a new user-event record, read back from DataHolder so that a
                // later decline can reference it.
                if(DataHolder.getInstance().getCurrentEvent() != null){
                    userEventId = (int) DataHolder.getInstance().getCurrentEvent().getUserEventId();
                }
                if ((e.getSessions() != null) || e.isExclusive()) {
                    vi.findViewById(R.id.sessionShow).setVisibility(View.GONE);
                    vi.findViewById(R.id.ticketPass).setVisibility(View.GONE);
                }

                if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
                    ePhoto.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(e.getDesc())) {
                    eDesc.setVisibility(View.VISIBLE);
                } else {
                    eDesc.setVisibility(View.GONE);
                }
                long start, end;

                // The calendar entry goes to the registration closing date when there is one, as a
                // zero-length entry at that instant. Otherwise it uses the selected session's
                // times, then the first session's, then the event's own start and end. Example: a
                // closing date exists, so start and end are both its millisecond value and the
                // session times are ignored.
                if (e.getRegClosingDate() != null) {
                    start = e.getRegClosingDate().getTime();
                    end = e.getRegClosingDate().getTime();
                }
                else if (e.getSelectedSession() != null) {
                    start = e.getSelectedSession().getStart();
                    end = e.getSelectedSession().getEnd();
                } else if (e.getSessions() != null && e.getSessions().size() > 0) {
                    start = e.getSessions().get(0).getStart();
                    end = e.getSessions().get(0).getEnd();
                }
                else {
                    start = e.getLongStart();
                    end = e.getLongEnd();
                }

                addToCalendar(
                        e.getId(),
                        e.getTitle(),
                        "Saved event: " + e.getDesc(),
                        start, end,e.getReminders());
                e.setSelectedSession(null);
                selectedSession = null;
                retrieveSessions(false);
            }

            @Override
            public void onDataFailure() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Wires the pencil icon inside the inflated layout, not the status bar edit icon that the
     * field of the same name holds. For past events the icon is made invisible instead. Callers
     * invoke this only when the event has sessions, which showSessionListPopup needs.
     */
    private void setSessionEditListener(final View vi) {
        ImageView edit = vi.findViewById(R.id.editSession);

        if(pastEvent){
            edit.setVisibility(View.INVISIBLE);
        } else {
            edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showSessionListPopup(vi);
                }
            });
        }
    }

    /**
     * Lists every session as a radio row with its date, time and remaining slots, pre-checking the
     * one whose id matches the selected session ignoring case. The buttons list is built in
     * session order, so index i in buttons matches index i in getSessions() when confirming.
     */
    private void showSessionListPopup(final View vi) {
        final Dialog cust_dialog = new Dialog(this);
        cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cust_dialog.setContentView(R.layout.session_popup_layout);
        final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();

        LinearLayout sessionList = cust_dialog
                .findViewById(R.id.sessionList);

        String slotsLeftText = "";
        for (SessionObject aSession : e.getSessions()) {

            View v = getLayoutInflater().inflate(R.layout.radio_button, null);

            TextView date = v.findViewById(R.id.date);
            date.setText(aSession.getDate());
            TextView time = v.findViewById(R.id.time);
            time.setText(aSession.getTime());

            int slots = aSession.getSlotsLeft();

            // Slot text: 0 or fewer shows "Not Available" plus the waitlist marker, 1 shows "1
            // slot left", 3 shows "3 slots left". A full session can still be picked and leads to
            // the waitlist.
            if(slots < 1){
                v.findViewById(R.id.waitList).setVisibility(View.VISIBLE);
                slotsLeftText = "Not Available";
            } else {
                slotsLeftText = (slots == 1) ? slots+" slot left" : slots+" slots left";
            }


            TextView slotsLeft = v.findViewById(R.id.slotsLeft);
            slotsLeft.setText(slotsLeftText);
            final RadioButton rb = v.findViewById(R.id.rb);
            buttons.add(rb);
            // Each radio button lives in its own inflated row with no shared RadioGroup, so
            // exclusivity is enforced by hand: unchecking all buttons and then rechecking the
            // tapped one.
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (rb.isChecked()) {
                        for (RadioButton btn : buttons) {
                            btn.setChecked(false);
                        }
                        rb.setChecked(true);
                    }
                }
            });
            if ((e.getSelectedSession() != null)
                    && (e.getSelectedSession().getId().equalsIgnoreCase(aSession
                    .getId()))) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }

            sessionList.addView(v);
        }

        ImageView close = cust_dialog.findViewById(R.id.close);
        TextView confirm = cust_dialog.findViewById(R.id.confirm);
        final TextView sessionTiming = vi.findViewById(R.id.sessionTiming);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If no session was ever selected, the session and ticket areas that selectGoing
                // revealed are hidden again on close, leaving the layout as it was.
                if (e.getSelectedSession() == null) {
                    vi.findViewById(R.id.sessionShow).setVisibility(View.GONE);
                    vi.findViewById(R.id.ticketPass).setVisibility(View.GONE);
                }
                cust_dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SessionObject chosenSession = null;
                boolean chosen = false, sameSession = false;
                for (int i = 0; i < buttons.size(); i++) {
                    RadioButton rb = buttons.get(i);
                    if (rb.isChecked()) {
                        if ((e.getSelectedSession() != null)
                                && (e.getSelectedSession().getId()
                                .equals(e.getSessions().get(i)
                                        .getId()))) {
                            // sameSession marks that the current session was picked again. The dialog
                            // then closes without sending any request.
                            sameSession = true;
                        }
                        chosen = true;
                        chosenSession = e.getSessions().get(i);
                        break;
                    }
                }

                if (!chosen) { // no session chosen
                    Toast.makeText(getApplicationContext(),
                            "Please select a session", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    cust_dialog.dismiss();
                    if (!sameSession) { // a different session was chosen
                        // Paid events skip the local closing-date check here. A closed entry is
                        // still reported by signUpEvent's failure handler when the server raises
                        // EventEntryClosedException.
                        if (e.getType().contains("Paid")) {
                            // Kept for signUpEvent, which the registration popup calls.
                            e.setSelectedSession(chosenSession);
                            showPaidEvent(vi);
                        } else {

                            if (e.getRegClosingDate() != null && e.getRegClosingDate().before(new Date()) ) {
                                showRegistrationClosedPopup();
                            } else {
                                if (chosenSession != null) {
                                    e.setSelectedSession(chosenSession);
                                }
                                // A full session (slotsLeft below 1) joins the waiting list
                                // instead of signing up. Example: a session showing "Not
                                // Available" with 0 slots goes to waitForEvent.
                                if (e.getSelectedSession().getSlotsLeft() < 1) {
                                    waitForEvent(vi);
                                } else {
                                    signUpEvent(vi);
                                }
                            }
                        }
                    }
                }
            }
        });

        cust_dialog.setCancelable(false);
        cust_dialog.show();
    }

    /**
     * Full-screen registration form for exclusive events, showing a mobile number field, a remarks
     * field and, when the event has sessions, the same radio session list as showSessionListPopup.
     * The back icon hides the session and ticket areas if no session is selected. The form stays
     * open on validation errors and closes after a valid confirm.
     */
    private void showExclusivePopup(final View vi) {
        final Dialog cust_dialog = new Dialog(this);
        cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cust_dialog.setContentView(R.layout.exclusive_popup_layout);
        cust_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        final boolean sessions = !(e.getSessions() == null);
        final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();

        LinearLayout sessionList = cust_dialog.findViewById(R.id.sessionList);
        if (sessions) {

            String slotsLeftText;
            for (SessionObject aSession : e.getSessions()) {

                View v = getLayoutInflater().inflate(R.layout.radio_button, null);

                TextView date = v.findViewById(R.id.date);
                date.setText(aSession.getDate());
                TextView time = v.findViewById(R.id.time);
                time.setText(aSession.getTime());

                int slots = aSession.getSlotsLeft();

                if(slots < 1){
                    v.findViewById(R.id.waitList).setVisibility(View.VISIBLE);
                    slotsLeftText = "Not Available";
                } else {
                    slotsLeftText = (slots == 1) ? slots+" slot left" : slots+" slots left";
                }

                TextView slotsLeft = v.findViewById(R.id.slotsLeft);
                slotsLeft.setText(slotsLeftText);
                final RadioButton rb = v.findViewById(R.id.rb);
                buttons.add(rb);
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (rb.isChecked()) {
                            for (RadioButton btn : buttons) {
                                btn.setChecked(false);
                            }
                            rb.setChecked(true);
                        }
                    }
                });

                if ((e.getSelectedSession() != null)
                        && (e.getSelectedSession().getId()
                        .equalsIgnoreCase(aSession.getId()))) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }

                sessionList.addView(v);
            }
        }
        ImageView back = cust_dialog.findViewById(R.id.back);
        TextView confirm = cust_dialog.findViewById(R.id.confirm);

        TextView title = cust_dialog.findViewById(R.id.eventTitle);
        final EditText mobile = cust_dialog.findViewById(R.id.mobileNum);
        final EditText special = cust_dialog.findViewById(R.id.special);

        title.setText(e.getTitle());

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (sessions) {
                    if (e.getSelectedSession() == null) {
                        vi.findViewById(R.id.sessionShow).setVisibility(
                                View.GONE);
                        vi.findViewById(R.id.ticketPass).setVisibility(View.GONE);
                    }
                }
                cust_dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The mobile number is checked only for being non-blank and having exactly 8
                // characters after trimming; a 7-character entry gets the second toast. The
                // field's text is stored as typed, without trimming.
                if (mobile.getText().toString().trim().isEmpty()) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter your mobile number",
                            Toast.LENGTH_SHORT).show();
                } else if (!(mobile.getText().toString().trim().length() == 8)) {
                    Toast.makeText(getApplicationContext(),
                            "Please enter a valid 8-digit mobile number",
                            Toast.LENGTH_SHORT).show();
                } else {
                    mobileNumber = mobile.getText().toString();
                    remarks = special.getText().toString();
                    if (sessions) {
                        boolean chosen = false;
                        SessionObject chosenSession = null;
                        for (int i = 0; i < buttons.size(); i++) {
                            RadioButton rb = buttons.get(i);
                            if (rb.isChecked()) {
                                chosen = true;
                                chosenSession = e.getSessions().get(i);
                                break;
                            }
                        }
                        if (!chosen) { // no session chosen
                            Toast.makeText(getApplicationContext(),
                                    "Please select a session",
                                    Toast.LENGTH_SHORT).show();
                        } else {

                            // As in the session picker, paid events go to the registration popup
                            // without the local closing-date check, and full sessions lead to the
                            // waiting list.
                            if (e.getType().contains("Paid")) {
                                e.setSelectedSession(chosenSession);
                                showPaidEvent(vi);
                            } else {
                                if (e.getRegClosingDate() != null && e.getRegClosingDate().before(new Date())) {
                                    showRegistrationClosedPopup();
                                } else {
                                    if (chosenSession != null) {
                                        e.setSelectedSession(chosenSession);
                                    }
                                    if (e.getSelectedSession().getSlotsLeft() < 1) {
                                        waitForEvent(vi);
                                    } else {
                                        signUpEvent(vi);
                                    }
                                }
                            }
                            cust_dialog.dismiss();
                        }
                    } else {
                        if (e.getType().contains("Paid")) {
                            showPaidEvent(vi);
                        } else {
                            signUpEvent(vi);
                        }
                        cust_dialog.dismiss();
                    }
                }
            }
        });

        cust_dialog.setCancelable(false);
        cust_dialog.show();
    }

    /**
     * Registration popup shown for paid events and for free open events with a registration URL.
     * It shows the title, the date when set, the image and a fixed notice. Its button signs up;
     * the close icon cancels without any call.
     */
    private void showPaidEvent(final View vi) {
        final Dialog cust_dialog = new Dialog(this);
        cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cust_dialog.setContentView(R.layout.paid_event_layout);

        CircleImageView close = cust_dialog
                .findViewById(R.id.close);
        LinearLayout reg = cust_dialog.findViewById(R.id.regLayout);
        RoundedImageView eventImage = cust_dialog.findViewById(R.id.rViewImg);
        TextView title = cust_dialog.findViewById(R.id.eventTitle);
        TextView date = cust_dialog.findViewById(R.id.eventDate);
        TextView desc = cust_dialog.findViewById(R.id.description);


        title.setText(e.getTitle());

        if (e.getDate() != null && !e.getDate().trim().isEmpty()) {
            date.setText(e.getDate());
        } else {
            date.setVisibility(View.GONE);
        }

        desc.setText("Registration is required for this event. Please visit the website to register for the event.");

        if (e.getImageLandscape() != null
                && !e.getImageLandscape().trim().isEmpty()){
            Picasso.get().load(e.getImageLandscape()).placeholder(R.drawable.bg_placeholder_event_detail).into(eventImage);
        }

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cust_dialog.dismiss();
            }
        });
        reg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // For paid open events, a successful sign-up from here then opens the event
                // website, if one is set.
                signUpEvent(vi);
                cust_dialog.dismiss();
            }
        });

        cust_dialog.setCancelable(false);
        cust_dialog.show();
    }

    /**
     * Exclusive or free events get a confirmation dialog that reuses the paid popup layout with
     * the description hidden and the button relabelled, then continue to selectGoing. Paid open
     * events skip this confirmation, because selectGoing itself shows the paid registration popup
     * for them.
     */
    private void iAmGoing(final View vi) {
        if (e.isExclusive() || !e.getType().contains("Paid")){
            final Dialog cust_dialog = new Dialog(this);
            cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cust_dialog.setContentView(R.layout.paid_event_layout);

            CircleImageView close = cust_dialog
                    .findViewById(R.id.close);
            LinearLayout reg = cust_dialog.findViewById(R.id.regLayout);
            RoundedImageView eventImage = cust_dialog.findViewById(R.id.rViewImg);
            TextView title = cust_dialog.findViewById(R.id.eventTitle);
            TextView date = cust_dialog.findViewById(R.id.eventDate);
            TextView desc = cust_dialog.findViewById(R.id.description);
            TextView goingNotGoing = cust_dialog.findViewById(R.id.reg);

            title.setText(e.getTitle());
            if (e.getDate() != null && !e.getDate().trim().isEmpty()) {
                date.setText(e.getDate());
            } else {
                date.setVisibility(View.GONE);
            }

            if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
                Picasso.get().load(e.getImageLandscape()).placeholder(R.drawable.bg_placeholder_event_detail).into(eventImage);
            }

            desc.setVisibility(View.GONE);

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    cust_dialog.dismiss();
                }
            });

            goingNotGoing.setText("Yes I'm going");

            reg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    selectGoing(vi);
                    cust_dialog.dismiss();
                }
            });

            cust_dialog.setCancelable(false);
            cust_dialog.show();
        } else {
            selectGoing(vi);
        }
    }

    /**
     * Always asks for confirmation before declining, using the same reused popup layout, then
     * hands off to selectDecline, which adds a second warning only for a GOING user after the
     * closing date.
     */
    private void iAmNotGoing(final View vi) {
        final Dialog cust_dialog = new Dialog(this);
        cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cust_dialog.setContentView(R.layout.paid_event_layout);

        CircleImageView close = cust_dialog
                .findViewById(R.id.close);
        LinearLayout reg = cust_dialog.findViewById(R.id.regLayout);
        RoundedImageView eventImage = cust_dialog.findViewById(R.id.rViewImg);
        TextView title = cust_dialog.findViewById(R.id.eventTitle);
        TextView date = cust_dialog.findViewById(R.id.eventDate);
        TextView desc = cust_dialog.findViewById(R.id.description);
        TextView goingNotGoing = cust_dialog.findViewById(R.id.reg);

        title.setText(e.getTitle());
        if (e.getDate() != null && !e.getDate().trim().isEmpty()) {
            date.setText(e.getDate());
        } else {
            date.setVisibility(View.GONE);
        }

        if (e.getImageLandscape() != null && !e.getImageLandscape().trim().isEmpty()) {
            Picasso.get().load(e.getImageLandscape()).placeholder(R.drawable.bg_placeholder_event_detail).into(eventImage);
        }

        desc.setVisibility(View.GONE);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cust_dialog.dismiss();
            }
        });

        goingNotGoing.setText("No I'm not going");

        reg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectDecline(vi);
                cust_dialog.dismiss();
            }
        });

        cust_dialog.setCancelable(false);
        cust_dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Without changes this is the normal back action, which is also the path onCreate takes
        // when the id extra is missing.
        if (changed) {
            Intent i = new Intent(getApplicationContext(), Main.class);
            // When something changed, Main is started on the tab matching the title the caller
            // passed: 7 (inbox) for Invitation, 6 for My Events, 5 for Events. Any other title
            // opens Main with no tab extra.
            if (title.equalsIgnoreCase("Invitation")) {
                i.putExtra("tab", 7);
            } else if (title.equalsIgnoreCase("My Events")) {
                i.putExtra("tab", 6);
            } else if (title.equalsIgnoreCase("Events")) {
                i.putExtra("tab", 5);
            }
            startActivity(i);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Registers the user for the event, or for the selected session when one exists. Any earlier
     * calendar row is dropped first; removeFromCalendar does nothing when no row was stored, so a
     * null status is harmless. Exclusive events send their mobile number and remarks as an
     * attributes object, while open events send no body. On success the screen switches to the
     * GOING state, may open an external website, adds a calendar row and refreshes sessions, whose
     * populateView hides the loader.
     */
    private void signUpEvent(final View vi) {

        if (e.getStatus() != EventObject.STATUS.NOT_GOING) {
            removeFromCalendar(e.getId());
        }

        // Without a selected session, the id resolved earlier by populateView is sent, or -1 if
        // none was found.
        if (e.getSelectedSession() != null) {
            eventSessionId = Integer.valueOf(e.getSelectedSession().getId());
        }

        JSONObjectWrapper jsonObjectWrapper = null;

        if (e.isExclusive()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();

                if(TextUtils.isEmpty(mobileNumber))
                    mobileNumber = e.getMobileNum();

                if(TextUtils.isEmpty(remarks))
                    remarks = e.getRemarks();

                // Body shape sent for exclusive events: an "attributes" object holding
                // "mobileNumber" and "remarks". If building it throws, the wrapper stays null and
                // the call goes out without attributes.
                subJsonObject.put("mobileNumber", mobileNumber);
                subJsonObject.put("remarks", remarks);
                jsonObject.put("attributes", subJsonObject);
                jsonObjectWrapper = new JSONObjectWrapper(jsonObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showProgressDialog();
        Utils.signUpEvent(DataHolder.getInstance().getUserId(), eventEntryId, eventSessionId, jsonObjectWrapper, new Utils.DataCallBackWithException() {
            @Override
            public void onDataSuccess() {
                // The sign-up result is keyed by session id in DataHolder's sign-up map. If no
                // entry exists for that key, userEventId keeps its old value.
                if(DataHolder.getInstance().getSignUpMap().get(eventSessionId) != null) {
                    userEventId = (int) DataHolder.getInstance().getSignUpMap().get(eventSessionId).getUserEventId();
                }
                changed = true;

                // Events with sessions show the session summary and an active ticket button that
                // opens the e-ticket for the selected session. This replaces the greyed waitlist
                // style if the user was on the waiting list.
                if (e.getSessions() != null) {

                    TextView sessionTiming =
                            vi.findViewById(R.id.sessionTiming);
                    if (e.getSelectedSession() != null) {
                        selectedSession = e.getSelectedSession();
                        sessionTiming.setText(e.getSelectedSession().getDate() + "\n"+ e.getSelectedSession().getTime());
                    }
                    vi.findViewById(R.id.sessionShow).setVisibility(View.VISIBLE);

                    vi.findViewById(R.id.ticketPass).setVisibility(View.VISIBLE);
                    Button button = vi.findViewById(R.id.ticket);
                    button.setBackgroundResource(R.drawable.round_border_orange_orange);
                    button.setTextColor(Color.parseColor("#ffffff"));
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent i = new Intent(getApplicationContext(), ETicket.class);
                            i.putExtra("title", e.getTitle());
                            i.putExtra("image", e.getImageLandscape());
                            if (e.getSelectedSession() != null) {
                                i.putExtra("date", e.getSelectedSession().getDate());
                                i.putExtra("time", e.getSelectedSession().getTime());
                            } else{
                                i.putExtra("date", e.getDate());
                                i.putExtra("time",e.getTime());
                            }
                            startActivity(i);
                        }
                    });
                }

                edit.setVisibility(View.VISIBLE);
                e.setStatus(EventObject.STATUS.GOING);
                disableButton(save, iSave, tvSave, R.drawable.ic_save_the_date_grayed_out);
                disableButton(notGoing, iNotGoing, tvNotGoing, R.drawable.ic_i_am_not_going_grayed_out);
                enableButton(iGoing, tvGoing, R.drawable.btn_i_am_going_normal, R.color.orange_app);
                going.setClickable(false);

                if (!e.isExclusive()) {
                    // Paid open events send the user to the event website, if one is set, after
                    // signing up. Other open events go to the registration URL if one is set.
                    // Exclusive events open neither.
                    if (e.getType().contains("Paid") && e.getWebsite() != null && !e.getWebsite().trim().isEmpty()) {
                        String url = e.getWebsite();
                        if (!url.startsWith("http://") && !url.startsWith("https://")){
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else if(e.getRegURL() != null && !e.getRegURL().trim().isEmpty()){
                        String url = e.getRegURL();
                        if (!url.startsWith("http://") && !url.startsWith("https://")){
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }

                if (e.isExclusive()) {
                    e.setMobileNum(mobileNumber);
                    e.setRemarks(remarks);
                    vi.findViewById(R.id.waitlistview).setVisibility(View.GONE);
                }

                ePhoto.setVisibility(View.GONE);
                eDesc.setVisibility(View.GONE);

                long start, end;

                // Calendar times use the selected session, else the event's own start and end,
                // which populateView may have copied from the first session of an open event.
                if (e.getSelectedSession() != null) {
                    start = e.getSelectedSession().getStart();
                    end = e.getSelectedSession().getEnd();
                } else {
                    start = e.getLongStart();
                    end = e.getLongEnd();
                }

                addToCalendar(
                        e.getId(),
                        e.getTitle(),
                        e.getDesc(),
                        start, end, e.getReminders());
                retrieveSessions(false);
            }

            @Override
            public void onDataFailure(Exception e) {
                dismissProgressDialog();
                if(e.getMessage().contains("EventSessionFull")){
                    Utils.showToast(getApplicationContext(), "Event already full");

                } else if(e.getMessage().contains("EventEntryClosedException")){
                    showRegistrationClosedPopup();
                } else {
                e.printStackTrace();
                Utils.showToast(getApplicationContext(), "Unable to sign up for event");
            }}
        });
    }

    /**
     * Joins the waiting list for the selected session, with the same calendar cleanup and
     * exclusive attributes body as signUpEvent. On success the local status is set to GOING,
     * because WAITING is only read from fetched data. The ticket button is styled as inactive and
     * shows a warning popup instead of the e-ticket, and for exclusive events the waitlist marker
     * is shown.
     */
    private void waitForEvent(final View vi) {

        if (e.getStatus() != EventObject.STATUS.NOT_GOING) {
            removeFromCalendar(e.getId());
        }

        if (e.getSelectedSession() != null) {
            eventSessionId = Integer
                    .valueOf(e.getSelectedSession().getId());
        }

        JSONObjectWrapper jsonObjectWrapper = null;

        if (e.isExclusive()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject subJsonObject = new JSONObject();

                if(TextUtils.isEmpty(mobileNumber))
                    mobileNumber = e.getMobileNum();

                if(TextUtils.isEmpty(remarks))
                    remarks = e.getRemarks();


                subJsonObject.put("mobileNumber", mobileNumber);
                subJsonObject.put("remarks", remarks);
                jsonObject.put("attributes", subJsonObject);
                jsonObjectWrapper = new JSONObjectWrapper(jsonObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showProgressDialog();
        Utils.waitForEvent(DataHolder.getInstance().getUserId(), eventEntryId, eventSessionId, jsonObjectWrapper, new Utils.DataCallBackWithException() {
            @Override
            public void onDataSuccess() {
                // As with sign-up, the record is looked up by session id in the sign-up map. A
                // missing entry leaves userEventId unchanged.
                Event aEvent = DataHolder.getInstance().getSignUpMap().get(eventSessionId);
                if(aEvent != null) {
                    userEventId = (int) aEvent.getUserEventId();
                }
                changed = true;

                if (e.getSessions() != null) {
                    TextView sessionTiming = vi.findViewById(R.id.sessionTiming);
                    if (e.getSelectedSession() != null) {
                        selectedSession = e.getSelectedSession();
                        sessionTiming.setText(e.getSelectedSession().getDate() + "\n" + e.getSelectedSession().getTime());
                    }
                    vi.findViewById(R.id.sessionShow).setVisibility(View.VISIBLE);

                    vi.findViewById(R.id.ticketPass).setVisibility(View.VISIBLE);
                    Button button = vi.findViewById(R.id.ticket);
                    button.setBackgroundResource(R.drawable.bg_gradient_dark_grey);
                    button.setTextColor(Color.parseColor("#c8c4c4c4"));
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            final Dialog customDialog = new Dialog(EventDetail.this);
                            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            customDialog.setCancelable(false);
                            customDialog.setContentView(R.layout.warning_popup);

                            ImageView close = customDialog.findViewById(R.id.close);
                            close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customDialog.dismiss();
                                }
                            });
                            customDialog.setCancelable(false);
                            customDialog.show();
                        }
                    });
                }

                edit.setVisibility(View.VISIBLE);
                e.setStatus(EventObject.STATUS.GOING);
                disableButton(save, iSave, tvSave, R.drawable.ic_save_the_date_grayed_out);
                disableButton(notGoing, iNotGoing, tvNotGoing, R.drawable.ic_i_am_not_going_grayed_out);
                enableButton(iGoing, tvGoing, R.drawable.btn_i_am_going_normal, R.color.orange_app);
                going.setClickable(false);

                // Open events open the paid website or the registration URL exactly as after a
                // normal sign-up. Exclusive events instead keep the submitted contact details and
                // show the waitlist marker.
                if (!e.isExclusive()) {
                    if (e.getType().contains("Paid") && e.getWebsite() != null && !e.getWebsite().trim().isEmpty()) {
                        String url = e.getWebsite();
                        if (!url.startsWith("http://") && !url.startsWith("https://")){
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else if(e.getRegURL() != null && !e.getRegURL().trim().isEmpty()){
                        String url = e.getRegURL();
                        if (!url.startsWith("http://") && !url.startsWith("https://")){
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } else {
                    e.setMobileNum(mobileNumber);
                    e.setRemarks(remarks);
                    vi.findViewById(R.id.waitlistview).setVisibility(View.VISIBLE);
                }

                ePhoto.setVisibility(View.GONE);
                eDesc.setVisibility(View.GONE);

                long start, end;

                if (e.getSelectedSession() != null) {
                    start = e.getSelectedSession().getStart();
                    end = e.getSelectedSession().getEnd();
                } else {
                    start = e.getLongStart();
                    end = e.getLongEnd();
                }

                addToCalendar(
                        e.getId(),
                        e.getTitle(),
                        e.getDesc(),
                        start, end, e.getReminders());
                retrieveSessions(false);
            }

            @Override
            public void onDataFailure(Exception e) {
                dismissProgressDialog();
                // Only a closed entry gets its own popup here; every other failure, including a
                // full waiting list, gets the generic waitlist toast.
                if (e.getMessage().contains("EventEntryClosedException")){
                    showRegistrationClosedPopup();
                } else {
                    e.printStackTrace();
                    Utils.showToast(getApplicationContext(), "Unable to sign up to waiting list");
                }
            }
        });
    }

    /**
     * Greys a status button by making its layout unclickable, swapping in the grey icon and using
     * the disabled text colour. Callers use it for the two statuses not chosen.
     */
    private void disableButton(LinearLayout layout, ImageView imageView, TextView textView, int resourceId) {
        layout.setClickable(false);
        imageView.setImageResource(resourceId);
        textView.setTextColor(getResources().getColor(R.color.disabled));
    }

    /**
     * Colours the chosen status but leaves clickability alone. Each caller sets the matching
     * layout unclickable right after, so the current status cannot be submitted again.
     */
    private void enableButton(ImageView imageView, TextView textView, int resourceIdShape, int resourceIdColor) {
        imageView.setImageResource(resourceIdShape);
        textView.setTextColor(getResources().getColor(resourceIdColor));
    }


    /**
     * Shows the template's loader overlay and hides the keyboard. Every network flow calls this
     * before its request; populateView or the failure handlers hide the overlay again.
     */
    public void showProgressDialog(){
        navigationTemplate.hideKeyboard();
        findViewById(R.id.templateLoader).setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog(){
        findViewById(R.id.templateLoader).setVisibility(View.GONE);
    }

    /**
     * Adds at most one calendar row per event: if UserPreferenceManager already maps this event id
     * to a row, only a toast is shown. On API 23 and later, WRITE_CALENDAR must be granted at
     * runtime. If it is missing, the permission is requested and nothing is written now;
     * onRequestPermissionsResult retries with a single 7-day reminder in place of the reminders
     * passed here, and with the plain description. The stored mapping is what removeFromCalendar
     * later uses to delete the row.
     */
    private void addToCalendar(String eventId, String title, String desc, long start, long end, int[] reminders) {
        boolean isAdded = pm.isInSchedule(eventId);
        if (isAdded) {
            Utils.showToast(getApplicationContext(), "Already in calendar");
        } else {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                int permission = ContextCompat.checkSelfPermission(
                        getApplicationContext(), Manifest.permission.WRITE_CALENDAR);
                if(permission != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(
                            new String[] {Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE_ASK_PERMISSIONS);
                } else{
                   pm.saveSchedule(eventId, addEventToCalendar(title, desc, start, end, reminders));
                }
            } else {
                pm.saveSchedule(eventId, addEventToCalendar(title, desc,start, end, reminders));
            }
        }
    }

    private void removeFromCalendar(String eventId) {
        // removeSchedule returns the stored calendar row id and forgets it, or null when none was
        // stored, in which case nothing is deleted. The row id is appended to the events URI and
        // deleted through the content resolver.
        String eventIdInCalendar = pm.removeSchedule(eventId);
        if (eventIdInCalendar != null) {
            Uri calUri = Uri.parse(getCalendarUriBase(true) + "events");
            ContentResolver cr = getContentResolver();
            Uri uri = ContentUris.withAppendedId(calUri, Integer.parseInt(eventIdInCalendar));
            cr.delete(uri, null, null);
        }
    }



    /**
     * Inserts one timed, non-all-day event into the device calendar with the device's default time
     * zone, then one alert reminder per entry in reminders. The description is prefixed with the
     * user's capitalised first name, or the user name when no first name is set. Example:
     * description "Saved event: Open Day" becomes "<Name> - Saved event: Open Day". Html.fromHtml
     * turns title and description into plain text. The return value is the new row id, taken from
     * the last path segment of the inserted URI.
     */
    private String addEventToCalendar(String title, String desc, long start, long end, int[] reminders) {
// this method returns event id for the newly added event
        int calendarId = 1;
        Uri eventsUri = Uri.parse(getCalendarUriBase(true) + "events");

        ContentResolver cr = getContentResolver();
        TimeZone timeZone = TimeZone.getDefault();
        String namePrefix = "";
        if(DataHolder.getInstance().getContactObject() != null
                && DataHolder.getInstance().getContactObject().getFirstName() != null
                && !DataHolder.getInstance().getContactObject().getFirstName().trim().isEmpty()){
            namePrefix = ETicket.capFirstLetter(DataHolder.getInstance().getContactObject().getFirstName()).trim() + " - ";
        } else{
            namePrefix = ETicket.capFirstLetter(DataHolder.getInstance().getUserName()).trim() + " - ";
        }
        desc = namePrefix + desc;
        /* content values */
        ContentValues values = new ContentValues();
        // The row always goes into the calendar with id 1.
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, String.valueOf(Html.fromHtml(title)));
        values.put(CalendarContract.Events.DESCRIPTION, String.valueOf(Html.fromHtml(desc)));
        values.put(CalendarContract.Events.ALL_DAY, 0);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        // HAS_ALARM receives calendarId, so it is stored as 1, which marks the event as having
        // reminders.
        values.put(CalendarContract.Events.HAS_ALARM, calendarId);
        Uri event = cr.insert(eventsUri, values);

        // reminders must be non-null for this loop. An empty array adds the event with no
        // reminders.
        for(int i : reminders){
            addReminder(values, event, cr, i);
        }

        return event.getLastPathSegment();
    }

    /**
     * Adds one alert reminder to the inserted event, reading the event id from the last segment of
     * its URI. The incoming values are replaced by a fresh set so event columns are not sent to
     * the reminders table. Example: days = 7 gives 60 * 24 * 7 = 10080 minutes before the start.
     */
    private void addReminder(ContentValues values, Uri event, ContentResolver cr, int days) {
        Uri remindersUri = Uri.parse(getCalendarUriBase(true) + "reminders");

        values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        values.put(CalendarContract.Reminders.MINUTES, 60 * 24 * days); // days before the event, in minutes
        cr.insert(remindersUri, values);
    }

    /**
     * Picks the calendar provider authority by API level: API 7 and earlier use the legacy
     * authority, later versions the current one. With eventUri true the base ends in a slash so
     * callers can append "events" or "reminders"; every caller here passes true. With false it
     * returns the calendars table URI instead.
     */
    private String getCalendarUriBase(boolean eventUri) {

        Uri calendarURI = null;
        try {
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                calendarURI = Uri.parse(eventUri ? "content://calendar/" : "content://calendar/calendars");
            } else {
                calendarURI = Uri.parse(eventUri ? "content://com.android.calendar/" : "content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarURI.toString();
    }

    /**
     * Places a marker for the event's venue once the map fragment is ready. It scans DataHolder's
     * location map for the first location whose event location id matches the event's and whose
     * latitude and longitude are both positive. Locations at 0.0 or with negative coordinates are
     * skipped, and if none qualifies the map is left at its default view. The camera zooms to
     * level 15 on the marker. Exceptions are printed and the map stays as it is.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            if (e != null) {
                String venue = e.getVenue();
                Location location = null;
                Map<Integer, Location> localMap = DataHolder.getInstance().getLocationMap();
                for (Integer locId : localMap.keySet()){
                    Location nloc = localMap.get(locId);
                    if (nloc != null && nloc.getEventLocationId() == e.getEventLocationID()) {
                        if(nloc.getLatitude() > 0.0 && nloc.getLongitude() > 0.0){
                            location = nloc;
                            break;
                        }
                    }
                }

                if(location != null) {
                    Log.d(Const.TAG_APP, "Event Detail: venue: " + venue + " lat: " + location.getLatitude() + " long: " + location.getLongitude());
                    LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    mMap.addMarker(new MarkerOptions().position(newLatLng).title("Event Location"));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the calendar request resumes work. When granted, the insert is retried with the
        // selected session's times, else the event's own start and end, and a single reminder 7
        // days before. Any other request code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An interrupted request gives no results and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    long start, end;

                    if (e.getSelectedSession() != null) {
                        start = e.getSelectedSession().getStart();
                        end = e.getSelectedSession().getEnd();
                    } else {
                        start = e.getLongStart();
                        end = e.getLongEnd();
                    }
                    final int[] days = {7};
                    addToCalendar(
                            e.getId(),
                            e.getTitle(),
                            e.getDesc(),
                            start, end, days);
                } else {
                    // Permission Denied
                    Utils.showToast(EventDetail.this, "Could not save to calendar");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the event being shown, which is null before the entry fetch succeeds or when it
     * fails.
     */
    public EventObject getE() {
        return e;
    }
}
