/*
 * Checks MainActivity's menu and SettingActivity under Robolectric. Each menu entry is clicked and
 * the intent it started is read back, and the exit dialog's buttons are pressed. The settings seek
 * bars are moved, then saved or cancelled. Robolectric records started intents instead of
 * launching them, and getNextStartedActivity removes each one it returns, so every read sees only
 * what the latest click started.
 */
package com.oblatia.anlatbakalim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.oblatia.anlatbakalim.ui.GameActivity;
import com.oblatia.anlatbakalim.ui.MainActivity;
import com.oblatia.anlatbakalim.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs anything the click posted before the test looks at its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuItemsStartTheGamesAndSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Version: 1.0", text(main, R.id.tv_Version));
        SharedPreferences timer = PreferenceManager.getDefaultSharedPreferences(main);
        // Nonzero countdown values are seeded so that reading 0 afterwards shows that starting a
        // game resets them.
        timer.edit().putLong("com.oblatia.timer.seconds_rema", 40).putInt("com.oblatia.timer.timer_state", 2).apply();

        click(main, R.id.ll_layoutPlay);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isTaboo", false));
        assertEquals(0, timer.getLong("com.oblatia.timer.seconds_rema", -1));
        assertEquals(0, timer.getInt("com.oblatia.timer.timer_state", -1));
        click(main, R.id.ll_layoutMovie);
        // The movie entry starts the same GameActivity with the flag false.
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("isTaboo", true));
        click(main, R.id.ll_layoutSetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a click on no menu item does nothing
        main.layout_Click(main.findViewById(R.id.tv_Version));
        // Null means this click started nothing, since the earlier intents were already consumed.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void storeLinksAndShare() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.ll_layoutRate);
        // The rate and apps entries open store URIs built from the package name and a developer
        // id.
        assertEquals("market://details?id=com.oblatia.anlatbakalim", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.ll_layoutApps);
        assertEquals("market://developer?id=Example+Developer", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.ll_layoutShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Seçiniz..", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Share wraps a plain-text send intent in a chooser with its own title.
        assertEquals("text/plain", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // With activity checking on, starting an intent that no installed activity handles throws.
        // The only handler registered is for the web page, so the store link cannot resolve and
        // the web address is opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")), browser);
        click(main, R.id.ll_layoutApps);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitAndBackAskBeforeFinishing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.ll_layoutExit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and leaves the activity running.
        assertEquals("HAYIR", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Back raises the same confirmation, and its positive button finishes the activity.
        main.onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EVET", back.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void returnMenuShowsTheMenuAgain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // These four views are exactly the ones the return control must bring back.
        int[] parts = {R.id.ll_layout, R.id.ll_layoutExit, R.id.tv_Version, R.id.img_tabu};
        for (int id : parts) {
            main.findViewById(id).setVisibility(View.GONE);
        }
        // The fourth child of the version label's parent is the return-to-menu control, reached by
        // position.
        View returnButton = ((ViewGroup) main.findViewById(R.id.tv_Version).getParent()).getChildAt(3);
        returnButton.performClick();
        for (int id : parts) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    private static View settingButton(SettingActivity settings, int index) {
        ViewGroup root = (ViewGroup) settings.findViewById(R.id.tv_MoviePas).getParent();
        // The buttons sit right after the pass label in its parent: offset 1 is save and offset 2
        // is cancel.
        return root.getChildAt(root.indexOfChild(settings.findViewById(R.id.tv_MoviePas)) + index);
    }

    @Test
    public void settingActivitySavesSnappedValuesAndFinishes() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Defaults: 120 s of taboo time, one movie pass and a 60 s movie bar.
        assertEquals("120", text(settings, R.id.tv_time));
        assertEquals("1", text(settings, R.id.tv_MoviePas));
        assertEquals(120, ((SeekBar) settings.findViewById(R.id.sb_time)).getProgress());
        assertEquals(60, ((SeekBar) settings.findViewById(R.id.sb_Movietime)).getProgress());
        ((SeekBar) settings.findViewById(R.id.sb_time)).setProgress(10);
        assertEquals("30", text(settings, R.id.tv_time));
        // Setting 10 shows 30 and moves the bar itself to 30, so values below that floor are
        // raised to it.
        assertEquals(30, ((SeekBar) settings.findViewById(R.id.sb_time)).getProgress());
        ((SeekBar) settings.findViewById(R.id.sb_Movietime)).setProgress(215);
        ((SeekBar) settings.findViewById(R.id.sb_pas)).setProgress(6);
        settingButton(settings, 1).performClick();
        // Save confirms with a toast and finishes.
        assertEquals("Ayarlarınız başarıyla kaydedildi", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        SharedPreferences saved = settings.getSharedPreferences(settings.getPackageName(), Context.MODE_PRIVATE);
        assertEquals(30, saved.getInt("TABUTIME", 0));
        assertEquals(6, saved.getInt("TABUPAS", 0));
        // 215 is stored as 210, and the untouched movie pass is saved with its default of 1.
        assertEquals(210, saved.getInt("MOVIETIME", 0));
        assertEquals(1, saved.getInt("MOVIEPAS", 0));
    }

    @Test
    public void settingActivityCancelSavesNothing() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ((SeekBar) settings.findViewById(R.id.sb_Moviepas)).setProgress(5);
        settingButton(settings, 2).performClick();
        assertTrue(settings.isFinishing());
        // Cancel finishes without writing any key.
        assertFalse(settings.getSharedPreferences(settings.getPackageName(), Context.MODE_PRIVATE).contains("MOVIEPAS"));
    }
}
