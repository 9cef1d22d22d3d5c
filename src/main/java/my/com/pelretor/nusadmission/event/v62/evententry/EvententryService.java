/*
 * Client-side calls to a remote JSON web service for event entries, all sent through the Session
 * held by BaseService. Each method builds a parameter object and adds the service context with
 * mangleWrapper. It then wraps the parameters in a command keyed by the service path, sends it
 * with session.invoke, and returns the first element of the reply. The methods share no state
 * beyond the session and need no particular call order.
 */
package my.com.pelretor.nusadmission.event.v62.evententry;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvententryService extends BaseService {

	/**
	 * The session passed here is the field that every method later uses for invoke.
	 */
	public EvententryService(Session session) {
		super(session);
	}

	/**
	 * The id array is sent under eventEntryIds, and the result is read as an array.
	 */
	public JSONArray getEventEntries(JSONArray eventEntryIds, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			data.put("eventEntryIds", checkNull(eventEntryIds));

			// The service context is attached under its own key together with a class name, the
			// same way in every method.
			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			// The command holds exactly one key, the service path, whose value is the parameter
			// object.
			command.put("/event-portlet.evententry/get-event-entries", data);
		}
		catch (JSONException je) {
			// Building the JSON can throw a checked JSONException, which is rethrown wrapped in
			// the plain Exception the method declares.
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		// A null reply from invoke is returned as null rather than indexed.
		if (returnJSONArray == null) {
			return null;
		}

		// Only element 0 of the reply is used, and getJSONArray throws a JSONException if that
		// element is not an array.
		return returnJSONArray.getJSONArray(0);
	}

	/**
	 * Same ids parameter as getEventEntries, but element 0 of the reply is read as a single object
	 * rather than an array.
	 */
	public JSONObject getEventEntriesCoverUrLs(JSONArray eventEntryIds, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			data.put("eventEntryIds", checkNull(eventEntryIds));

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-event-entries-cover-ur-ls", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONObject(0);
	}

	/**
	 * The single id is sent as a number under eventEntryId.
	 */
	public JSONObject getEventEntry(long eventEntryId, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			data.put("eventEntryId", eventEntryId);

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-event-entry", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONObject(0);
	}

	/**
	 * Same parameters as getEventEntry but a different service path, with the reply also read as
	 * one object.
	 */
	public JSONObject getEventEntryCoverUrLs(long eventEntryId, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			data.put("eventEntryId", eventEntryId);

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-event-entry-cover-ur-ls", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONObject(0);
	}

	/**
	 * No parameters other than the service context are sent.
	 */
	public JSONArray getLatestPublicEventEntries(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-latest-public-event-entries", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONArray(0);
	}

	/**
	 * Uses the same path as the overload without a range, so the two requests differ only in
	 * whether the start and end keys are present.
	 */
	public JSONArray getLatestPublicEventEntries(int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			// The values are sent without checks; for example, start 0 and end 10 are put into the
			// parameter object as 0 and 10.
			data.put("start", start);
			data.put("end", end);

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-latest-public-event-entries", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONArray(0);
	}

	/**
	 * Like getLatestPublicEventEntries but for a different path, with no range keys.
	 */
	public JSONArray getPastPublicEventEntries(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-past-public-event-entries", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		return returnJSONArray.getJSONArray(0);
	}

	/**
	 * Paired with the overload above on the same path, adding only the start and end keys.
	 */
	public JSONArray getPastPublicEventEntries(int start, int end, JSONObjectWrapper serviceContext)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject data = new JSONObject();

			data.put("start", start);
			data.put("end", end);

			mangleWrapper(data, "serviceContext", "com.liferay.portal.service.ServiceContext", serviceContext);

			command.put("/event-portlet.evententry/get-past-public-event-entries", data);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		JSONArray returnJSONArray = session.invoke(command);

		if (returnJSONArray == null) {
			return null;
		}

		// As in the other list methods, a non-array first element makes this call throw.
		return returnJSONArray.getJSONArray(0);
	}

}
