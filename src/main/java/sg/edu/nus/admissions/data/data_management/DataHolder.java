/*
 * Keeps the app's in-memory state in one process-wide instance: event and event-entry lists,
 * lookup maps keyed by integer ids, inbox and posts, the signed-in user's credentials and profile
 * JSON, sign-up drafts, reference arrays, and references to TextViews. Almost every member is a
 * plain getter and setter pair, so whatever one screen stores is exactly what the next reader
 * gets. The user name and password stored here are what TestAPIUtil.getSession reads when it first
 * builds an authenticated session. The two Gson helpers turn stored JSON into model objects and
 * fall back to an empty object on failure.
 */
package sg.edu.nus.admissions.data.data_management;

import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.ContactObject;
import sg.edu.nus.admissions.data.models.EducatorDetail;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.data.models.EventEntry;
import sg.edu.nus.admissions.data.models.EventInvitation;
import sg.edu.nus.admissions.data.models.EventSession;
import sg.edu.nus.admissions.data.models.GeneralPushMessage;
import sg.edu.nus.admissions.data.models.Location;
import sg.edu.nus.admissions.data.models.NUSArticle;
import sg.edu.nus.admissions.data.models.NUSFolder;
import sg.edu.nus.admissions.data.models.Post;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.data.models.UserExtObject;
import sg.edu.nus.admissions.data.models.UserInbox;
import sg.edu.nus.admissions.data.models.VisitorOrParentDetail;

/**
 * Getters hand back the stored list or map itself rather than a copy, so a caller that adds or
 * removes items changes what every other reader sees.
 */
public class DataHolder {
    // event classes
    private Event currentEvent;
    /**
     * Collections start empty rather than null, so readers can iterate before anything is loaded;
     * a setter given null undoes that.
     */
    private List<Event> signedUpEvents = new ArrayList<>();
    private List<Event> savedEvents = new ArrayList<>();
    private List<Event> pastEvents = new ArrayList<>();
    /**
     * Both counters start at zero and change only through their setters; nothing here ties them to
     * the lists or maps.
     */
    private int counterForEventLocation;
    private int totalForEventLocation;

    // event entry classes
    private EventEntry eventEntry;
    /**
     * The entry lists are separate objects from the Event lists above; updating one leaves the
     * other untouched.
     */
    private List<EventEntry> latestEventEntries = new ArrayList<>();
    private List<EventEntry> signedUpEventEntries = new ArrayList<>();
    private List<EventEntry> savedEventEntries = new ArrayList<>();
    private List<EventEntry> pastEventEntries = new ArrayList<>();

    // inbox
    private List<UserInbox> userInboxList = new ArrayList<>();
    private List<Post> postsList = new ArrayList<>();

    // nus folder list
    private List<NUSFolder> nusFolderList = new ArrayList<>();

    /**
     * Maps keyed by Integer: a lookup with an int autoboxes, and get on an absent key returns
     * null, not an empty value.
     */
    private Map<Integer, Location> locationMap = new HashMap<>();
    private Map<Integer, List<EventSession>> sessionMap = new HashMap<>();

    private Map<Integer, Event> signUpMap = new HashMap<>();
    private Map<Integer, EventInvitation> invitationMap = new HashMap<>();
    private List<GeneralPushMessage> generalPushMessageList = new ArrayList<>();


    /**
     * Keyed by a string id; exclusiveInvitationsIsRead consults only key presence, and the stored
     * Boolean is never read back here.
     */
    private Map<String, Boolean> exclusiveInvitations = new HashMap<>();

    /**
     * Unlike the collections above, the card lists start null and stay null until their setters
     * run.
     */
    private List<CardItem> homeCards;

    // carousels
    private List<CardItem> carousel2022items;



    private Map<Integer, List<NUSArticle>> nusLinksMap = new HashMap<>();

    // -------------------------------------------------------------------
    // user data
    // ------------------------------------------------------------------
    private int userId;
    private int userExtId;
    private String userName;
    /**
     * Read together with userName by TestAPIUtil.getSession when it first builds an authenticated
     * session; changing it later has no effect on a session already built.
     */
    private String pass;
    private EducatorDetail signupEducator;
    private VisitorOrParentDetail signUpVisitorOrParent;
    /**
     * One draft field per sign-up kind; setting one does not clear the others.
     */
    private StudentDetail signUpStudent;
    /**
     * Stored as org.json values; only contact has a typed view, built on demand by
     * getContactObject.
     */
    private JSONArray userInterestedCourses;
    private JSONArray userInterestedInfos;
    private JSONObject contact;

