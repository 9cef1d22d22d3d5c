/*
 * Sends one remote command that lists a user's inbox entries from start to end, with a service
 * context, through the session, and returns the first array of the reply.
 */
package my.com.pelretor.nusadmission.userext.v62.userinbox;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the user inbox remote service. The call sends one command keyed by the remote path and
 * returns the first element of the response.
 */
public class UserinboxService extends BaseService {

    public UserinboxService(Session session) {
        super(session);
    }

    public org.json.JSONArray findUserInboxsByUserId2(long userId, int start,
        int end,
        com.liferay.mobile.android.service.JSONObjectWrapper serviceContext)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("userId",
                userId);
            cmd.put("start",
                start);
            cmd.put("end",
                end);
            mangleWrapper(cmd, "serviceContext",
                "com.liferay.portal.service.ServiceContext", serviceContext);
            // The command maps the remote path to its argument object.
            command.put("/userext-portlet.userinbox/find-user-inboxs-by-user-id2", cmd);
        }
        catch (JSONException je) {
            // JSON errors come back wrapped in a plain Exception.
            throw new Exception(je);
        }

        JSONArray _response = session.invoke(command);

        // A null reply gives null, not an empty array.
        if (_response == null) {
            return null;
        }

        // The reply's first element must itself be an array, or org.json throws JSONException.
        return _response.getJSONArray(0);
    }
}
