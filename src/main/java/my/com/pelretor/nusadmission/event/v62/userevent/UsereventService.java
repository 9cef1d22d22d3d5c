/*
 * Client-side calls for a user's relationship to events on a remote JSON web service. They
 * decline, save, sign up for or wait on an event, and they list past, saved or signed-up events,
 * optionally over a start and end range. Every method follows the same path: it puts its arguments
 * into a parameter object, lets the inherited mangleWrapper add the serviceContext wrapper, maps
 * that object under a fixed service path, sends it through the inherited session, and returns null
 * on a null response or element 0 of the response array. The class declares no fields, so all
 * calls share only the session passed to the constructor.
 */
package my.com.pelretor.nusadmission.event.v62.userevent;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsereventService extends BaseService {

    /**
     * Every method sends its command through this session, so all calls on one instance share
     * whatever server and authentication the session carries.
     */
    public UsereventService(Session session) {
        super(session);
    }

    /**
     * Sends ownerUserId and userEventId to the decline-event path and returns the first object of
     * the response. The overload below targets the same path but also sends eventEntryId.
     */
    public org.json.JSONObject declineEvent(long ownerUserId, long userEventId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        // The command's only key is the service path, and cmd under it carries the named
        // parameters. For example, ownerUserId 7 and userEventId 15 give
        // {"/event-portlet.userevent/decline-event": {"ownerUserId": 7, "userEventId": 15, ...}}.
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("userEventId",
                userEventId);
            // Hands the serviceContext wrapper to the inherited mangleWrapper together with the
            // server-side ServiceContext class name, so cmd carries it under the serviceContext
            // key alongside the plain parameters.
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/decline-event", cmd);
        }
        catch (JSONException je) {
            // A JSONException from put or mangleWrapper is rethrown as a plain Exception with the
            // original as its cause, so callers deal with one exception type.
            throw new Exception(je);
        }

        // Only one command is sent, so its single result is expected at index 0 of the response
        // array.
        JSONArray _response = session.invoke(command);

        // A null response becomes a null return, so callers must check the result before using it.
        if (_response == null) {
            return null;
        }

        // getJSONObject(0) throws JSONException if the array is empty or if element 0 is not a
        // JSON object.
        return _response.getJSONObject(0);
    }

    /**
     * Same path as the two-argument declineEvent. The parameter object differs only by the extra
     * eventEntryId key, so the two overloads send different key sets to one endpoint.
     */
    public org.json.JSONObject declineEvent(long ownerUserId, long userEventId,
        long eventEntryId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("userEventId",
                userEventId);
            cmd.put("eventEntryId",
                eventEntryId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/decline-event", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }

    /**
     * The unpaged form sends only ownerUserId. The overload below adds start and end under the
     * same get-past-events path.
     */
    public org.json.JSONArray getPastEvents(long ownerUserId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-past-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        // The result is the nested array found at index 0 of the response, not the response array
        // itself. getJSONArray throws JSONException if that element is missing or is not an array.
        return _response.getJSONArray(0);
    }

    /**
     * start and end are put into cmd as plain ints and forwarded unchanged; nothing here checks
     * their order or sign. For example, start 0 and end 10 send {"ownerUserId": ..., "start": 0,
     * "end": 10, ...}.
     */
    public org.json.JSONArray getPastEvents(long ownerUserId, int start,
        int end,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("start",
                start);
            cmd.put("end",
                end);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-past-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONArray(0);
    }

    /**
     * Same request shape as the unpaged getPastEvents; only the service path differs, which here
     * is get-saved-events.
     */
    public org.json.JSONArray getSavedEvents(long ownerUserId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-saved-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONArray(0);
    }

    /**
     * The paged variant of getSavedEvents; as with the other ranged calls, start and end are sent
     * without validation.
     */
    public org.json.JSONArray getSavedEvents(long ownerUserId, int start,
        int end,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("start",
                start);
            cmd.put("end",
                end);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-saved-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONArray(0);
    }

    /**
     * Signed-up events use the same one-parameter request and nested-array unwrapping as the past
     * and saved lists.
     */
    public org.json.JSONArray getSignedUpEvents(long ownerUserId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-signed-up-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONArray(0);
    }

    /**
     * The paged form adds start and end to the same get-signed-up-events path, following the same
     * pattern as the other two paged list calls.
     */
    public org.json.JSONArray getSignedUpEvents(long ownerUserId, int start,
        int end,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("start",
                start);
            cmd.put("end",
                end);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-signed-up-events", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONArray(0);
    }

    /**
     * Looks up a single user event by the pair of ownerUserId and eventEntryId, so a caller can
     * find the record without knowing its userEventId. The service path is long enough to be split
     * onto its own line, but it is still one string.
     */
    public org.json.JSONObject getUserEventByOwnerUserIdAndEventEntryId(
        long ownerUserId, long eventEntryId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("eventEntryId",
                eventEntryId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/get-user-event-by-owner-user-id-and-event-entry-id",
                cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }

    /**
     * Sends the same two keys as the lookup above, but to the save-event path, and returns the
     * first object of the response.
     */
    public org.json.JSONObject saveEvent(long ownerUserId, long eventEntryId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("eventEntryId",
                eventEntryId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/save-event", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }

    /**
     * Sign-up names a session of the event as well as the event itself, so cmd carries three ids:
     * owner, entry and session.
     */
    public org.json.JSONObject signUpEvent(long ownerUserId, long eventEntryId,
        long eventSessionId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("eventEntryId",
                eventEntryId);
            cmd.put("eventSessionId",
                eventSessionId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/sign-up-event", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }

    /**
     * Sends exactly the same three keys as signUpEvent; only the service path differs, so the path
     * string alone decides which action the server performs.
     */
    public org.json.JSONObject waitEvent(long ownerUserId, long eventEntryId,
        long eventSessionId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("ownerUserId",
                ownerUserId);
            cmd.put("eventEntryId",
                eventEntryId);
            cmd.put("eventSessionId",
                eventSessionId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.userevent/wait-event", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }
}
