package sg.edu.nus.admissions.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.IOException;

import sg.edu.nus.admissions.data.Const;

/**
 * Opened by ExceptionHandler (action sg.edu.nus.admissions.common.SEND_LOG) after a crash: reads
 * the app's log and hands it to the share chooser, so the user can send it, then closes.
 */
public class SendLog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String log = "";
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            log = IOUtils.toString(process.getInputStream(), "UTF-8");
        } catch (IOException e) {
            Log.d(Const.TAG_APP, "could not read the log: " + e);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Crash log");
        send.putExtra(Intent.EXTRA_TEXT, log);
        startActivity(Intent.createChooser(send, "Send log"));
        finish();
    }
}
