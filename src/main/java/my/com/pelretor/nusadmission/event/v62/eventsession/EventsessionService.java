/*
 * Reads event sessions from a remote JSON web service, either one session by its own id or the
 * list that belongs to an event entry. Both methods build a one-key command that maps a service
 * path to its parameters and send it through the inherited session. They then unwrap element 0 of
 * the response array, as an object for the single lookup and as an array for the list.
 */
package my.com.pelretor.nusadmission.event.v62.eventsession;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsessionService extends BaseService {

    public EventsessionService(Session session) {
        super(session);
    }

    public org.json.JSONObject getEventSession(long eventSessionId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("eventSessionId",
                eventSessionId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.eventsession/get-event-session", cmd);
        }
        catch (JSONException je) {
            // A JSONException from put or mangleWrapper is rethrown as a plain Exception with the
            // original as its cause, which matches the method's throws clause.
            throw new Exception(je);
        }

        // Anything that invoke throws leaves the method unchanged; only errors raised while
        // building the command are rewrapped above.
        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }

    /**
     * The list is keyed by the owning eventEntryId rather than by a session id, and it is sent to
     * a separate get-event-sessions path.
     */
    public org.json.JSONArray getEventSessions(long eventEntryId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("eventEntryId",
                eventEntryId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.eventsession/get-event-sessions", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        // getJSONArray(0) throws JSONException if the response is empty or if its first element is
        // not an array.
        return _response.getJSONArray(0);
    }
}
