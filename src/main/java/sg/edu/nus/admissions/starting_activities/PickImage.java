package sg.edu.nus.admissions.starting_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.InputStream;

import sg.edu.nus.admissions.data.Const;

/**
 * Lets the user pick an image from the device and copies it into the app's files, for
 * StudentSignup.selectImage. The copy's path is returned under "image-path"; a failed copy returns
 * a message under "error_msg" with RESULT_FIRST_USER; backing out of the pick returns
 * RESULT_CANCELED.
 */
public class PickImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                File file = new File(getFilesDir(), "profile_image.jpg");
                FileUtils.copyInputStreamToFile(in, file);
                setResult(RESULT_OK, new Intent().putExtra("image-path", file.getAbsolutePath()));
            } catch (Exception e) {
                Log.d(Const.TAG_APP, "could not copy picked image: " + e);
                setResult(RESULT_FIRST_USER, new Intent().putExtra("error_msg", "Unable to load the photo, please try another one"));
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
