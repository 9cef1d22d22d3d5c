/*
 * Builds the About screen inside the shared navigation template and writes the app name, a line
 * break and the installed version name into one text view.
 */
package sg.edu.nus.admissions.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.NavigationTemplate;

/**
 * The side menu's About screen: the app's name and version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        new NavigationTemplate(this, R.layout.activity_about, "About", true);

        // Starts empty so that, if the package lookup fails, the text still reads the app name
        // followed by an empty version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.aboutText)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
