/*
 * Handles a click on a movie screen dialog button, using a fixed action code to either resume the
 * round or close the hosting activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.oblatia.anlatbakalim.ui.MovieFragment;

import app.game.GameState;

public final class MovieDialogClickListener implements View.OnClickListener {
    /**
     * Action code: 0 resumes the round, 1 finishes the activity.
     */
    public final int action;
    public final MovieFragment fragment;
    public final Dialog dialog;

    public MovieDialogClickListener(int action,
                                    MovieFragment fragment, Dialog dialog) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Close the dialog and let the round carry on
                dialog.dismiss();
                fragment.startTimer();
                fragment.state = GameState.RUNNING;
                break;
            case 1:
                // Close the dialog and leave the screen
                dialog.dismiss();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireActivity().finish();
                break;
            default:
                // Any other action code throws a NullPointerException, because throwing null does.
                throw null;
        }
    }
}
