/*
 * Runs the app's launch screen, which checks for an immediate in-app update on each resume and
 * then either signs a remembered user back in or opens Login after a one-second pause. On first
 * creation it also registers the notification channel and reloads posts, unless the launch intent
 * carries fromPostLocalNotif. Whether that reload succeeds or fails, it then sets one alarm per
 * future post for OneTimePostAlarmReceiver. A remembered sign-in passes through the server
 * session, then a user status check, and the result picks PickTypeActivity, Main or StudentSignup.
 * Failures in sign-in, in the status check and in the student data load fall back to Login through
 * proceed.
 */
package sg.edu.nus.admissions.starting_activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.SessionImpl;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.ExceptionHandler;
import sg.edu.nus.admissions.common.OneTimePostAlarmReceiver;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.Utils.DataCallBack;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.data_management.DataSource;
import sg.edu.nus.admissions.data.models.Post;
import sg.edu.nus.admissions.data.models.StudentDetail;

public class Splash extends Activity {

    /**
     * Gates init: while false, init runs the update check and the login step, and while true it
     * goes straight to showPopup.
     */
    private boolean needUpdate = false;
    /**
     * Set to true only after startUpdateFlowForResult returns without throwing. While it is true,
     * init skips the login step.
     */
    private boolean updateInProgress = false;
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager prefManager = new PreferenceManager(Splash.this);
        Log.d("splash", "in onResume, now to check for app update");
        // An error flag in PreferenceManager skips init for this one resume and is cleared, so the
        // next resume runs init again.
        if (!prefManager.hasError())
            init();
        else
            prefManager.setHasError(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // From here on, uncaught exceptions on any thread go to ExceptionHandler, which is given
        // this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Splash.this));
        // permitAll turns off StrictMode's checks for this thread, so disk or network work on the
        // main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // scheduleLocalNotifications puts this key on every alarm intent it builds. A launch
        // carrying it skips channel setup, the post reload and rescheduling.
        Boolean fromLocalNotif = getIntent().getBooleanExtra("fromPostLocalNotif", false);

        if (!fromLocalNotif) {
            createNotificationChannel();

            // Both outcomes schedule alarms, so a failed fetch still schedules from whatever
            // allFuturePosts returns from local storage.
            retrievePosts(new DataCallBack() {
                @Override
                public void onDataSuccess() {
                    scheduleLocalNotifications();
                }

                @Override
                public void onDataFailure() {
                    scheduleLocalNotifications();
                }
            });

        }
    }

    /**
     * Channel id, name and description all come from string resources. Below API 26 this method
     * does nothing.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            // IMPORTANCE_DEFAULT lets the channel's notifications make sound without peeking on
            // screen.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(getString(R.string.channel_id), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Empties the shared DataHolder post list before Utils.getPosts reloads it, so entries from an
     * earlier load are dropped first. The callback is handed straight to getPosts, which decides
     * when it fires.
     */
    public void retrievePosts(final DataCallBack callback) {
        DataHolder.getInstance().getPostsList().clear();
        Utils.getPosts(Splash.this, -1, -1, callback);
    }

