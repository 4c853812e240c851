/*
 * Starts one of the app's activities under Robolectric outside normal testing and dumps the
 * visible texts of its window to standard output, walking the view tree depth first.
 */
package com.oblatia.anlatbakalim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command, not a test: starts the program named by -Dlaunch (MasterActivity or
 * MainActivity) under Robolectric, lets two seconds pass and prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "MasterActivity");
        // A name that is not a class in the ui package fails with ClassNotFoundException, and a
        // class that is not an Activity fails with ClassCastException.
        Class<? extends Activity> program =
                Class.forName("com.oblatia.anlatbakalim.ui." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.setupActivity(program);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only labels with content are printed, in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
