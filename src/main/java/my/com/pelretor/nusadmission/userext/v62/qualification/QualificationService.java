package my.com.pelretor.nusadmission.userext.v62.qualification;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the qualification entity.
 */
public class QualificationService extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public QualificationService(Session session) {
		super(session);
	}

	/**
	 * Returns a range of qualifications.
	 *
	 * @param      start the lower bound of the range of qualifications to return
	 * @param      end the upper bound of the range of qualifications to return
	 * @param      serviceContext the service context to be applied
	 * @result     the qualifications, or null if no result was returned.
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
			// Only primitives are put before this call, so no argument here goes through
			// checkNull.
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.qualification/find-all",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		// Null from invoke becomes a null return, distinct from an empty array.
		if (_result == null) {
			return null;
		}

		// Entry 0 holds the qualifications; getJSONArray fails if the response has
		// another shape.
		return _result.getJSONArray(0);
	}

	/**
	 * Returns the Qualification information found at the given ID.
	 *
	 * @param      qualificationId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject findByPrimaryKey(
		long qualificationId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// The long key goes out under "id", the same name every findByPrimaryKey in this
			// package uses.
			_params.put("id", qualificationId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.qualification/find-by-primary-key",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getJSONObject reads entry 0 as an object; an entry of another type raises JSONException.
		return _result.getJSONObject(0);
	}
}
