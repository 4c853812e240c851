/*
 * Runs a full-screen main menu. onCreate shows the installed version, and layout_Click routes each
 * menu item's click to one of these: starting a game in one of two modes, the settings screen,
 * store pages, a share chooser or an exit confirmation. Starting a game first resets three timer
 * values in the default preferences to zero and the STOP state, then passes the mode as the
 * isTaboo extra. Back presses also lead to the exit confirmation. All view lookups go through
 * findCachedView, which remembers each view by id after its first search.
 */
package com.oblatia.anlatbakalim.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.game.GameState;

import com.oblatia.anlatbakalim.R;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
    /**
     * Filled lazily by findCachedView and not cleared anywhere in this class.
     */
    public HashMap cachedViews;

    /**
     * @brief Ana menüdeki öğelere tıklanınca tetiklenir.
     */
    public final void layout_Click(View view) {
        // Each branch compares the clicked view with a cached menu item; the first match wins and
        // an unmatched view does nothing. Play passes true to startGame, Movie passes false.
        if (view.equals(findCachedView(R.id.ll_layoutPlay))) {
            startGame(true);
        } else if (view.equals(findCachedView(R.id.ll_layoutMovie))) {
            startGame(false);
        } else if (view.equals(findCachedView(R.id.ll_layoutSetting))) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (view.equals(findCachedView(R.id.ll_layoutApps))) {
            // The market: scheme opens the store app; when no app handles it, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            try {
                Uri uri = Uri.parse("market://developer?id=Example+Developer");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }  else if (view.equals(findCachedView(R.id.ll_layoutRate))) {
            // Same store-then-web fallback, built from this app's own package name.
            try {
                Context applicationContext = getApplicationContext();
                Uri uri = Uri.parse("market://details?id=" + applicationContext.getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Context applicationContext = getApplicationContext();
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + applicationContext.getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (view.equals(findCachedView(R.id.ll_layoutShare))) {
            // Plain-text send intent, shown through a chooser so the user picks the target app
            // each time.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "TABU | ANLAT BAKALIM \nhttps://play.google.com/store/apps/details?id=com.oblatia.anlatbakalim\n");
            startActivity(Intent.createChooser(intent, "Seçiniz.."));
        } else if (view.equals(findCachedView(R.id.ll_layoutExit))) {
            showExitDialog();
        }
    }

    /**
     * @brief Ana Menü layouti dışındaki layoutlarda return menü
     */
    public final void return_menu(View view) {
        // Only makes the main-menu views visible again; nothing here hides other layouts.
        LinearLayout ll_layout = (LinearLayout) findCachedView(R.id.ll_layout);
        ll_layout.setVisibility(View.VISIBLE);
        LinearLayout ll_layoutExit = (LinearLayout) findCachedView(R.id.ll_layoutExit);
        ll_layoutExit.setVisibility(View.VISIBLE);
        TextView tv_Version = (TextView) findCachedView(R.id.tv_Version);
        tv_Version.setVisibility(View.VISIBLE);
        ImageView img_tabu = (ImageView) findCachedView(R.id.img_tabu);
        img_tabu.setVisibility(View.VISIBLE);
    }

    /**
     * @brief Zamanlayıcı tercihlerini sıfırlar ve oyunu başlatır.
     */
    public final void startGame(boolean isTabu) {
        // Three separate edits of the same default preferences; apply() updates memory at once and
        // writes to disk in the background, so later reads in this process see the new values
        // immediately.
        SharedPreferences.Editor timerLengthEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        timerLengthEditor.putLong("com.oblatia.timer.previous_timer_length", 0L);
        timerLengthEditor.apply();

        SharedPreferences.Editor secondsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        secondsEditor.putLong("com.oblatia.timer.seconds_rema", 0L);
        secondsEditor.apply();

        SharedPreferences.Editor stateEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Stored as the enum ordinal, so reordering the GameState constants changes what a saved
        // int means.
        stateEditor.putInt("com.oblatia.timer.timer_state", GameState.STOP.ordinal());
        stateEditor.apply();

        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("isTaboo", isTabu);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // getPackageInfo declares the checked NameNotFoundException; the catch rethrows any
        // throwable unchanged without a throws clause.
        try {
            // Window features must be requested before content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(bundle);
            // Sets the fullscreen flag under its own mask, leaving the other window flags
            // untouched.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_main);

            //Version Yazdırma
            PackageManager packageManager = this.getPackageManager();
            String packageName=this.getPackageName();
            PackageInfo packageInfo= packageManager.getPackageInfo(packageName,0);

            TextView tv_Version = (TextView)findCachedView(R.id.tv_Version);
            tv_Version.setText("Version: "+packageInfo.versionName);
        } catch (Throwable throwable) {
            // The throw keyword marks this path as ending; sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * @brief Görünümü id ile bulur ve önbellekte tutar.
     */
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        // A null from findViewById is stored too, but because get then yields null, the id is
        // searched again on the next call.
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    /**
     * @brief Çıkış onayı için EVET / HAYIR diyaloğunu gösterir.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Uygulamayı kapatmak istediğinize emin misiniz?");
        // Only EVET finishes the activity; HAYIR uses the no-op listener, so the dialog just
        // closes.
        builder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("HAYIR", DismissListener.INSTANCE);
        builder.show();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // cast is erased at runtime and the original throwable propagates as is.
        throw (T) thrown;
    }
}
