package com.symetra.memorymaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.symetra.memorymaze.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part: starts the app from the launcher intent that the manifest declares, lets the
 * splash screen's 2.5 s pass, and prints the buttons of the menu that the splash opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as the launcher does and returns the menu that the splash screen opens. */
    static MenuActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Player.idle(2500);
        assertTrue(splash.isFinishing());
        return (MenuActivity) open(splash, MenuActivity.class);
    }

    /** Starts the activity of the given type that the app asked for, as the host would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void launchOpensTheMenu() {
        MenuActivity menu = launch();
        assertTrue(Util.images.size() >= 64);
        ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.btMenuBeginner).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("Menu: " + ((Button) buttons.getChildAt(i)).getText());
        }
        assertEquals(8, buttons.getChildCount());
    }
}
