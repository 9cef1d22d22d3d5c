package my.com.pelretor.nusadmission.userext.v62.national_;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the national_ entity.
 */
public class National_Service extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public National_Service(Session session) {
		super(session);
	}

	/**
	 * Returns a range of national_s.
	 *
	 * @param      start the lower bound of the range of national_s to return
	 * @param      end the upper bound of the range of national_s to return
	 * @param      serviceContext the service context to be applied
	 * @result     the national_s, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray findAll(
		int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// start and end are sent as given; no range check is made on this side.
			_params.put("start", start);
			_params.put("end", end);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.national_/find-all",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Entry 0 of the response array holds the list; a missing or non-array entry raises
		// JSONException.
		return _result.getJSONArray(0);
	}

	/**
	 * Returns the National_ information found at the given ID.
	 *
	 * @param      national_Id of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject findByPrimaryKey(
		int national_Id, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// This key is an int, unlike the long keys of information, qualification and school;
			// it is sent under "id".
			_params.put("id", national_Id);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.national_/find-by-primary-key",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		// A null response yields null rather than an exception, so callers need to check for it.
		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}
}
