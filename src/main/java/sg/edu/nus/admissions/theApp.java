package sg.edu.nus.admissions;

import android.app.Application;
import android.content.Context;

/**
 * The application class. It keeps the application context so that code without a context of its
 * own (PostObject, OneTimePostAlarmReceiver) can reach resources.
 */
public class theApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        theApp.context = getApplicationContext();
    }

    public static Context getAppContext() {
        return theApp.context;
    }
}
