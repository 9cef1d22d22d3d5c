package my.com.pelretor.nusadmission.userext.v62.userext;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the userext entity.
 */
public class UserextService extends BaseService {
	/**
	 * Constructor for the class.
	 * 
	 */
	public UserextService(Session session) {
		super(session);
	}

	/**
	 * Returns the interested faculties by User Extension ID
	 *
	 * @param      userExtId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the faculties, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray getInterestedFaculties(
		long userExtId, JSONObjectWrapper serviceContext)
		throws Exception {

		// Every method below follows one shape: build a command whose single key is the endpoint
		// path, send it with session.invoke, and read the answer from entry 0 of the returned
		// array.
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userExtId", userExtId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/get-interested-faculties",
				_params);
		}
		catch (JSONException e) {
			// Only JSONException from building the command is caught; it reaches the caller as a
			// plain Exception with the original as cause.
			throw new Exception(e);
		}

		// invoke lies outside the try, so whatever it throws reaches the caller unwrapped.
		JSONArray _result = session.invoke(_command);

		// A null response gives a null return, not an empty array; callers need to test for it.
		if (_result == null) {
			return null;
		}

		// Entry 0 is read as a nested array; an entry of another type raises JSONException.
		return _result.getJSONArray(0);
	}

	/**
	 * Returns the interested informations by User Extension ID
	 *
	 * @param      userExtId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the informations, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray getInterestedInformations(
		long userExtId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Keyed by userExtId, the User Extension key; getUserExtByUserId and getUserGroupIds
			// take the User key instead.
			_params.put("userExtId", userExtId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/get-interested-informations",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The informations list is entry 0 of the response.
		return _result.getJSONArray(0);
	}

	/**
	 * Gets a list of missing fields in User Extension
	 *
	 * @param      userExtId of database key
	 * @param      serviceContext the service context to be applied
	 * @result     the missing fields, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray getMissingFields(
		long userExtId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userExtId", userExtId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/get-missing-fields", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The missing fields come back as an array at entry 0; an empty array there is distinct
		// from a null return.
		return _result.getJSONArray(0);
	}

	/**
	 * Returns the user ext using the user database's primary key
	 *
	 * @param      userId of User, not the User Extension object
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject getUserExtByUserId(
		long userId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Sent as userId, the User key, not the User Extension key that the three methods
			// above take.
			_params.put("userId", userId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/get-user-ext-by-user-id",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The User Extension record is read as an object from entry 0.
		return _result.getJSONObject(0);
	}

	/**
	 * Returns the user's User Group IDs
	 *
	 * @param      userId of User, not the User Extension object
	 * @param      serviceContext the service context to be applied
	 * @result     the group ids, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONArray getUserGroupIds(
		long userId, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/get-user-group-ids", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The group ids arrive as a nested array at entry 0.
		return _result.getJSONArray(0);
	}

	/**
	 * Resets the user password.
	 *
	 * @param      username Username
	 * @param      password Password
	 * @param      confirmPassword Confirm Password
	 * @param      emailAddress Email Address
	 * @param      dateOfBirth Date of Birth
	 * @param      serviceContext the service context to be applied
	 * @throws     Exception
	 */
	public void resetPassword(
		String username, String password, String confirmPassword,
		String emailAddress, long dateOfBirth,
		JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Strings pass through checkNull before being put; the long dateOfBirth is a primitive
			// and is put directly.
			_params.put("username", checkNull(username));
			_params.put("password", checkNull(password));
			// password and confirmPassword are both forwarded as given; nothing on this side
			// compares them.
			_params.put("confirmPassword", checkNull(confirmPassword));
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("dateOfBirth", dateOfBirth);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/reset-password", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The response is discarded and the method returns nothing, so a caller learns of a failed
		// reset only if invoke throws.
		session.invoke(_command);
	}

