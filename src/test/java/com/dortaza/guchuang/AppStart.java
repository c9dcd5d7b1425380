/*
 * Launches the app as a user would, under Robolectric with native graphics so that screenshots
 * hold real pixels. It resolves the launcher intent, then builds and settles that activity. It
 * then repeatedly launches the next activity the current one asked to start, printing a
 * description and saving a screenshot for each.
 */
package com.dortaza.guchuang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the host. It creates the launcher activity that AndroidManifest.xml names, starts
 * every activity the app asks for, settles the main looper and the background work, prints what shows and saves a PNG
 * of each screen under target/start/. With -Dstart.agree=true it presses "agree" on the consent panel as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.boot();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        // Pressed only when the system property is true and the agree button is on screen;
        // otherwise the consent panel is left as it is.
        if (Boolean.getBoolean("start.agree")) {
            View agree = activity.findViewById(R.id.agree);
            if (agree != null && agree.isShown()) {
                agree.performClick();
                Screens.settle();
            }
        }
        // Follows at most five started activities, so a chain of screens that keep starting others
        // still ends. The loop stops at the first screen that starts nothing.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = launch(next);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // The activity class is loaded by name from the intent's component, which is why the cast
        // is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        System.out.println(Screens.describe(activity));
        // The file is named after the activity's simple class name.
        File png = Screens.screenshot(activity, new File("target/start"), type.getSimpleName());
        System.out.println("screenshot: " + png);
        return activity;
    }
}
