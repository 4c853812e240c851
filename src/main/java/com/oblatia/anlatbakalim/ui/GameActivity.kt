/*
 * Runs a two-team party game in one of two modes, chosen by an intent extra: a taboo mode, where
 * the team scores per word, and a movie mode, where each turn is one movie. onCreate shows the
 * buttons for the mode and loads its stored settings. start_game loads the item list, leaves the
 * team screen and starts the countdown. The buttons then change the shown item and the scores
 * while the timer runs. When a turn ends, a dialog either hands over to the other team or, after
 * every second turn, closes the round. The timer's length, remaining seconds and state are saved
 * in onPause and read back in onResume.
 */
package com.oblatia.anlatbakalim.ui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.oblatia.anlatbakalim.R
import com.oblatia.anlatbakalim.model.CinemaModel
import com.oblatia.anlatbakalim.model.WordModel

import app.drawing.TimeSetting
import app.cinema.data.MovieCatalog
import app.cinema.data.TabooWordSource

import kotlinx.android.synthetic.main.activity_game.*
import kotlinx.android.synthetic.main.continue_game_layout.view.*

class GameActivity : AppCompatActivity() {
    // Ordinals are what onPause stores and onResume reads back, so STOP must stay 0, RUNNING 1 and
    // PAUSE 2 for saved values to keep their meaning.
    enum class TimerState {
        STOP, RUNNING, PAUSE
    }

    // Recreated by every startTimer call; cancel only reaches the most recently created timer.
    private lateinit var timer: CountDownTimer
    // Length in seconds of the current turn; it is also the progress bar's maximum.
    private var timerLength = 0L
    // Seconds left in the turn, set on each tick and used as the start point whenever startTimer
    // runs.
    private var secondsRemaining = 0L
    // Turn length read from settings in onCreate; resetTimer copies it into timerLength.
    private var timerSeconds = 0
    // Passes left in the current turn; every turn-end dialog restores it to defaultPasCount.
    private var pasRemaining = 0
    private var defaultPasCount = 0
    // Overwritten in onResume: STOP on the team screen, else the stored ordinal, where a missing
    // value gives 0, which is STOP.
    private var timerState = TimerState.RUNNING
    // In taboo mode these count points in the current round, and a round's points can drop below 0
    // through forbidden words; in movie mode they are set to 1 when the movie is guessed. Both are
    // zeroed at round end.
    private var firstTeamRoundScore = 0
    private var secondTeamRoundScore = 0
    // Running totals over the whole game; they are never reset.
    private var firstTeamTotalScore = 0
    private var secondTeamTotalScore = 0
    private var isTabooMode = true
    // Index of the item on screen, shared by both modes; -1 means no item has been shown, so the
    // first advance shows index 0.
    private var wordIndex = -1
    private var firstTeamName = "A"
    private var secondTeamName = "B"
    private var roundNumber = 1
    // Counts finished turns; an even count marks the end of a round.
    private var turnCount = 0
    private var words: List<WordModel> = ArrayList()
    private var movies: List<CinemaModel> = ArrayList()
    // Flipped by the turn-end dialog's Continue button; it picks which team's scores change.
    private var isFirstTeamTurn = true
    private lateinit var vibrator: Vibrator
    private lateinit var mInterstitialAd: InterstitialAd
    private val adUnitId = "ca-app-pub-0000000000000000/0000000000"

    // Leaves secondsRemaining alone; callers set it themselves.
    private fun resetTimer() {
        timerLength = timerSeconds.toLong()
        progressBar.max = timerLength.toInt()
    }

