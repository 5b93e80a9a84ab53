/*
 * Starts the app the way the launcher does: it reads the launch intent from the package's
 * manifest, checks that it points at SplashActivity, and builds that activity. Advancing the main
 * looper's clock lets the splash's ad flow finish, start MainActivity once and finish itself. The
 * test then prints every visible text on the main screen. A second test destroys the splash
 * straight away and checks that nothing is started later.
 */
package com.melnenix.extract_audio_from_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** The README's start command: the app starts at the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainActivityOnceAndFinishes() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The class comes from the launch intent's component, so the test follows whatever the
        // manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, launcher);

        // The ads stand-in answers on the main thread: initialised after 1 s, app-open ad loaded, shown, closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());

        // The 10 s timeout starts nothing more once the splash has navigated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A null result means the timeout that fired later started no second MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder("Screen reached: " + main.getClass().getSimpleName());
        printTexts(main.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    @Test
    public void aSplashClosedWithBackStartsNothingLater() {
        // The splash is destroyed before the clock advances, as when the user backs out right
        // away.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // Neither the ad that loads afterwards nor the 10 s timeout opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The check uses the application's started activities, which catches anything started
        // after the splash was destroyed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void printTexts(View view, StringBuilder screen) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons extend TextView, so their labels are printed too. An empty TextView prints
        // nothing, and since it is not a ViewGroup nothing below it is visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), screen);
        }
    }
}
