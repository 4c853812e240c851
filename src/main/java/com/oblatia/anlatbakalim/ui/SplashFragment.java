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

    public SplashFragment() {
        super(R.layout.fragment_splash);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs 2000 ms with a 1000 ms tick; only onFinish does any work.
        CountDownTimer timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long milisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // requireActivity throws if the fragment is detached when the timer ends.
                FragmentActivity activity = requireActivity();
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.main_frame, new MenuFragment());
                // The menu goes on the back stack, so back on the menu asks to exit.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        };
        timer.start();
    }
}
