/*
 * Second step of a password reset: the user types a new password twice. Once local checks pass,
 * Utils.resetPassword receives both values together with the username, email and birth date
 * carried in the starting intent. A loading overlay covers the form while the request runs and is
 * hidden on either outcome. Success shows a toast and opens Login. Failure shows a toast and
 * leaves the form ready for another try.
 */
package sg.edu.nus.admissions.starting_activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Utils;

@SuppressWarnings("FieldCanBeLocal")
public class ResetConfirm extends AppCompatActivity {
    @BindView(R.id.pw)
    EditText password;
    @BindView(R.id.cpw)
    EditText confirmPassword;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.btn1)
    Button submit;
    @BindView(R.id.aview)
    RelativeLayout avLoadingIndicatorView;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_confirm);

        ButterKnife.bind(this);

        initView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Nothing is sent and no overlay appears unless all three field checks pass.
                if (checkRequiredFields()) {
                    startAnim();
                    // Both the password and its confirmation go into the request. The callback
                    // hides the overlay before showing any result.
                    Utils.resetPassword(getUserName(), getPassword(), getConfirmPassword(), getEmail(), getDob(), new Utils.DataCallBack() {
                        @Override
                        public void onDataSuccess() {
                            stopAnim();
                            Utils.showToast(ResetConfirm.this, "Password Reset Successful. Please proceed to login with your new password");
                            // This screen is not finished, so it stays on the task beneath Login.
                            startActivity(new Intent (getApplicationContext(), Login.class));
                        }

                        @Override
                        public void onDataFailure() {
                            stopAnim();
                            Utils.showToast(ResetConfirm.this, "Unable to reset password. Please check the password you provided and try again");
                        }
                    });
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs the checks in order and toasts only the first problem found: empty password, empty
     * confirmation, then a mismatch. Values are trimmed, so input of only spaces counts as empty,
     * and "abc " matches "abc".
     */
    private boolean checkRequiredFields() {
        if (getPassword().isEmpty()) {
            Utils.showToast(this, "Please enter your new password");
            return false;
        } else if (getConfirmPassword().isEmpty()) {
            Utils.showToast(this, "Please confirm your new password");
            return false;
        } else if (!getPassword().equals(getConfirmPassword())) {
            Utils.showToast(this, "Passwords do not match");
            return false;
        } else {
            return true;
        }
    }

    public String getUserName() {
        // ResetPassword puts this value under the key "username". It is null if the screen was
        // opened without that extra.
        return getIntent().getStringExtra("username");
    }

    public String getPassword() {
        return password.getText().toString().trim();
    }

    public String getConfirmPassword() {
        return confirmPassword.getText().toString().trim();
    }

    public String getEmail() {
        return getIntent().getStringExtra("email");
    }

    public long getDob() {
        // Birth date in epoch milliseconds, as put by ResetPassword. It is 0 when the extra is
        // missing.
        return getIntent().getLongExtra("dob", 0);
    }

    void startAnim() {
        // The keyboard check is queued for the next layout, and showing the overlay is what
        // triggers that layout.
        hideKeyboard(findViewById(R.id.resetContent));
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    void stopAnim() {
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Queues a one-shot check for the next layout of the root view. If the keyboard seems to cover
     * more than 15% of the root's height, toggleSoftInput flips it off. The listener then removes
     * itself.
     */
    void hideKeyboard(final View mainView)
    {
        final View main = mainView.getRootView();
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                main.getWindowVisibleDisplayFrame(r);
                int screenHeight = main.getRootView().getHeight();
                // Keyboard counts as shown when it covers more than 15% of the screen height
                if ((screenHeight - r.bottom) > screenHeight * 0.15) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
                main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
