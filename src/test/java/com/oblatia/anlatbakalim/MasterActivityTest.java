/*
 * Drives MasterActivity under Robolectric to check the splash-to-menu handoff, the menu's buttons
 * and the settings screen. Each test begins with a fresh activity from start(). The helpers move
 * the main looper forward by whole seconds, read the fragment in the main frame, and click a view
 * and then drain what the click posted. Timing matters: the splash is still shown at one second
 * and the menu at two. Saved settings are checked in the package-named preferences file and, once,
 * through a newly built GameActivity.
 */
package com.oblatia.anlatbakalim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.oblatia.anlatbakalim.ui.GameActivity;
import com.oblatia.anlatbakalim.ui.MasterActivity;
import com.oblatia.anlatbakalim.ui.MenuFragment;
import com.oblatia.anlatbakalim.ui.SettingFragment;
import com.oblatia.anlatbakalim.ui.SplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
    /**
     * Some tests replace this with a newer instance, so the helpers always act on the latest
     * activity.
     */
    private MasterActivity activity;

    @Before
    public void start() {
        // Runs create, start and resume, so the splash fragment is already in the main frame when
        // each test begins.
        activity = Robolectric.setupActivity(MasterActivity.class);
    }

    /**
     * Runs the main-looper tasks that fall due within the given time; idle(0) runs only those
     * already due.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Fragment shown() {
        // Gives null when no fragment sits in the main frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private MenuFragment menu() {
        // Two seconds passes the splash delay, which the first test shows is longer than one
        // second; the cast throws if the menu is still not shown.
        idle(2);
        return (MenuFragment) shown();
    }

    private void click(int id) {
        // findViewById gives null for a view that is not on screen, so clicking a button of the
        // wrong screen fails with a NullPointerException.
        activity.findViewById(id).performClick();
        // Lets fragment transactions, dialogs and toasts posted by the click run before the caller
        // asserts.
        idle(0);
    }

    private SharedPreferences settings() {
        // The settings screen writes to this file, which is not the default preferences file that
        // holds the timer keys.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void splashGivesWayToTheMenuWithItsVersion() {
        assertTrue(shown() instanceof SplashFragment);
        // The menu is not shown yet at one second, so the splash lasts more than one second and at
        // most two.
        idle(1);
        assertTrue(shown() instanceof SplashFragment);
        menu();
        assertTrue(shown() instanceof MenuFragment);
        assertEquals("Version:1.0", ((TextView) activity.findViewById(R.id.tv_Version)).getText().toString());
    }

    @Test
    public void leavingOrTurningDuringTheSplashStillLeadsToTheMenu() {
        ActivityController<MasterActivity> controller = Robolectric.buildActivity(MasterActivity.class).setup();
        idle(1);
        // Recreating during the splash must still end on the menu, so the delayed switch survives
        // a configuration change.
        activity = controller.recreate().get();
        assertTrue(menu() instanceof MenuFragment);

        // Pausing and stopping before the delay ends must not cancel the switch to the menu.
        activity = Robolectric.buildActivity(MasterActivity.class).setup().pause().stop().get();
        assertTrue(menu() instanceof MenuFragment);
    }

    @Test
    public void tabooAndMovieResetTheTimerAndStartTheGame() {
        menu();
        SharedPreferences timer = PreferenceManager.getDefaultSharedPreferences(activity);
        // Non-zero values are seeded so the later asserts show that each timer key is reset.
        timer.edit().putLong("com.oblatia.timer.previous_timer_length", 90).putLong("com.oblatia.timer.seconds_rema", 40)
                .putInt("com.oblatia.timer.timer_state", 1).apply();
        click(R.id.view_taboo);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isTaboo", false));
        // The default of -1 separates a stored zero from a removed key, so the reset must write 0
        // and not delete the key.
        assertEquals(0, timer.getLong("com.oblatia.timer.previous_timer_length", -1));
        assertEquals(0, timer.getLong("com.oblatia.timer.seconds_rema", -1));
        assertEquals(0, timer.getInt("com.oblatia.timer.timer_state", -1));
        click(R.id.view_movie);
        // The default of true makes the test fail if the extra is missing, so the movie button
        // must pass false explicitly.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isTaboo", true));
    }

    @Test
    public void storeLinksOpenTheMarketOrElseTheWeb() {
        menu();
        click(R.id.view_rate);
        // With activity checking off, which is the default, any intent counts as started, so the
        // market URI is the first one tried.
        assertEquals("market://details?id=com.oblatia.anlatbakalim", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.view_otherapps);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // with no store app, only a browser answers
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the two web intents below get a handler, so the market intents no longer resolve
        // and the menu falls back to the web addresses.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.oblatia.anlatbakalim")), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")), browser);
        click(R.id.view_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.oblatia.anlatbakalim", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.view_otherapps);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void shareOpensAChooserOverPlainText() {
        menu();
        click(R.id.view_shareapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Anlat Bakalım", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("TABU | ANLAT BAKALIM"));
    }

    @Test
    public void exitAsksAndOnlyYesFinishes() {
        menu();
        click(R.id.view_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uygulamayı kapatmak istediğinize emin misiniz?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // back on the menu asks the same, and does not return to the splash
        activity.onBackPressed();
        idle(0);
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        // Back shows a new dialog and does not reopen the first one, and the menu stays in place
        // instead of going back to the splash.
        assertTrue(back != dialog && back.isShowing());
        assertTrue(shown() instanceof MenuFragment);
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowDefaultsAndBackReturnsToTheMenu() {
        menu();
        click(R.id.view_settings);
        assertTrue(shown() instanceof SettingFragment);
        assertEquals("120", text(R.id.tv_time));
        assertEquals("3", text(R.id.tv_Pas));
        assertEquals("60", text(R.id.tv_Movietime));
        assertEquals("1", text(R.id.tv_MoviePas));
        activity.onBackPressed();
        idle(0);
        assertTrue(shown() instanceof MenuFragment);
        // Back from settings shows no exit dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void timeBarsSnapToThirtiesWithThirtyTheLeast() {
        menu();
        click(R.id.view_settings);
        SeekBar time = activity.findViewById(R.id.sb_time);
        assertEquals(120, time.getProgress());
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.sb_Movietime)).getProgress());
        time.setProgress(100);
        assertEquals("90", text(R.id.tv_time));
        time.setProgress(20);
        assertEquals("30", text(R.id.tv_time));
        assertEquals(30, time.getProgress());
        SeekBar movieTime = activity.findViewById(R.id.sb_Movietime);
        movieTime.setProgress(5);
        assertEquals("30", text(R.id.tv_Movietime));
        assertEquals(30, movieTime.getProgress());
        ((SeekBar) activity.findViewById(R.id.sb_Moviepas)).setProgress(4);
        assertEquals("4", text(R.id.tv_MoviePas));
    }

    @Test
    public void saveWritesTheValuesThatTheGameReads() {
        menu();
        click(R.id.view_settings);
        ((SeekBar) activity.findViewById(R.id.sb_time)).setProgress(185);
        ((SeekBar) activity.findViewById(R.id.sb_pas)).setProgress(5);
        ((SeekBar) activity.findViewById(R.id.sb_Movietime)).setProgress(120);
        ((SeekBar) activity.findViewById(R.id.sb_Moviepas)).setProgress(2);
        // The time bar was set to 185, which snaps down to 180, and 180 is the value saved under
        // TABUTIME.
        click(R.id.btn_SaveSetting);
        assertEquals("Ayarlarınız başarıyla kaydedildi", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof MenuFragment);
        assertEquals(180, settings().getInt("TABUTIME", 0));
        assertEquals(5, settings().getInt("TABUPAS", 0));
        assertEquals(120, settings().getInt("MOVIETIME", 0));
        assertEquals(2, settings().getInt("MOVIEPAS", 0));

        // A taboo game reads the saved TABUTIME and TABUPAS: the progress bar's max is 180 and the
        // pass button shows 5.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("isTaboo", true)).setup().get();
        assertEquals("Pas (5)", ((TextView) game.findViewById(R.id.btn_pas)).getText().toString());
        assertEquals(180, ((android.widget.ProgressBar) game.findViewById(R.id.progressBar)).getMax());
    }

    @Test
    public void exitFromSettingsSavesNothing() {
        menu();
        click(R.id.view_settings);
        ((SeekBar) activity.findViewById(R.id.sb_pas)).setProgress(7);
        // Exit goes back to the menu without writing, so TABUPAS is never stored, not even with
        // its default.
        click(R.id.btn_ExitSetting);
        assertTrue(shown() instanceof MenuFragment);
        assertFalse(settings().contains("TABUPAS"));
    }
}
