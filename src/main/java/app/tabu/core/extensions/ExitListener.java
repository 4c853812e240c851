package app.tabu.core.extensions;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Evet" button of the exit dialog: closes the given activity.
 */
public final class ExitListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Ignores which dialog and button fired; every click finishes the activity given at
        // construction.
        activity.finish();
    }
}
