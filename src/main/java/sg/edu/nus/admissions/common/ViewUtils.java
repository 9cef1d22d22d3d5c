/*
 * Builds screen-ready objects and small view styles for event and content screens, and shows a
 * sign-up confirmation dialog. The event, session and content-card builders read cached data from
 * the DataHolder singleton: entries, sessions, locations, saved, signed-up and past lists,
 * cover-path caches and folder articles. They turn it into EventObject, SessionObject, CardItem
 * and URLItem values. Event conversion also calls the remote entry service through the shared
 * TestAPIUtil session to resolve cover image paths. Times are rendered in a fixed GMT+8 zone by
 * dateToString, which the event and session builders share. Several builders append to a list the
 * caller owns and catch exceptions per item, so one bad item is skipped and does not abort the
 * rest.
 */
package sg.edu.nus.admissions.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liferay.mobile.android.service.Session;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import my.com.pelretor.nusadmission.event.v62.evententry.EvententryService;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.data_management.HandleXML;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.data.models.EventEntry;
import sg.edu.nus.admissions.data.models.EventSession;
import sg.edu.nus.admissions.data.models.Location;
import sg.edu.nus.admissions.data.models.NUSArticle;
import sg.edu.nus.admissions.data.models.NUSFolder;
import sg.edu.nus.admissions.starting_activities.Login;

/**
 * Static helpers only; no instance state is kept, and all shared data comes from DataHolder, Env
 * and TestAPIUtil at call time.
 */