    // requestWindowFeature has to run before setContentView, or the platform rejects the request.
    public override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_game)
        // A missing extra gives taboo mode.
        isTabooMode = intent.getBooleanExtra("isTaboo", true)

        MobileAds.initialize(this)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = this@GameActivity.adUnitId
            loadAd(AdRequest.Builder().build())
        }
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        layout_movie.visibility = View.GONE
        layout_taboo.visibility = View.GONE
        // Hides all five game buttons first, so that only the set for the chosen mode ends up
        // visible.
        setButtonVisible(btn_forbidden, false)
        setButtonVisible(btn_MoviePas, false)
        setButtonVisible(btn_MovieTrue, false)
        setButtonVisible(btn_true, false)
        setButtonVisible(btn_pas, false)

        if (isTabooMode) {
            setButtonVisible(btn_forbidden, true)
            setButtonVisible(btn_true, true)
            setButtonVisible(btn_pas, true)
            layout_taboo.visibility = View.VISIBLE
            // Package-named preferences hold the word positions and the settings; the timer keys
            // go to the default preferences instead. Taboo defaults are 120 seconds and 3 passes.
            wordIndex = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                .getInt("wordIndex", -1)
            timerSeconds = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                .getInt(TimeSetting.TABUTIME.name, 120)
            pasRemaining = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                .getInt(TimeSetting.TABUPAS.name, 3)
            btn_pas.text = "${getString(R.string.pas)} ($pasRemaining)"
        } else {
            setButtonVisible(btn_MoviePas, true)
            setButtonVisible(btn_MovieTrue, true)
            layout_movie.visibility = View.VISIBLE
            // Movie mode keeps its own position key and defaults to 60 seconds and 1 pass.
            wordIndex =
                getSharedPreferences(packageName, Context.MODE_PRIVATE)
                    .getInt("wordMovieIndex", -1)
            timerSeconds =
                getSharedPreferences(packageName, Context.MODE_PRIVATE)
                    .getInt(TimeSetting.MOVIETIME.name, 60)
            pasRemaining = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                .getInt(TimeSetting.MOVIEPAS.name, 1)
            btn_MoviePas.text = "${getString(R.string.pas)} ($pasRemaining)"
        }

        // Kept so that each new turn can restore the pass count.
        defaultPasCount = pasRemaining
    }

    public override fun onPause() {
        super.onPause()
        // Only a running timer has a countdown to stop; in the other states the last saved seconds
        // are kept.
        if (timerState == TimerState.RUNNING) {
            timer.cancel()
        }

        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putLong(TIMER_PREVIOUS_LENGTH, timerLength).apply()

        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putLong(TIMER_SECONDS_REMAINING, secondsRemaining).apply()

        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putInt(TIMER_STATE, timerState.ordinal).apply()
    }

    // Also runs right after onCreate, which is how the team screen gets its first full-length
    // display.
    public override fun onResume() {
        super.onResume()
        // The stored ordinal is used as an index into values(), so it must stay within the enum's
        // range. Only a game on screen has a turn to restore, so the team screen starts stopped.
        timerState =
            if (ll_layoutGame.visibility != View.VISIBLE) TimerState.STOP
            else TimerState.values()[PreferenceManager.getDefaultSharedPreferences(this).getInt(
                TIMER_STATE,
                0
            )]
        if (timerState == TimerState.STOP) {
            resetTimer()

        } else {
            // Keeps the length the turn started with, so the bar's maximum matches the saved
            // remaining seconds.
            timerLength =
                PreferenceManager.getDefaultSharedPreferences(this)
                    .getLong(TIMER_PREVIOUS_LENGTH, 0)
            progressBar.max = timerLength.toInt()
        }

        // For example, a turn paused at 45 of 120 seconds comes back with 45 remaining, and the
        // bar shows 75 elapsed.
        secondsRemaining =
            if (timerState == TimerState.RUNNING || timerState == TimerState.PAUSE) {
                PreferenceManager.getDefaultSharedPreferences(this)
                    .getLong(TIMER_SECONDS_REMAINING, 0)
            } else {
                timerLength
            }
        // A PAUSE state is restored without restarting the countdown.
        if (timerState == TimerState.RUNNING) {
            startTimer()
        }
        updateTimeDisplay()
    }

    // Loads the item list and shows the first item before the team names are read.
    fun start_game(view: View) {
        if (isTabooMode) {
            words = TabooWordSource.getWords()
            nextWord(0)
        } else {
            movies = MovieCatalog.getMovies()
            nextMovie(0)
        }
        // An empty field falls back to a default team name.
        firstTeamName = if (et_firstTeam.text.toString() != "") {
            et_firstTeam.text.toString()
        } else {
            "A Takımı"
        }
        secondTeamName = if (et_secondTeam.text.toString() != "") {
            et_secondTeam.text.toString()
        } else {
            "B Takımı"
        }
        tv_team.text = firstTeamName

        ll_layoutGame.visibility = View.VISIBLE
        ll_layoutTeam.visibility = View.GONE
        // Uses the clicked view's window token to close the keyboard left open by the name fields.
        val inputManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            view.windowToken, 0
        )
        isFirstTeamTurn = true

        // Counts down from secondsRemaining, which onResume has already set to the full length.
        startTimer()
        timerState = TimerState.RUNNING
    }

    // Saves the current index, advances it, shows that word and its forbidden words, and adds
    // point to the playing team.
    private fun nextWord(point: Int) {
        if (!mInterstitialAd.isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }

        // The saved index is the word being replaced. If the app closes while word k+1 is on
        // screen, k is stored, so the next game starts by showing k+1 again.
        val sharedPref = this.getSharedPreferences(this.packageName, Context.MODE_PRIVATE)
        sharedPref.edit()
            .putInt("wordIndex", wordIndex).apply()

        wordIndex++
        // Wraps at the end of the list, back to its first word.
        if (wordIndex == words.size)
            wordIndex = 0

        btn_word.text = words[wordIndex].name
        tv_forbiddenWord.text = words[wordIndex].title
        // point is 1 for a correct word, -1 for a forbidden one and 0 for a pass or a new turn.
        if (isFirstTeamTurn) {
            firstTeamRoundScore += point
            firstTeamTotalScore += point
            tv_Score.text = "${getString(R.string.score)} $firstTeamRoundScore"
        } else {
            secondTeamRoundScore += point
            secondTeamTotalScore += point
            tv_Score.text = "${getString(R.string.score)} $secondTeamRoundScore"
        }
    }

    // Works like nextWord but changes only the totals, since movie round scores are set by
    // trueProcess.
    private fun nextMovie(point: Int) {
        if (!mInterstitialAd.isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }

        val sharedPref = this.getSharedPreferences(this.packageName, Context.MODE_PRIVATE)
        sharedPref.edit()
            .putInt("wordMovieIndex", wordIndex).apply()

        wordIndex++
        if (wordIndex == 500)
            wordIndex = 0

        tv_movieName.text = movies[wordIndex].name
        // The label depends only on the movie's isForeign flag.
        tv_movieType.text = if(movies[wordIndex].isForeign) "Yabancı Film" else "Yerli Film"
        if (isFirstTeamTurn) {
            firstTeamTotalScore += point
            tv_Score.text = "${getString(R.string.score)} $firstTeamTotalScore"
        } else {
            secondTeamTotalScore += point
            tv_Score.text = "${getString(R.string.score)} $secondTeamTotalScore"
        }
    }

    // Called from the timer's onFinish and from a guessed movie. It resets the countdown to the
    // full configured length so that the next startTimer runs a whole turn.
    private fun endTurn() {
        timerState = TimerState.STOP
        resetTimer()
        progressBar.progress = 0
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putLong(TIMER_SECONDS_REMAINING, timerLength).apply()
        secondsRemaining = timerLength
        updateTimeDisplay()
        // For example, the first turn makes the count 1, which shows a hand-over dialog; the
        // second makes it 2, which ends round 1.
        if (++turnCount % 2 == 0)
            showTurnEndDialog(true)
        else
            showTurnEndDialog(false)
    }

    // The dialog cannot be cancelled, so play goes on only through one of its two buttons.
    private fun showPauseDialog() {
        val view = layoutInflater.inflate(R.layout.continue_game_layout, null)
        val btnContinue = view.btn_ContinueGame
        val btnReturnMenu = view.btn_ReturnGameMenu
        val tvInformation = view.tv_message
        fillTurnSummary(view)
        tvInformation.text = "Oyun duraklatıldı.."
        val dialog = Dialog(this)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()

        // Resumes from the secondsRemaining value set by the last tick before the pause.
        btnContinue.setOnClickListener {
            dialog.dismiss()
            startTimer()
            timerState = TimerState.RUNNING
        }
        btnReturnMenu.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
    }

    // An ad that is not loaded is skipped; nextWord and nextMovie request a new one when none is
    // loaded.
    private fun showInterstitialAd() {
        mInterstitialAd.let {
            if (it.isLoaded) {
                it.show()
            }
        }
    }

    // Fills both the round and the total columns, so the pause and turn-end dialogs show the same
    // summary.
    private fun fillTurnSummary(continueView: View) {
        val turFirstTeam = continueView.tv_TurFirstTeam
        val turFirstTeamScore = continueView.tv_TurFirstTeamScore
        val turSecondTeam = continueView.tv_TurSecondTeam
        val turSecondTeamScore = continueView.tv_TurSecondTeamScore

        val totalFirstTeam = continueView.tv_totalFirstTeam
        val totalFirstTeamScore = continueView.tv_totalFirstTeamScore
        val totalSecondTeam = continueView.tv_totalSecondTeam
        val totalSecondTeamScore = continueView.tv_totalSecondTeamScore
        val tursummary = continueView.tv_tursummary

        turFirstTeam.text = firstTeamName
        turFirstTeamScore.text = firstTeamRoundScore.toString()
        turSecondTeam.text = secondTeamName
        turSecondTeamScore.text = secondTeamRoundScore.toString()
        totalFirstTeam.text = firstTeamName
        totalFirstTeamScore.text = firstTeamTotalScore.toString()
        totalSecondTeam.text = secondTeamName
        totalSecondTeamScore.text = secondTeamTotalScore.toString()
        tursummary.text = "$roundNumber. Tur Özeti"
    }

    // Sets RUNNING before the timer exists. For example, 45 seconds left gives a 45000 ms
    // countdown that ticks every second.
    private fun startTimer() {
        timerState = TimerState.RUNNING
        timer = object : CountDownTimer(secondsRemaining * 1000, 1000) {
            override fun onFinish() = endTurn()
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 44,600 ms left shows as 44.
                secondsRemaining = millisUntilFinished / 1000
                updateTimeDisplay()
            }
        }.start()
    }

    private fun updateTimeDisplay() {
        // For example, with timerSeconds 120, a remaining 119 shows 119 and a full 120 shows 120.
        tv_Time.text = "Süre: $secondsRemaining"
        // The bar shows elapsed seconds: a length of 120 with 90 remaining gives progress 30.
        progressBar.progress = (timerLength - secondsRemaining).toInt()
    }

    // VibrationEffect exists from API 26 (O) onward; older devices use the deprecated
    // duration-only call.
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    200,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        else
            vibrator.vibrate(200)
    }

    fun menu_Click(view: View) {
        finish()
    }

    // Acts only while the timer runs, so a paused or ended turn cannot change scores.
    fun movie_Click(view: View) {
        if (timerState == TimerState.RUNNING) {
            when (view) {
                btn_MoviePas -> pasProcess(true)
                btn_MovieTrue -> trueProcess(true)
            }
        } else {
            Toast.makeText(this, "Oyuna devam edebilmek için süreyi başlat", Toast.LENGTH_SHORT)
                .show()
        }
    }

    // The game screen is visible only after start_game, which creates the timer that is cancelled
    // here.
    override fun onBackPressed() {
        if (ll_layoutGame.visibility == View.VISIBLE) {
            timer.cancel()
            timerState = TimerState.PAUSE
            showPauseDialog()
        } else
            finish()
    }

    // Matches the clicked view against each taboo button field.
    fun tabu_Click(view: View) {
        if (timerState == TimerState.RUNNING) {
            when (view) {
                btn_pas -> pasProcess(false)
                btn_forbidden -> forbidden()
                btn_true -> trueProcess(false)
            }
        } else {
            Toast.makeText(this, "Oyuna devam edebilmek için süreyi başlat", Toast.LENGTH_SHORT)
                .show()
        }
    }

    // Vibrates and moves to the next word with a one-point penalty.
    private fun forbidden() {
        vibrate()
        nextWord(-1)
    }

    // In movie mode one guess ends the turn: the total goes up by 1 and the round score records
    // the guess as 1. In taboo mode a guess just scores the word and moves on.
    private fun trueProcess(isMovie: Boolean) {
        if (isMovie) {
            if (isFirstTeamTurn) {
                firstTeamTotalScore++
                firstTeamRoundScore = 1
            } else {
                secondTeamRoundScore = 1
                secondTeamTotalScore++
            }
            // Cancelling first stops the old countdown's onFinish from calling endTurn a second
            // time.
            if (timerState == TimerState.RUNNING) {
                timer.cancel()
                timerState = TimerState.PAUSE
            }
            endTurn()
        } else {
            nextWord(1)
        }


    }

    // Each pass costs one of the turn's passes and shows the next item for 0 points.
    private fun pasProcess(isMovie: Boolean) {
        // At zero passes the item stays and only a toast is shown.
        if (pasRemaining != 0) {
            vibrate()
            pasRemaining--
            if (isMovie) {
                btn_MoviePas.text = "${getString(R.string.pas)} ($pasRemaining)"
                nextMovie(0)
            } else {
                btn_pas.text = "${getString(R.string.pas)} ($pasRemaining)"
                nextWord(0)
            }
        } else {
            Toast.makeText(this, "Pas hakkınız bulunmamaktadır", Toast.LENGTH_SHORT).show()
        }
    }

    // Ignored unless the timer is running, so a second press cannot open another dialog.
    fun timer_pause_Click(view: View) {
        if (timerState == TimerState.RUNNING) {
            timer.cancel()
            timerState = TimerState.PAUSE
            showPauseDialog()
        }
    }

    // GONE also removes the button from the layout, so no blank space is left.
    private fun setButtonVisible(button: Button, isVisible: Boolean) {
        button.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // isNextRound true closes the round after both teams have played; false hands the turn to the
    // second team.
    private fun showTurnEndDialog(isNextRound: Boolean) {
        var roundWinner = ""
        val view = layoutInflater.inflate(R.layout.continue_game_layout, null)
        val btnContinue = view.btn_ContinueGame
        val btnReturnMenu = view.btn_ReturnGameMenu
        val tvInformation = view.tv_message
        fillTurnSummary(view)
        if (isNextRound) {
            // Equal round scores leave the winner empty, which picks the tie message.
            roundWinner = if (secondTeamRoundScore > firstTeamRoundScore) secondTeamName else {
                if (secondTeamRoundScore < firstTeamRoundScore) {
                    firstTeamName
                } else {
                    ""
                }
            }

            // The first team is always named here, because Continue flips the turn back to it
            // after two turns.
            tvInformation.text =
                if (roundWinner != "") "Bu turun galibi $roundWinner, oyuna $firstTeamName ile devam etmek ister misiniz?" else "Tur berabere, oyuna $firstTeamName ile devam etmek ister misiniz?"
            // Round scores and passes are reset before Continue, so the summary above has already
            // taken the finished round's values.
            firstTeamRoundScore = 0
            secondTeamRoundScore = 0
            pasRemaining = defaultPasCount
            roundNumber++

            if (isTabooMode) {
                showInterstitialAd()
            } else {
                // in movie mode the ad follows every other round, judged by the round just finished
                if((roundNumber - 1) % 2 == 0){
                    showInterstitialAd()
                }
            }

        } else {
            // Only the passes are reset here; the first team's round score stays for the round-end
            // comparison.
            pasRemaining = defaultPasCount
            tvInformation.text =
                if (isTabooMode) "Süre doldu, bu turda $firstTeamRoundScore kelime bildiniz. Sıra $secondTeamName takımında.." else "$secondTeamName anlatıcısı hazır olduktan sonra \"Devam Et\" butonuna basıp, filmi anlatmaya başlayabilirsiniz."
        }

        val dialog = Dialog(this)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()

        // Flips the team, refreshes the header and score, shows a new item for 0 points and starts
        // a full-length countdown.
        btnContinue.setOnClickListener {
            dialog.dismiss()
            isFirstTeamTurn = !isFirstTeamTurn
            btn_pas.text =
                "${getString(R.string.pas)} ($defaultPasCount)"
            btn_MoviePas.text =
                "${getString(R.string.pas)} ($defaultPasCount)"
            if (isFirstTeamTurn) {
                tv_team.text = firstTeamName
                tv_Score.text =
                    if (isTabooMode) "${getString(R.string.score)} $firstTeamRoundScore" else "${getString(
                        R.string.score
                    )} $firstTeamTotalScore"
            } else {
                tv_team.text = secondTeamName
                tv_Score.text =
                    if (isTabooMode) "${getString(R.string.score)} $secondTeamRoundScore" else "${getString(
                        R.string.score
                    )} $secondTeamTotalScore"
            }

            if (isTabooMode)
                nextWord(0)
            else
                nextMovie(0)

            startTimer()
            timerState = TimerState.RUNNING
        }
        btnReturnMenu.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
    }

    // Keys into the default shared preferences, written by onPause and endTurn and read by
    // onResume.
    companion object {
        private const val TIMER_PREVIOUS_LENGTH = "com.oblatia.timer.previous_timer_length"
        private const val TIMER_SECONDS_REMAINING = "com.oblatia.timer.seconds_rema"
        private const val TIMER_STATE = "com.oblatia.timer.timer_state"
    }
}
