/*
 * Runs a two-team movie-describing game: each turn shows one movie from MovieCatalog under a
 * per-turn countdown and ends when the team marks it guessed or time runs out. onViewCreated reads
 * team names, turn length, pass allowance and the last movie index from the app's
 * SharedPreferences, then onResume starts the countdown and onClick routes the pass, correct and
 * pause taps. endTurn resets the timer and opens a summary dialog, whose DialogButtonListener
 * switches team, shows the next movie and restarts the countdown. onPause and onResume hand the
 * turn length, seconds left and state to and from PrefUtil so a turn can continue after the screen
 * returns.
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
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.drawing.TimeSetting
import app.cinema.data.MovieCatalog
import app.game.GameState
import app.game.Team
import unnamed.MovieDialogClickListener
import com.oblatia.anlatbakalim.R
import com.oblatia.anlatbakalim.model.CinemaModel

class MovieFragment : Fragment(R.layout.fragment_movie), View.OnClickListener{

    /**
     * Passes the current team may still use; a pass is refused at 0, and showContinueDialog
     * refills it from initialPasses.
     */
    private var passesLeft = 0
    private lateinit var vibrator: Vibrator
    private var firstTeamName = ""
    private var secondTeamName = ""
    /**
     * Set to 1 rather than incremented on a guess, so each round score is 0 or 1 and comparing
     * them decides the round.
     */
    private var roundScoreFirst = 0
    private var roundScoreSecond = 0
    /**
     * Running totals across rounds, incremented once per correct guess and never reset in this
     * class.
     */
    private var totalScoreFirst = 0
    private var totalScoreSecond = 0
    private var movieTime = 0
    private var roundNumber = 1
    private var firstTeamTurn = true
    private var movies: List<CinemaModel> = ArrayList()
    /**
     * Index into movies of the movie on screen; -1 lets the first showNextMovie land on 0.
     */
    private var movieIndex = -1
    private var initialPasses = 0
    /**
     * Completed turns; its parity tells endTurn whether a round is finished.
     */
    private var turnCount = 0
    private lateinit var timer: CountDownTimer
    /**
     * Current turn length in seconds, also the progress bar maximum.
     */
    private var totalTime = 0L
    @JvmField var state = GameState.RUNNING
    private var remainingSeconds = 0L
    /**
     * Makes the first startTimer call begin from the full turn length instead of any seconds left
     * from earlier.
     */
    private var isFirstResume = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        firstTeamName = requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE)
            .getString(Team.FIRSTTEAM.name, getString(R.string.team_a))!!
        secondTeamName = requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE)
            .getString(Team.SECONDTEAM.name, getString(R.string.team_b))!!
        requireView().findViewById<TextView>(R.id.tv_team).text = firstTeamName
        this.vibrator =
            this.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Holds the index showNextMovie saved before its last increment; -1 on first launch makes
        // the first movie index 0.
        movieIndex =
            requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE)
                .getInt("wordMovieIndex", -1)
        movieTime = requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE).
        getInt(TimeSetting.MOVIETIME.name, 60)
        // Per-turn pass allowance, default 1, copied to initialPasses so each turn can be
        // refilled.
        passesLeft = requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE).
        getInt(TimeSetting.MOVIEPAS.name, 1)
        requireView().findViewById<Button>(R.id.btn_MoviePas).text = getString(R.string.pas) + " (" + passesLeft + ")"
        initialPasses = passesLeft
        movies = MovieCatalog.getMovies()
        showNextMovie()
        this.firstTeamTurn = true
        // onResume starts the first turn's countdown from this full length.
        resetTimer()
        // onResume starts the countdown only when PrefUtil.getTimerState returns RUNNING, so the
        // length and state are handed over before it runs.
        PrefUtil.setPreviousTimerLength(totalTime, requireActivity())
        PrefUtil.setTimerState(GameState.RUNNING, requireActivity())
        requireView().findViewById<Button>(R.id.btn_MoviePas).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_MovieTrue).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_PauseGame).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Taps only show a hint while no countdown runs, which covers the pause dialog and the
        // dialog after a turn.
        if (state != GameState.RUNNING) {
            Toast.makeText(requireActivity(), getString(R.string.start_for_game), Toast.LENGTH_SHORT).show()
            return
        }
        // The tapped view is compared with each button looked up in this fragment's layout.
        when (view){
            requireView().findViewById<Button>(R.id.btn_MoviePas) -> {
                // With an allowance of 2, two passes go through and the third tap only shows the
                // hint.
                if (passesLeft == 0) {
                    Toast.makeText(requireActivity(), getString(R.string.pas_count), Toast.LENGTH_SHORT).show()
                    return
                }
                // VibrationEffect needs API 26; older devices use the plain 200 ms vibrate call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(200)
                }
                passesLeft--
                requireView().findViewById<Button>(R.id.btn_MoviePas).text = getString(R.string.pas) + " (" + passesLeft + ")"
                showNextMovie()
            }
            requireView().findViewById<Button>(R.id.btn_MovieTrue) -> {
                // A correct guess scores for the team whose turn it is and ends the turn at once,
                // so a turn has at most one guessed movie.
                if (firstTeamTurn) {
                    totalScoreFirst++
                    roundScoreFirst = 1
                } else {
                    roundScoreSecond = 1
                    totalScoreSecond++
                }
                // Cancelling here keeps the countdown from reaching onFinish and calling endTurn a
                // second time.
                if (state == GameState.RUNNING) {
                    timer.cancel()
                    state = GameState.PAUSE
                }
                endTurn()
            }
            requireView().findViewById<Button>(R.id.btn_PauseGame) -> {
                // The countdown stops but remainingSeconds keeps its last tick, so a later
                // startTimer continues from there.
                if (state == GameState.RUNNING) {
                    timer.cancel()
                    state = GameState.PAUSE
                    val view = layoutInflater.inflate(R.layout.continue_game_layout, null)
                    val continueGameButton = view.findViewById<Button>(R.id.btn_ContinueGame)
                    val returnGameMenu = view.findViewById<Button>(R.id.btn_ReturnGameMenu)
                    val tvMessage = view.findViewById<TextView>(R.id.tv_message)
                    fillSummary(view)

                    tvMessage.text = getString(R.string.game_stop)
                    val dialog = Dialog(requireActivity())
                    dialog.setContentView(view)
                    // Back presses and outside taps don't close the dialog; its buttons dismiss
                    // it.
                    dialog.setCancelable(false)
                    dialog.show()
                    // 0 resumes the same team and movie and 1 leaves to the menu, as dispatched in
                    // MovieDialogClickListener.
                    continueGameButton.setOnClickListener(MovieDialogClickListener(0, this, dialog))
                    returnGameMenu.setOnClickListener(MovieDialogClickListener(1, this, dialog))
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * With isNextRound true, both teams have played and the round is settled and reset. Otherwise
     * only the first half of the round is done, and the dialog hands over to the second team.
     */
    private fun showContinueDialog(isNextRound : Boolean) {
        val view = layoutInflater.inflate(R.layout.continue_game_layout, null)
        val continueGameButton = view.findViewById<Button>(R.id.btn_ContinueGame)
        val returnGameMenu = view.findViewById<Button>(R.id.btn_ReturnGameMenu)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        // The summary is filled before the round scores and roundNumber change below, so it shows
        // the round just played.
        fillSummary(view)
        if (isNextRound) {
            // Example: first team 1 and second team 0 makes the first team the winner; 1 and 1 or
            // 0 and 0 is a tie.
            val winningTeamName =
                if (roundScoreSecond > roundScoreFirst) {
                    secondTeamName
                } else if (roundScoreSecond < roundScoreFirst) {
                    firstTeamName
                } else {
                    ""
                }
            val isTie = winningTeamName == ""
            // The next turn is always the first team's here, because DialogButtonListener flips
            // firstTeamTurn back after the second team's turn.
            tvMessage.text =
                if (!isTie) "Bu turun galibi $winningTeamName, oyuna $firstTeamName ile devam etmek ister misiniz?"
                else "Tur berabere, oyuna $firstTeamName ile devam etmek ister misiniz?"
            roundScoreFirst = 0
            roundScoreSecond = 0
            // Refilling on both paths keeps passesLeft in step with the pass button text
            // DialogButtonListener resets to initialPasses.
            passesLeft = initialPasses
            roundNumber++
        } else {
            passesLeft = initialPasses
            tvMessage.text = "$secondTeamName anlatıcısı hazır olduktan sonra \"Devam Et\" " +
                    "butonuna basıp, filmi anlatmaya başlayabilirsiniz."
        }
        val dialog = Dialog(requireActivity())
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        continueGameButton.setOnClickListener(DialogButtonListener(0, this, dialog))
        returnGameMenu.setOnClickListener(DialogButtonListener(1, this, dialog))
    }

    /**
     * Writes team names, round scores, totals and the round number into a continue_game_layout
     * view, reading fragment state only.
     */
    private fun fillSummary(view: View) {
        val tvTurFirstTeam = view.findViewById<TextView>(R.id.tv_TurFirstTeam)
        val tvTurFirstTeamScore = view.findViewById<TextView>(R.id.tv_TurFirstTeamScore)
        val tvTurSecondTeam = view.findViewById<TextView>(R.id.tv_TurSecondTeam)
        val tvTurSecondTeamScore = view.findViewById<TextView>(R.id.tv_TurSecondTeamScore)
        val tvTotalFirstTeam = view.findViewById<TextView>(R.id.tv_totalFirstTeam)
        val tvTotalFirstTeamScore = view.findViewById<TextView>(R.id.tv_totalFirstTeamScore)
        val tvTotalSecondTeam = view.findViewById<TextView>(R.id.tv_totalSecondTeam)
        val tvTotalSecondTeamScore = view.findViewById<TextView>(R.id.tv_totalSecondTeamScore)
        val tvTurSummary = view.findViewById<TextView>(R.id.tv_tursummary)
        tvTurFirstTeam.text = firstTeamName
        tvTurFirstTeamScore.text = roundScoreFirst.toString()
        tvTurSecondTeam.text = secondTeamName
        tvTurSecondTeamScore.text = roundScoreSecond.toString()
        tvTotalFirstTeam.text = firstTeamName
        tvTotalFirstTeamScore.text = totalScoreFirst.toString()
        tvTotalSecondTeam.text = secondTeamName
        tvTotalSecondTeamScore.text = totalScoreSecond.toString()
        tvTurSummary.text = "$roundNumber. ${getString(R.string.summary_tour)}"
    }

    /**
     * Handles the turn-end dialog: action 0 starts the other team's turn, 1 finishes the activity,
     * and any other value throws.
     */
    class DialogButtonListener(
        private val action: Int,
        private val fragment: MovieFragment,
        private val dialog: Dialog,
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    dialog.dismiss()
                    // Flipping first makes the team label, the score and showNextMovie's score
                    // line refer to the team that plays next.
                    fragment.firstTeamTurn = !fragment.firstTeamTurn
                    fragment.requireView().findViewById<Button>(R.id.btn_MoviePas).text = fragment.getString(R.string.pas) +
                            " (" + fragment.initialPasses + ")"
                    if (fragment.firstTeamTurn) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_team).text = fragment.firstTeamName
                        fragment.requireView().findViewById<TextView>(R.id.tv_Score).text = fragment.getString(R.string.score) +
                                " " + fragment.totalScoreFirst
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.tv_team).text = fragment.secondTeamName
                        fragment.requireView().findViewById<TextView>(R.id.tv_Score).text = fragment.getString(R.string.score) +
                                " " + fragment.totalScoreSecond
                    }
                    fragment.showNextMovie()
                    // endTurn already set remainingSeconds to the full totalTime, so the new turn
                    // gets its whole length.
                    fragment.startTimer()
                    fragment.state = GameState.RUNNING
                }
                1 -> {
                    dialog.dismiss()
                    fragment.requireActivity().finish()
                }
                else -> throw NullPointerException()
            }
        }
    }

    fun endTurn() {
        // STOP keeps onClick inert while the dialog is up and makes onResume reset the length
        // instead of restarting the countdown.
        state = GameState.STOP
        resetTimer()
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.progress = 0
        PrefUtil.setSecondsRemaining(totalTime, requireActivity())
        remainingSeconds = totalTime
        updateTimerViews()
        // Example: turn 1 gives 1 and hands over to the second team; turn 2 gives 2 and settles
        // the round.
        turnCount++
        // Every second turn completes a round
        if (turnCount % 2 == 0) {
            showContinueDialog(true)
        } else {
            showContinueDialog(false)
        }
    }

    /**
     * Only recomputes the length and progress maximum from movieTime; it neither starts nor
     * cancels a countdown.
     */
    fun resetTimer() {
        totalTime = movieTime.toLong()
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.max = totalTime.toInt()
    }

    fun startTimer() {
        if (isFirstResume) {
            PrefUtil.setSecondsRemaining(totalTime, requireActivity())
            remainingSeconds = totalTime
            isFirstResume = false
        }
        state = GameState.RUNNING
        // One-second ticks; onTick uses integer division, so 59,400 ms left becomes 59.
        timer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
            override fun onFinish() {
                // Time ran out, so the turn ends with no point scored.
                endTurn()
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds = millisUntilFinished / 1000
                updateTimerViews()
            }
        }.start()
    }

    private fun updateTimerViews() {
        // This shows remainingSeconds. With movieTime 60, 45 remaining shows "45", and exactly 60
        // remaining shows "60".
        requireView().findViewById<TextView>(R.id.tv_Time).text = "${getString(R.string.time)} $remainingSeconds"
        // The bar fills as time runs out: totalTime 60 with 45 seconds left gives progress 15 of
        // 60.
        requireView().findViewById<ProgressBar>(R.id.progressBar).progress = (totalTime - remainingSeconds).toInt()
    }

    override fun onPause() {
        super.onPause()
        // Only a live countdown is cancelled; state stays RUNNING in what is saved, so onResume
        // restarts it from the saved seconds.
        if (state == GameState.RUNNING) {
            timer.cancel()
        }
        PrefUtil.setPreviousTimerLength(totalTime, requireActivity())
        PrefUtil.setSecondsRemaining(remainingSeconds, requireActivity())
        PrefUtil.setTimerState(state, requireActivity())
    }

    override fun onResume() {
        super.onResume()
        state = PrefUtil.getTimerState(requireActivity())
        // After a finished turn the length comes fresh from movieTime; otherwise the saved length
        // keeps the progress scale of the turn in play.
        if (state == GameState.STOP) {
            resetTimer()
        } else {
            totalTime = PrefUtil.getPreviousTimerLength(requireActivity())
            requireView().findViewById<ProgressBar>(R.id.progressBar)
                .setMax(totalTime.toInt())
        }
        // A running or paused turn takes its saved seconds; STOP starts from the full length.
        remainingSeconds =
            if (state == GameState.RUNNING || state == GameState.PAUSE) PrefUtil.getSecondsRemaining(
                requireActivity()
            ) else totalTime
        if (state == GameState.RUNNING) {
            startTimer()
        }
        updateTimerViews()
    }

    /**
     * Saves movieIndex before advancing it, so the stored value is the index shown before this
     * call.
     */
    private fun showNextMovie() {
        val sharedPref = requireActivity().getSharedPreferences(
            requireActivity().packageName, Context.MODE_PRIVATE
        )
        sharedPref.edit().putInt("wordMovieIndex", movieIndex).apply()
        // After 499 the index wraps to 0, so the shown indices stay within 0 to 499.
        movieIndex++
        if (movieIndex == 500) {
            movieIndex = 0
        }
        requireView().findViewById<TextView>(R.id.tv_movieName).text = movies[movieIndex].name
        requireView().findViewById<TextView>(R.id.tv_movieType).text = if(movies[movieIndex].isForeign) getString(R.string.yabanci_film) else getString(R.string.yerli_film)
        // The score line follows firstTeamTurn, which is why DialogButtonListener flips the turn
        // before calling this.
        if (firstTeamTurn)
            requireView().findViewById<TextView>(R.id.tv_Score).text = getString(R.string.score) + " " + totalScoreFirst
        else
            requireView().findViewById<TextView>(R.id.tv_Score).text = getString(R.string.score) + " " + totalScoreSecond
    }

}