    private Map<Integer, String> imagePortraitCoverUrls = new HashMap<>();
    private Map<Integer, String> imageLandScapeCoverUrls = new HashMap<>();


    // ------------------------------------------------------------------
    // This is the singleton holder
    // ------------------------------------------------------------------
    private DataHolder() {
    }

    private static DataHolder instance;

    /**
     * Creates the holder on first use; after setInstance(null), the next call starts a fresh,
     * empty one.
     */
    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    /**
     * Replaces the shared holder wholesale; code still holding the old reference keeps reading the
     * old state.
     */
    public static void setInstance(DataHolder instance) {
        DataHolder.instance = instance;
    }

    // ------------------------------------------------------------------
    // Elements
    // ------------------------------------------------------------------
    private TextView dateTextView;
    /**
     * Each view reference is whatever a setter last stored; nothing here clears it.
     */
    private TextView yearTextView;
    private TextView yearTitleTextView;
    private TextView newEventBadge;
    private TextView inboxBadge;
    private TextView postsBadge;

    public TextView getDateTextView() {
        return dateTextView;
    }

    public void setDateTextView(TextView dateTextView) {
        this.dateTextView = dateTextView;
    }

    public String getSignUpType() {
        return signUpType;
    }

    public void setSignUpType(String signUpType) {
        this.signUpType = signUpType;
    }

    public StudentDetail getSignUpStudent() {
        return signUpStudent;
    }

    public void setSignUpStudent(StudentDetail signUpStudent) {
        this.signUpStudent = signUpStudent;
    }

    public TextView getYearTextView() {
        return yearTextView;
    }

    public void setYearTextView(TextView yearTextView) {
        this.yearTextView = yearTextView;
    }

    public VisitorOrParentDetail getSignUpVisitorOrParent() {
        return signUpVisitorOrParent;
    }

    public void setSignUpVisitorOrParent(VisitorOrParentDetail signUpVisitorOrParent) {
        this.signUpVisitorOrParent = signUpVisitorOrParent;
    }

    public EducatorDetail getSignupEducator() {
        return signupEducator;
    }

    public void setSignupEducator(EducatorDetail signupEducator) {
        this.signupEducator = signupEducator;
    }

    /**
     * Declared after its accessors; instance field order in Java does not affect the methods that
     * use it.
     */
    private String signUpType;

    // -----------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Stores the value returned by getPass; the two method names differ, so search for both when
     * tracing the password.
     */
    public void setPassword(String pass) {
        this.pass = pass;
    }


    /**
     * Reference arrays held as raw JSON, null until set.
     */
    private JSONArray schools;
    private JSONArray faculties;
    private JSONArray infos;
    private JSONArray qualifications;
    private int numDisplayedEvents;

    public JSONArray getSchools() {
        return schools;
    }

    public void setSchools(JSONArray schools) {
        this.schools = schools;
    }

    public JSONArray getFaculties() {
        return faculties;
    }

    public void setFaculties(JSONArray faculties) {
        this.faculties = faculties;
    }

    public JSONArray getInfos() {
        return infos;
    }

    public void setInfos(JSONArray infos) {
        this.infos = infos;
    }

    public JSONArray getQualifications() {
        return qualifications;
    }

    public void setQualifications(JSONArray qualifications) {
        this.qualifications = qualifications;
    }

    private JSONObject userAfterRegisterUserName;
    /**
     * Raw JSON for the user record and its extension; getUserExtConvertedObject gives a typed view
     * of the latter.
     */
    private JSONObject userObject;
    private JSONObject userExtObject;
    private JSONArray missingFields;
    private JSONArray userGroups;

    public JSONObject getUserAfterRegisterUserName() {
        return userAfterRegisterUserName;
    }

    public void setUserAfterRegisterUserName(JSONObject userAfterRegisterUserName) {
        this.userAfterRegisterUserName = userAfterRegisterUserName;
    }

    public JSONObject getUserObject() {
        return userObject;
    }

    public void setUserObject(JSONObject userObject) {
        this.userObject = userObject;
    }

    public JSONObject getUserExtObject() {
        return userExtObject;
    }

