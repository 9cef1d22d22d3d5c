package my.com.pelretor.nusadmission.userext.v62.information;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the information entity.
 */
public class InformationService extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public InformationService(Session session) {
		super(session);
	}

	/**
	 * Returns a range of informations.
	 *
	 * @param      start the lower bound of the range of informations to return
	 * @param      end the upper bound of the range of informations to return
	 * @param      serviceContext the service context to be applied
	 * @result     the informations, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray findAll(
		int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		// Each call builds one command object whose single key is the endpoint path and whose
		// value holds the named parameters.
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("start", start);
			_params.put("end", end);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.information/find-all",
				_params);
		}
		catch (JSONException e) {
			// JSON errors while building the command reach the caller as a plain Exception
			// wrapping the cause.
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The response is an array whose first entry answers this one command.
		return _result.getJSONArray(0);
	}

	/**
	 * Returns the Information information found at the given ID.
	 *
	 * @param      informationId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject findByPrimaryKey(
		long informationId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Sent under the key "id", not under the Java parameter name.
			_params.put("id", informationId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.information/find-by-primary-key",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}
}
