package my.com.pelretor.nusadmission.userext.v62.school;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the school entity.
 */
public class SchoolService extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public SchoolService(Session session) {
		super(session);
	}

	/**
	 * Returns a range of schools.
	 *
	 * @param      start the lower bound of the range of schools to return
	 * @param      end the upper bound of the range of schools to return
	 * @param      serviceContext the service context to be applied
	 * @result     the schools, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray findAll(
		int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// start and end go out unchanged; nothing here checks that start is below end.
			_params.put("start", start);
			_params.put("end", end);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.school/find-all",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// invoke performs the remote call; anything it throws propagates unwrapped, since it lies
		// outside the try.
		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONArray(0);
	}

	/**
	 * Returns the School information found at the given ID.
	 *
	 * @param      schoolId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject findByPrimaryKey(
		long schoolId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// The long schoolId is sent under "id", matching the other findByPrimaryKey methods.
			_params.put("id", schoolId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.school/find-by-primary-key",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		// Null from invoke becomes null for the caller.
		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

	/**
	 * Returns a range of all Schools by Qualification ID
	 *
	 * @param      qualificationId of database key
	 * @param      start the lower bound of the range of schools to return
	 * @param      end the upper bound of the range of schools to return
	 * @param      serviceContext the service context to be applied
	 * @result     the schools, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray findByQualificationId(
		long qualificationId, int start, int end,
		JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Keys here name the endpoint's parameters: qualificationId, start and end.
			_params.put("qualificationId", qualificationId);
			_params.put("start", start);
			_params.put("end", end);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			// This is the only endpoint here that filters schools; findAll returns a range with no
			// filter.
			_command.put("/userext-portlet.school/find-by-qualification-id",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Entry 0 of the response holds the filtered list; a non-array entry raises JSONException.
		return _result.getJSONArray(0);
	}
}
