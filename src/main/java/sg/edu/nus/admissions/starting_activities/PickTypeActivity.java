/*
 * Lets the user pick one of four sign-up types by tapping an image. Each tap stores the type
 * string and a fresh, empty detail object in the shared DataHolder singleton, then opens the
 * matching sign-up screen. Parent and Visitor share one detail type and one screen, and only the
 * stored type string tells them apart. Pressing back clears the session and the cached user data,
 * logs out of the stored preferences and opens Login. A one-shot layout listener also toggles the
 * soft keyboard off if it seems to be showing at first layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.data.api.TestAPIUtil;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.EducatorDetail;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.data.models.VisitorOrParentDetail;

@SuppressWarnings("FieldCanBeLocal")
public class PickTypeActivity extends AppCompatActivity {
    @BindView(R.id.imageView1)
    ImageView student;
    @BindView(R.id.imageView2)
    ImageView educator;
    @BindView(R.id.imageView3)
    ImageView parent;
    @BindView(R.id.imageView4)
    ImageView visitor;
    @BindView(R.id.pickTypeMainContent)
    LinearLayout mainContent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_type);

        ButterKnife.bind(this);

        initView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        // Each image passes a fixed string, and these strings must match the case labels in
        // moveToNextScreen exactly, including case.
        student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveToNextScreen("Student");
            }
        });
        educator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveToNextScreen("Educator");
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveToNextScreen("Parent");
            }
        });
        visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveToNextScreen("Visitor");
            }
        });
        // The keyboard check runs once, on the first global layout of the content. After that the
        // listener removes itself.
        mainContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame ends at the top of the keyboard, so screenHeight - r.bottom is
                // the height it covers. For example, on a 2000 px root a bottom of 1200 leaves 800
                // px, which is above the 300 px threshold.
                mainContent.getWindowVisibleDisplayFrame(r);
                int screenHeight = mainContent.getRootView().getHeight();
                // Keyboard counts as shown when it covers more than 15% of the screen height
                if ((screenHeight - r.bottom) > screenHeight * 0.15) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state, so when the keyboard is
                    // judged to be shown this call hides it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
                // Removing the listener inside its own callback keeps the check to a single layout
                // pass. removeGlobalOnLayoutListener is the older name of
                // removeOnGlobalLayoutListener.
                mainContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Records the chosen type and a blank detail object for it in DataHolder, then starts that
     * type's sign-up screen.
     */
    private void moveToNextScreen(final String signUpType) {
        Intent intent = null;
        try {
            // The type is stored before the switch runs, so DataHolder holds it even when no case
            // matches.
            DataHolder.getInstance().setSignUpType(signUpType);
            switch (signUpType) {
                case "Student":
                    StudentDetail studentDetail = new StudentDetail();
                    // A new, empty detail object replaces anything left from an earlier choice, so
                    // the sign-up screen starts blank.
                    DataHolder.getInstance().setSignUpStudent(studentDetail);
                    intent = new Intent(this, StudentSignup.class);
                    // Only the student screen gets this flag.
                    intent.putExtra("fromPickType", true);
                    break;
                case "Parent":
                case "Visitor":
                    VisitorOrParentDetail visitorOrParentDetail = new VisitorOrParentDetail();
                    DataHolder.getInstance().setSignUpVisitorOrParent(visitorOrParentDetail);
                    intent = new Intent(this, VisitorOrParentSignup.class);
                    break;
                case "Educator":
                    EducatorDetail educatorDetail = new EducatorDetail();
                    DataHolder.getInstance().setSignupEducator(educatorDetail);
                    intent = new Intent(this, EducatorSignup.class);
                    break;
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any exception raised here, including one from startActivity, is printed and the user
            // stays on this screen.
            e.printStackTrace();
        }
    }
    /**
     * Back acts as a logout here: it clears the API session, the credentials, the inbox, the
     * contact and the user objects, then opens Login.
     */
    @Override
    public void onBackPressed() {
        TestAPIUtil.getInstance().setSession(null);
        DataHolder.getInstance().setUserName(null);
        DataHolder.getInstance().setPassword(null);
        // The inbox list is emptied in place rather than replaced, so getUserInboxList must return
        // a non-null list at this point.
        DataHolder.getInstance().getUserInboxList().clear();
        DataHolder.getInstance().setContact(null);
        DataHolder.getInstance().setUserExtObject(null);
        DataHolder.getInstance().setUserObject(null);
        PreferenceManager preferenceManager = new PreferenceManager(this);
        preferenceManager.logout();
        // Neither super nor finish is called, so this screen stays on the task beneath Login.
        startActivity(new Intent (getApplicationContext(), Login.class));
    }
}
