/*
 * Sign-in screen that authenticates the user against the configured server with basic credentials,
 * then routes them by the status the server reports. On creation it binds the views and fills the
 * fields from stored preferences. If the network is up it signs in at once without user input;
 * otherwise it shows an offline dialog. Both the login button and the automatic path run through
 * handleLogin, which stores the user in DataHolder, asks Utils for the user's status and then
 * opens PickTypeActivity, Main or StudentSignup. A loading overlay is shown before each sign-in
 * and hidden again on the failure branches, and a LOAD_DATA broadcast can start the automatic
 * sign-in once per activity instance.
 */
package sg.edu.nus.admissions.starting_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.receiver.ConnectionDetector;
import sg.edu.nus.admissions.receiver.NetworkChangeReceiver;

/**
 * startAnim: Show animation
 * stopAnim: Stop animation
 * hideKeyboard(view) keeps keyboard hidden
 */

public class Login extends Activity {
    @BindView(R.id.btn1)
    Button loginBtn;
    @BindView(R.id.editText1)
    EditText userName;
    @BindView(R.id.editText2)
    EditText password;
    @BindView(R.id.text3)
    TextView signup;
    @BindView(R.id.text4)
    TextView forgotPass;
    @BindView(R.id.checkbox_remember_me)
    CheckBox rememberMe;
    @BindView(R.id.avloadingIndicatorView)
    RelativeLayout avLoadingIndicatorView;
    @BindView(R.id.video)
    TextView video_page;
    @BindView(R.id.directory)
    TextView directory;

    /**
     * Holds the dialog most recently built by showDialog_check, so that failure handlers can
     * dismiss a showing one before opening another; each call replaces it.
     */
    AlertDialog alertDialog;
    public ConnectionDetector connectionDetector;
    private PreferenceManager pm;
    private BroadcastReceiver mNetworkReceiver;
    private BroadcastReceiver mLoadDataReceiver;
    /**
     * Counts LOAD_DATA broadcasts handled by Receiver; only while it is 0 does a broadcast start
     * the automatic sign-in.
     */
    private int check = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any exception during setup is only printed, so the activity stays open even if views or
        // receivers were only partly set up.
        try {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            connectionDetector = new ConnectionDetector(this);
            pm = new PreferenceManager(this);

            initView();
            // Must run after ButterKnife.bind and after pm is created, because it writes
            // preference values into the bound fields.
            setUserNameAndPass();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



            // With a connection the screen signs in right away by itself; offline it shows the
            // dialog variant 0, the "offline" message.
            if (connectionDetector.isConnectingToInternet())
                setup_nologin_feature();
            else
                showDialog_check (0);

            mNetworkReceiver = new NetworkChangeReceiver();
            registerNetworkBroadcastForNougat();

            // The app-level LOAD_DATA action is handled by Receiver, which acts on the first
            // broadcast only.
            IntentFilter filter = new IntentFilter("LOAD_DATA");
            mLoadDataReceiver = new Receiver();
            registerReceiver (mLoadDataReceiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for connectivity changes only on API 23 and above; both branches use the same
     * filter, and below API 23 no network receiver is registered.
     */
    private void registerNetworkBroadcastForNougat()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }


    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as happens below API 23; that case is only printed.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        // The null check covers a setup that failed before the load-data receiver was created.
        if (mLoadDataReceiver != null)
            unregisterReceiver(mLoadDataReceiver);
    }

    /**
     * Remembered credentials fill both fields and tick the box; otherwise only the last username
     * from a manual login is restored and the password stays empty.
     */
    private void setUserNameAndPass() {
        if (pm.isRemembered()) {
            userName.setText(pm.getRememberUsername());
            password.setText(pm.getRememberPassword());
            rememberMe.setChecked(true);
        } else {
            userName.setText (new PreferenceManager(this).getLastLogin());
        }
    }

    /**
     * True when s holds only ASCII letters and digits; because of the * quantifier an empty string
     * also matches, e.g. "abc12" gives true, "a_b" false and "" true.
     */
    public static boolean isAlphaNumeric(String s){
        String allowedChars = "^[a-zA-Z0-9]*$";
        if(s.matches(allowedChars)){
            return true;
        }
        return false;
    }

