/*
 * Hosts the sign-up flow in a single fragment container and adds GetUserNameFragment on first
 * creation. Back presses depend on which fragment is visible now. On GetUserNameFragment the
 * activity finishes; otherwise the default handling runs, which pops the fragment back stack.
 */
package sg.edu.nus.admissions.starting_activities;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.fragments.GetUserNameFragment;

@SuppressWarnings("FieldCanBeLocal")
public class Signup extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        ButterKnife.bind(this);

        // A re-created screen gets its fragment and back stack back from the saved state.
        if (savedInstanceState == null)
            initView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        try {
            // The first fragment is added under its class name, used as both its tag and its back
            // stack entry name.
            GetUserNameFragment fragment = new GetUserNameFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.linearLayout1
                            , fragment
                            , GetUserNameFragment.class.getName())
                    .addToBackStack(GetUserNameFragment.class.getName())
                    .commit();
            // Runs the add at once instead of on a later pass of the main thread, so the fragment
            // exists when onCreate returns.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The first fragment sits on the back stack, so default handling would pop it and leave
        // the container empty. Finishing closes the screen instead.
        if (pressBackOnGetUserNameFragment()) {
            Log.d(Const.TAG_APP, "Click back from main fragment");
            finish();
        } else {
            Log.d(Const.TAG_APP, "False: super on back pressed");
            super.onBackPressed();
        }

    }

    public boolean pressBackOnGetUserNameFragment() {
        return checkFragmentIsGetUserNameFragment(getCurrentVisibleFragment());
    }

    private boolean checkFragmentIsGetUserNameFragment(Fragment fragment) {
        return fragment instanceof GetUserNameFragment;
    }

    /**
     * Returns the first fragment in the manager's list that is non-null, visible and has its menu
     * visible. It returns null when none qualifies or when the lookup throws. If several fragments
     * qualify, the order of getFragments decides which one is returned.
     */
    public Fragment getCurrentVisibleFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null) {
                        Log.d(Const.TAG_APP, "fragment not null: " + fragment.getClass().getSimpleName());
                        if (fragment.isVisible()) {
                            Log.d(Const.TAG_APP, "fragment is visible: " + fragment.getClass().getSimpleName());
                            if (fragment.isMenuVisible()) {
                                Log.d(Const.TAG_APP, "fragment is Menu visible: " + fragment.getClass().getSimpleName());
                                return fragment;
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