	/**
	 * Signs-Up with the user's credentials.
	 *
	 * @param      username Username
	 * @param      password Password
	 * @param      confirmPassword Confirm Password
	 * @param      emailAddress Email Address
	 * @param      serviceContext the service context to be applied
	 * @result     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject signUp(
		String username, String password, String confirmPassword,
		String emailAddress, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Same credential fields as resetPassword, without dateOfBirth.
			_params.put("username", checkNull(username));
			_params.put("password", checkNull(password));
			_params.put("confirmPassword", checkNull(confirmPassword));
			_params.put("emailAddress", checkNull(emailAddress));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/sign-up", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Entry 0 is read as an object; a null response gives a null return.
		return _result.getJSONObject(0);
	}

	/**
	 * Updates the User Extension information
	 *
	 * @param      userId User Id
	 * @param      userExtId User Extension Id
	 * @param      emailAddress Email Address
	 * @param      firstName First name
	 * @param      dateOfBirth Date of Birth
	 * @param      nationalityCode Nationality Code
	 * @param      schoolId School Id
	 * @param      schoolText School Text
	 * @param      positionId Position Id
	 * @param      interestedFaculties Interested Faculties' Ids
	 * @param      interestedInfoIds Interested Informations' Ids
 	 * @param      serviceContext the service context to be applied
	 * @return     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject updateEducator(
		long userId, long userExtId, String emailAddress, String firstName,
		long dateOfBirth, String nationalityCode, long schoolId,
		String schoolText, int positionId, JSONArray interestedFaculties,
		JSONArray interestedInfoIds, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Each update method sends both userId and userExtId as separate keys.
			_params.put("userId", userId);
			_params.put("userExtId", userExtId);
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("firstName", checkNull(firstName));
			_params.put("dateOfBirth", dateOfBirth);
			_params.put("nationalityCode", checkNull(nationalityCode));
			_params.put("schoolId", schoolId);
			_params.put("schoolText", checkNull(schoolText));
			// positionId is an int, the same type PositionService.findByPrimaryKey takes.
			_params.put("positionId", positionId);
			// The two id arrays also pass through checkNull, like the strings.
			_params.put("interestedFaculties", checkNull(interestedFaculties));
			_params.put("interestedInfoIds", checkNull(interestedInfoIds));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/update-educator", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The result is read from entry 0 as an object; null from invoke becomes null.
		return _result.getJSONObject(0);
	}

	/**
	 * Updates the User Extension information
	 *
	 * @param      userId User Id
	 * @param      userExtId User Extension Id
	 * @param      emailAddress Email Address
	 * @param      firstName First name
	 * @param      dateOfBirth Date of Birth
	 * @param      nationalityCode Nationality Code
	 * @param      prefixId Prefix Id
	 * @param      interestedFaculties Interested Faculties' Ids
	 * @param      interestedInfoIds Interested Informations' Ids
 	 * @param      serviceContext the service context to be applied
	 * @return     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject updateParent(
		long userId, long userExtId, String emailAddress, String firstName,
		long dateOfBirth, String nationalityCode, int prefixId,
		JSONArray interestedFaculties, JSONArray interestedInfoIds,
		JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);
			_params.put("userExtId", userExtId);
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("firstName", checkNull(firstName));
			_params.put("dateOfBirth", dateOfBirth);
			_params.put("nationalityCode", checkNull(nationalityCode));
			// Parents send prefixId in place of the school and position fields that updateEducator
			// sends.
			_params.put("prefixId", prefixId);
			_params.put("interestedFaculties", checkNull(interestedFaculties));
			_params.put("interestedInfoIds", checkNull(interestedInfoIds));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			// The parameters match updateVisitor exactly; only this endpoint path differs.
			_command.put("/userext-portlet.userext/update-parent", _params);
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

	/**
	 * Updates the User Extension information
	 *
	 * @param      userId User Id
	 * @param      userExtId User Extension Id
	 * @param      emailAddress Email Address
	 * @param      firstName First name
	 * @param      isMale Gender
	 * @param      dateOfBirth Date of Birth
	 * @param      nationalityCode Nationality Code
	 * @param      nationalServiceId National Service Id
	 * @param      qualificationId Qualification Id
	 * @param      qualificationText Qualification Text
	 * @param      schoolId School Id
	 * @param      schoolText School Text
	 * @param      highSchoolFinalYearExam High School Final Year Exam
	 * @param      highSchoolFinalYearExamYear High School Final Year Exam Year
	 * @param      matriculationYearType Matriculation Year Type
	 * @param      matriculationYear Matriculation Year
	 * @param      interestedFaculties Interested Faculties' Ids
	 * @param      interestedInfoIds Interested Informations' Ids
 	 * @param      serviceContext the service context to be applied
	 * @return     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject updateStudent(
		long userId, long userExtId, String emailAddress, String firstName,
		boolean isMale, long dateOfBirth, String nationalityCode,
		int nationalServiceId, long qualificationId, String qualificationText,
		long schoolId, String schoolText, int highSchoolFinalYearExam,
		int highSchoolFinalYearExamYear, int matriculationYearType,
		int matriculationYear, JSONArray interestedFaculties,
		JSONArray interestedInfoIds, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);
			_params.put("userExtId", userExtId);
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("firstName", checkNull(firstName));
			// isMale is put as a JSON boolean, with no checkNull since it is a primitive.
			_params.put("isMale", isMale);
			_params.put("dateOfBirth", dateOfBirth);
			_params.put("nationalityCode", checkNull(nationalityCode));
			// The wire key is "nationalService_Id", spelled with an underscore unlike the Java
			// parameter; changing it changes the request the endpoint sees.
			_params.put("nationalService_Id", nationalServiceId);
			_params.put("qualificationId", qualificationId);
			_params.put("qualificationText", checkNull(qualificationText));
			_params.put("schoolId", schoolId);
			_params.put("schoolText", checkNull(schoolText));
			// The exam and matriculation fields are plain ints sent unchanged; no range check is
			// made on this side.
			_params.put("highSchoolFinalYearExam", highSchoolFinalYearExam);
			_params.put(
				"highSchoolFinalYearExamYear", highSchoolFinalYearExamYear);
			_params.put("matriculationYearType", matriculationYearType);
			_params.put("matriculationYear", matriculationYear);
			_params.put("interestedFaculties", checkNull(interestedFaculties));
			_params.put("interestedInfoIds", checkNull(interestedInfoIds));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/update-student", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Entry 0 holds the returned object; a non-object entry raises JSONException.
		return _result.getJSONObject(0);
	}

	/**
	 * Updates the User Extension information
	 *
	 * @param      userId User Id
	 * @param      userExtId User Extension Id
	 * @param      userTypeId User Type Id
	 * @param      emailAddress Email Address
	 * @param      firstName First name
	 * @param      prefixId Prefix Id
	 * @param      isMale Gender
	 * @param      dateOfBirth Date of Birth
	 * @param      nationalServiceId National Service Id
	 * @param      nationalityCode Nationality Code
	 * @param      qualificationId Qualification Id
	 * @param      qualificationText Qualification Text
	 * @param      schoolId School Id
	 * @param      schoolText School Text
	 * @param      positionId Position Id
	 * @param      highSchoolFinalYearExam High School Final Year Exam
	 * @param      matriculationYearType Matriculation Year Type
	 * @param      matriculationYear Matriculation Year
	 * @param      interestedFaculties Interested Faculties' Ids
	 * @param      interestedInfoIds Interested Informations' Ids
 	 * @param      serviceContext the service context to be applied
	 * @return     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject updateUser(
		long userId, long userExtId, int userTypeId, String emailAddress,
		String firstName, int prefixId, boolean isMale, long dateOfBirth,
		int nationalServiceId, String nationalityCode, long qualificationId,
		String qualificationText, long schoolId, String schoolText,
		int positionId, int highSchoolFinalYearExam, int matriculationYearType,
		int matriculationYear, JSONArray interestedFaculties,
		JSONArray interestedInfoIds, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);
			_params.put("userExtId", userExtId);
			// userTypeId is sent only by updateUser; the type-specific update methods have no such
			// key.
			_params.put("userTypeId", userTypeId);
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("firstName", checkNull(firstName));
			// prefixId, positionId and the student fields are all sent together, whatever the user
			// type.
			_params.put("prefixId", prefixId);
			_params.put("isMale", isMale);
			_params.put("dateOfBirth", dateOfBirth);
			// Same "nationalService_Id" key as updateStudent.
			_params.put("nationalService_Id", nationalServiceId);
			_params.put("nationalityCode", checkNull(nationalityCode));
			_params.put("qualificationId", qualificationId);
			_params.put("qualificationText", checkNull(qualificationText));
			_params.put("schoolId", schoolId);
			_params.put("schoolText", checkNull(schoolText));
			_params.put("positionId", positionId);
			// Unlike updateStudent, this method sends no highSchoolFinalYearExamYear.
			_params.put("highSchoolFinalYearExam", highSchoolFinalYearExam);
			_params.put("matriculationYearType", matriculationYearType);
			_params.put("matriculationYear", matriculationYear);
			_params.put("interestedFaculties", checkNull(interestedFaculties));
			_params.put("interestedInfoIds", checkNull(interestedInfoIds));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/update-user", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Entry 0 is read as the updated object.
		return _result.getJSONObject(0);
	}

	/**
	 * Updates the User Extension information
	 *
	 * @param      userId User Id
	 * @param      userExtId User Extension Id
	 * @param      emailAddress Email Address
	 * @param      firstName First name
	 * @param      dateOfBirth Date of Birth
	 * @param      nationalityCode Nationality Code
	 * @param      prefixId Prefix Id
	 * @param      interestedFaculties Interested Faculties' Ids
	 * @param      interestedInfoIds Interested Informations' Ids
 	 * @param      serviceContext the service context to be applied
	 * @return     the object, or null if no result was returned.
	 * @throws     Exception
	 */
	public JSONObject updateVisitor(
		long userId, long userExtId, String emailAddress, String firstName,
		long dateOfBirth, String nationalityCode, int prefixId,
		JSONArray interestedFaculties, JSONArray interestedInfoIds,
		JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);
			_params.put("userExtId", userExtId);
			_params.put("emailAddress", checkNull(emailAddress));
			_params.put("firstName", checkNull(firstName));
			_params.put("dateOfBirth", dateOfBirth);
			_params.put("nationalityCode", checkNull(nationalityCode));
			_params.put("prefixId", prefixId);
			_params.put("interestedFaculties", checkNull(interestedFaculties));
			_params.put("interestedInfoIds", checkNull(interestedInfoIds));
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			// Same parameters as updateParent; only the endpoint path differs.
			_command.put("/userext-portlet.userext/update-visitor", _params);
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

	/**
	 * Validates the details given for a password reset.
	 *
	 * @param      username Username
	 * @param      emailAddress Email Address
	 * @param      dateOfBirth Date of Birth
	 * @param      serviceContext the service context to be applied
	 * @result     the validation result, or null if no result was returned.
	 * @throws     Exception
	 */
	public Boolean validateResetPassword(
		String username, String emailAddress, long dateOfBirth,
		JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// Takes the identifying fields of resetPassword without the two passwords.
			_params.put("username", checkNull(username));
			_params.put("emailAddress", checkNull(emailAddress));
			// dateOfBirth goes out in the same long form resetPassword sends.
			_params.put("dateOfBirth", dateOfBirth);
			mangleWrapper(
				_params,
				"serviceContext",
				"com.liferay.portal.service.ServiceContext", serviceContext);

			_command.put("/userext-portlet.userext/validate-reset-password",
				_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		JSONArray _result = session.invoke(_command);

		// Boolean rather than boolean lets a null response come back as null.
		if (_result == null) {
			return null;
		}

		// getBoolean reads entry 0 and raises JSONException when it cannot be read as a boolean.
		return _result.getBoolean(0);
	}
}
