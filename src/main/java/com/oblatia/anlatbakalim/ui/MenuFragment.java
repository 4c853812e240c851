/*
 * Fragment form of the main menu. After its view is created it prints the installed version and
 * registers itself as the click listener of seven menu items. onClick routes each click by
 * comparing the view with the cached items. Game buttons reset three stored timer values and
 * launch GameActivity with the isTaboo flag; Settings swaps SettingFragment into main_frame on the
 * back stack; the rest open store pages, a share chooser or an exit dialog. View lookups use a
 * per-fragment id-to-view cache that onDestroyView empties, since a recreated view hierarchy holds
 * new view objects.
 */
package com.oblatia.anlatbakalim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import app.tabu.core.extensions.ExitListener;

import app.game.GameState;

import com.oblatia.anlatbakalim.R;

import java.util.HashMap;

/**
 * Menu fragment, which shows the list of available games on the main menu.
 */
public final class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Keyed by the boxed view id; created lazily and emptied when the view is destroyed.
     */
    public HashMap cachedViews;

    /**
     * For example, after Settings replaces this fragment and back returns to it, the rebuilt view
     * must not be served the old cached views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getPackageInfo declares a checked NameNotFoundException; the catch rethrows any
        // throwable unchanged through sneakyThrow.
        try {
            Activity activity = requireActivity();
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
            TextView tv_Version = (TextView) findCachedView(R.id.tv_Version);
            tv_Version.setText("Version:" + packageInfo.versionName);

            // Listeners are set here, after inflation; before that, findCachedView would return
            // null.
            findCachedView(R.id.view_taboo).setOnClickListener(this);
            findCachedView(R.id.view_movie).setOnClickListener(this);
            findCachedView(R.id.view_otherapps).setOnClickListener(this);
            findCachedView(R.id.view_rate).setOnClickListener(this);
            findCachedView(R.id.view_settings).setOnClickListener(this);
            findCachedView(R.id.view_shareapp).setOnClickListener(this);
            findCachedView(R.id.view_exit).setOnClickListener(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClick(final View view) {
        // Chained comparisons: the first cached view equal to the clicked one decides the action;
        // taboo passes true, movie passes false.
        if (view.equals(findCachedView(R.id.view_taboo))) {
            startGame(true);
        } else if (view.equals(findCachedView(R.id.view_movie))) {
            startGame(false);
        } else if (view.equals(findCachedView(R.id.view_settings))) {
            FragmentActivity activity = requireActivity();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.main_frame, new SettingFragment());
            // Putting Settings on the back stack raises the count above one, so the host's back
            // handling pops back to the menu instead of offering to exit.
            transaction.addToBackStack("SETTINGS");
            transaction.commit();
        } else if (view.equals(findCachedView(R.id.view_otherapps))) {
            // openUri throws ActivityNotFoundException when no app takes the market: link, and the
            // catch switches to the web URL.
            try {
                openUri(Uri.parse("market://developer?id=Example+Developer"));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (view.equals(findCachedView(R.id.view_rate))) {
            // Same store-then-web fallback for this app's own details page.
            try {
                Activity activity = requireActivity();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (view.equals(findCachedView(R.id.view_shareapp))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // Share body is the localized share_text followed by the fixed store link.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + " \nhttps://play.google.com/store/apps/details?id=com.oblatia.anlatbakalim\n");
            startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
        } else if (view.equals(findCachedView(R.id.view_exit))) {
            Activity activity = requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setMessage(R.string.exit_app);
            // ExitListener receives the activity; the negative button's no-op listener only closes
            // the dialog.
            builder.setPositiveButton(R.string.yes, new ExitListener(activity));
            builder.setNegativeButton(R.string.no, DismissListener.INSTANCE);
            builder.show();
        }
    }

    /**
     * Helper used by the other-apps branch; a missing handler surfaces as the caller's
     * ActivityNotFoundException.
     */
    private void openUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Resets the timer preferences and starts the game.
     *
     * @param isTaboo passed to the game as the "isTaboo" extra.
     */
    public final void startGame(boolean isTaboo) {
        // Each editor is applied separately; apply() updates the in-memory preferences at once and
        // persists them in the background.
        SharedPreferences.Editor timerLengthEditor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        timerLengthEditor.putLong("com.oblatia.timer.previous_timer_length", 0L);
        timerLengthEditor.apply();
        SharedPreferences.Editor secondsEditor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        secondsEditor.putLong("com.oblatia.timer.seconds_rema", 0L);
        secondsEditor.apply();
        SharedPreferences.Editor stateEditor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        // Saved as an ordinal, so its meaning depends on the order of the GameState constants.
        stateEditor.putInt("com.oblatia.timer.timer_state", GameState.STOP.ordinal());
        stateEditor.apply();
        Intent intent = new Intent(requireActivity(), GameActivity.class);
        intent.putExtra("isTaboo", isTaboo);
        startActivity(intent);
    }

    public MenuFragment() {
        // Passing the layout id lets Fragment inflate fragment_menu without an onCreateView
        // override.
        super(R.layout.fragment_menu);
    }

    /**
     * Finds a view of the fragment by id and caches it.
     */
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View rootView = getView();
            // No view yet or any more, so nothing is cached and the lookup is retried once a view
            // exists.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where it is called, so checked exceptions pass without
        // a throws clause; the erased cast leaves the throwable itself to propagate.
        throw (T) thrown;
    }
}
