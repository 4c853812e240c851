/*
 * Plays whole games in GameActivity under Robolectric, starting each from the team screen with
 * chosen names and a taboo or movie mode extra. Clicks here are synchronous, unlike in the
 * fragment tests. Time only advances when the main looper is idled, so the seconds shown follow
 * exactly from the idle calls. Together the tests pin down scoring, pass limits, turn and round
 * order, and the saved word position. They also cover how the countdown behaves across pause, back
 * press and leaving the screen.
 */
package com.oblatia.anlatbakalim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.anlatbakalim.ui.GameActivity;

import app.cinema.data.TabooWordSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    private void open(boolean taboo, String first, String second) {
        // setup() takes the activity through create, start and resume, so the team screen is
        // showing before the names are typed.
        controller = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("isTaboo", taboo)).setup();
        game = controller.get();
        ((EditText) game.findViewById(R.id.et_firstTeam)).setText(first);
        ((EditText) game.findViewById(R.id.et_secondTeam)).setText(second);
        // the team screen's start button
        ((ViewGroup) game.findViewById(R.id.ll_layoutTeam)).getChildAt(2).performClick();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int seconds() {
        // Parses the number after the time label's prefix; a label in any other form throws
        // NumberFormatException.
        return Integer.parseInt(text(R.id.tv_Time).substring("Süre: ".length()));
    }

    private void click(int id) {
        // No looper idle follows, so only work done synchronously inside the click is visible to
        // the next assertion.
        game.findViewById(id).performClick();
    }

    /**
     * The game layout's fifth child is the pause button, reached by position.
     */
    private void pause() {
        ((ViewGroup) game.findViewById(R.id.ll_layoutGame)).getChildAt(4).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void tabooTurnScoresAndEndsWithTheTurnDialog() {
        open(true, "Kartallar", "");
        assertEquals(View.GONE, game.findViewById(R.id.ll_layoutTeam).getVisibility());
        assertEquals("Kartallar", text(R.id.tv_team));
        assertEquals("Kitap", text(R.id.btn_word));
        assertEquals("Okumak\nSayfa\nYazar\nRoman\nKütüphane", text(R.id.tv_forbiddenWord));
        assertEquals(View.GONE, game.findViewById(R.id.btn_MovieTrue).getVisibility());
        idle(1);
        // 119 after one second: the taboo turn lasts the 120-second default.
        assertEquals("Süre: 119", text(R.id.tv_Time));

        click(R.id.btn_true);
        click(R.id.btn_true);
        // Each correct answer adds a point and advances one card, so two of them land on position
        // 2 of the deck.
        assertEquals("Puan: 2", text(R.id.tv_Score));
        assertEquals("Okul", text(R.id.btn_word));
        click(R.id.btn_forbidden);
        assertEquals("Puan: 1", text(R.id.tv_Score));
        // A forbidden word costs a point and vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        click(R.id.btn_pas);
        // The default allowance is three passes; a pass moves on without touching the score.
        assertEquals("Pas (2)", text(R.id.btn_pas));
        assertEquals("Puan: 1", text(R.id.tv_Score));

        idle(120);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expiry dialog reports the turn's one net point and names the next team.
        assertEquals("Süre doldu, bu turda 1 kelime bildiniz. Sıra B Takımı takımında..", text(dialog, R.id.tv_message));
        assertEquals("1", text(dialog, R.id.tv_TurFirstTeamScore));
        assertEquals("B Takımı", text(dialog, R.id.tv_TurSecondTeam));
        assertEquals("1. Tur Özeti", text(dialog, R.id.tv_tursummary));

        // answers are refused while the clock is stopped
        click(R.id.btn_true);
        assertEquals("Oyuna devam edebilmek için süreyi başlat", ShadowToast.getTextOfLatestToast());

        press(dialog, R.id.btn_ContinueGame);
        assertEquals("B Takımı", text(R.id.tv_team));
        // The next team starts with a full pass allowance and a turn score of zero.
        assertEquals("Pas (3)", text(R.id.btn_pas));
        assertEquals("Puan: 0", text(R.id.tv_Score));
    }

    @Test
    public void passesAreLimitedToTheSetting() {
        open(true, "", "");
        assertEquals("A Takımı", text(R.id.tv_team));
        click(R.id.btn_pas);
        click(R.id.btn_pas);
        click(R.id.btn_pas);
        assertEquals("Pas (0)", text(R.id.btn_pas));
        String word = text(R.id.btn_word);
        click(R.id.btn_pas);
        assertEquals("Pas hakkınız bulunmamaktadır", ShadowToast.getTextOfLatestToast());
        // A refused pass leaves the card in place.
        assertEquals(word, text(R.id.btn_word));
    }

    @Test
    public void roundEndsWithItsWinnerOrATie() {
        open(true, "A", "B");
        idle(121);
        press(ShadowDialog.getLatestDialog(), R.id.btn_ContinueGame);
        click(R.id.btn_true);
        idle(121);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Round one: A scored 0 and B scored 1, so B wins, yet the next round still opens with A,
        // the first team.
        assertEquals("Bu turun galibi B, oyuna A ile devam etmek ister misiniz?", text(dialog, R.id.tv_message));
        assertEquals("1", text(dialog, R.id.tv_TurSecondTeamScore));

        press(dialog, R.id.btn_ContinueGame);
        assertEquals("A", text(R.id.tv_team));
        idle(121);
        press(ShadowDialog.getLatestDialog(), R.id.btn_ContinueGame);
        idle(121);
        dialog = ShadowDialog.getLatestDialog();
        // Round two ends 0–0, while the totals keep B's point from round one.
        assertEquals("Tur berabere, oyuna A ile devam etmek ister misiniz?", text(dialog, R.id.tv_message));
        assertEquals("2. Tur Özeti", text(dialog, R.id.tv_tursummary));
        assertEquals("1", text(dialog, R.id.tv_totalSecondTeamScore));

        press(dialog, R.id.btn_ReturnGameMenu);
        assertTrue(game.isFinishing());
    }

    @Test
    public void wordPositionSurvivesARelaunchAndWrapsAtTheEnd() {
        open(true, "", "");
        click(R.id.btn_true);
        click(R.id.btn_true);
        assertEquals("Okul", text(R.id.btn_word));
        controller.pause().stop().destroy();
        open(true, "", "");
        // The word position is saved across destroy and relaunch.
        assertEquals("Okul", text(R.id.btn_word));

        int last = TabooWordSource.getWords().size() - 1;
        // Seeding wordIndex to the second-to-last position makes the relaunched game show the last
        // card, and one correct answer from there wraps to the first card.
        game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE).edit().putInt("wordIndex", last - 1).apply();
        open(true, "", "");
        assertEquals(TabooWordSource.getWords().get(last).name, text(R.id.btn_word));
        click(R.id.btn_true);
        assertEquals("Kitap", text(R.id.btn_word));
    }

    @Test
    public void movieTurnEndsOnTheRightGuess() {
        open(false, "Film", "Dizi");
        // Movie mode hides the taboo buttons and uses its own, with a one-pass allowance.
        assertEquals(View.GONE, game.findViewById(R.id.btn_true).getVisibility());
        assertEquals("Müslüm", text(R.id.tv_movieName));
        assertEquals("Yerli Film", text(R.id.tv_movieType));
        assertEquals("Pas (1)", text(R.id.btn_MoviePas));
        click(R.id.btn_MoviePas);
        assertEquals("Aynı Yıldızın Altında", text(R.id.tv_movieName));
        assertEquals("Yabancı Film", text(R.id.tv_movieType));
        click(R.id.btn_MoviePas);
        assertEquals("Pas hakkınız bulunmamaktadır", ShadowToast.getTextOfLatestToast());

        // A correct guess ends the turn at once, crediting one point to both the turn score and
        // the total.
        click(R.id.btn_MovieTrue);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_message).startsWith("Dizi anlatıcısı hazır olduktan sonra"));
        assertEquals("1", text(dialog, R.id.tv_TurFirstTeamScore));
        assertEquals("1", text(dialog, R.id.tv_totalFirstTeamScore));
        press(dialog, R.id.btn_ContinueGame);
        assertEquals("Dizi", text(R.id.tv_team));
        assertEquals("Pas (1)", text(R.id.btn_MoviePas));
        idle(61);
        // Dizi's 60-second turn expires at 0, so Film wins the round 1–0.
        assertEquals("Bu turun galibi Film, oyuna Film ile devam etmek ister misiniz?",
                text(ShadowDialog.getLatestDialog(), R.id.tv_message));
    }

    @Test
    public void pauseStopsTheClockAndContinueResumesTheSameTeam() {
        open(true, "", "");
        idle(10);
        pause();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Oyun duraklatıldı..", text(dialog, R.id.tv_message));
        idle(30);
        // 120 − 10 = 110, unchanged after 30 paused seconds.
        assertEquals("Süre: 110", text(R.id.tv_Time));
        click(R.id.btn_true);
        // Answers are ignored while paused.
        assertEquals("Puan: 0", text(R.id.tv_Score));

        press(dialog, R.id.btn_ContinueGame);
        idle(5);
        assertEquals("Süre: 105", text(R.id.tv_Time));
        assertEquals("A Takımı", text(R.id.tv_team));

        // back during a game pauses the same way
        game.onBackPressed();
        // Back opens a fresh pause dialog instead of finishing the activity.
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        idle(5);
        assertEquals("Süre: 105", text(R.id.tv_Time));
        assertFalse(game.isFinishing());
    }

    @Test
    public void leavingAndComingBackKeepsTheTurnsSeconds() {
        open(true, "", "");
        idle(20);
        controller.pause().stop();
        idle(30);
        controller.restart().resume();
        // 120 − 20 − 30 = 100: time away from the screen is charged to the turn.
        assertEquals("Süre: 100", text(R.id.tv_Time));
        idle(10);
        int running = seconds();
        // An upper bound, not an exact value, tolerates the tick boundary of the restored
        // countdown.
        assertTrue(running <= 90);

        pause();
        controller.pause().stop();
        idle(10);
        controller.restart().resume();
        idle(10);
        // A paused turn loses nothing to the time away or after coming back, until Continue is
        // pressed.
        assertEquals(running, seconds());
        press(ShadowDialog.getLatestDialog(), R.id.btn_ContinueGame);
        idle(2);
        assertTrue(seconds() < running);
    }

    @Test
    public void aTurnLeftRunningStartsAfreshOnTheNextGame() {
        open(true, "", "");
        idle(20);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("isTaboo", true)).setup();
        game = controller.get();
        // Before start is pressed, 121 seconds pass with no dialog: the earlier activity's running
        // turn never expires in the new game.
        idle(121);
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((ViewGroup) game.findViewById(R.id.ll_layoutTeam)).getChildAt(2).performClick();
        idle(1);
        assertEquals("Süre: 119", text(R.id.tv_Time));
        idle(119);
        // Exactly one dialog has been shown: the expiry of this fresh 120-second turn.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
