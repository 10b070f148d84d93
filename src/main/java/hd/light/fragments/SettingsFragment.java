/*
 * Builds a preference screen in code with two entries, the app's cache size and the wallpaper
 * folder size, both read from ThemeApp. A click on either entry calls the matching ThemeApp clear
 * method, then reads the size again so the summary shows what is left.
 */
package hd.light.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.format.Formatter;

import hd.light.R;
import hd.light.ThemeApp;

/**
 * The size of the app's caches and of its wallpaper folder; a tap on either clears it and shows
 * the new size.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no preference XML; the screen and both entries are created here and attached at
        // the end.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        final Preference cache = new Preference(getActivity());
        cache.setKey("cache");
        cache.setTitle(R.string.pref_cache);
        // The sizes are read on the calling thread while the fragment is created, so a large
        // folder makes onCreate slower.
        cache.setSummary(size(ThemeApp.getCacheSize()));
        cache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The size is read after clearing, so the summary shows what remains rather than
                // zero.
                ThemeApp.clearCaches(getActivity());
                cache.setSummary(size(ThemeApp.getCacheSize()));
                // Returning true marks the click as handled.
                return true;
            }
        });
        final Preference wallpapers = new Preference(getActivity());
        wallpapers.setKey("wallpapers");
        wallpapers.setTitle(R.string.pref_wallpapers);
        wallpapers.setSummary(size(ThemeApp.getWallpaperFolderSize()));
        wallpapers.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ThemeApp.clearWallpaperFolder();
                wallpapers.setSummary(size(ThemeApp.getWallpaperFolderSize()));
                return true;
            }
        });
        screen.addPreference(cache);
        screen.addPreference(wallpapers);
        setPreferenceScreen(screen);
    }

    /**
     * Turns a byte count into the platform's short, locale-aware size text, such as a value in KB
     * or MB.
     */
    private String size(long bytes) {
        return Formatter.formatShortFileSize(getActivity(), bytes);
    }
}
