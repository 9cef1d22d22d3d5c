/*
 * First step of a password reset: the user enters a username, an email and a date of birth, with
 * the date picked from a dialog and written as dd/MM/yyyy text. Once local checks pass,
 * Utils.validateResetPassword is called with the birth date converted to epoch milliseconds. On
 * success the same three values go as intent extras to ResetConfirm; on failure a toast is shown.
 * A loading overlay covers the form while the request runs and is hidden on both outcomes.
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

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;

@SuppressWarnings("FieldCanBeLocal")
public class ResetPassword extends AppCompatActivity {
    @BindView(R.id.username)
    EditText userName;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.dob)
    EditText dob;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.btn1)
    Button submit;
    @BindView(R.id.aview)
    RelativeLayout avLoadingIndicatorView;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        ButterKnife.bind(this);

        initView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs from the success callback. It reads the fields again, so the extras hold what the form
     * shows at that moment.
     */
    private void proceed () {
        stopAnim();
        Intent intent = new Intent (getApplicationContext(), ResetConfirm.class);
        intent.putExtra("username", getUserName());
        intent.putExtra("email", getEmail());
        // Sent as a long, which ResetConfirm reads back with getLongExtra.
        intent.putExtra("dob", getDateOfBirth());
        startActivity(intent);
    }

    private void initView() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (checkRequiredFields()) {
                    startAnim();
                    // The date text is turned into milliseconds here, so this call relies on the
                    // dd/MM/yyyy format written by the date listener.
                    Utils.validateResetPassword(getUserName(), getEmail(), getDateOfBirth(), new Utils.DataCallBack() {
                        @Override
                        public void onDataSuccess() {
                            proceed();
                        }

                        @Override
                        public void onDataFailure() {
                            stopAnim();
                            Utils.showToast(ResetPassword.this, "Unable to reset password. Please check the information you provided and try again");
                        }
                    });
                }
            }
        });
        // monthOfYear is zero-based, hence the +1. For example, year 2001, monthOfYear 2 and
        // dayOfMonth 5 give "05/03/2001". getDateOfBirth depends on this day/month/year order.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {
                String monthOfYearS, dayOfMonthS;

                monthOfYearS = String.format("%02d", monthOfYear + 1);
                dayOfMonthS = String.format("%02d", dayOfMonth);
                String yearS = String.format("%04d", year);

                String dobS = dayOfMonthS + "/" + monthOfYearS + "/" + yearS;

                dob.setText(dobS);
            }
        };
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog opens on 1 January 2000 (month 0), and setMaxDate stops any choice
                // later than today.
                DatePickerDialog dialog = DatePickerDialog.newInstance(dateSetListener, 2000, 0, 1);
                dialog.setMaxDate(Calendar.getInstance());
                dialog.setAccentColor(getResources().getColor(R.color.orange_app));
                dialog.showYearPickerFirst(true);
                dialog.show(getSupportFragmentManager(), "DatePickerDialog");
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
     * Checks in order and toasts only the first problem found. The email must match
     * Const._emailAddressPattern over the whole trimmed string. The date is only checked for being
     * non-empty, which is enough when the date dialog filled it.
     */
    private boolean checkRequiredFields() {
        if (getUserName().isEmpty()) {
            Utils.showToast(this, "Please enter your username");
            return false;
        } else if (!Login.isAlphaNumeric(getUserName())) {
            Utils.showToast(this, "Invalid username");
            return false;
        } else if (getEmail().isEmpty()) {
            Utils.showToast(this, "Please enter your email address");
            return false;
        } else if (!Const._emailAddressPattern.matcher(getEmail()).matches()) {
            Utils.showToast(this, "Please enter a valid email address");
            return false;
        } else if (getDob().isEmpty()) {
            Utils.showToast(this, "Please enter your date of birth");
            return false;
        } else {
            return true;
        }
    }

    public String getUserName() {
        return userName.getText().toString().trim();
    }

    public String getEmail() {
        return email.getText().toString().trim();
    }

    public String getDob() {
        return dob.getText().toString().trim();
    }

    /**
     * Splits the dd/MM/yyyy text and sets the year, the zero-based month and the day on a Calendar
     * for the current moment in the default time zone. For example, "05/03/2001" sets 2001, 2 and
     * 5. Hour, minute, second and millisecond keep the current time, so two calls on the same date
     * give different results.
     */
    public long getDateOfBirth() {
        String dobParts[] = getDob().split("/");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dobParts[2]),Integer.parseInt(dobParts[1]) - 1, Integer.parseInt(dobParts[0]));
        return calendar.getTimeInMillis();
    }

    private void startAnim() {
        hideKeyboard(findViewById(R.id.resetContent));
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    private void stopAnim() {
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Queues a one-shot check for the next layout of the root view. If the keyboard seems to cover
     * more than 15% of the root's height, toggleSoftInput flips it off. The listener then removes
     * itself.
     */
    private void hideKeyboard(final View mainView)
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
