/*
 * Covers three areas. The contact list and its mail button, the settings page that shows and
 * clears the image cache and the saved wallpaper folder, and the ArtSource service. That service's
 * first command finds no wallpapers and schedules a retry alarm; after a manifest fetch, the
 * alarm's intent publishes an artwork. The tests share the static WallpaperCache fields and the
 * app's storage, and the retry intent is taken from the alarm and replayed later in the same test.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.text.format.Formatter;
import android.widget.ListView;

import com.google.android.apps.muzei.api.Artwork;

import hd.light.core.wallpaper.WallpaperCache;
import hd.light.fragments.SettingsFragment;
import hd.light.muzei.ArtSource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class ContactSettingsMuzeiTest {

    @Test
    public void contactLinksOpenAndFabWritesMail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_sub_contact);
        ListView links = (ListView) MainActivityTest.screen(activity).getView();
        // Only the position and id are used here, with no child view passed. Position 1 is
        // expected to open the app's store page.
        links.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=hd.light",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.fab_contact).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.app_email), mail.getDataString());
    }

    /**
     * Writes a zero-filled file of the given length. Parent folders are created first, so nested
     * paths such as img/b work in a fresh test directory.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsShowSizesAndEachTapClearsItsPlace() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(main, R.id.navigation_sub_settings);
        // Choosing settings in the drawer starts SettingsActivity rather than showing a fragment,
        // so the activity is built separately below.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        File walls = new File(Environment.getExternalStorageDirectory(), "HDLight/Light/wallpapers");
        // Both files are written before SettingsActivity is created, so the summaries it computes
        // include them: 3000 bytes in the wallpaper folder and at least 5000 bytes of cache.
        write(new File(walls, "a.png"), 3000);
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/b"), 5000);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        Preference cache = fragment.findPreference("cache");
        Preference wallpapers = fragment.findPreference("wallpapers");
        assertEquals(Formatter.formatShortFileSize(activity, ThemeApp.getCacheSize()), cache.getSummary());
        // The check is >= rather than equality because the cache directory may already hold other
        // files.
        assertTrue(ThemeApp.getCacheSize() >= 5000);
        assertEquals(Formatter.formatShortFileSize(activity, 3000), wallpapers.getSummary());

        // Each click listener is called directly. Clearing the cache brings getCacheSize to 0 and
        // updates the summary to the formatted zero; clearing wallpapers removes the folder
        // itself, not just its files.
        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        assertEquals(0, ThemeApp.getCacheSize());
        assertEquals(Formatter.formatShortFileSize(activity, 0), cache.getSummary());
        wallpapers.getOnPreferenceClickListener().onPreferenceClick(wallpapers);
        assertFalse(walls.exists());
        assertEquals(Formatter.formatShortFileSize(activity, 0), wallpapers.getSummary());

        // The home (up) item finishes the settings activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void artSourceRetryAlarmBringsTheCommandBackThatPublishesAWallpaper() throws Exception {
        // The command is the service start the application queued during its own start-up, and it
        // carries command id 1001.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ArtSource.class.getName(), command.getComponent().getClassName());
        assertEquals(1001, command.getIntExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 0));

        // With categories nulled the source has no wallpaper to choose. Handling the command
        // therefore publishes no artwork and instead schedules an RTC alarm in the future.
        WallpaperCache.categories = null;
        IntentServiceController<ArtSource> early = Robolectric.buildIntentService(ArtSource.class, command).create();
        early.handleIntent();
        assertNull(early.get().getCurrentArtwork());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The alarm's PendingIntent holds a service intent, and replaying that intent below plays
        // the part of the alarm firing.
        Intent retry = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isServiceIntent());

        WallpaperServer server = new WallpaperServer(new File("stubs/server/wallpapers")).start();
        try {
            WallpaperCache.categories = null;
            ThemeApp.fetchWallpaperManifest();
            Wait.until(() -> WallpaperCache.categories != null);
        } finally {
            server.stop();
        }
        IntentServiceController<ArtSource> later = Robolectric.buildIntentService(ArtSource.class, retry).create();
        later.handleIntent();
        Artwork art = later.get().getCurrentArtwork();
        // The published image must be one of the four served files, nature or city numbered 1 or
        // 2, so the test passes whichever one the source picks.
        assertTrue(art.getImageUri().toString().matches("http://localhost:8642/(nature|city)_[12]\\.png"));
        assertEquals("HD Light", art.getByline());
    }
}
