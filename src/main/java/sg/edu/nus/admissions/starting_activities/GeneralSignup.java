package sg.edu.nus.admissions.starting_activities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a modal "Signing up" progress dialog and dismisses it. Each show makes a new dialog, and
 * dismiss closes only the latest one.
 */
public class GeneralSignup extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setTitle("Signing up");
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Calling this before any showProgressDialog throws NullPointerException, because no
        // dialog exists yet.
        progressDialog.dismiss();
    }
}
