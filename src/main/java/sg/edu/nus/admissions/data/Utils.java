/*
 * Loads and sends the app's data through remote JSON web-service sessions from TestAPIUtil, and
 * keeps what comes back in the DataHolder singleton so screens can read it later. Most network
 * methods set a callback on a plain session or a BatchSessionImpl, queue one or more service
 * calls, and send them. The reply is parsed with Gson or kept as JSON, and the caller's callback
 * then reports success or failure without a payload. Event loading is a chain: a list request,
 * then fetchEventEntries, putLocationIdToMap, one of the fetchAllLocation methods, and finally
 * retrieveSession for each entry. Counters in DataHolder and in inner callbacks decide when that
 * chain reports back. Several DataHolder lists are appended to rather than replaced, so callers
 * control clearing through paging arguments.
 */
package sg.edu.nus.admissions.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.liferay.mobile.android.callback.BaseCallback;
import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.callback.typed.BooleanCallback;
import com.liferay.mobile.android.callback.typed.JSONArrayCallback;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.util.PortraitUtil;
import com.liferay.mobile.android.v62.contact.ContactService;
import com.liferay.mobile.android.v62.journalarticle.JournalArticleService;
import com.liferay.mobile.android.v62.journalfolder.JournalFolderService;
import com.liferay.mobile.android.v62.user.UserService;
import com.liferay.mobile.android.v62.pushnotificationsdevice.PushNotificationsDeviceService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.com.pelretor.nusadmission.event.v62.evententry.EvententryService;
import my.com.pelretor.nusadmission.event.v62.eventlocation.EventlocationService;
import my.com.pelretor.nusadmission.event.v62.eventsession.EventsessionService;
import my.com.pelretor.nusadmission.event.v62.userevent.UsereventService;
import my.com.pelretor.nusadmission.userext.v62.faculty.FacultyService;
import my.com.pelretor.nusadmission.userext.v62.information.InformationService;
import my.com.pelretor.nusadmission.userext.v62.qualification.QualificationService;
import my.com.pelretor.nusadmission.userext.v62.school.SchoolService;
import my.com.pelretor.nusadmission.userext.v62.userext.UserextService;
import my.com.pelretor.nusadmission.userext.v62.userinbox.UserinboxService;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.data_management.DataSource;
import sg.edu.nus.admissions.data.models.Event;
import sg.edu.nus.admissions.data.models.EventEntry;
import sg.edu.nus.admissions.data.models.EventSession;
import sg.edu.nus.admissions.data.models.Location;
import sg.edu.nus.admissions.data.models.NUSArticle;
import sg.edu.nus.admissions.data.models.NUSFolder;
import sg.edu.nus.admissions.data.models.UserInbox;

public class Utils {
	/**
	 * One default Gson instance serves every parse in this class. It fills model classes such as
	 * Event, EventEntry, Location and EventSession by matching JSON keys to field names.
	 */
	private static Gson gson = new GsonBuilder().create();

	/**
	 * Completion signal with no payload. The loading methods here put their results into
	 * DataHolder before they call onDataSuccess, so the receiver reads DataHolder rather than an
	 * argument.
	 */
	public static interface DataCallBack {
		void onDataSuccess();

		void onDataFailure();
	}

	/**
	 * Same completion signal, but a failure carries the Exception so the caller can inspect or
	 * show it. The sign-up, wait, decline and user-event lookup methods use it.
	 */
	public static interface DataCallBackWithException {
		void onDataSuccess();

		void onDataFailure(Exception e);
	}

	/**
	 * Holds the last toast shown so the next showToast can cancel it. A new message then replaces
	 * the visible one instead of queuing behind it.
	 */
	private static Toast toast;

