package com.oblatia.anlatbakalim.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tabu.core.extensions.ExitListener;

import com.oblatia.anlatbakalim.R;

/**
 * Master activity, which is responsible for displaying the corresponding fragment.
 */
public final class MasterActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The splash put the menu on the back stack, so a count of one means only the menu
        // remains; back then asks to exit instead of popping to the splash.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(R.string.exit_app);
            builder.setPositiveButton(R.string.yes, new ExitListener(this));
            builder.setNegativeButton(R.string.no, DismissListener.INSTANCE);
            builder.show();
            return;
        }
        fragmentManager.popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is called after super.onCreate here, but before setContentView,
        // which is the point after which it would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_master);

        // A recreated activity keeps its restored fragments and back stack.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The splash stays off the back stack; it adds the menu, which makes the count one.
        transaction.replace(R.id.main_frame, new SplashFragment());
        transaction.commit();
    }
}
