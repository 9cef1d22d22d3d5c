/*
 * Reads faculty records from a remote JSON web service, either a range of all records or one
 * record by its id. Each method maps a service path to its parameters, sends the command through
 * the inherited session, and returns element 0 of the response. That element is an array for the
 * range call and an object for the key lookup, and the method returns null when the session
 * returns null.
 */
package my.com.pelretor.nusadmission.userext.v62.faculty;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyService extends BaseService {

    public FacultyService(Session session) {
        super(session);
    }

    /**
     * start and end go into cmd as given. For example, findAll(0, 20, ctx) sends
     * {"/userext-portlet.faculty/find-all": {"start": 0, "end": 20, ...}}.
     */
    public org.json.JSONArray findAll(int start, int end,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("start", start);
            cmd.put("end", end);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/userext-portlet.faculty/find-all", cmd);
        }
        catch (JSONException je) {
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        if (_response == null) {
            return null;
        }

        // Index 0 must hold an array; an empty response or an element of another type makes
        // getJSONArray throw JSONException.
        return _response.getJSONArray(0);
    }

    public org.json.JSONObject findByPrimaryKey(long id,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            // The parameter key is the bare name id, unlike the entity-specific id keys used by
            // the event services.
            cmd.put("id", id);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            command.put("/userext-portlet.faculty/find-by-primary-key", cmd);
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