	/**
	 * Cancels any toast still on screen, then builds and shows a short one. Rapid calls leave only
	 * the newest message visible.
	 */
	public static void showToast(Context ctx, String message) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/** Opens a mail or phone link in its app; a device without one gets a toast instead. */
	public static void startLink(Context ctx, Intent intent) {
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(ctx, "No app found to open this link");
		}
	}

	/**
	 * Case-insensitive linear search of the cached qualification list by its "name" key. It
	 * returns the qualificationId of the first match. The result is 0 when the list is null,
	 * nothing matches, the argument is null (equalsIgnoreCase gives false), or a JSON error stops
	 * the loop. Example: for [{"name":"IB Dip","qualificationId":5}], "ib dip" gives 5. The list
	 * is filled by getDataFromAPI, so call that first.
	 */
	public static long getQualificationId(String qualification) {
		long result = 0;
		JSONArray qualifications = DataHolder.getInstance()
				.getQualifications();
		if (qualifications != null) {
			try {
				for (int i = 0; i < qualifications.length(); i++) {
					JSONObject q = qualifications.getJSONObject(i);
					if (q.getString("name").equalsIgnoreCase(qualification)) {
						// getInt reads the id as an int and it is widened to the long result. The
						// break keeps the first match when two entries share a name.
						result = q.getInt("qualificationId");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same lookup as getQualificationId, over the cached school list and its "schoolId" key. It
	 * returns 0 on a null list, no match or a JSON error.
	 */
	public static long getSchoolId(String school) {
		long result = 0;
		JSONArray schools = DataHolder.getInstance().getSchools();
		if (schools != null) {
			try {
				for (int i = 0; i < schools.length(); i++) {
					JSONObject q = schools.getJSONObject(i);
					if (q.getString("name").equalsIgnoreCase(school)) {
						result = q.getInt("schoolId");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same lookup over the cached information list and its "informationId" key. It returns 0 when
	 * nothing is found or the list was never loaded.
	 */
	public static long getInfosId(String info) {
		long result = 0;
		JSONArray infos = DataHolder.getInstance().getInfos();
		if (infos != null) {
			try {
				for (int i = 0; i < infos.length(); i++) {
					JSONObject q = infos.getJSONObject(i);
					if (q.getString("name").equalsIgnoreCase(info)) {
						result = q.getInt("informationId");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same lookup over the cached faculty list and its "facultyId" key. It returns 0 when nothing
	 * is found or the list was never loaded.
	 */
	public static long getFacultyId(String faculty) {
		long result = 0;
		JSONArray faculties = DataHolder.getInstance().getFaculties();
		if (faculties != null) {
			try {
				for (int i = 0; i < faculties.length(); i++) {
					JSONObject q = faculties.getJSONObject(i);
					if (q.getString("name").equalsIgnoreCase(faculty)) {
						result = q.getInt("facultyId");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Copies the ids of five qualification names, matched case-insensitively, into the
	 * QUALIFICATION_ID_NUM fields of Const.SIGN_UP. A field whose name is not in the list keeps
	 * its old value. If two entries share a name, the later one wins. A JSON error stops the scan
	 * and leaves any fields already set in place. It reads the cached list, so it only has effect
	 * after the qualifications have been stored.
	 */
	public static void mapQualificationTextToID() {
		JSONArray qualifications = DataHolder.getInstance()
				.getQualifications();
		if (qualifications != null) {
			try {
				for (int i = 0; i < qualifications.length(); i++) {
					JSONObject q = qualifications.getJSONObject(i);
					if (q.getString("name").equalsIgnoreCase(
							"Singapore-Cambridge A Levels")) {
						// getString returns the id as text even when the JSON holds a number, and
						// trim removes stray whitespace. The Const fields therefore hold strings,
						// unlike the long returned by getQualificationId.
						Const.SIGN_UP.QUALIFICATION_ID_NUM.A_LEVEL = q
								.getString("qualificationId").trim();
					} else if (q.getString("name").equalsIgnoreCase(
							"IB Dip")) {
						Const.SIGN_UP.QUALIFICATION_ID_NUM.IB = q
								.getString("qualificationId").trim();
					} else if (q.getString("name").equalsIgnoreCase(
							"Polytechnic Diploma")) {
						Const.SIGN_UP.QUALIFICATION_ID_NUM.POLY = q
								.getString("qualificationId").trim();
					} else if (q.getString("name").equalsIgnoreCase(
							"NUS High School Dip")) {
						Const.SIGN_UP.QUALIFICATION_ID_NUM.NUS_HIGH_SCHOOL = q
								.getString("qualificationId").trim();
					} else if (q.getString("name").equalsIgnoreCase(
							"Others")) {
						Const.SIGN_UP.QUALIFICATION_ID_NUM.OTHERS = q
								.getString("qualificationId").trim();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the four reference lists (faculties, information items, qualifications, schools) in
	 * one batch request and stores them in DataHolder. The lookup methods above read these lists.
	 * The caller hears onDataSuccess only after all four are stored and the qualification ids are
	 * mapped. Any failure, whether in the request, in parsing or in setup, goes to onDataFailure.
	 */
	public static void getDataFromAPI(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			// The batch callback is registered before any call is queued. invoke then delivers all
			// four results together, in one JSONArray.
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						// The indices 0 to 3 follow the order in which the findAll calls are
						// queued below. Reordering those calls means reordering these reads, or
						// the lists land in the wrong DataHolder fields.
						DataHolder.getInstance().setFaculties(
								array.getJSONArray(0));
						System.out.println("faculties received:"
								+ DataHolder.getInstance().getFaculties());
						DataHolder.getInstance().setInfos(array.getJSONArray(1));
						System.out.println("infos received:"
								+ DataHolder.getInstance().getInfos());
						DataHolder.getInstance().setQualifications(
								array.getJSONArray(2));
						System.out.println("qualification received:"
								+ DataHolder.getInstance().getQualifications());
						DataHolder.getInstance().setSchools(
								array.getJSONArray(3));
						System.out.println("schools received:"
								+ DataHolder.getInstance().getSchools());
						// Runs after setQualifications because it reads that list. Called any
						// earlier, it would still see the previous list, or null.
						Utils.mapQualificationTextToID();
						callBack.onDataSuccess();
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});
			FacultyService facultyService = new FacultyService(batch);
			facultyService.findAll(-1, -1, null);
			InformationService infoService = new InformationService(batch);
			infoService.findAll(-1, -1, null);
			QualificationService qualificationService = new QualificationService(
					batch);
			qualificationService.findAll(-1, -1, null);
			SchoolService schoolService = new SchoolService(batch);
			schoolService.findAll(-1, -1, null);
			// Sends the four queued calls as one request. Nothing goes out before this line, so
			// calls queued after invoke would not be part of this batch.
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Loads the faculties and information items the current user is interested in, as a two-call
	 * batch. Results land at index 0 and 1 in queue order. It reads DataHolder's userExtId, which
	 * checkUserStatus or updateProfile sets, so one of those must have completed first.
	 */
	public static void getInterestCourseAndInfos(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						DataHolder.getInstance().setUserInterestedCourses(
								array.getJSONArray(0));
						System.out
								.println("user faculties received:"
										+ DataHolder.getInstance()
												.getUserInterestedCourses());
						DataHolder.getInstance().setUserInterestedInfos(
								array.getJSONArray(1));
						System.out.println("user infos received:"
								+ DataHolder.getInstance()
										.getUserInterestedInfos());
						callBack.onDataSuccess();
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			UserextService userExtService = new UserextService(batch);
			userExtService.getInterestedFaculties(DataHolder.getInstance()
					.getUserExtId(), null);
			userExtService.getInterestedInformations(DataHolder.getInstance()
					.getUserExtId(), null);
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Two-stage load of the signed-in user's extended data. It needs DataHolder's user object with
	 * "userId" and "contactId". A batch first fetches the user-ext object, the group ids and the
	 * contact. From the user-ext object it sets userId and userExtId, then a separate request
	 * fetches the missing profile fields. onDataSuccess fires only after that second reply, so
	 * success means all four values are stored.
	 */
	public static void checkUserStatus(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						// Index 0 is the user-ext object, 1 the group ids and 2 the contact,
						// matching the queue order at the end of this method.
						DataHolder.getInstance().setUserExtObject(
								array.getJSONObject(0));
						System.out.println("user ext received:"
								+ DataHolder.getInstance().getUserExtObject());
						DataHolder.getInstance().setUserGroups(
								array.getJSONArray(1));
						System.out.println("user group received:"
								+ DataHolder.getInstance().getUserGroups());
						DataHolder.getInstance().setContact(
								array.getJSONObject(2));
						System.out.println("user contact received:"
								+ DataHolder.getInstance().getContact());

						// The ids come from the user-ext reply rather than from the user object.
						// userExtId has to be set before the missing-fields call below, which
						// reads it.
						DataHolder.getInstance().setUserId(
								DataHolder.getInstance().getUserExtObject()
										.getInt("userId"));
						DataHolder.getInstance().setUserExtId(
								DataHolder.getInstance().getUserExtObject()
										.getInt("userExtId"));

						// The second request goes through a plain session with its own
						// JSONArrayCallback, because it starts from inside the batch reply. Both
						// branches clear that callback afterwards so it is not left on the
						// session.
						final Session fieldsSession = TestAPIUtil
								.getInstance().getSession();
						fieldsSession.setCallback(new JSONArrayCallback() {

							@Override
							public void onFailure(Exception e) {
								e.printStackTrace();
								callBack.onDataFailure();
								fieldsSession.setCallback(null);
							}

							@Override
							public void onSuccess(JSONArray array) {
								DataHolder.getInstance()
										.setMissingFields(array);
								System.out
										.println("missing fields received:"
												+ DataHolder.getInstance()
														.getMissingFields());
								callBack.onDataSuccess();
								fieldsSession.setCallback(null);
							}
						});
						UserextService fieldsService = new UserextService(
								fieldsSession);
						fieldsService.getMissingFields(DataHolder
								.getInstance().getUserExtId(), null);

					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			UserextService userExtService = new UserextService(batch);
			// getLong throws if the key is absent, and a null user object throws as well. Either
			// way, the outer catch turns it into onDataFailure before any request is sent.
			long userId = DataHolder.getInstance().getUserObject()
					.getLong("userId");
			userExtService.getUserExtByUserId(userId, null);
			userExtService.getUserGroupIds(userId, null);

			ContactService contactService = new ContactService(batch);
			contactService.getContact(DataHolder.getInstance().getUserObject()
					.getLong("contactId"));

			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Same two-stage flow as checkUserStatus, with a fourth batch call, getUserById. Its reply, at
	 * index 3, replaces DataHolder's user object, so later reads of the user object see the
	 * server's current copy. The missing fields are then fetched and success is reported only
	 * after they arrive.
	 */
	public static void updateProfile(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						DataHolder.getInstance().setUserExtObject(
								array.getJSONObject(0));
						System.out.println("user ext received:"
								+ DataHolder.getInstance().getUserExtObject());
						DataHolder.getInstance().setUserGroups(
								array.getJSONArray(1));
						System.out.println("user group received:"
								+ DataHolder.getInstance().getUserGroups());
						DataHolder.getInstance().setContact(
								array.getJSONObject(2));
						System.out.println("user contact received:"
								+ DataHolder.getInstance().getContact());

						// Replaces the user object whose userId and contactId were read to build
						// this very batch. The request had already been sent with the old values,
						// so this has no effect on it.
						DataHolder.getInstance().setUserObject(
								array.getJSONObject(3));
						System.out.println("user object received:"
								+ DataHolder.getInstance().getUserObject());

						DataHolder.getInstance().setUserId(
								DataHolder.getInstance().getUserExtObject()
										.getInt("userId"));
						DataHolder.getInstance().setUserExtId(
								DataHolder.getInstance().getUserExtObject()
										.getInt("userExtId"));

						final Session fieldsSession = TestAPIUtil
								.getInstance().getSession();
						fieldsSession.setCallback(new JSONArrayCallback() {

							@Override
							public void onFailure(Exception e) {
								e.printStackTrace();
								callBack.onDataFailure();
								fieldsSession.setCallback(null);
							}

							@Override
							public void onSuccess(JSONArray array) {
								DataHolder.getInstance()
										.setMissingFields(array);
								System.out
										.println("missing fields received:"
												+ DataHolder.getInstance()
														.getMissingFields());
								callBack.onDataSuccess();
								fieldsSession.setCallback(null);
							}
						});
						UserextService fieldsService = new UserextService(
								fieldsSession);
						fieldsService.getMissingFields(DataHolder
								.getInstance().getUserExtId(), null);

					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			UserextService userExtService = new UserextService(batch);
			long userId = DataHolder.getInstance().getUserObject()
					.getLong("userId");
			userExtService.getUserExtByUserId(userId, null);
			userExtService.getUserGroupIds(userId, null);

			ContactService contactService = new ContactService(batch);
			contactService.getContact(DataHolder.getInstance().getUserObject()
					.getLong("contactId"));

			UserService userService = new UserService(batch);
			userService.getUserById(userId);
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Fetches one page of public event entries between start and end and appends them to
	 * DataHolder's latest-entry list. It then registers their location ids and hands off to
	 * fetchAllLocationLatestEvent, which loads any missing locations and the sessions of every
	 * latest entry. The caller hears back from that chain, not from this method's reply.
	 */
	public static void getLatestEventInfo(final int start, final int end,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						Type type = new TypeToken<List<EventEntry>>() {
						}.getType();
						List<EventEntry> eventEntries = gson.fromJson(
								array.getJSONArray(0).toString(), type);
						// addAll appends, so successive pages accumulate. This method clears
						// nothing, and the session loading that follows covers the whole
						// accumulated list, not only the new page.
						DataHolder.getInstance().getLatestEventEntries()
								.addAll(eventEntries);
						System.out
								.println("latest event received: "
										+ DataHolder.getInstance()
												.getLatestEventEntries()
												.toString());
						// Marks every new location id as not yet fetched. It also raises the
						// shared location counter, which only the my-events path reads.
						putLocationIdToMap(DataHolder.getInstance()
								.getLatestEventEntries());
						fetchAllLocationLatestEvent(callBack);
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			EvententryService eventService = new EvententryService(batch);
			eventService.getLatestPublicEventEntries(start, end, null);
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Loads the user's events. A which of 0 means signed-up, 1 saved and 2 past; any other value
	 * requests all three in that order. Each returned Event list is appended to its DataHolder
	 * list, then passed to fetchEventEntries to load the full entries. Completion is reported once
	 * fetchAllLocationMyEvent sees every requested list done.
	 */
	public static void getMyEventInfo(int start, int end, final int which,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					try {
						Log.d(Const.TAG_APP,
								"event json: " + array.toString());
						Type type = new TypeToken<List<Event>>() {
						}.getType();
						List<Event> signedUpEvents = null;
						List<Event> savedEvents = null;
						List<Event> pastEvents = null;
						// With a single list requested, its result is always at index 0. In the
						// default case the indices 0, 1 and 2 match the queue order of the three
						// calls at the end of this method.
						switch (which) {
						case 0:
							signedUpEvents = gson.fromJson(array
									.getJSONArray(0).toString(), type);
							break;
						case 1:
							savedEvents = gson.fromJson(
									array.getJSONArray(0).toString(), type);
							break;
						case 2:
							pastEvents = gson.fromJson(
									array.getJSONArray(0).toString(), type);
							break;
						default:
							signedUpEvents = gson.fromJson(
									array.getJSONArray(0).toString(), type);
							savedEvents = gson.fromJson(
									array.getJSONArray(1).toString(), type);
							pastEvents = gson.fromJson(
									array.getJSONArray(2).toString(), type);
							break;
						}
						// The counter is reset here, and total is set to the number of requested
						// lists before any fetchEventEntries call, since an empty list runs through
						// at once. Each fetchEventEntries run ends in putLocationIdToMap, which
						// raises the counter, so fetchAllLocationMyEvent goes ahead only once every
						// requested list has come back.
						DataHolder.getInstance().setCounterForEventLocation(0);
						// Example: with which = 1 only savedEvents is non-null, so the total is 1.
						// With which = 7 all three are parsed and the total is 3, so the first two
						// completed lists only log, and the third proceeds to load locations.
						DataHolder.getInstance().setTotalForEventLocation((signedUpEvents != null ? 1 : 0)
								+ (savedEvents != null ? 1 : 0) + (pastEvents != null ? 1 : 0));
						if (signedUpEvents != null) {
							DataHolder.getInstance().getSignedUpEvents()
									.addAll(signedUpEvents);
							System.out.println("signed up events received:"
									+ DataHolder.getInstance()
											.getSignedUpEvents());
							// The whole accumulated DataHolder list is passed, not just this page,
							// so entries are fetched again for every event loaded so far.
							fetchEventEntries(DataHolder.getInstance()
									.getSignedUpEvents(), DataHolder
									.getInstance().getSignedUpEventEntries(),
									callBack);
						}
						if (savedEvents != null) {
							DataHolder.getInstance().getSavedEvents()
									.addAll(savedEvents);
							System.out.println("saved events received:"
									+ DataHolder.getInstance().getSavedEvents());
							fetchEventEntries(DataHolder.getInstance()
									.getSavedEvents(), DataHolder.getInstance()
									.getSavedEventEntries(), callBack);
						}
						if (pastEvents != null) {
							DataHolder.getInstance().getPastEvents()
									.addAll(pastEvents);
							System.out.println("past events received:"
									+ DataHolder.getInstance().getPastEvents()
											.toString());
							fetchEventEntries(DataHolder.getInstance()
									.getPastEvents(), DataHolder.getInstance()
									.getPastEventEntries(), callBack);
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			UsereventService eventService = new UsereventService(batch);
			switch (which) {
			case 0:
				eventService.getSignedUpEvents(DataHolder.getInstance()
						.getUserId(), start, end, null);
				break;
			case 1:
				eventService.getSavedEvents(DataHolder.getInstance()
						.getUserId(), start, end, null);
				break;
			case 2:
				eventService.getPastEvents(DataHolder.getInstance().getUserId(),
						start, end, null);
				break;
			default:
				eventService.getSignedUpEvents(DataHolder.getInstance()
						.getUserId(), start, end, null);
				eventService.getSavedEvents(DataHolder.getInstance()
						.getUserId(), start, end, null);
				eventService.getPastEvents(DataHolder.getInstance().getUserId(),
						start, end, null);
				break;
			}
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Turns a list of Event objects into their full EventEntry records with one request keyed by
	 * each event's eventEntryId. The reply replaces the contents of eventEntries. Their location
	 * ids are then registered and fetchAllLocationMyEvent is tried. A null or empty events list
	 * skips the request but runs the same tail, so the location counter still advances for that
	 * list.
	 */
	private static void fetchEventEntries(List<Event> events,
			final List<EventEntry> eventEntries, final DataCallBack callBack) {
		try {
			if (events == null || events.size() == 0) {
				// Clearing and registering even when there is nothing to fetch keeps the counter
				// in step with the total set in getMyEventInfo. Without this, the gate in
				// fetchAllLocationMyEvent would never open when one requested list is empty.
				eventEntries.clear();
				putLocationIdToMap(eventEntries);
				fetchAllLocationMyEvent(callBack);
				return;
			}
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					// The callback is cleared first so the batch object does not keep it after
					// this reply.
					batch.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray array) {
					batch.setCallback(null);
					try {
						Log.d(Const.TAG_APP,
								"event entries in getEventEntries json: "
										+ array.toString());
						// Cleared before filling, so the target list mirrors this reply rather
						// than growing with repeated loads.
						eventEntries.clear();
						for (int i = 0; i < array.length(); i++) {
							// Each element of the reply is either an array of entries, which is
							// flattened, or a single entry object. Elements of any other type are
							// skipped.
							if (array.get(i) instanceof JSONArray) {
								JSONArray a = array.getJSONArray(i);
								for (int j = 0; j < a.length(); j++) {
									EventEntry entry = gson.fromJson(a
											.getJSONObject(j).toString(),
											EventEntry.class);
									eventEntries.add(entry);
									System.out.println("new event entry received "
											+ entry.getName() + " "
											+ entry.getEventEntryId() + " "
											+ entry.getEventStatus());
								}
							} else if (array.get(i) instanceof JSONObject) {
								EventEntry entry = gson.fromJson(array
										.getJSONObject(i).toString(),
										EventEntry.class);
								eventEntries.add(entry);
								System.out.println("new event entry received "
										+ entry.getName() + " "
										+ entry.getEventEntryId() + " "
										+ entry.getEventStatus());
							}
						}
						// Registration has to come before fetchAllLocationMyEvent: it raises the
						// counter that method checks and adds the location ids it fetches.
						putLocationIdToMap(eventEntries);

						fetchAllLocationMyEvent(callBack);
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});

			EvententryService evententryService = new EvententryService(batch);
			JSONArray eventIds = new JSONArray();
			// Ids are collected in list order, one per event, as a JSONArray argument to
			// getEventEntries.
			for (int i = 0; i < events.size(); i++) {
				Event e = events.get(i);
				eventIds.put(e.getEventEntryId());
			}
			if (eventIds.length() > 0) {
				evententryService.getEventEntries(eventIds, null);
				batch.invoke();
			} else {
				callBack.onDataSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Loads one event entry for a detail view in three chained requests. First the entry itself,
	 * stored as DataHolder's current entry. Then its location, stored in the location map. Then
	 * the user's own record for this entry, whose "userEventType" becomes the entry's status. An
	 * entry whose location id is 0 is reported as failure.
	 */
	public static void fetchEventDetailForEventEntry(long eventEntryId,
			final DataCallBack callBack) {
		final Session session = TestAPIUtil.getInstance().getSession();
		final Map<Integer, Location> locations = DataHolder.getInstance()
				.getLocationMap();
		EvententryService evententryService = new EvententryService(session);
		try {
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONObject obj) {
					session.setCallback(null);
					Log.d(Const.TAG_APP,
							"event entry json in get a single event entry "
									+ obj.toString());

					try {
						EventEntry entry = gson.fromJson(obj.toString(),
								EventEntry.class);
						DataHolder.getInstance().setEventEntry(entry);

						if (entry.getEventLocationId() != 0
								&& entry.getEventLocationId() != 0) {
							final int id = (int) entry.getEventLocationId();
							// A null value is the "not yet fetched" marker that putLocationIdToMap
							// also writes and shouldRetrieveEvent checks. It replaces any cached
							// Location for this id until the reply below refills it.
							locations.put(id, null);
							final Session batchSession = TestAPIUtil
									.getInstance().getSession();
							final BatchSessionImpl batch = new BatchSessionImpl(
									batchSession);
							batch.setCallback(new BatchCallback() {

								@Override
								public void onFailure(Exception e) {
									e.printStackTrace();
									batch.setCallback(null);
									callBack.onDataFailure();
								}

								@Override
								public void onSuccess(JSONArray array) {
									batch.setCallback(null);
									try {
										for (int i = 0; i < array.length(); i++) {
											Location l = gson.fromJson(array
													.getJSONObject(i)
													.toString(), Location.class);
											// Every returned location is stored under the id taken
											// from the entry, not under the Location's own id.
											locations.put(id, l);
											System.out.println("location received: "
													+ l.getEventLocationId()
													+ ": "
													+ l.getAddress()
													+ " lat: "
													+ l.getLatitude()
													+ " long: "
													+ l.getLongitude());

										}
										// The user-event lookup reuses the plain session behind
										// the batch, with its own JSONObjectCallback. That
										// callback is cleared on both outcomes.
										UsereventService userEventService = new UsereventService(
												batchSession);
										batchSession
												.setCallback(new JSONObjectCallback() {

													@Override
													public void onFailure(
															Exception e) {
														batchSession
																.setCallback(null);
														// A failed lookup counts as "no user record": the
														// status becomes 0 and the caller still gets
														// onDataSuccess.
														DataHolder
																.getInstance()
																.getEventEntry()
																.setEventStatus(
																		0);
														callBack.onDataSuccess();
													}

													@Override
													public void onSuccess(
															JSONObject obj) {
														batchSession
																.setCallback(null);
														try {
															// If the reply has no "userEventType", getInt
															// throws. The exception is printed and the status
															// stays as parsed from the entry JSON, while success
															// is still reported.
															DataHolder
																	.getInstance()
																	.getEventEntry()
																	.setEventStatus(
																			obj.getInt("userEventType"));

														} catch (Exception e) {
															e.printStackTrace();
														}
														callBack.onDataSuccess();
													}
												});
										userEventService
												.getUserEventByOwnerUserIdAndEventEntryId(
														DataHolder
																.getInstance()
																.getUserId(),
														eventEntryId, null);
									} catch (Exception e) {
										e.printStackTrace();
										callBack.onDataFailure();
									}
								}
							});
							EventlocationService locationService = new EventlocationService(
									batch);
							locationService.getEventLocation(id, null);
							batch.invoke();
						} else {
							// Reached when the entry has no location id. The entry was already
							// stored at the top of this callback, yet the caller is told the load
							// failed.
							callBack.onDataFailure();
						}

					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});
			evententryService.getEventEntry(eventEntryId, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Finishes the my-events chain. Once every requested list has registered, it fetches all
	 * locations still marked null in one batch, then calls retrieveSession for each signed-up,
	 * saved and past entry. The caller's onDataSuccess fires when the number of finished session
	 * lookups equals the number of entries. Example: 2 signed-up, 1 saved and 0 past make 3
	 * lookups, and the third to finish triggers success.
	 */
	private static void fetchAllLocationMyEvent(final DataCallBack callBack) {
		final Map<Integer, Location> locationMap = DataHolder.getInstance()
				.getLocationMap();
		try {
			Log.d(Const.TAG_APP, "start to fetch all location here: ");
			// Wait until every requested event list has registered its locations
			if (DataHolder.getInstance().getCounterForEventLocation() < DataHolder
					.getInstance().getTotalForEventLocation()) {
				Log.d(Const.TAG_APP,
						"counter location:  "
								+ DataHolder.getInstance()
										.getCounterForEventLocation()
								+ " do nothing "
								+ DataHolder.getInstance()
										.getTotalForEventLocation());
			} else {
				final List<EventEntry> signUp = DataHolder.getInstance()
						.getSignedUpEventEntries();
				final List<EventEntry> save = DataHolder.getInstance()
						.getSavedEventEntries();
				final List<EventEntry> past = DataHolder.getInstance()
						.getPastEventEntries();
				// The count is fixed here. It matches the retrieveSession calls made below only
				// while the three entry lists stay unchanged until those calls are issued.
				final int noOfMyEventEntries = signUp.size()
						+ save.size() + past.size();
				// Success and failure both count as finished, so one failed session lookup does
				// not hold back the caller's success. It does not turn that success into a failure
				// either.
				DataCallBack innerCallBack = new DataCallBack() {
					int counterSession = 0;

					@Override
					public void onDataSuccess() {
						done();
					}

					@Override
					public void onDataFailure() {
						done();
					}

					private void done() {
						counterSession++;
						System.out.println("Size: " + noOfMyEventEntries
								+ " Counter: " + counterSession);
						if (counterSession == noOfMyEventEntries) {
							Log.d(Const.TAG_APP,
									"counter event session for my event: "
											+ counterSession
											+ " execute onDataSuccess now");
							callBack.onDataSuccess();
						} else {
							Log.d(Const.TAG_APP,
									"counter event session for my event: "
											+ counterSession + " do nothing");
						}
					}

				};
				Session session = TestAPIUtil.getInstance().getSession();
				final BatchSessionImpl batch = new BatchSessionImpl(session);
				batch.setCallback(new BatchCallback() {
					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						batch.setCallback(null);
						callBack.onDataFailure();
					}

					@Override
					public void onSuccess(JSONArray locationsArray) {
						batch.setCallback(null);
						try {
							for (int i = 0; i < locationsArray.length(); i++) {
								Location l = gson.fromJson(locationsArray
										.getJSONObject(i).toString(),
										Location.class);
								// Each location is stored under its own id, cast to int to match
								// the map's keys, which replaces the null marker.
								locationMap.put((int) l.getEventLocationId(),
										l);
								System.out.println("location received: "
										+ l.getEventLocationId() + ": "
										+ l.getAddress() + " lat: "
										+ l.getLatitude() + " long: "
										+ l.getLongitude());

							}
							// With no entries there is no retrieveSession call whose completion
							// could fire the inner callback, so success is reported here directly.
							if (noOfMyEventEntries == 0) {
								callBack.onDataSuccess();
							} else {
								for (int k = 0; k < signUp.size(); k++) {
									Utils.retrieveSession(
											String.valueOf(signUp.get(k)
													.getEventEntryId()),
											innerCallBack);
								}
								for (int k = 0; k < save.size(); k++) {
									Utils.retrieveSession(
											String.valueOf(save.get(k)
													.getEventEntryId()),
											innerCallBack);
								}
								for (int k = 0; k < past.size(); k++) {
									Utils.retrieveSession(
											String.valueOf(past.get(k)
													.getEventEntryId()),
											innerCallBack);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							callBack.onDataFailure();
						}
					}
				});
				EventlocationService locationService = new EventlocationService(
						batch);
				// Each key still mapped to null adds one getEventLocation call to the batch. flag
				// records whether anything was queued.
				Set<Integer> keySet = locationMap.keySet();
				Iterator<Integer> iterator = keySet.iterator();
				boolean flag = false;
				while (iterator.hasNext()) {
					Integer key = iterator.next();
					if (locationMap.get(key) != null) {
						Log.d(Const.TAG_APP, "location already fetch: " + key);
					} else {
						Log.d(Const.TAG_APP, "location not fetch, fetch now! "
								+ key);
						locationService.getEventLocation(key, null);
						flag = true;
					}
				}

				// With nothing to fetch the batch is not sent, and session loading starts straight
				// away, with the same zero-entry shortcut as the reply path above.
				if (flag) {
					batch.invoke();
				} else {
					if (noOfMyEventEntries == 0) {
						callBack.onDataSuccess();
					} else {
						for (int k = 0; k < signUp.size(); k++) {
							Utils.retrieveSession(
									String.valueOf(signUp.get(k)
											.getEventEntryId()), innerCallBack);
						}
						for (int k = 0; k < save.size(); k++) {
							Utils.retrieveSession(
									String.valueOf(save.get(k)
											.getEventEntryId()), innerCallBack);
						}
						for (int k = 0; k < past.size(); k++) {
							Utils.retrieveSession(
									String.valueOf(past.get(k)
											.getEventEntryId()), innerCallBack);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Latest-events version of fetchAllLocationMyEvent, without the counter gate. It loads every
	 * location still marked null, then the sessions of each latest entry. The caller hears success
	 * when the count of finished lookups, failed ones included, equals the list size. Example: 4
	 * latest entries mean 4 retrieveSession calls, and the fourth to finish fires onDataSuccess.
	 */
	private static void fetchAllLocationLatestEvent(final DataCallBack callBack) {
		final Map<Integer, Location> locationMap = DataHolder.getInstance()
				.getLocationMap();
		try {
			Log.d(Const.TAG_APP, "start to fetch all location here: ");
			final List<EventEntry> latest = DataHolder.getInstance()
					.getLatestEventEntries();
			// The size is captured once. The loops below call retrieveSession once per entry in
			// the same list, so the counts agree as long as the list is unchanged meanwhile.
			final int noOfLatestEventEntries = latest.size();
			DataCallBack innerCallBack = new DataCallBack() {
				int counterSession = 0;

				@Override
				public void onDataSuccess() {
					done();

				}

				@Override
				public void onDataFailure() {
					done();

				}

				private void done() {
					counterSession++;
					if (counterSession == noOfLatestEventEntries) {
						Log.d(Const.TAG_APP, "counter event session: "
								+ counterSession
								+ " execute onDataSuccess now");
						callBack.onDataSuccess();
					} else {
						Log.d(Const.TAG_APP, "counter event session: "
								+ counterSession + " do nothing");
					}
				}

			};
			Session session = TestAPIUtil.getInstance().getSession();
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {
				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					batch.setCallback(null);
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray locationsArray) {
					batch.setCallback(null);
					try {
						for (int i = 0; i < locationsArray.length(); i++) {
							Location l = gson.fromJson(locationsArray.getJSONObject(i)
									.toString(), Location.class);
							// The same int-keyed store as the my-events path: the fetched Location
							// replaces the null marker for its id.
							locationMap.put((int) l.getEventLocationId(), l);
							System.out.println("location received: "
									+ l.getEventLocationId() + ": "
									+ l.getAddress() + " lat: "
									+ l.getLatitude() + " long: "
									+ l.getLongitude());

						}
						if (noOfLatestEventEntries == 0) {
							callBack.onDataSuccess();
						} else {
							for (int k = 0; k < latest.size(); k++) {
								Utils.retrieveSession(
										String.valueOf(latest.get(k)
												.getEventEntryId()),
										innerCallBack);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}
				}
			});
			EventlocationService locationService = new EventlocationService(
					batch);
			// Only keys still marked null are queued. Locations already loaded, by either event
			// path or by the detail fetch, are reused instead of being fetched again.
			Set<Integer> keySet = locationMap.keySet();
			Iterator<Integer> iterator = keySet.iterator();
			boolean flag = false;
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				if (locationMap.get(key) != null) {
					Log.d(Const.TAG_APP, "location already fetch: " + key);
				} else {
					Log.d(Const.TAG_APP, "location not fetch, fetch now! "
							+ key);
					locationService.getEventLocation(key, null);
					flag = true;
				}
			}

			if (flag) {
				batch.invoke();
			} else {
				if (noOfLatestEventEntries == 0) {
					callBack.onDataSuccess();
				} else {
					for (int k = 0; k < latest.size(); k++) {
						Utils.retrieveSession(
								String.valueOf(latest.get(k).getEventEntryId()),
								innerCallBack);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Adds each entry's non-zero location id to the shared location map with a null "to fetch"
	 * marker. Ids already present keep their value, so a fetched Location is never reset here. It
	 * then raises DataHolder's location counter by exactly one per call, whatever the list size,
	 * which is what lets getMyEventInfo count finished lists.
	 */
	private static void putLocationIdToMap(List<EventEntry> eventEntries) {
		try {
			Map<Integer, Location> locationIds = DataHolder.getInstance()
					.getLocationMap();
			for (int i = 0; i < eventEntries.size(); i++) {
				EventEntry e = eventEntries.get(i);
				if (e.getEventLocationId() != 0) {
					// Keys are ints, matching the casts used everywhere the location map is read
					// or written.
					int id = (int) e.getEventLocationId();
					if (!locationIds.keySet().contains(id)) {
						locationIds.put(id, null);
					}
				}
			}
			DataHolder.getInstance().setCounterForEventLocation(
					DataHolder.getInstance().getCounterForEventLocation() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the sessions of one event entry and stores the parsed EventSession list in
	 * DataHolder's session map under the entry id, replacing any earlier list. The id arrives as a
	 * string and is parsed with Integer.valueOf. Callers pass String.valueOf of the entry's id.
	 * Each request that gets a reply ends in exactly one callback, which the counting inner
	 * callbacks above rely on.
	 */
	public static void retrieveSession(final String eventEntry,
			final DataCallBack callBack) {
		try {
			final int eventEntryId = Integer.valueOf(eventEntry);
			final Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONArrayCallback() {

				@Override
				public void onSuccess(JSONArray array) {
					try {
						Log.d(Const.TAG_APP, "session json: " + array.toString());
						Type type = new TypeToken<List<EventSession>>() {
						}.getType();
						List<EventSession> sessions = gson.fromJson(
								array.toString(), type);
						Map<Integer, List<EventSession>> map = DataHolder
								.getInstance().getSessionMap();
						map.put(eventEntryId, sessions);
						Log.d(Const.TAG_APP,"session for id : " + eventEntryId + " " + map.get(eventEntryId).toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Success is reported after the try, so callBack hears onDataSuccess even when
					// parsing or storing failed. In that case the map keeps whatever it held for
					// this id before.
					callBack.onDataSuccess();

				}

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}
			});
			EventsessionService sessionService = new EventsessionService(
					session);
			Log.d(Const.TAG_APP, "fetch session for: " + eventEntryId);
			sessionService.getEventSessions(eventEntryId, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Signs the user up for one session of an event. On success the returned Event is put into
	 * DataHolder's sign-up map under eventSessionId. A parse error is printed but still reported
	 * as success. Request failures, and exceptions while sending, reach the caller as
	 * onDataFailure(e).
	 */
	public static void signUpEvent(int userId, final int eventEntryId,
			final int eventSessionId, JSONObjectWrapper remarks,
			final DataCallBackWithException callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					callBack.onDataFailure(e);
				}

				@Override
				public void onSuccess(JSONObject obj) {
					try {
						Log.d(Const.TAG_APP, "sign up for event : "
								+ eventSessionId + " " + obj);
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().getSignUpMap()
								.put(eventSessionId, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}
			});
			UsereventService userEventService = new UsereventService(session);
			userEventService.signUpEvent(userId, eventEntryId, eventSessionId,
					remarks);
		} catch (Exception e) {
			callBack.onDataFailure(e);
		}
	}

	/**
	 * Puts the user on the waiting list for an event session, sending DataHolder's user id. The
	 * returned Event goes into the sign-up map under eventSessionId and also becomes the current
	 * event. As in signUpEvent, a parse error still ends in onDataSuccess.
	 */
	public static void waitForEvent(int userId, final int eventEntryId, final int eventSessionId,
			JSONObjectWrapper remarks, final DataCallBackWithException callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					callBack.onDataFailure(e);
				}

				@Override
				public void onSuccess(JSONObject obj) {
					try {
						Log.d(Const.TAG_APP, "waitEventResponse: "
								+ eventSessionId + " " + obj);
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().getSignUpMap()
								.put(eventSessionId, event);
						DataHolder.getInstance().setCurrentEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}
			});
			UsereventService userEventService = new UsereventService(session);
			userEventService.waitEvent(DataHolder.getInstance().getUserId(),
					eventEntryId, eventSessionId, remarks);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure(e);
		}
	}

	/**
	 * Sign-up variant that builds the remarks object itself from a phone number and free text. The
	 * stored result mirrors signUpEvent: the Event in the sign-up map under eventSessionId.
	 */
	public static void signUpForExclusiveEvent(int userId, int eventEntryId,
			final int eventSessionId, String phoneNumber, String remarks,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONObject obj) {
					try {
						Log.d(Const.TAG_APP, "sign up for event : "
								+ eventSessionId + " " + obj);
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().getSignUpMap()
								.put(eventSessionId, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}
			});
			JSONObject json = new JSONObject();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mobileNumber", phoneNumber);
			map.put("remarks", remarks);
			// The wrapper sent has the shape
			// {"attributes":{"mobileNumber":phoneNumber,"remarks":remarks}}. The attribute keys
			// come from the map built just above.
			json.put("attributes", new JSONObject(map));
			JSONObjectWrapper remarksWrapper = new JSONObjectWrapper(json);
			UsereventService userEventService = new UsereventService(session);
			userEventService.signUpEvent(userId, eventEntryId,
					eventSessionId, remarksWrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves an event for the user. The Event in the reply becomes DataHolder's current event, and
	 * a parse error is printed but still reported as success.
	 */
	public static void saveEvent(int userId, final int eventEntryId,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONObject obj) {
					try {
						Log.d(Const.TAG_APP, "save event : " + eventEntryId
								+ " " + obj);
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().setCurrentEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}
			});
			UsereventService userEventService = new UsereventService(session);
			userEventService.saveEvent(userId, eventEntryId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the push-notification device registration for the token held in DataHolder. The
	 * reply is only logged before the caller is told it succeeded.
	 */
	public static void removePushNotification(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONObject obj) {
					System.out.println("removePushNotification=" + obj);
					session.setCallback(null);
					callBack.onDataSuccess();
				}

			});
			PushNotificationsDeviceService pushService = new PushNotificationsDeviceService(
					session);
			pushService.deletePushNotificationsDevice(DataHolder.getInstance()
					.getToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declines the user's record for an event. The Event in the reply becomes DataHolder's current
	 * event, and failures reach the caller with their Exception.
	 */
	public static void declineEvent(int userId, final int userEventId,
			int eventEntryId, final DataCallBackWithException callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure(e);
				}

				@Override
				public void onSuccess(JSONObject obj) {
					try {
						Log.d(Const.TAG_APP, "decline for event : "
								+ userEventId + " " + obj);
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().setCurrentEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}
			});
			UsereventService userEventService = new UsereventService(session);
			userEventService.declineEvent(userId, userEventId, eventEntryId,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the user's own record for an event entry and stores it as the current event. If the
	 * reply cannot be parsed, the current event is set to null and success is still reported.
	 * Callers should therefore check getCurrentEvent for null rather than rely on the success
	 * signal alone.
	 */
	public static void getUserEventID(int ownerUserId, int eventEntryId,
			final DataCallBackWithException callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure(e);
				}

				@Override
				public void onSuccess(JSONObject obj) {
					session.setCallback(null);
					try {
						Event event = gson.fromJson(obj.toString(),
								Event.class);
						DataHolder.getInstance().setCurrentEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
						DataHolder.getInstance().setCurrentEvent(null);
					}
					callBack.onDataSuccess();

				}
			});

			UsereventService userEventService = new UsereventService(session);
			userEventService.getUserEventByOwnerUserIdAndEventEntryId(
					ownerUserId, eventEntryId, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Loads one page of the user's inbox between start and end. A start of 0 clears the cached
	 * list first, and any later page is appended. Example: (0, 20) replaces the list with the
	 * first page, then (20, 40) adds the next one. A parse error is printed and success is still
	 * reported.
	 */
	public static void getUserInbox(int start, int end,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONArrayCallback() {

				@Override
				public void onSuccess(JSONArray array) {
					try {
						Log.d(Const.TAG_APP, "userInbox json: "
								+ array.toString());
						Type type = new TypeToken<List<UserInbox>>() {
						}.getType();
						List<UserInbox> inboxList = gson.fromJson(
								array.toString(), type);
						if (start == 0) {
							DataHolder.getInstance().getUserInboxList().clear();
						}
						DataHolder.getInstance().getUserInboxList()
								.addAll(inboxList);
						Log.d(Const.TAG_APP, "userInbox: " + start + " end: "
								+ end + " : " + inboxList.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					session.setCallback(null);
					callBack.onDataSuccess();

				}

				@Override
				public void onFailure(Exception e) {
					e.printStackTrace();
					session.setCallback(null);
					callBack.onDataFailure();
				}
			});
			UserinboxService userInboxService = new UserinboxService(session);
			userInboxService.findUserInboxsByUserId2(DataHolder.getInstance()
					.getUserId(), start, end, null);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Fills the post list from the local DataSource and reports success before returning, with no
	 * network request. start and end do not narrow what allVisiblePosts returns: a start of 0 only
	 * clears the list first, and end is used only in the log line.
	 */
	public static void getPosts(Context ctx, int start, int end,
			final DataCallBack callBack) {
		List posts = DataSource.getInstance()
				.allVisiblePosts(ctx);
		if (start == 0) {
			DataHolder.getInstance().getPostsList().clear();
		}
		DataHolder.getInstance().getPostsList().addAll(posts);

		Log.d(Const.TAG_APP, "Posts: " + start + " end: " + end + " : "
				+ posts.toString());

		callBack.onDataSuccess();
	}

	/**
	 * Reads the whole image file into memory and uploads it as the portrait of DataHolder's user.
	 * A missing or unreadable file throws before the upload and is reported as onDataFailure.
	 */
	public static void saveProfileImage(String imagePath,
			final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new JSONObjectCallback() {

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();

				}

				@Override
				public void onSuccess(JSONObject result) {
					session.setCallback(null);
					callBack.onDataSuccess();

				}

			});
			UserService userService = new UserService(session);
			Log.d(Const.TAG_APP, "image file path is: " + imagePath);
			File targetFile = new File(imagePath);
			InputStream is = new FileInputStream(targetFile);
			byte[] bytes = IOUtils.toByteArray(is);
			// The stream is closed once its bytes are read, before the upload call.
			is.close();
			Log.d(Const.TAG_APP,
					"user id before save: " + DataHolder.getInstance().getUserId());
			userService.updatePortrait(DataHolder.getInstance().getUserId(),
					bytes);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Builds the portrait URL with PortraitUtil from the contact's "male" flag and the user's
	 * "portraitId" and "uuid". With no contact loaded, the empty string is returned. A URL
	 * containing "img_id=0&" is treated as having no image and gives null, and so does any JSON
	 * error, such as a missing key.
	 */
	public static String getProfileImage() {
		try {
			JSONObject userJson = DataHolder
					.getInstance().getUserObject();
			JSONObject conJson = DataHolder.getInstance().getContact();
			String profileImageUrl = "";
			if (conJson != null) {
				profileImageUrl = PortraitUtil.getPortraitURL(TestAPIUtil
						.getInstance().getSession(), conJson
						.getBoolean("male"), userJson.getLong("portraitId"),
						userJson.getString("uuid"));
			}
			if (profileImageUrl.contains("img_id=0&")) {
				return null;
			}
			return profileImageUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Fetches the web-content folders of the environment's scope group and keeps only top-level
	 * ones: a name containing "/" is skipped, so "Events/Archive" is dropped while "Events" is
	 * kept. The kept list replaces DataHolder's folder list, then getAllNUSArticles loads their
	 * articles. The caller hears back from that step.
	 */
	public static void getNUSFolders(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final long scope = Env.getEnv().getScopeGroupId();
			Log.d(Const.TAG_APP, "scope; " + scope);
			session.setCallback(new JSONArrayCallback() {
				// A failed folder request is logged and reported to callBack.
				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					e.printStackTrace();
					Log.d(Const.TAG_APP, "get folder fail: "
							+ e.getLocalizedMessage());
					callBack.onDataFailure();
				}

				@Override
				public void onSuccess(JSONArray foldersArray) {
					try {
						session.setCallback(null);
						Type type = new TypeToken<List<NUSFolder>>() {
						}.getType();
						List<NUSFolder> folderList = gson.fromJson(
								foldersArray.toString(), type);
						List<NUSFolder> folderRemoveSub = new ArrayList<NUSFolder>();
						System.out.println("folders received: ");
						for (int i = 0; i < folderList.size(); i++) {
							System.out.println(folderList.get(i).getName());
							if (folderList.get(i).getName().contains("/"))
								continue;
							else {
								folderRemoveSub.add(folderList.get(i));
							}
						}

						DataHolder.getInstance().setNusFolderList(
								folderRemoveSub);
						// Runs only after the folder list is stored, because the article batch
						// reads that list to decide what to request.
						getAllNUSArticles(callBack);
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onDataFailure();
					}

				}
			});
			JournalFolderService folderService = new JournalFolderService(
					session);
			folderService.getFolders(scope);
		} catch (Exception e1) {
			e1.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Requests the articles of each stored folder in one batch and files each result list under
	 * its folder id in DataHolder's link map. A list already cached for a folder is cleared and
	 * refilled in place, so code holding that list sees the new articles.
	 */
	public static void getAllNUSArticles(final DataCallBack callBack) {
		try {
			Session session = TestAPIUtil.getInstance().getSession();
			final long scope = Env.getEnv().getScopeGroupId();
			Log.d(Const.TAG_APP, "scope; " + scope);
			final BatchSessionImpl batch = new BatchSessionImpl(session);
			batch.setCallback(new BatchCallback() {

				@Override
				public void onFailure(Exception e) {
					batch.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();
					Log.d(Const.TAG_APP, "get articles fail: "
							+ e.getLocalizedMessage());
				}

				@Override
				public void onSuccess(JSONArray results) {
					batch.setCallback(null);
					try {
						Type type = new TypeToken<List<NUSArticle>>() {
						}.getType();
						List<NUSFolder> folders = DataHolder.getInstance()
								.getNusFolderList();
						Map<Integer, List<NUSArticle>> nusLinksMap = DataHolder
								.getInstance().getNusLinksMap();
						for (int i = 0; i < results.length(); i++) {
							JSONArray array = results.getJSONArray(i);
							List<NUSArticle> articleList = gson.fromJson(
									array.toString(), type);
							// Result i is matched to folder i by position. This depends on the
							// batch keeping queue order and on the folder list not changing
							// between queuing and reply.
							long folderId = folders.get(i).getFolderId();
							Log.d(Const.TAG_APP, "articles received for "
									+ folderId);
							if (nusLinksMap.keySet().contains((int) folderId)) {
								List<NUSArticle> l = nusLinksMap
										.get((int) folderId);
								l.clear();
								l.addAll(articleList);
							} else {
								nusLinksMap.put((int) folderId, articleList);
							}
						}
						// Sets back the same map object that was read and changed above.
						DataHolder.getInstance().setNusLinksMap(nusLinksMap);
						callBack.onDataSuccess();
					} catch (Exception e) {
						callBack.onDataFailure();
						e.printStackTrace();
					}
				}
			});
			JournalArticleService articleService = new JournalArticleService(
					batch);
			List<NUSFolder> folders = DataHolder.getInstance()
					.getNusFolderList();
			for (final NUSFolder folder : folders) {
				articleService.getArticles(scope, folder.getFolderId());
			}
			batch.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

	/**
	 * Deletes a portrait by id with no callback of its own. An exception while sending is printed
	 * and nothing is reported to a caller.
	 */
	public static void deletePhoto(long id) {
		try {
			UserService userService = new UserService(TestAPIUtil.getInstance()
					.getSession());
			userService.deletePortrait(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any location in the shared map is still the null "not yet fetched" marker, which
	 * tells callers an event load left locations outstanding. An empty map gives false.
	 */
	public static boolean shouldRetrieveEvent() {
		Map<Integer, Location> locations = DataHolder.getInstance()
				.getLocationMap();
		Set<Integer> keySet = locations.keySet();
		for (Integer key : keySet) {
			if (locations.get(key) == null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resets a password through a session that needs no login. The reply body is ignored:
	 * inBackground returns null and only success or failure is passed on.
	 */
	public static void resetPassword(String username, String password, String confirmPassword, String emailAddress, long dateOfBirth, final DataCallBack callBack){
		try{
			Session session = TestAPIUtil.getInstance().getUnauthenticatedSession();
			session.setCallback(new BaseCallback<Object>() {

				@Override
				public void onSuccess(Object result) {
					session.setCallback(null);
					callBack.onDataSuccess();
				}

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public Object inBackground(JSONArray array) throws Exception {
					return null;
				}
			});
			UserextService userextService = new UserextService(session);
			userextService.resetPassword(username, password, confirmPassword, emailAddress, dateOfBirth, null);
		}catch (Exception e){
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}
	
	/**
	 * Checks, without login, whether the username, email and date of birth match for a password
	 * reset. A false answer is reported as onDataFailure, the same signal as a failed request, so
	 * the caller cannot tell the two apart.
	 */
	public static void validateResetPassword(String username, String emailAddress, long dateOfBirth, final DataCallBack callBack){
		try{
			Session session = TestAPIUtil.getInstance().getUnauthenticatedSession();
			session.setCallback(new BooleanCallback() {

				@Override
				public void onSuccess(Boolean valid) {
					session.setCallback(null);
					if (valid){
						callBack.onDataSuccess();
					} else {
						callBack.onDataFailure();
					}
					
				}

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();
				}
			});
			UserextService userextService = new UserextService(session);
			userextService.validateResetPassword(username, emailAddress, dateOfBirth, null);
		}catch (Exception e){
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}
	
	/**
	 * Changes DataHolder's user's password with the signed-in session. The reply body is ignored
	 * and only success or failure reaches the caller.
	 */
	public static void changePassword(String oldPassword, String newPassword, final DataCallBack callBack){
		try{
			Session session = TestAPIUtil.getInstance().getSession();
			session.setCallback(new BaseCallback<Object>() {

				@Override
				public void onSuccess(Object result) {
					session.setCallback(null);
					callBack.onDataSuccess();
				}

				@Override
				public void onFailure(Exception e) {
					session.setCallback(null);
					e.printStackTrace();
					callBack.onDataFailure();
				}

				@Override
				public Object inBackground(JSONArray array) throws Exception {
					return null;
				}
			});
			UserService userService = new UserService(session);
			userService.updatePassword(DataHolder.getInstance().getUserId(), oldPassword, newPassword, false);
		}catch (Exception e){
			e.printStackTrace();
			callBack.onDataFailure();
		}
	}

}
