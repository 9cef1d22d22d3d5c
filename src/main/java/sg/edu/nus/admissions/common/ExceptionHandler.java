/*
 * Acts as an uncaught-exception handler: it prints the stack trace, sets an error flag through
 * PreferenceManager, launches whatever activity handles the SEND_LOG action in a new task, and
 * ends the process.
 */
package sg.edu.nus.admissions.common;

import android.app.Activity;
import android.content.Intent;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        handleUncaughtException(thread, throwable);
    }

    private final Activity myContext;
    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    public void handleUncaughtException(Thread thread, Throwable e) {

        e.printStackTrace();


        PreferenceManager preferenceManager = new PreferenceManager(myContext);
        // These steps must come before System.exit, since nothing after that call runs.
        preferenceManager.setHasError(true);

        Intent intent = new Intent();
        intent.setAction("sg.edu.nus.admissions.common.SEND_LOG");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myContext.startActivity(intent);

        System.exit(1); // kill off the crashed app
    }
}
