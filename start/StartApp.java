/*
 * Builds the app's launcher activity under Robolectric, advances the main looper's clock, then
 * follows the first started intent that names a component and builds that activity too. Each build
 * runs the lifecycle and drains the main looper before returning. The final screen's view tree is
 * walked depth first, printing each visible TextView's text.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric, the phone's stand-in: opens the manifest's launcher activity,
 * lets the splash's 3 seconds run out, opens the screen it hands over to and prints that screen
 * with its texts. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started: " + screen.getClass().getName());
        // Advancing the main looper's clock runs every posted task due within three seconds, such
        // as a delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // Intents without an explicit component, such as choosers, are skipped because open needs
        // a class name; the loop stops at the first explicit one or when none remain.
        do {
            next = shadowOf(screen).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next != null) {
            screen = open(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
