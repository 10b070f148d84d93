/*
 * Shows a retry screen whose button calls ThemeApp.fetchWallpaperManifest and then polls
 * WallpaperCache.categories on the main thread. As soon as the categories are set, it opens the
 * wallpaper section through the activity's navigation menu. Any pending polls are dropped when the
 * view is destroyed.
 */
package hd.light.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hd.light.MainActivity;
import hd.light.R;
import hd.light.ThemeApp;
import hd.light.core.wallpaper.WallpaperCache;

/**
 * Says that the wallpapers could not be loaded. Retry fetches the manifest again and opens the
 * wallpapers once they have arrived, checking for 10 seconds.
 */
public class RetryFragment extends Fragment {
    /**
     * 40 checks 250 ms apart give the 10 seconds of polling.
     */
    private static final int CHECK_MILLIS = 250, CHECKS = 40;
    /**
     * The Handler is tied to the thread that creates the fragment, which is where its runnables
     * run and where views may be touched.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retry, container, false);
        view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeApp.fetchWallpaperManifest();
                // Each click starts its own chain of checks, so two quick clicks poll twice as
                // often.
                waitForWallpapers(CHECKS);
            }
        });
        return view;
    }

    private void waitForWallpapers(final int checksLeft) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the fragment is detached, getActivity() could be null, so the check ends
                // here.
                if (!isAdded()) {
                    return;
                }
                // The cast assumes the host is MainActivity and that its navigationView is already
                // set up.
                if (WallpaperCache.categories != null) {
                    ((MainActivity) getActivity()).navigationView.getMenu()
                            .performIdentifierAction(R.id.navigation_wallpaper, 0);
                } else if (checksLeft > 1) {
                    // The count drops by one for each check; the check run with 1 left is the last
                    // one, and after it polling ends without a message.
                    waitForWallpapers(checksLeft - 1);
                }
            }
        }, CHECK_MILLIS);
    }

    @Override
    public void onDestroyView() {
        // Dropping every pending runnable stops a check from touching this fragment after its view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