public class ViewUtils {
    /**
     * Shows a non-cancelable, title-less dialog with a transparent window background, so only the
     * close icon or the content layout can act on it.
     */
    public static void showConfirmDialog(final Activity context, final View.OnClickListener clickListener) {
        final Dialog customDialog = new Dialog(context);
        // The transparent background lets the rounded or shaped layout from confirm_sign_up show
        // without the default dialog frame behind it.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so the user must pick one of the two handlers
        // below.
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.confirm_sign_up);
        RelativeLayout layout = customDialog.findViewById(R.id.linearLayout1);
        ImageView cancelDialogButton = customDialog.findViewById(R.id.imageView2);
        // The close icon marks sign-up as initiated, logs the user out and opens Login; it does
        // not call dismiss on this dialog.
        cancelDialogButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                new UserPreferenceManager(context).initiateSignUp();
                new NavigationTemplate(context).logout();
                context.startActivity(new Intent(context, Login.class));
            }
        });
        // Tapping the content marks sign-up as initiated, then runs the caller's listener with the
        // tapped view, and only after that dismisses the dialog, so the listener still runs while
        // the dialog is showing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserPreferenceManager(context).initiateSignUp();
                clickListener.onClick(v);
                customDialog.dismiss();
            }

        });
        customDialog.show();
    }
    /**
     * Uses the framework's holo_red_dark from system resources, so no app Context is needed,
     * unlike setOrangeColor.
     */
    public static void setRedColor(TextView textView){
        textView.setTextColor(Resources.getSystem().getColor(android.R.color.holo_red_dark));
    }
    /**
     * Error and normal styling are swapped by replacing the whole background drawable, so any
     * other background set on the field is lost.
     */
    public static void setRedBackGround(EditText editText) {
        editText.setBackgroundResource(R.drawable.red_border_edittext_sharp);
    }
    public static void setRedBackGround(TextView editText) {
        editText.setBackgroundResource(R.drawable.red_border_edittext_sharp);
    }
    /**
     * Reads the app's own orange_app color, which needs the caller's Context to reach app
     * resources.
     */
    public static void setOrangeColor(Context context,TextView view){
        view.setTextColor(context.getResources().getColor(R.color.orange_app));

    }
    public static void setNormalBackground(EditText editText) {
        editText.setBackgroundResource(R.drawable.grey_solid_stroke);
    }
    public static void setNormalBackground(TextView editText) {
        editText.setBackgroundResource(R.drawable.grey_solid_stroke);
    }
    /**
     * Appends one EventObject per cached latest entry to the caller's list, in entry order; if the
     * latest list is null nothing is added.
     */
    public static void addEventToList(ArrayList<EventObject> eventObjectList){
        Env env = Env.getEnv();
        String imagePrefix = env.getImagePrefix();
        List<EventEntry> allEventEntryList = DataHolder.getInstance().getLatestEventEntries();
        Map<Integer, Location> mLocationMap = DataHolder.getInstance().getLocationMap();
        Session session = TestAPIUtil.getInstance().getSession();
        // The cover lookup below uses the service call's return value directly, so the shared
        // session's callback is cleared first; this changes the session for every later user of
        // it.
        session.setCallback(null);
        EvententryService evLService = new EvententryService(session);
        if(allEventEntryList != null){
            for (int i = 0; i < allEventEntryList.size(); i++){
                try{
                    EventEntry eventEntry = allEventEntryList.get(i);
                    String tempEventEntryID = String.valueOf(eventEntry.getEventEntryId());
                    String tempTitle = String.valueOf(eventEntry.getName());
                    String tempDesc = String.valueOf(eventEntry.getDescription());
                    //MARK : add start/end date/time
                    String[] startTimeEndTime = getStartTimeAndEndTime(eventEntry.getEventEntryId());
                    String tempStart = startTimeEndTime[0];
                    String tempEnd = startTimeEndTime[1];
                    // The long location id is narrowed to int to match the map's keys; when no
                    // Location is found, the raw id text is shown in its place, for example "42".
                    Location tempLocationObj = mLocationMap.get((int) eventEntry.getEventLocationId());
                    String tempLocation = tempLocationObj == null ? (String.valueOf(eventEntry.getEventLocationId())) : tempLocationObj.getAddress();
                    String tempImagePortrait = "";
                    String tempImagePortraitPath = "";
                    String tempImageLandscape = "";
                    String tempImageLandscapePath = "";
                    Map<Integer,String> mapImagePortraitCoverUrls = DataHolder.getInstance().getImagePortraitCoverUrls();
                    Map<Integer,String> mapImageLandscapeCoverUrls = DataHolder.getInstance().getImageLandScapeCoverUrls();
                    JSONObject jsonMap = null;
                    // The remote lookup is made at most once per entry, and only when it has a
                    // portrait or landscape cover; the reply is read keyed by the cover id as a
                    // string.
                    if(eventEntry.getCoverId() > 0 || eventEntry.getCover2Id() > 0){
                        JSONArray eventEntryIds = new JSONArray();
                        eventEntryIds.put(Long.valueOf(tempEventEntryID));
                        jsonMap = evLService.getEventEntriesCoverUrLs(eventEntryIds, null);
                    }
                    if(eventEntry.getCoverId() > 0){
                        String imgPortraitPath = mapImagePortraitCoverUrls.get(Integer.valueOf(tempEventEntryID));
                        // The cached path is kept when it is non-empty and equals the fetched path
                        // ignoring case. Otherwise the fetched path replaces it and is written
                        // back into DataHolder's shared map, so other screens see the update.
                        if(TextUtils.isEmpty(imgPortraitPath) || !imgPortraitPath.equalsIgnoreCase(String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCoverId()))))){
                            if(jsonMap != null){
                                imgPortraitPath = String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCoverId())));
                                mapImagePortraitCoverUrls.put(Integer.valueOf(tempEventEntryID),imgPortraitPath);

                            }
                        }
                        tempImagePortraitPath = imgPortraitPath;
                        // The stored path is relative; the environment's image prefix is joined in
                        // front, and the result is set on the object only if the path is
                        // non-blank.
                        tempImagePortrait = imagePrefix + imgPortraitPath;


                    }


                    if(eventEntry.getCover2Id() > 0){
                        String imgLandPath = mapImageLandscapeCoverUrls.get(Integer.valueOf(tempEventEntryID));
                        // Same cache-or-fetch rule as the portrait cover, but keyed by cover2Id
                        // and written to the landscape map.
                        if(TextUtils.isEmpty(imgLandPath) || !imgLandPath.equalsIgnoreCase(String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCover2Id()))))){
                            if(jsonMap != null){
                                imgLandPath = String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCover2Id())));
                                mapImageLandscapeCoverUrls.put(Integer.valueOf(tempEventEntryID),imgLandPath);

                            }
                        }
                        tempImageLandscapePath = imgLandPath;
                        tempImageLandscape = imagePrefix + imgLandPath;

                    }
                    //MARK : Check event type
                    String tempEventType = getEventType((int) eventEntry.getEventType());
                    String tempRegURL = eventEntry.getLink();

                    //check status
                    EventObject.STATUS status = null;
                    boolean isSaved = false;
                    List<EventEntry> savedList = DataHolder.getInstance().getSavedEventEntries();
                    List<EventEntry> signedUpList = DataHolder.getInstance().getSignedUpEventEntries();
                    for(int j = 0; j < savedList.size(); j++){
                        // Ids are compared as trimmed, case-insensitive text, so 123 in the saved
                        // list matches entry 123.
                        if(String.valueOf(savedList.get(j).getEventEntryId()).trim().equalsIgnoreCase(tempEventEntryID.trim())){
                            status = EventObject.STATUS.SAVED;
                            isSaved = true;
                            break;
                        }
                    }
                    if(!isSaved){
                        for(int k = 0; k < signedUpList.size(); k++){
                            if(String.valueOf(signedUpList.get(k).getEventEntryId()).trim().equalsIgnoreCase(tempEventEntryID.trim())){
                                status = EventObject.STATUS.GOING;
                                break;
                            }
                        }
                    }
                    EventObject eventObject = new EventObject(tempEventEntryID,tempTitle,tempStart,tempEnd,tempLocation,tempEventType,tempRegURL,status);
                    // The description is set only if non-blank; note String.valueOf turns a null
                    // description into the text "null", which passes this check.
                    if(tempDesc != null && !tempDesc.trim().isEmpty()) eventObject.setDesc(tempDesc);
                    if(tempImagePortraitPath != null && !tempImagePortraitPath.trim().isEmpty()) eventObject.setImagePortrait(tempImagePortrait);
                    if(tempImageLandscapePath != null && !tempImageLandscapePath.trim().isEmpty()) eventObject.setImageLandscape(tempImageLandscape);
                    eventObjectList.add(eventObject);
                } catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Converts one entry into a full EventObject, with status from the entry's own code, session,
     * contact details, past flag, reminders, closing date and raw times. It returns null for a
     * null entry or on any exception.
     */
    public static  EventObject convertAPIEventObjectToUIObject(EventEntry eventEntry){
        Env env = Env.getEnv();
        String imagePrefix = env.getImagePrefix();
        Map<Integer, Location> mLocationMap = DataHolder.getInstance().getLocationMap();
        Session session = TestAPIUtil.getInstance().getSession();
        // As in addEventToList, the cover service call relies on its return value, so the shared
        // session's callback is cleared.
        session.setCallback(null);
        EvententryService evLService = new EvententryService(session);
        if(eventEntry != null){
            try{
                String tempEventEntryID = String.valueOf(eventEntry.getEventEntryId());
                String tempTitle = String.valueOf(eventEntry.getName());
                String tempDesc = String.valueOf(eventEntry.getDescription());
                //MARK : add start/end date/time
                String[] startTimeEndTime = getStartTimeAndEndTime(eventEntry.getEventEntryId());
                String tempStart = startTimeEndTime[0];
                String tempEnd = startTimeEndTime[1];
                Location tempLocationObj = mLocationMap.get((int) eventEntry.getEventLocationId());
                String tempLocation = tempLocationObj == null ? (String.valueOf(eventEntry.getEventLocationId())) : tempLocationObj.getAddress();
                String tempImagePortrait = "";
                String tempImagePortraitPath = "";
                String tempImageLandscape = "";
                String tempImageLandscapePath = "";
                Map<Integer,String> mapImagePortraitCoverUrls = DataHolder.getInstance().getImagePortraitCoverUrls();
                Map<Integer,String> mapImageLandscapeCoverUrls = DataHolder.getInstance().getImageLandScapeCoverUrls();
                JSONObject jsonMap = null;
                if(eventEntry.getCoverId() > 0 || eventEntry.getCover2Id() > 0){
                    JSONArray eventEntryIds = new JSONArray();
                    eventEntryIds.put(Long.valueOf(tempEventEntryID));
                    // Cover resolution follows the same cache-or-fetch rule as addEventToList and
                    // updates the same shared DataHolder maps.
                    jsonMap = evLService.getEventEntriesCoverUrLs(eventEntryIds, null);
                }
                if(eventEntry.getCoverId() > 0){
                    String imgPortraitPath = mapImagePortraitCoverUrls.get(Integer.valueOf(tempEventEntryID));
                    if(TextUtils.isEmpty(imgPortraitPath) || !imgPortraitPath.equalsIgnoreCase(String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCoverId()))))){
                        if(jsonMap != null){
                            imgPortraitPath = String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCoverId())));
                            mapImagePortraitCoverUrls.put(Integer.valueOf(tempEventEntryID),imgPortraitPath);

                        }
                    }
                    tempImagePortraitPath = imgPortraitPath;
                    tempImagePortrait = imagePrefix + imgPortraitPath;


                }


                if(eventEntry.getCover2Id() > 0){
                    String imgLandPath = mapImageLandscapeCoverUrls.get(Integer.valueOf(tempEventEntryID));
                    if(TextUtils.isEmpty(imgLandPath) || !imgLandPath.equalsIgnoreCase(String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCover2Id()))))){
                        if(jsonMap != null){
                            imgLandPath = String.valueOf(jsonMap.get(String.valueOf(eventEntry.getCover2Id())));
                            mapImageLandscapeCoverUrls.put(Integer.valueOf(tempEventEntryID),imgLandPath);

                        }
                    }
                    tempImageLandscapePath = imgLandPath;
                    tempImageLandscape = imagePrefix + imgLandPath;

                }
                //MARK : Check event type
                String tempEventType = getEventType((int) eventEntry.getEventType());
                String tempRegURL = eventEntry.getLink();
                String tempMobileNum = null;
                String tempRemarks = null;

                //check status
                EventObject.STATUS status = null;
                // Unlike addEventToList, status comes from the entry's numeric code: 1 saved, 2
                // going, 3 not going, 4 waiting; any other code leaves it null.
                int status_temp = (int) eventEntry.getEventStatus();
                switch(status_temp){
                    case 1:
                        status = EventObject.STATUS.SAVED;
                        break;
                    case 2:
                        status = EventObject.STATUS.GOING;
                        break;
                    case 3:
                        status = EventObject.STATUS.NOT_GOING;
                        break;
                    case 4:
                        status = EventObject.STATUS.WAITING;
                        break;
                    default:
                        break;
                }
                String eventSessionID = null;
                // Session id, mobile number and remarks are looked up only for going or waiting
                // entries, taken from the first signed-up Event with the same id. Blank values and
                // non-positive session ids stay null.
                if(status != null && (status == EventObject.STATUS.GOING || status == EventObject.STATUS.WAITING)){
                    //Check signed up events
                    List<Event> myEvents = DataHolder.getInstance().getSignedUpEvents();
                    for(int m = 0; m < myEvents.size(); m++){
                        if(String.valueOf(myEvents.get(m).getEventEntryId()).trim().equalsIgnoreCase(tempEventEntryID.trim())){
                            eventSessionID = myEvents.get(m).getEventSessionId() > 0 ? String.valueOf(myEvents.get(m).getEventSessionId()) : null;
                            tempMobileNum = !TextUtils.isEmpty(myEvents.get(m).getMobileNumber()) ? myEvents.get(m).getMobileNumber() : null;
                            tempRemarks = !TextUtils.isEmpty(myEvents.get(m).getRemarks()) ? myEvents.get(m).getRemarks() : null;
                            break;
                        }
                    }
                }
                // Marked as past when the past list holds an entry with the same numeric id; an
                // empty past list leaves it false.
                boolean isPast = false;
                List<EventEntry> pastList = DataHolder.getInstance().getPastEventEntries();
                for(EventEntry entryItem : pastList){
                    if(entryItem.getEventEntryId() == eventEntry.getEventEntryId()){
                        isPast = true;
                        break;
                    }
                }


                // default reminder when none are configured
                int[] reminders = new int[]{7};
                if(!TextUtils.isEmpty(eventEntry.getReminders())){
                    // Comma-split pieces are counted first so the array is sized exactly. For
                    // example "3,,1" gives pieces "3", "" and "1", so two valid values, and
                    // reminders becomes {3, 1}. A piece that is not an integer, such as " 3",
                    // throws, and the outer catch then returns null for the whole entry.
                    String[] splitted = eventEntry.getReminders().split(",");
                    int numValid = 0;
                    for(int m = 0; m< splitted.length; m++){
                        if(!TextUtils.isEmpty(splitted[m])){
                            numValid++;
                        }
                    }
                    if(numValid > 0){
                        reminders = new int[numValid];
                        int index = 0;
                        for(int n = 0; n < splitted.length; n++){
                            if(!TextUtils.isEmpty(splitted[n])){
                                reminders[index] = Integer.parseInt(splitted[n]);
                                index++;
                            }
                        }
                    }
                }
                EventObject eventObject = new EventObject(tempEventEntryID,tempTitle,tempStart,tempEnd,tempLocation,tempEventType,tempRegURL,status);
                if(tempDesc != null && !tempDesc.trim().isEmpty()) eventObject.setDesc(tempDesc);
                if(tempImagePortraitPath != null && !tempImagePortraitPath.trim().isEmpty()) eventObject.setImagePortrait(tempImagePortrait);
                if(tempImageLandscapePath != null && !tempImageLandscapePath.trim().isEmpty()) eventObject.setImageLandscape(tempImageLandscape);
                if(eventSessionID != null) eventObject.setSessionID(eventSessionID);
                // A positive closing timestamp is cut to midnight of its day in the device's
                // default zone. It is formatted as year/month/day and parsed back; Calendar months
                // start at 0, hence the +1. If parsing fails, the untrimmed timestamp is used.
                if(eventEntry.getRegistrationClosingDate() > 0){
                    long regClosingMillis = eventEntry.getRegistrationClosingDate();
                    Calendar mCal = Calendar.getInstance();
                    mCal.setTimeInMillis(regClosingMillis);
                    int month = mCal.get(Calendar.MONTH)+1;
                    int day = mCal.get(Calendar.DAY_OF_MONTH);
                    String mDate = mCal.get(Calendar.YEAR) + "/"+ month+"/"+day;
                    try {
                        Date dateObj = new SimpleDateFormat("yyyy/MM/dd").parse(mDate);
                        regClosingMillis = dateObj.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    eventObject.setRegClosingDate(new Date(regClosingMillis));

                }
                if(tempMobileNum != null) eventObject.setMobileNum(tempMobileNum);
                if(tempRemarks != null) eventObject.setRemarks(tempRemarks);
                eventObject.setPastEvent(isPast);
                eventObject.setReminders(reminders);
                // The raw first-session start and end millis are stored next to the formatted
                // text; both are 0 when the entry has no sessions.
                long[] tempResult = getStartTimeAndEndTimeLong(eventEntry.getEventEntryId());
                eventObject.setLongStart(tempResult[0]);
                eventObject.setLongEnd(tempResult[1]);
                eventObject.setEventLocationID(eventEntry.getEventLocationId());
                // A non-null registration URL overrides the link value passed to the constructor
                // as the registration URL.
                if(eventEntry.getRegistrationURL() != null) eventObject.setRegURL(eventEntry.getRegistrationURL());

                return eventObject;
            } catch(Exception ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
    /**
     * Returns {date text, time text} for the first session of the entry, or two empty strings when
     * the session map has no list or an empty list for it.
     */
    private static String[] getStartTimeAndEndTime(long eventEntryId) {
        // The key is the entry id narrowed to int; an id beyond the int range would wrap and look
        // up a different key.
        List<EventSession> sessionList = DataHolder.getInstance().getSessionMap().get((int) eventEntryId);
        EventSession selectedSession = null;
        if (sessionList != null && sessionList.size() > 0) {
            selectedSession = sessionList.get(0);
        }

        String[] startEndTime = null;
        if (selectedSession != null){
            startEndTime = dateToString(selectedSession.getStartTime(), selectedSession.getEndTime());
        }else{
            startEndTime = new String[2];
            startEndTime[0] = "";
            startEndTime[1] = "";
        }
        return startEndTime;
    }
    /**
     * Numeric twin of getStartTimeAndEndTime: the first session's start and end millis, or {0, 0}
     * when there is none.
     */
    private static long[] getStartTimeAndEndTimeLong(long eventEntryId) {
        List<EventSession> sessionList = DataHolder.getInstance().getSessionMap().get((int) eventEntryId);
        EventSession selectedSession = null;
        if (sessionList != null && sessionList.size() > 0) {
            selectedSession = sessionList.get(0);
        }
        long[] startEndTime = new long[2];

        if (selectedSession != null){
            startEndTime[0] = selectedSession.getStartTime();
            startEndTime[1] = selectedSession.getEndTime();
        }else{
            startEndTime[0] = 0;
            startEndTime[1] = 0;
        }
        return startEndTime;
    }
    /**
     * Appends a SessionObject for each cached session of the entry whose id is given as decimal
     * text. A key that is not numeric throws to the caller before the loop, because the parse sits
     * outside the per-item try.
     */
    public static void addSession(String sessionMapKey,ArrayList<SessionObject> sessionList) {
        List<EventSession> mEventSessionList = DataHolder.getInstance().getSessionMap().get(Integer.valueOf(sessionMapKey));
        if (mEventSessionList != null) {
            for (int i = 0; i < mEventSessionList.size(); i++) {

                try{
                    EventSession eventSession = mEventSessionList.get(i);
                    String tempEventSessionID = String.valueOf(eventSession.getEventSessionId());
                    String[] startTimeEndTime = dateToString(eventSession.getStartTime(), eventSession.getEndTime());
                    String tempStart = startTimeEndTime[0];
                    String tempEnd = startTimeEndTime[1];

                    // Tickets left equals max attendees minus current attendees, for example 50 -
                    // 12 = 38. The value is not clamped, so an overbooked session gives a negative
                    // count.
                    int tempAvailTickets = (int)(eventSession.getMaxOfAttendees() - eventSession.getNoOfAttendees());
                    SessionObject tempSession = new SessionObject(tempEventSessionID, tempStart, tempEnd,  tempAvailTickets);
                    tempSession.setStart(eventSession.getStartTime());
                    tempSession.setEnd(eventSession.getEndTime());
                    sessionList.add(tempSession);
                } catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Formats a start and end instant in a fixed GMT+8 zone, whatever the device zone. It returns
     * the start day as "dd MMM yyyy, EEE", for example "05 Mar 2021, Fri", plus a 12-hour time
     * range.
     */
    private static String[] dateToString(long milliStart, long milliEnd) {
        String date  = (new DateTime(milliStart)).toDateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+8"))).toString(DateTimeFormat.forPattern("dd MMM yyyy, EEE"));
        DateTime mDate = (new DateTime(milliStart)).toDateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+8")));
        DateTime mDateEnd = (new DateTime(milliEnd)).toDateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+8")));

        boolean onlyHr = false;
        // When start and end share hour and minute, only the start time is shown; the date is not
        // compared, so a range ending at the same clock time on a later day also collapses.
        if(mDate.getHourOfDay() == mDateEnd.getHourOfDay() && mDate.getMinuteOfHour() == mDateEnd.getMinuteOfHour()) onlyHr = true;
        String start = "";
        String end = "";
        String mStartMin = "";
        String mEndMin = "";
        // Minutes are shown only when non-zero and are zero-padded, so 14:05 gives ":05" and 14:00
        // gives nothing.
        if(mDate.getMinuteOfHour() > 0){
            mStartMin = ":"+(mDate.getMinuteOfHour() < 10 ? "0" : "")+mDate.getMinuteOfHour();
        }
        if(mDateEnd.getMinuteOfHour() > 0){
            mEndMin = ":" + (mDateEnd.getMinuteOfHour() < 10 ? "0" : "") + mDateEnd.getMinuteOfHour();
        }
        // Hour 0 becomes 12am and hours 12 to 23 become pm, with 12 kept as 12. For example, 00:30
        // to 14:05 renders "12:30am - 2:05pm", and 12:00 to 16:00 renders "12pm - 4pm".
        if(mDate.getHourOfDay() == 0){
            start = "12" + (mStartMin) + "am";
        }else if(mDate.getHourOfDay() > 11){
            start = (mDate.getHourOfDay()!= 12 ? (mDate.getHourOfDay()-12): mDate.getHourOfDay())+(mStartMin)+"pm";
        }else{
            start = (mDate.getHourOfDay())+(mStartMin)+"am";
        }
        if(!onlyHr){
            if(mDateEnd.getHourOfDay() == 0){
                end = "12" + (mEndMin) + "am";
            }else if(mDateEnd.getHourOfDay() > 11){
                end = (mDateEnd.getHourOfDay()!= 12 ? (mDateEnd.getHourOfDay()-12): mDateEnd.getHourOfDay())+(mEndMin)+"pm";
            }else{
                end = (mDateEnd.getHourOfDay())+(mEndMin)+"am";
            }

        }

        String time = start + (!onlyHr?" - "+end : "");

        return new String[]{date, time};
    }
    /**
     * For every Event whose entry id matches an entry in the merge list, appends a summary
     * EventObject. Matches are by numeric id in a nested loop, so a duplicated entry gives
     * duplicate objects, and an Event with no match is skipped.
     */
    public static void addEventToMyEvent(List<Event> myEventList, List<EventEntry> mergeEventEntryList, ArrayList<EventObject> eventObjectList){


        Map<Integer, Location> mLocationMap = DataHolder.getInstance().getLocationMap();
        for(int i = 0; i < myEventList.size(); i++){
            Event event = myEventList.get(i);
            for(int j = 0; j < mergeEventEntryList.size(); j++){
                EventEntry eventEntry = mergeEventEntryList.get(j);
                if(eventEntry.getEventEntryId() == event.getEventEntryId()){
                    String tempTitle = eventEntry.getName();
                    String[] startTimeEndTime = getStartTimeAndEndTime(eventEntry.getEventEntryId());
                    String tempStart = startTimeEndTime[0];
                    String tempEnd = startTimeEndTime[1];
                    Location tempLocationObj = mLocationMap.get((int) eventEntry.getEventLocationId());
                    String tempLocation = tempLocationObj == null ? (String.valueOf(eventEntry.getEventLocationId())) : tempLocationObj.getAddress();
                    String tempEventType = getEventType((int) eventEntry.getEventType());
                    String tempRegURL = eventEntry.getLink();
                    EventObject.STATUS tempStatus = null;
                    String tempEventSessionId = null;
                    // Only a positive session id is attached; 0 or less leaves the object without
                    // a session id.
                    if(event.getEventSessionId() > 0){
                        tempEventSessionId = String.valueOf(event.getEventSessionId());
                    }
                    // Status here comes from the user's event type code on the Event, with the
                    // same 1 to 4 mapping as convertAPIEventObjectToUIObject, not from the entry.
                    int stat = (int)event.getUserEventType();
                    switch(stat){
                        case 1:
                            tempStatus = EventObject.STATUS.SAVED;
                            break;
                        case 2:
                            tempStatus = EventObject.STATUS.GOING;
                            break;
                        case 3:
                            tempStatus = EventObject.STATUS.NOT_GOING;
                            break;
                        case 4:
                            tempStatus = EventObject.STATUS.WAITING;
                            break;
                        default:
                            break;
                    }
                    EventObject eventObject = new EventObject(String.valueOf(eventEntry.getEventEntryId()),tempTitle,tempStart,tempEnd,tempLocation,tempEventType,tempRegURL,tempStatus);
                    if(tempEventSessionId != null) eventObject.setSessionID(tempEventSessionId);
                    eventObjectList.add(eventObject);
                }
            }
        }
    }
    /**
     * Appends one card per folder that has articles in the links map. Title, description, image
     * and weight come from the folder-content articles' XML, with the folder's own name and
     * description as fallbacks.
     */
    public static void addNUSFolderToList(List<CardItem> cardItems){
        Env env = Env.getEnv();
        String serverURL = env.getServerURL();
        List<NUSFolder> nusFolderList = DataHolder.getInstance().getNusFolderList();
        Map<Integer, List<NUSArticle>> mLinksMap = DataHolder.getInstance().getNusLinksMap();
        // Nothing is added when either the folder list or the links map is empty.
        if(nusFolderList.size() == 0 || mLinksMap.keySet().size() == 0) return;
        // The seen-id set spans all folders, so an article id already used by an earlier folder is
        // skipped in every later folder.
        Set<Integer> checkIds = new HashSet<>();
        int i = 0;
        for(NUSFolder nusFolder : nusFolderList){
            //get title, desc from Folder and XML structure additional fields
            List<NUSArticle> mContentArticles = mLinksMap.get((int) nusFolder.getFolderId());
            if(mContentArticles == null) continue;
            String title = "";
            String desc = "";
            String image = "";
            int weight = 0;
            for(NUSArticle mNUSArticle : mContentArticles){
                // Only articles whose structure id matches the environment's folder-content
                // structure are read, matched ignoring case. If several match, each later one
                // overwrites only the fields its XML contains.
                if(mNUSArticle.getStructureId().equalsIgnoreCase(Env.getEnv().getFolderContent())){
                    int idCheck = Integer.valueOf(mNUSArticle.getArticleId());
                    if(checkIds.contains(idCheck)) continue;
                    checkIds.add(idCheck);
                    title = mNUSArticle.getTitleCurrentValue();
                    String content = mNUSArticle.getContent();
                    try{
                        InputStream mXMLInputStream = IOUtils.toInputStream(content, "UTF-8");
                        HandleXML handleXML = new HandleXML();
                        // Each parsed entry's type picks the field; the image value is a
                        // server-relative path, so the server URL is joined in front. A weight
                        // that is not an integer throws, and that article's remaining fields are
                        // skipped.
                        List<HandleXML.Entry> mEntryList = handleXML.parseFolder(mXMLInputStream);
                        for(HandleXML.Entry entry : mEntryList){
                            switch(entry.getType()){
                                case "description":
                                    desc = entry.getValue();
                                    break;
                                case "image":
                                    image = serverURL + entry.getValue();
                                    break;
                                case "weight":
                                    // The weight case has no break and falls into default, which
                                    // only breaks, so the result is the same as breaking here.
                                    weight = Integer.valueOf(entry.getValue());
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            // An empty or null title falls back to the folder name, and an empty or null
            // description falls back to the folder description; the image has no fallback and can
            // stay empty.
            title = title == null ? nusFolder.getName() : title.trim().isEmpty() ? nusFolder.getName() : title;
            desc = desc == null ? nusFolder.getDescription() : desc.trim().isEmpty() ? nusFolder.getDescription() : desc;
            // The last argument is a running position among the cards added by this call, starting
            // at 0.
            CardItem cardItem = new CardItem(Integer.valueOf((int)nusFolder.getFolderId()),title,desc,image,weight,i++);
            cardItems.add(cardItem);

        }
    }
    /**
     * Appends a URLItem for each distinct link-content article in one folder. It returns early
     * when the folder list, the links map or the folder's article list is empty or missing.
     */
    public static void addNUSArticlesToList(ArrayList<URLItem> urlItems, int folderId){
        Env env = Env.getEnv();
        String serverURL = env.getServerURL();
        List<NUSFolder> nusFolderList = DataHolder.getInstance().getNusFolderList();
        Map<Integer, List<NUSArticle>> mLinksMap = DataHolder.getInstance().getNusLinksMap();
        if(nusFolderList.size() == 0 || mLinksMap.keySet().size() == 0) return;
        List<NUSArticle> mContentArticles = mLinksMap.get(folderId);
        if(mContentArticles == null){

            return;
        }
        Set<Integer> checkIds = new HashSet<>();
        for(NUSArticle mNUSArticle : mContentArticles){
            System.out.println(mNUSArticle.getTitleCurrentValue() + " : "+ mNUSArticle.getStructureId());
            // Only articles whose structure id matches the environment's link-content structure,
            // ignoring case, are turned into items; a repeated article id is skipped.
            if(mNUSArticle.getStructureId().equalsIgnoreCase(Env.getEnv().getLinkContent())){
                int idCheck = Integer.valueOf(mNUSArticle.getArticleId());
                if(checkIds.contains(idCheck)) continue;
                checkIds.add(idCheck);
                String content = mNUSArticle.getContent();
                try{
                    InputStream mXMLInputStream = IOUtils.toInputStream(content, "UTF-8");
                    HandleXML handleXML = new HandleXML();
                    List<HandleXML.Entry> mEntryList = handleXML.parseFolder(mXMLInputStream);
                    String image = "";
                    String link = "";
                    String desc = "";
                    int weight = 0;
                    // Fields missing from the XML stay as empty strings and weight stays 0.
                    for(HandleXML.Entry entry : mEntryList){
                        System.out.println("each entry link content: "+entry.getType() +" " +entry.getValue());
                        switch(entry.getType()){
                            case "description":
                                desc = entry.getValue();
                                break;
                            case "image":
                                image = entry.getValue();
                                break;
                            case "link":
                                link = entry.getValue();
                                break;
                            case "weight":
                                weight = Integer.valueOf(entry.getValue());
                            default:
                                break;
                        }
                    }
                    // The server URL is joined in front only for a non-blank image path, so an
                    // article without an image keeps an empty image string.
                    image = image.trim().isEmpty() ? image : serverURL + image;
                    URLItem urlItem = new  URLItem(link,mNUSArticle.getTitleCurrentValue(),desc,image.trim(),weight);
                    urlItems.add(urlItem);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Maps the entry's event type code to display text: 1 free, 2 paid, 3 closed; any other code
     * yields an empty string.
     */
    private static String getEventType(int val) {
        String result = "";

        switch(val) {
            case 1:
                result = "Free event";
                break;
            case 2:
                result = "Paid event, please register at the website to purchase your ticket for admission";
                break;
            case 3:
                result = "Closed event";
                break;
            default:
                break;
        }
        return result;
    }
}
