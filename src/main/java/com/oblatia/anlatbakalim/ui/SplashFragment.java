package com.oblatia.anlatbakalim.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblatia.anlatbakalim.R;

/**
 * Start screen that swaps itself for the menu after two seconds.
 */
public final class SplashFragment extends Fragment {

    private CountDownTimer timer;

    public SplashFragment() {
        super(R.layout.fragment_splash);
    }

    // A view destroyed on rotation or exit stops its timer, so onFinish never runs detached.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs 2000 ms with a 1000 ms tick; only onFinish does any work.
        timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                FragmentActivity activity = requireActivity();
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.main_frame, new MenuFragment());
                // The menu goes on the back stack, so back on the menu asks to exit.
                transaction.addToBackStack(null);
                // The app may have been left, and its state saved, during the two seconds.
                transaction.commitAllowingStateLoss();
            }
        };
        timer.start();
    }
}
