package sg.edu.nus.admissions.starting_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.fragments.AcademicFragment;
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;
import sg.edu.nus.admissions.fragments.PersonalParticularFragment;

/**
 * Student sign-up in three pages shown one at a time: personal particulars, academic details and
 * areas of interest. Each page is replaced by the next, so the page left behind saves its entries
 * into the StudentDetail in DataHolder as its view is destroyed, and reads them back when shown
 * again. Started with "fromPickType" (a new account) or "fromLogin" (an account still missing its
 * profile); the pages read the first to skip pre-filling from the server.
 */
public class StudentSignup extends GeneralSignup implements PersonalParticularFragment.OnPageNavigation {

    private static final String PAGE = "page";

    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_signup);
        if (savedInstanceState == null) {
            showPage();
        } else {
            page = savedInstanceState.getInt(PAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PAGE, page);
    }

    @Override
    public void onNextPage() {
        page++;
        showPage();
    }

    @Override
    public void onPreviousPage() {
        page--;
        showPage();
    }

    private void showPage() {
        Fragment fragment;
        switch (page) {
            case 0:
                fragment = new PersonalParticularFragment();
                break;
            case 1:
                fragment = new AcademicFragment();
                break;
            default:
                fragment = new AreaOfInterestFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.signupContainer, fragment)
                .commit();
    }

    /**
     * Offers to pick a new profile photo, and to remove the current one when there is one. A
     * removal is reported through callBack.onDataSuccess. A picked photo comes back to the
     * activity's onActivityResult with request code 1: its file path under "image-path" on
     * RESULT_OK, or a message under "error_msg" on failure.
     */
    public static void selectImage(final Activity activity, String currentPath, final Utils.DataCallBack callBack) {
        String[] options = TextUtils.isEmpty(currentPath)
                ? new String[]{"Choose photo"}
                : new String[]{"Choose photo", "Remove photo"};
        new AlertDialog.Builder(activity)
                .setTitle("Profile photo")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(activity, PickImage.class), 1);
                        } else {
                            callBack.onDataSuccess();
                        }
                    }
                })
                .show();
    }
}
