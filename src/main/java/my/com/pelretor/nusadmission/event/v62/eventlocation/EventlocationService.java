/*
 * Fetches one event location from a remote JSON web service through the Liferay mobile Session
 * held by the base class. The request is a one-key JSONObject that maps the service path to a
 * parameter object, and the first element of the returned array is the result.
 */
package my.com.pelretor.nusadmission.event.v62.eventlocation;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventlocationService extends BaseService {

    public EventlocationService(Session session) {
        super(session);
    }

    public org.json.JSONObject getEventLocation(long eventLocationId,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        // The outer object's only key is the service path. For example, id 42 gives
        // {"/event-portlet.eventlocation/get-event-location": {"eventLocationId": 42, ...}}.
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("eventLocationId",
                eventLocationId);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/event-portlet.eventlocation/get-event-location", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        // A null response becomes a null return rather than an exception, so callers must check
        // for it.
        if (_response == null) {
            return null;
        }

        return _response.getJSONObject(0);
    }
}
