package my.com.pelretor.nusadmission.userext.v62.position;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the position entity.
 */
public class PositionService extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public PositionService(Session session) {
		super(session);
	}

	/**
	 * Returns a range of positions.
	 *
	 * @param      start the lower bound of the range of positions to return
	 * @param      end the upper bound of the range of positions to return
	 * @param      serviceContext the service context to be applied
	 * @result     the positions, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray findAll(
		int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("start", start);
			_params.put("end", end);
			// The service context is attached under "serviceContext" together with the server-side
			// class name it maps to.
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.position/find-all",
				_params);
		}
		catch (JSONException e) {
			// Callers only see Exception; the JSONException is kept as the cause.
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// A single command was sent, so the answer sits at index 0 of the returned array.

		return _result.getJSONArray(0);
	}

	/**
	 * Returns the Position information found at the given ID.
	 *
	 * @param      positionId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject findByPrimaryKey(
		int positionId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// int key, as in National_Service; values beyond int range cannot be passed.
			_params.put("id", positionId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.position/find-by-primary-key",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		// A null response is returned as null, not as an empty object.
		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}
}
