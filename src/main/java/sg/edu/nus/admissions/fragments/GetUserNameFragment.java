/*
 * Sign-up form that creates an account from a username and a password. The submit handler checks
 * the three fields, shows a loading overlay and sends a signUp request through UserextService on
 * an unauthenticated Liferay session, whose callback handles the reply. On success it stores the
 * credentials and the returned ids in DataHolder and loads app data through Utils.getDataFromAPI.
 * Once that load succeeds, it saves the login and opens PickTypeActivity. Every failure path after
 * startAnim calls stopAnim.
 */
package sg.edu.nus.admissions.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;

import my.com.pelretor.nusadmission.userext.v62.userext.UserextService;

import org.json.JSONException;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Login;
import sg.edu.nus.admissions.starting_activities.PickTypeActivity;

public class GetUserNameFragment extends Fragment {
    @BindView(R.id.text1)
    TextView userName;
    @BindView(R.id.text2)
    TextView password;
    @BindView(R.id.text3)
    TextView confirmPassword;
    @BindView(R.id.btn1)
    Button submitBtn;
    /**
     * Overlay shown while a request runs; startAnim and stopAnim change only its visibility.
     */
    @BindView(R.id.avloadingIndicatorView) RelativeLayout avLoadingIndicatorView;

    public GetUserNameFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_user_name, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userNameStr = userName.getText().toString();
                final String passStr = password.getText().toString();
                final String confirmPassStr = confirmPassword.getText().toString();

                // The checks run in order and only the first one that fails is reported: an empty
                // field, an all-numeric username, a username that is not alphanumeric, and then a
                // password mismatch.
                if (!TextUtils.isEmpty(userNameStr) && !TextUtils.isEmpty(passStr) && !TextUtils.isEmpty(confirmPassStr)) {
                    // Rejects usernames that form a number, with an optional sign or decimal part:
                    // "123" and "-4.5" match and are refused, while "a123" does not match and goes
                    // on to the next check.
                    if (userNameStr.matches("-?\\d+(\\.\\d+)?")) {
                        Utils.showToast(getActivity(), "Username must contain alphabets");
                    }
                    else if (!Login.isAlphaNumeric(userNameStr)) {
                        Utils.showToast(getActivity(), "Invalid username");
                    }
                    else if (!passStr.equals(confirmPassStr)) {
                        Utils.showToast(getActivity(), "Password and confirm password does not match");
                    }
                    else {
                        startAnim();
                        try {
                            // The session needs no login. Its callback must be set before signUp
                            // is called, so that the reply is delivered to that callback.
                            final Session session = TestAPIUtil.getInstance().getUnauthenticatedSession();

                            session.setCallback(new JSONObjectCallback() {
                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println(e.getMessage());
                                    // The error is identified only from the exception message: an
                                    // exact, case-insensitive match on the duplicate-screen-name
                                    // exception name, or a message containing the
                                    // unreachable-network text; any other message gets the generic
                                    // toast.
                                    if ("com.liferay.portal.DuplicateUserScreenNameException".equalsIgnoreCase(e.getMessage())) {
                                        Utils.showToast(getActivity(), "Username is not unique, please enter another username");
                                    }
                                    else if (e.getMessage() != null && e.getMessage().contains("Network is unreachable")) {
                                        Utils.showToast(getActivity(), "No internet connection");
                                    }
                                    else {
                                        Utils.showToast(getActivity(), "Can not sign up now, please try again later");
                                    }

                                    stopAnim();
                                    // Detaches the callback from the session once the reply has
                                    // been handled.
                                    session.setCallback(null);
                                }

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        stopAnim();
                                        DataHolder.getInstance().setUserName(userNameStr);
                                        DataHolder.getInstance().setPassword(passStr);
                                        // Resets the stored session and the user extension object
                                        // before the new account's reply and ids are recorded.
                                        TestAPIUtil.getInstance().setSession(null);
                                        DataHolder.getInstance().setUserExtObject(null);
                                        DataHolder.getInstance().setUserAfterRegisterUserName(jsonObject);
                                        // getInt throws JSONException if userId or userExtId is
                                        // absent or not numeric. The catch below then hides the
                                        // overlay, and the flow stops without loading data or
                                        // leaving this screen.
                                        DataHolder.getInstance().setUserId(jsonObject.getInt("userId"));
                                        DataHolder.getInstance().setUserExtId(jsonObject.getInt("userExtId"));

                                        Utils.showToast(getActivity(), "Welcome " + userNameStr + " . Please complete your profile before proceeding!");
                                        session.setCallback(null);

                                        // Loads app data for the new account. The login is saved
                                        // and the next screen opened only if this load succeeds,
                                        // so a failure leaves the user on this form.
                                        Utils.getDataFromAPI(new Utils.DataCallBack() {
                                            @Override
                                            public void onDataSuccess() {
                                                PreferenceManager preferenceManager = new PreferenceManager(getActivity());
                                                preferenceManager.saveLogin();
                                                stopAnim();
                                                moveToNextView();
                                            }

                                            @Override
                                            public void onDataFailure() {
                                                stopAnim();
                                            }
                                        });
                                    } catch (JSONException e) {
                                        stopAnim();
                                        e.printStackTrace();
                                    }
                                }

                                private void moveToNextView() {
                                    startActivity(new Intent(getActivity(), PickTypeActivity.class));
                                }
                            });

                            UserextService userextService = new UserextService(session);
                            // The reply to this request arrives in the callback set above, not as
                            // a return value.
                            userextService.signUp(userNameStr, passStr, confirmPassStr, null, null);
                        } catch (Exception e) {
                            // Errors thrown while building the session or sending the request hide
                            // the spinner and tell the user.
                            stopAnim();
                            Utils.showToast(getActivity(), "Can not sign up now, please try again later");
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    Utils.showToast(getActivity(), "Please enter all the required fields");
                }
            }
        });
    }

    void startAnim() {
        hideKeyboard(avLoadingIndicatorView);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    void stopAnim() {
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Registers a one-shot layout listener on the root view. On the next layout pass it compares
     * the root's height with the bottom of the visible frame, toggles the soft keyboard if the gap
     * is large, and then removes itself.
     */
    void hideKeyboard(View view) {
        final View main = view.getRootView();
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                main.getWindowVisibleDisplayFrame(r);

                // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is
                // above 15% of 2000 (300), so the keyboard is toggled.
                int heightDiff = main.getRootView().getHeight() - (r.bottom);
                if (heightDiff > main.getRootView().getHeight() * 0.15) { //if more than 15%, means the keyboard is open
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, which is why it runs only when
                    // the gap shows the keyboard is up; called otherwise, it would open the
                    // keyboard.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