    /**
     * Sets one RTC_WAKEUP alarm per post from allFuturePosts, due at the post's create date in
     * wall-clock milliseconds. The post id cast to int is the request code, so each post gets its
     * own PendingIntent. Calling this again for the same post replaces its alarm. Ids that are
     * equal in their low 32 bits share one PendingIntent, so the later post overwrites the earlier
     * one's extras and alarm. On API 19 and later, AlarmManager.set may deliver the alarm late.
     */
    public void scheduleLocalNotifications() {

        // get posts from db
        for (Post post : DataSource.getInstance().allFuturePosts(Splash.this)) {
            Intent localNotifIntent = new Intent(this, OneTimePostAlarmReceiver.class);
            localNotifIntent.putExtra("title", post.getTitle());
            localNotifIntent.putExtra("desc", post.getDesc());
            localNotifIntent.putExtra("id", post.getPostId());
            localNotifIntent.putExtra("fromPostLocalNotif", true);
            PendingIntent notifPendingIntent = null;
            // From API 31, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
            // there. Older versions use FLAG_ONE_SHOT instead, so the intent can be sent only
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                notifPendingIntent = PendingIntent.getBroadcast(this, (int) post.getPostId(), localNotifIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                notifPendingIntent = PendingIntent.getBroadcast(this, (int) post.getPostId(), localNotifIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            // The extras set above reach OneTimePostAlarmReceiver when the alarm fires, including
            // fromPostLocalNotif set to true.
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, post.getCreateDate(), notifPendingIntent);
        }

    }

    /**
     * Starts the update check, then runs the login step in the same call: stored credentials go to
     * handleLogin, and otherwise Login opens after 1000 ms.
     */
    private void init() {
        if (!needUpdate) {
            Log.d("splash", "to check for updates");
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(Splash.this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                Log.d("splash", "in success listener");
                // Both conditions must hold: an update is available, and the IMMEDIATE type is
                // allowed. Flexible-only updates are ignored.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("splash", "update available and type immediate");
                    try {
                        // 7 is the request code the update flow's result is returned with. If
                        // sending the intent fails, updateInProgress stays false.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Splash.this, 7);
                        updateInProgress = true;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });

            if (!updateInProgress) {
                PreferenceManager manager = new PreferenceManager(Splash.this);
                // A saved login reuses the username and password held in DataHolder for a fresh
                // server sign-in.
                if (manager.isLoggedIn()) {
                    final String userNameStr = DataHolder.getInstance().getUserName();
                    final String passStr = DataHolder.getInstance().getPass();
                    handleLogin(userNameStr, passStr);
                } else {
                    // A Handler built with no arguments uses this thread's Looper, the main
                    // thread's here, so proceed runs on the UI thread after 1 * 1000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            proceed();
                        }
                    }, 1 * 1000);
                }
            }

        } else
            showPopup();


    }

    /**
     * Forwards to proceed.
     */
    private void showPopup() {
        proceed();
    }

    /**
     * Opens Login and finishes this activity, so Back does not return to the splash.
     */
    private void proceed() {
        Intent i = new Intent(getApplicationContext(), Login.class);
        startActivity(i);
        Splash.this.finish();
    }

    /**
     * Builds a session for Env's server URL with basic authentication, and SignIn.signIn reports
     * the user JSON to onSuccess. An exception thrown while setting up the call, or inside the
     * callbacks, is printed and sends the user to Login.
     */
    private void handleLogin(final String userNameStr, final String passStr) {
        try {
            SignIn.signIn(
                    new SessionImpl(Env.getEnv().getServerURL(), new BasicAuthentication(userNameStr, passStr)),
                    new JSONObjectCallback() {

                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                System.out.println("Successful sign-in, user details: " + object);
                                // The user object and credentials go into DataHolder before the
                                // status check, and every branch below reads its data from
                                // DataHolder.
                                DataHolder.getInstance().setUserObject(object);
                                DataHolder.getInstance().setUserName(userNameStr);
                                DataHolder.getInstance().setPassword(passStr);


                                Utils.checkUserStatus(new DataCallBack() {
                                    @Override
                                    public void onDataSuccess() {

                                        try {
                                            // getInt throws JSONException when userTypeId is
                                            // missing or not numeric. The catch below then sends
                                            // the user to Login.
                                            int userType = DataHolder.getInstance().getUserExtObject().getInt("userTypeId");
                                            Log.d(Const.TAG_APP, "User type: " + userType);
                                            // Type 0 loads API data, then saves the login and
                                            // opens PickTypeActivity whether the load succeeded or
                                            // failed.
                                            if (userType == 0) {

                                                Utils.getDataFromAPI(new DataCallBack() {
                                                    @Override
                                                    public void onDataSuccess() {
                                                        PreferenceManager prefManager = new PreferenceManager(Splash.this);
                                                        prefManager.saveLogin();
                                                        Intent pickTypeIntent = new Intent(Splash.this, PickTypeActivity.class);
                                                        startActivity(pickTypeIntent);
                                                        Splash.this.finish();
                                                    }

                                                    @Override
                                                    public void onDataFailure() {
                                                        PreferenceManager prefManager = new PreferenceManager(Splash.this);
                                                        prefManager.saveLogin();
                                                        Intent pickTypeIntent = new Intent(Splash.this, PickTypeActivity.class);
                                                        startActivity(pickTypeIntent);
                                                        Splash.this.finish();
                                                    }
                                                });


                                            } else if (DataHolder.getInstance().getMissingFields().length() == 0) {

                                                PreferenceManager prefManager = new PreferenceManager(Splash.this);
                                                prefManager.saveLogin();
                                                Intent i = new Intent(Splash.this, Main.class);
                                                // Push launches mark the birthday or welcome message
                                                // as displayed and open tab 7, the inbox. Local-notification
                                                // launches open tab 4.
                                                if (getIntent().hasExtra("fromPush")) {
                                                    if (getIntent().hasExtra("fromBirthday")) {
                                                        // save to SP
                                                        new UserPreferenceManager(Splash.this).setBirthdayDisplayed(true);
                                                    }
                                                    if (getIntent().hasExtra("fromWelcome")) {
                                                        // save to SP
                                                        new UserPreferenceManager(Splash.this).setWelcomeDisplay(true);
                                                    }
                                                    i.putExtra("fromPush", true);
                                                    i.putExtra("tab", 7);
                                                } else if (getIntent().hasExtra("fromLocalNotif")) {
                                                    i.putExtra("fromLocalNotif", true);
                                                    i.putExtra("tab", 4);
                                                }
                                                startActivity(i);
                                                Splash.this.finish();

                                            } else if (checkTMOGroup()) {
                                                DataHolder.getInstance().setSignUpType("Student");
                                                Utils.getDataFromAPI(new DataCallBack() {
                                                    @Override
                                                    public void onDataSuccess() {
                                                        Intent i = null;
                                                        PreferenceManager prefManager = new PreferenceManager(Splash.this);
                                                        prefManager.saveLogin();
                                                        // Push launches go to Main on tab 7, as in the
                                                        // branch above. Any other launch opens StudentSignup
                                                        // with an empty StudentDetail in DataHolder and
                                                        // fromLogin set.
                                                        if (getIntent().hasExtra("fromPush")) {
                                                            if (getIntent().hasExtra("fromBirthday")) {
                                                                // save to SP
                                                                new UserPreferenceManager(Splash.this).setBirthdayDisplayed(true);
                                                            }
                                                            if (getIntent().hasExtra("fromWelcome")) {
                                                                // save to SP
                                                                new UserPreferenceManager(Splash.this).setWelcomeDisplay(true);
                                                            }
                                                            i = new Intent(Splash.this, Main.class);
                                                            i.putExtra("fromPush", true);
                                                            i.putExtra("tab", 7);
                                                        } else {
                                                            PreferenceManager manager = new PreferenceManager(Splash.this);
                                                            manager.saveLogin();
                                                            StudentDetail std = new StudentDetail();
                                                            DataHolder.getInstance().setSignUpStudent(std);
                                                            i = new Intent(Splash.this, StudentSignup.class);
                                                            i.putExtra("fromLogin", true);
                                                        }
                                                        startActivity(i);
                                                        Splash.this.finish();
                                                    }

                                                    @Override
                                                    public void onDataFailure() {

                                                        // If this load fails, the login is not saved and the
                                                        // user lands on Login.
                                                        proceed();
                                                    }
                                                });

                                            } else {
                                                Log.d(Const.TAG_APP, "Oops, there is a bug here!");
                                                proceed();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            proceed();
                                        }


                                    }

                                    @Override
                                    public void onDataFailure() {
                                        proceed();
                                    }
                                });

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                proceed();
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            exception.printStackTrace();
                            proceed();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            proceed();
        }
    }

    private boolean checkTMOGroup() {
        // every user is treated as a member of the group
        return true;
    }

}