    private void initView()
    {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String username = userName.getText().toString();
                final String pass = password.getText().toString();

                // Both fields must be non-empty. A username that parses as a number, e.g. "123" or
                // "-4.5", is rejected before the alphanumeric check, which on its own would accept
                // "123".
                if (!(TextUtils.isEmpty (username)) && !(TextUtils.isEmpty (pass))) {
                    if (username.matches("-?\\d+(\\.\\d+)?")) {
                        Utils.showToast(Login.this, "Username must contain alphabets");
                    }
                    else if (isAlphaNumeric(username))
                    {
                        // Unticking the box drops stored credentials before the attempt; ticking
                        // it saves them only after the server accepts them.
                        if (!rememberMe.isChecked()) {
                            pm.clearRemembered();
                        }
                        startAnim();
                        // "1" marks a login typed by the user, so the username becomes the
                        // last-login value once the status check succeeds.
                        handleLogin(username, pass,"1");
                    }
                    else Utils.showToast(Login.this, "Invalid username");
                } else {
                    Utils.showToast(Login.this, "Please enter all the required fields");
                }
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Signup.class));
            }
        });

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, ResetPassword.class));
            }
        });

        video_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isForVideoGallery extra is set to true before WebviewActivity is opened.
                Intent intent = new Intent(Login.this, WebviewActivity.class);
                intent.putExtra("isForVideoGallery", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Signs in asynchronously, so the callbacks run later and each branch must either hide the
     * overlay or start the next screen itself. userEntered is "1" for a manual login and "0" for
     * an automatic one.
     */
    private void handleLogin(final String userNameStr, final String passStr, String userEntered) {
        try {
            // Clears the session held by TestAPIUtil before a new sign-in begins.
            TestAPIUtil.getInstance().setSession(null);
            Session session;
            // The session targets the current environment's server URL and authenticates with the
            // given username and password.
            session = new SessionImpl(Env.getEnv().getServerURL(), new BasicAuthentication(userNameStr, passStr));

            SignIn.signIn (session, new JSONObjectCallback() {
                @Override
                public void onSuccess(JSONObject user) {
                    try {
                        System.out.println("Successful sign-in");
                        if (rememberMe.isChecked()) {
                            pm.setRememberUsername(userNameStr);
                            pm.setRememberPassword(passStr);
                        }

                        // Stores the signed-in user object and credentials in the shared
                        // DataHolder before the status check is started.
                        DataHolder.getInstance().setUserObject(user);
                        DataHolder.getInstance().setUserName(userNameStr);
                        DataHolder.getInstance().setPassword(passStr);
                        Utils.checkUserStatus(new Utils.DataCallBack() {
                            @Override
                            public void onDataSuccess() {
                                if (userEntered.equals("1")) {
                                    new PreferenceManager(Login.this).setLastLogin(userNameStr);
                                }

                                try {
                                    stopAnim();
                                    // userTypeId is read from DataHolder's extended user object
                                    // after the status check succeeds; JSONObject.getInt throws if
                                    // the key is missing, which lands in the catch below.
                                    int userType = DataHolder.getInstance().getUserExtObject().getInt("userTypeId");
                                    Log.d(Const.TAG_APP, "User type: " + userType);

                                    // Routing order: type 0 loads data and then opens
                                    // PickTypeActivity; otherwise an empty missing-fields value
                                    // opens Main; otherwise data is loaded and StudentSignup is
                                    // opened.
                                    if (userType == 0) {
                                        Utils.getDataFromAPI(new Utils.DataCallBack() {
                                            @Override
                                            public void onDataSuccess() {
                                                // The login is marked as saved only after the data
                                                // load succeeds, just before the screen changes.
                                                new PreferenceManager(Login.this).saveLogin();
                                                Intent intent = new Intent(Login.this, PickTypeActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onDataFailure() {
                                                stopAnim();
                                                Utils.showToast(Login.this, "Please check your network connection and try again later.");
                                            }
                                        });
                                    }

                                    else if (DataHolder.getInstance().getMissingFields().length() == 0) {
                                        // Reached for a non-zero user type whose missing-fields
                                        // value has length 0, e.g. an empty string.
                                        new PreferenceManager(Login.this).saveLogin();
                                        Intent intent = new Intent(Login.this, Main.class);
                                        startActivity(intent);
                                    }

                                    else if (checkTMOGroup()) {
                                        // Marks the signup as a student one; after the data loads,
                                        // DataHolder gets a fresh StudentDetail and StudentSignup
                                        // is started with fromLogin set to true.
                                        DataHolder.getInstance().setSignUpType("Student");

                                        Utils.getDataFromAPI(new Utils.DataCallBack() {
                                            @Override
                                            public void onDataSuccess() {
                                                new PreferenceManager(Login.this).saveLogin();
                                                StudentDetail studentDetail = new StudentDetail();
                                                DataHolder.getInstance().setSignUpStudent(studentDetail);

                                                Intent intent = new Intent(Login.this, StudentSignup.class);
                                                intent.putExtra("fromLogin", true);

                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onDataFailure() {
                                                stopAnim();
                                                Utils.showToast(Login.this, "Please check your network connection and try again later.");
                                            }
                                        });
                                    }

                                    else
                                    {
                                        stopAnim();
                                        Utils.showToast(Login.this, "Please check your network connection and try again later.");
                                        Log.d(Const.TAG_APP, "Oops, there is a bug here!");
                                    }
                                }
                                catch (Exception e) {
                                    // A JSON or other error while routing is reported to the user
                                    // as a network problem.
                                    stopAnim();
                                    Utils.showToast(Login.this, "Please check your network connection and try again later.");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDataFailure() {
                                stopAnim();
                                // If the status check fails, the overlay is hidden and the "server
                                // unreachable" dialog variant 1 is shown.
                                showDialog_check (1);
                            }
                        });
                    } catch (Exception e) {
                        // If storing or checking the signed-in user throws, the overlay is hidden
                        // and the code either retries the automatic sign-in when online or shows
                        // the offline dialog.
                        stopAnim();
                        Utils.showToast(Login.this, "Please check your network connection and try again later.");
                        if (connectionDetector.isConnectingToInternet())
                            setup_nologin_feature();
                        else
                            showDialog_check (0);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    stopAnim();
                    // Failures are classified by message text: "SecurityException" means rejected
                    // credentials, "Network is unreachable" gives the offline dialog, and any
                    // other message, or a null one, gives the server-unreachable dialog.
                    if (e.getMessage() != null) {
                        Log.v("OBJECT_DAtA", e.getMessage());
                        if (e.getMessage().contains("SecurityException"))
                            Utils.showToast(Login.this, "Invalid username or password");
                        else if (e.getMessage().contains("Network is unreachable"))
                        {
                            // Dismisses a dialog that is still showing so two dialogs do not
                            // stack.
                            if (alertDialog != null && alertDialog.isShowing())
                                alertDialog.dismiss();
                            showDialog_check (0);
                        }
                        else {
                            if (alertDialog != null && alertDialog.isShowing())
                                alertDialog.dismiss();
                            showDialog_check (1);
                        }
                    } else {
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        showDialog_check (1);
                    }
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown synchronously while building the session or starting the
            // sign-in, before any callback has run.
            stopAnim();
            Log.v("OBJECT_DAtA", String.valueOf(e.getMessage()));
            Utils.showToast (Login.this, "Please check your network connection and try again later.");
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing, so this activity stays in its task.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    void startAnim() {
        // The keyboard is hidden first so the overlay is not covered; stopAnim reverses only the
        // visibility.
        hideKeyboard(avLoadingIndicatorView);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    void stopAnim() {
        avLoadingIndicatorView.setVisibility(View.GONE);
    }


    void hideKeyboard(View view) {
        // On the next layout pass, toggle the soft keyboard off if it takes up a noticeable part of the screen.
        final View main = view.getRootView();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                main.getWindowVisibleDisplayFrame(r);

                // The keyboard height is estimated as root height minus the visible frame's
                // bottom. For example, with a 2000-pixel root and a bottom at 1400, the difference
                // of 600 is more than 300 (15%), so the keyboard is toggled.
                int heightDiff = main.getRootView().getHeight() - r.bottom;
                if (heightDiff > main.getRootView().getHeight() * 0.15) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the current state, which is why it is called only when
                    // the keyboard appears to be showing.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                // The listener removes itself, so each hideKeyboard call checks only once.
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        main.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    // Signs in with the remembered credentials if available, otherwise with the default account.
    private void setup_nologin_feature() {
        try {
            // Remembered credentials are used only if a last-login value also exists; remembered
            // credentials without a last-login value still fall back to the default account.
            if (new PreferenceManager(Login.this).getLastLogin() != null && !new PreferenceManager(Login.this).getLastLogin().equals("")) {
                if (pm.isRemembered ()) {
                    userName.setText(pm.getRememberUsername());
                    password.setText(pm.getRememberPassword());
                    startAnim();
                    // "0" keeps an automatic sign-in from overwriting the stored last-login
                    // username.
                    handleLogin(pm.getRememberUsername(), pm.getRememberPassword(),"0");
                } else {
                    startAnim();
                    handleLogin("<DEFAULT_USERNAME>", "<DEFAULT_PASSWORD>","0");
                }
            } else {
                startAnim();
                handleLogin("<DEFAULT_USERNAME>", "<DEFAULT_PASSWORD>","0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // chk = 0 ==> Internet not reachable; otherwise ==> Server is unreachable
    public void showDialog_check (final int chk)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this, R.style.CustomAlertDialog);
        final View view = LayoutInflater.from(Login.this).inflate(R.layout.custom_internet_dialog, null, false);

        builder.setView(view);
        final TextView cancel = view.findViewById(R.id.textView47);
        TextView descrip = view.findViewById(R.id.textView49);
        final TextView tryAgain = view.findViewById(R.id.textView48);

        // Each call builds a new dialog and replaces alertDialog, so later dismiss calls reach
        // only the newest one.
        alertDialog = builder.create();
        TextView title = view.findViewById(R.id.textView46);
        title.setText("Server Error");

        if (chk == 0)
            descrip.setText("The Internet connection appears to be offline.");
        else
            descrip.setText("Server unreachable. Please try again later!");

        // Touches outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // Try again checks connectivity again: online restarts the automatic sign-in, offline
        // opens a new offline dialog.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (connectionDetector.isConnectingToInternet())
                    setup_nologin_feature();
                else
                    showDialog_check (0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Always returns true, so every non-zero user type with missing fields takes the
     * student-signup branch.
     */
    private boolean checkTMOGroup() {
        return true;
    }

    /**
     * Starts the automatic sign-in for the first LOAD_DATA broadcast; check is increased after the
     * call, so later broadcasts do nothing.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (check == 0)
                {
                    setup_nologin_feature();
                    check++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