    public UserExtObject getUserExtConvertedObject() {
        // A null userExtObject throws NullPointerException at toString, which the catch turns into
        // the same empty fallback as a parse error.
        try {
            Gson gson = new Gson();
            // Gson matches JSON keys to UserExtObject fields by name; keys with no matching field
            // are ignored, and absent keys leave their fields unset.
            return gson.fromJson(userExtObject.toString(), UserExtObject.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any failure, so a caller cannot tell an empty record from a failed parse.
        return new UserExtObject();
    }

    public void setUserExtObject(JSONObject userExtObject) {
        this.userExtObject = userExtObject;
    }

    public TextView getYearTitleTextView() {
        return yearTitleTextView;
    }

    public void setYearTitleTextView(TextView yearTitleTextView) {
        this.yearTitleTextView = yearTitleTextView;
    }

    public JSONArray getMissingFields() {
        return missingFields;
    }

    public void setMissingFields(JSONArray missingFields) {
        this.missingFields = missingFields;
    }

    public JSONArray getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(JSONArray userGroups) {
        this.userGroups = userGroups;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        // Held as int, unlike the long ids in Env, so values beyond int range cannot be stored
        // here.
        this.userId = userId;
    }

    public int getUserExtId() {
        return userExtId;
    }

    public void setUserExtId(int userExtId) {
        this.userExtId = userExtId;
    }


    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the live map; setSessionMap swaps the whole map rather than merging into it.
     */
    public Map<Integer, List<EventSession>> getSessionMap() {
        return sessionMap;
    }

    public void setSessionMap(Map<Integer, List<EventSession>> sessionMap) {
        this.sessionMap = sessionMap;
    }

    public JSONArray getUserInterestedCourses() {
        return userInterestedCourses;
    }

    public void setUserInterestedCourses(JSONArray userInterestedCourses) {
        this.userInterestedCourses = userInterestedCourses;
    }

    public JSONArray getUserInterestedInfos() {
        return userInterestedInfos;
    }

    public void setUserInterestedInfos(JSONArray userInterestedInfos) {
        this.userInterestedInfos = userInterestedInfos;
    }

    public ContactObject getContactObject() {
        // Checks for null first, unlike getUserExtConvertedObject, so an unset contact skips Gson
        // and goes straight to the empty ContactObject.
        if (contact != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(contact.toString(), ContactObject.class);
            } catch (Exception e) {
                // A parse error is printed and falls through to the same empty object as an unset
                // contact.
                e.printStackTrace();
            }
        }

        return new ContactObject();
    }

    public JSONObject getContact() {
        return contact;
    }

    public void setContact(JSONObject contact) {
        this.contact = contact;
    }

    public Map<Integer, Location> getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(Map<Integer, Location> locationMap) {
        this.locationMap = locationMap;
    }

    // Events
    public List<Event> getSignedUpEvents() {
        return signedUpEvents;
    }

    public void setSignedUpEvents(List<Event> signedUpEvents) {
        // Replaces only the reference; a list already handed out by getSignedUpEvents keeps its
        // entries and no longer reflects this holder.
        this.signedUpEvents = signedUpEvents;
    }

    public List<Event> getSavedEvents() {
        return savedEvents;
    }

    public void setSavedEvents(List<Event> savedEvents) {
        this.savedEvents = savedEvents;
    }

    public List<Event> getPastEvents() {
        return pastEvents;
    }

    public void setPastEvents(List<Event> pastEvents) {
        this.pastEvents = pastEvents;
    }

    // Event Entries
    public List<EventEntry> getLatestEventEntries() {
        return latestEventEntries;
    }

    public void setLatestEventEntries(List<EventEntry> latestEventEntries) {
        this.latestEventEntries = latestEventEntries;
    }

    public List<EventEntry> getSignedUpEventEntries() {
        return signedUpEventEntries;
    }

    public void setSignedUpEventEntries(List<EventEntry> signedUpEventEntries) {
        this.signedUpEventEntries = signedUpEventEntries;
    }

    public List<EventEntry> getSavedEventEntries() {
        return savedEventEntries;
    }

    public void setSavedEventEntries(List<EventEntry> savedEventEntries) {
        this.savedEventEntries = savedEventEntries;
    }

    public List<EventEntry> getPastEventEntries() {
        return pastEventEntries;
    }

    public void setPastEventEntries(List<EventEntry> pastEventEntries) {
        this.pastEventEntries = pastEventEntries;
    }

    public Map<Integer, Event> getSignUpMap() {
        return signUpMap;
    }

    public void setSignUpMap(Map<Integer, Event> signUpMap) {
        this.signUpMap = signUpMap;
    }

    public Map<Integer, EventInvitation> getInvitationMap() {
        return invitationMap;
    }

    public void setInvitationMap(Map<Integer, EventInvitation> invitationMap) {
        this.invitationMap = invitationMap;
    }

    public List<UserInbox> getUserInboxList() {
        return userInboxList;
    }

    public void setUserInboxList(List<UserInbox> userInboxList) {
        this.userInboxList = userInboxList;
    }

    public List<Post> getPostsList() {
        return postsList;
    }

    public void setPostsList(List<Post> postsList) {
        this.postsList = postsList;
    }

    /**
     * Answers from key presence only: after addExclusiveInvitations(id, false) this still returns
     * true for id, and an id never added returns false.
     */
    public boolean exclusiveInvitationsIsRead(String uuId) {
        return exclusiveInvitations.containsKey(uuId);
    }

    /**
     * A repeated id overwrites the earlier flag; HashMap also accepts a null id as a key.
     */
    public void addExclusiveInvitations(String uuId, boolean isRead) {
        exclusiveInvitations.put(uuId, isRead);
    }

    public EventEntry getEventEntry() {
        return eventEntry;
    }

    public void setEventEntry(EventEntry eventEntry) {
        this.eventEntry = eventEntry;
    }

    public List<GeneralPushMessage> getGeneralPushMessageList() {
        return generalPushMessageList;
    }

    public void setGeneralPushMessageList(List<GeneralPushMessage> generalPushMessageList) {
        this.generalPushMessageList = generalPushMessageList;
    }

    public int getCounterForEventLocation() {
        return counterForEventLocation;
    }

    public void setCounterForEventLocation(int counterForEventLocation) {
        this.counterForEventLocation = counterForEventLocation;
    }

    public int getTotalForEventLocation() {
        return totalForEventLocation;
    }

    public void setTotalForEventLocation(int totalForEventLocation) {
        this.totalForEventLocation = totalForEventLocation;
    }


    public Map<Integer, List<NUSArticle>> getNusLinksMap() {
        return nusLinksMap;
    }

    public void setNusLinksMap(Map<Integer, List<NUSArticle>> nusLinksMap) {
        this.nusLinksMap = nusLinksMap;
    }

    public List<NUSFolder> getNusFolderList() {
        return nusFolderList;
    }

    public void setNusFolderList(List<NUSFolder> nusFolderList) {
        this.nusFolderList = nusFolderList;
    }

    public TextView getNewEventBadge() {
        return newEventBadge;
    }

    public void setNewEventBadge(TextView newEventBadge) {
        this.newEventBadge = newEventBadge;
    }

    public TextView getInboxBadge() {
        return inboxBadge;
    }

    public void setInboxBadge(TextView inboxBadge) {
        this.inboxBadge = inboxBadge;
    }

    public TextView getPostsBadge() {
        return postsBadge;
    }

    public void setPostsBadge(TextView postsBadge) {
        this.postsBadge = postsBadge;
    }


    public Map<Integer, String> getImagePortraitCoverUrls() {
        return imagePortraitCoverUrls;
    }

    public void setImagePortraitCoverUrls(Map<Integer, String> imagePortraitCoverUrls) {
        this.imagePortraitCoverUrls = imagePortraitCoverUrls;
    }

    public Map<Integer, String> getImageLandScapeCoverUrls() {
        return imageLandScapeCoverUrls;
    }

    public void setImageLandScapeCoverUrls(Map<Integer, String> imageLandScapeCoverUrls) {
        this.imageLandScapeCoverUrls = imageLandScapeCoverUrls;
    }

    public int getNumDisplayedEvents() {
        return numDisplayedEvents;
    }

    public void setNumDisplayedEvents(int numDisplayedEvents) {
        this.numDisplayedEvents = numDisplayedEvents;
    }

    public Event getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(Event currentEvent) {
        this.currentEvent = currentEvent;
    }

    /**
     * Stored apart from userInboxList; nothing here recounts it when that list changes, so it
     * holds whatever was last set.
     */
    private int unreadMessagesCount;

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    /**
     * Kept apart from postsList in the same way, and zero until set.
     */
    private int unreadPostsCount;

    public int getUnreadPostsCount() {
        return unreadPostsCount;
    }

    public void setUnreadPostsCount(int unreadPostsCount) {
        this.unreadPostsCount = unreadPostsCount;
    }

    public List<CardItem> getHomeCards() {
        return homeCards;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getHomeCards.
     */
    public void setHomeCards(List<CardItem> homeCards) {
        this.homeCards = homeCards;
    }

    public List<CardItem> getCarousel2022items() {
        return carousel2022items;
    }

    public void setCarousel2022items(List<CardItem> carousel2022items) {
        this.carousel2022items = carousel2022items;
    }
}
