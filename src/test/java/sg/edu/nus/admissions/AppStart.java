package sg.edu.nus.admissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the portal stand-in on a free loopback port, the app pointed at
 * it, then the manifest's launcher activity, following each activity it starts. Prints the texts of
 * the screen it reaches and writes a screenshot to target/screen.png.
 * Run: mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The screens that the last launch or follow opened, in order. */
    public static final java.util.List<String> opened = new java.util.ArrayList<>();

    /**
     * Does what the phone does before the app runs: starts the manifest's content provider
     * (Picasso's), which Robolectric leaves out, and the portal stand-in, once per JVM, pointing
     * the app at it before Const is read.
     */
    public static synchronized void host() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        if (System.getProperty("nusoamserver") == null) {
            try {
                int port = portal.Portal.start(0).getAddress().getPort();
                System.setProperty("nusoamserver", "http://127.0.0.1:" + port);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets queued callbacks and delayed posts run, giving the portal's answers time to arrive. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher activity and follows the activities it hands over to; returns the last. */
    public static Activity launch() throws Exception {
        host();
        opened.clear();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        return follow(activity);
    }

    /** Follows the activities that the current one starts, as the system would. */
    public static Activity follow(Activity activity) throws Exception {
        opened.add(activity.getClass().getSimpleName());
        System.out.println("Screen opened: " + activity.getClass().getSimpleName());
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            opened.add(activity.getClass().getSimpleName());
            System.out.println("Screen opened: " + activity.getClass().getSimpleName());
            settle();
        }
        return activity;
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println("Screen reached: " + activity.getClass().getSimpleName() + "\n" + out);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
