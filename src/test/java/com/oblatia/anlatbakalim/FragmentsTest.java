/*
 * Drives MasterActivity's fragments under Robolectric. Each test swaps a fragment into the main
 * frame and seeds the package preferences (team names, times) or the default ones (countdown
 * state). It then clicks, advances the paused main looper and reads texts, toasts and dialogs.
 * Time passes only when the looper is idled, so each idle call is how a countdown elapses, and the
 * expected seconds in the assertions follow directly from those idle lengths.
 */
package com.oblatia.anlatbakalim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.oblatia.anlatbakalim.ui.DrawFragment;
import com.oblatia.anlatbakalim.ui.GameActivity;
import com.oblatia.anlatbakalim.ui.MasterActivity;
import com.oblatia.anlatbakalim.ui.MenuFragment;
import com.oblatia.anlatbakalim.ui.MovieFragment;
import com.oblatia.anlatbakalim.ui.TabooFragment;
import com.oblatia.anlatbakalim.ui.TeamFragment;

import app.drawing.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private ActivityController<MasterActivity> controller;
    private MasterActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume; the two-second idle lets anything the activity
        // posted with a short delay at startup run before a test begins.
        controller = Robolectric.buildActivity(MasterActivity.class).setup();
        activity = controller.get();
        idle(2);
    }

    private void idle(int seconds) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due,
        // which is what makes a countdown tick in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // as MenuFragment puts SettingFragment in main_frame
    private void show(Fragment fragment) {
        // The commit is asynchronous, so the idle that follows is needed before any of the
        // fragment's views can be found.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences names() {
        // Package-private preferences, where team names and settings such as FIRSTTEAM and
        // MOVIETIME are seeded; the countdown keys live in the default preferences instead.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void teamStartsTheMovieGameWithTheNames() {
        show(new TeamFragment());
        SharedPreferences timer = PreferenceManager.getDefaultSharedPreferences(activity);
        // A nonzero length and state are seeded so that the zero readings afterwards prove the
        // start button resets them.
        timer.edit().putLong("com.oblatia.timer.previous_timer_length", 60).putInt("com.oblatia.timer.timer_state", 1).apply();
        ((EditText) activity.findViewById(R.id.et_firstTeam)).setText("Aslanlar");
        click(R.id.btn_StartGame);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("isTaboo", true));
        assertEquals("Aslanlar", started.getStringExtra("firstTeam"));
        // The empty second name falls back to the default team label.
        assertEquals("B Takımı", started.getStringExtra("secondTeam"));
        assertEquals(0, timer.getLong("com.oblatia.timer.previous_timer_length", -1));
        assertEquals(0, timer.getInt("com.oblatia.timer.timer_state", -1));

        // Return puts the menu fragment back in the main frame.
        click(R.id.btn_ReturnMenu);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MenuFragment);
    }

    @Test
    public void movieTurnsAlternateWithTheirDialogs() {
        names().edit().putString("FIRSTTEAM", "Kediler").apply();
        // a turn left running in an earlier game
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("com.oblatia.timer.previous_timer_length", 200)
                .putLong("com.oblatia.timer.seconds_rema", 7).putInt("com.oblatia.timer.timer_state", 1).apply();
        show(new MovieFragment());
        assertEquals("Kediler", text(R.id.tv_team));
        assertEquals("Müslüm", text(R.id.tv_movieName));
        assertEquals("Yerli Film", text(R.id.tv_movieType));
        idle(1);
        // One second after opening, 59 shows: the turn started from the 60-second default, not
        // from the stale 7 seconds or the 200-second length seeded above.
        assertEquals("Süre: 59", text(R.id.tv_Time));

        click(R.id.btn_MoviePas);
        // The default movie pass allowance is one, so a single pass uses it up and shows the next
        // film; the second press is refused with a toast.
        assertEquals("Pas (0)", text(R.id.btn_MoviePas));
        assertEquals("Yabancı Film", text(R.id.tv_movieType));
        click(R.id.btn_MoviePas);
        assertEquals("Pas hakkınız bulunmamaktadır", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_MovieTrue);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_message).startsWith("B Takımı anlatıcısı hazır"));
        assertEquals("1", text(dialog, R.id.tv_TurFirstTeamScore));
        // The correct guess ended the turn and stopped the clock, so a further answer while the
        // dialog is up is rejected.
        click(R.id.btn_MovieTrue);
        assertEquals("Oyuna devam edebilmek için süreyi başlat", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.btn_ContinueGame).performClick();
        assertEquals("B Takımı", text(R.id.tv_team));
        assertEquals("Pas (1)", text(R.id.btn_MoviePas));
        assertEquals("Hanzo", text(R.id.tv_movieName));
        // The second team's 60-second turn runs out with no score, so the round closes 1–0 for the
        // first team.
        idle(61);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bu turun galibi Kediler, oyuna Kediler ile devam etmek ister misiniz?", text(dialog, R.id.tv_message));
        assertEquals("1. Tur Özeti", text(dialog, R.id.tv_tursummary));
        dialog.findViewById(R.id.btn_ReturnGameMenu).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseResumesTheSameTeamAndMovie() {
        names().edit().putInt("MOVIETIME", 90).apply();
        show(new MovieFragment());
        idle(10);
        click(R.id.btn_PauseGame);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Oyun duraklatıldı..", text(dialog, R.id.tv_message));
        idle(20);
        // Twenty idle seconds after pausing still read 80 (90 − 10), so the paused clock does not
        // move.
        assertEquals("Süre: 80", text(R.id.tv_Time));

        dialog.findViewById(R.id.btn_ContinueGame).performClick();
        assertEquals("A Takımı", text(R.id.tv_team));
        assertEquals("Müslüm", text(R.id.tv_movieName));
        idle(5);
        assertEquals("Süre: 75", text(R.id.tv_Time));
    }

    @Test
    public void leavingAndComingBackRestoresTheCountdown() {
        show(new MovieFragment());
        idle(15);
        controller.pause().stop();
        idle(30);
        controller.restart().resume();
        // 45 = 60 − 15 − 30: the time spent stopped counts against the turn.
        assertEquals("Süre: 45", text(R.id.tv_Time));
        idle(5);
        // Either value is accepted because the restored countdown's tick boundary can fall on
        // either side of the five seconds.
        assertTrue(text(R.id.tv_Time).matches("Süre: (40|39)"));
        assertEquals(60, PreferenceManager.getDefaultSharedPreferences(activity).getLong("com.oblatia.timer.previous_timer_length", 0));
    }

    /**
     * NATIVE graphics mode is needed for the bitmap to hold real drawn pixel colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingPaintsAFingerStrokeUnderTheFirstTeamsName() {
        names().edit().putString("FIRSTTEAM", "Çizerler").apply();
        show(new DrawFragment());
        assertEquals("Çizerler", text(R.id.tv_team));
        DrawingView canvas = (DrawingView) ((FrameLayout) activity.findViewById(R.id.canvasLayout)).getChildAt(0);
        canvas.measure(400, 400);
        // The pixel reads below use this 200 by 200 frame, where (100, 100) is the centre.
        canvas.layout(0, 0, 200, 200);
        assertEquals(Color.WHITE, canvas.extraBitmap.getPixel(100, 100));
        long now = SystemClock.uptimeMillis();
        // The stroke runs along y = 100 from x = 20 to x = 180 in steps of 20, passing through the
        // centre.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int x = 40; x <= 180; x += 20) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 180, 100, 0));
        assertEquals(Color.parseColor("#1A237E"), canvas.extraBitmap.getPixel(100, 100));
        // (100, 20) lies 80 pixels above the stroke and stays white, so the stroke is a line, not
        // a fill.
        assertEquals(Color.WHITE, canvas.extraBitmap.getPixel(100, 20));
    }

    @Test
    public void tabooShowsTheFirstTeamsName() {
        show(new TabooFragment());
        // With no FIRSTTEAM saved, the default first-team label shows.
        assertEquals("A Takımı", text(R.id.tv_team));
    }
}
