/*
 * Runs the wallpaper screens under Robolectric against a local HTTP server that serves a manifest
 * and images from stubs/server/wallpapers. Before each test the server starts, the static category
 * cache is cleared, a manifest fetch starts and the test waits until the cache is filled;
 * afterwards the current server stops. So every test starts with the served categories loaded,
 * unless it clears or replaces them. The tests cover the category list, the retry and
 * set-wallpaper paths, offline dialogs, full-size loading, saving, failures and cropping.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.graphics.ColorUtils;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;

import hd.light.core.wallpaper.WallpaperCache;
import hd.light.core.wallpaper.WallpaperItem;
import hd.light.core.wallpaper.crop.CropImageActivity;
import hd.light.fragments.RetryFragment;
import hd.light.fragments.WallpaperFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private WallpaperServer server;

    @Before
    public void serveWallpapers() throws Exception {
        server = new WallpaperServer(new File("stubs/server/wallpapers")).start();
        WallpaperCache.categories = null;
        // The fetch fills WallpaperCache.categories later, which is why the next line waits for
        // it.
        ThemeApp.fetchWallpaperManifest();
        Wait.until(() -> WallpaperCache.categories != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void drawerListsCategoriesAndSwitchesThemAndTapOpensWallpaper() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_wallpaper);
        assertTrue(MainActivityTest.screen(activity) instanceof WallpaperFragment);
        ViewGroup categories = (ViewGroup) activity.findViewById(R.id.wallpaper_categories);
        // One row per manifest category, with City second; the grid first shows the first
        // category, whose first wallpaper is Forest.
        assertEquals(2, categories.getChildCount());
        assertEquals("City", ((TextView) categories.getChildAt(1).findViewById(R.id.category_name)).getText());
        GridView grid = (GridView) activity.findViewById(R.id.wallpaper_grid);
        assertEquals("Forest", ((WallpaperItem) grid.getAdapter().getItem(0)).name);

        // Tapping City refills the same grid's adapter, so the earlier grid reference now lists
        // City's wallpapers.
        categories.getChildAt(1).performClick();
        assertEquals("Skyline", ((WallpaperItem) grid.getAdapter().getItem(1)).name);
        // With no view and position and id both 1, the click opens City's second wallpaper; its
        // WallpaperItem travels as a serializable extra under wallpaper_activity_data.
        grid.performItemClick(null, 1, 1);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://localhost:8642/city_2.png",
                ((WallpaperItem) full.getSerializableExtra("wallpaper_activity_data")).url);
    }

    @Test
    public void categoryWithoutWallpapersIsListedToo() throws Exception {
        // A temporary folder whose manifest has one category with an empty wallpaper list.
        File folder = Files.createTempDirectory("manifest").toFile();
        Files.write(new File(folder, "manifest.json").toPath(),
                "{\"categories\": [{\"name\": \"Empty\", \"wallpapers\": []}]}".getBytes("UTF-8"));
        // The old server must stop first so that the new one can bind the same port.
        server.stop();
        server = new WallpaperServer(folder).start();
        WallpaperCache.categories = null;
        ThemeApp.fetchWallpaperManifest();
        Wait.until(() -> WallpaperCache.categories != null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_wallpaper);
        // The empty category must still get its own row.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.wallpaper_categories)).getChildCount());
    }

    @Test
    public void setWallpaperIntentShowsLoadingThenWallpapers() {
        // A set-wallpaper intent first shows a Loading title.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        assertEquals("Loading", activity.actionBar.getTitle());
        // idleFor advances the looper clock by 3 s and runs the delayed tasks due in that window,
        // after which the wallpaper screen must show with menu item 2 checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(MainActivityTest.screen(activity) instanceof WallpaperFragment);
        assertTrue(activity.navigationView.getMenu().getItem(2).isChecked());
    }

    @Test
    public void retryShowsWallpapersOnceTheyArrive() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Clearing the cache after setup makes the wallpaper entry open RetryFragment; the server
        // still runs, so a retry can load the manifest again.
        WallpaperCache.categories = null;
        MainActivityTest.open(activity, R.id.navigation_wallpaper);
        assertTrue(MainActivityTest.screen(activity) instanceof RetryFragment);
        activity.findViewById(R.id.retry_button).performClick();
        Wait.until(() -> MainActivityTest.screen(activity) instanceof WallpaperFragment);
        assertEquals("Wallpapers", activity.actionBar.getTitle());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void offlineShowsNoConnectionDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Dropping the dialogs recorded during startup makes the latest dialog the one caused by
        // opening wallpapers.
        ShadowDialog.reset();
        MainActivityTest.open(activity, R.id.navigation_wallpaper);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noconnection_msg), dialog.getContentView().getText().toString());

        ShadowDialog.reset();
        // The full view must show the same no-connection message when it starts offline.
        Robolectric.buildActivity(WallpaperFullActivity.class, new Intent().putExtra("wallpaper_activity_data",
                WallpaperCache.categories.get(0).wallpapers.get(0))).setup();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noconnection_msg), dialog.getContentView().getText().toString());
    }

    @Test
    public void fullViewLoadsWithProgressAndSaves() throws Exception {
        WallpaperItem wall = WallpaperCache.categories.get(0).wallpapers.get(0);
        // Clearing the disk cache forces a real download, so the progress dialog appears.
        ImageLoader.getInstance().clearDiskCache();
        ActivityController<WallpaperFullActivity> controller = Robolectric.buildActivity(WallpaperFullActivity.class,
                new Intent().putExtra("wallpaper_activity_data", wall)).setup();
        WallpaperFullActivity activity = controller.get();
        Wait.until(() -> activity.sourceBitmap != null);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wallpaper_dialog_downloading), progress.getTitleView().getText());
        // The served Forest image is 90 pixels wide.
        assertEquals(90, activity.sourceBitmap.getWidth());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Parceling the saved state shows it is smaller than the bitmap's bytes, so the bitmap
        // itself is not put in the bundle.
        assertTrue(parcel.dataSize() < activity.sourceBitmap.getByteCount());
        // The buttons are recoloured after loading; waiting until the save button leaves its
        // starting colour ensures the new colours are in place.
        Wait.until(() -> ((FloatingActionButton) activity.findViewById(R.id.fab_save)).getColorNormal() != 0xFF0099CC);
        int[] buttons = {R.id.fab_apply, R.id.fab_save, R.id.fab_back};
        int[] icons = {R.drawable.app_ic_menu_set_as, R.drawable.app_ic_menu_save, R.drawable.app_ic_menu_exit};
        for (int i = 0; i < buttons.length; i++) {
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), icons[i]);
            // The pixel at (12, 12) of each icon must contrast with its button's colour by at
            // least 1.5.
            assertTrue(ColorUtils.calculateContrast(icon.getPixel(12, 12),
                    ((FloatingActionButton) activity.findViewById(buttons[i])).getColorNormal()) >= 1.5);
        }

        // The granted permission lets the save proceed without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fab_save).performClick();
        // The file name is the wallpaper's name plus .png in this folder of external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "HDLight/Light/wallpapers/Forest.png");
        Wait.until(() -> snackbar(activity) != null);
        assertTrue(saved.length() > 0);
        assertEquals("Saved to " + saved, snackbar(activity));
    }

    /**
     * Returns the shown snackbar text, or null when no snackbar is in the activity's views.
     */
    private static String snackbar(WallpaperFullActivity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void saveFetchesAnUncachedImageOffTheMainThread() throws Exception {
        // The latch holds the server's answer until the test has checked that nothing has been
        // written yet.
        CountDownLatch answer = new CountDownLatch(1);
        byte[] png = Files.readAllBytes(new File("stubs/server/wallpapers/nature_1.png").toPath());
        server.stop();
        // Using WallpaperServer's port keeps the wallpaper URLs from the manifest pointing at this
        // slow server.
        HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", WallpaperServer.PORT), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        // A thread pool keeps the handler that blocks on the latch from stalling the server's
        // other requests.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        try {
            ImageLoader.getInstance().clearDiskCache();
            WallpaperFullActivity activity = Robolectric.buildActivity(WallpaperFullActivity.class, new Intent()
                    .putExtra("wallpaper_activity_data", WallpaperCache.categories.get(0).wallpapers.get(0))).setup().get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.findViewById(R.id.fab_save).performClick();
            File saved = new File(Environment.getExternalStorageDirectory(), "HDLight/Light/wallpapers/Forest.png");
            // The click has returned while the server still holds the image, so the file cannot
            // exist yet; this shows the fetch runs off the main thread.
            assertFalse(saved.exists());
            answer.countDown();
            Wait.until(() -> ("Saved to " + saved).equals(snackbar(activity)));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void failedDownloadClosesItsDialogAndApplyAndSaveSaySo() {
        // gone.png is not among the served files, so the download fails.
        WallpaperFullActivity activity = Robolectric.buildActivity(WallpaperFullActivity.class, new Intent()
                .putExtra("wallpaper_activity_data", new WallpaperItem("Gone", "HD Light",
                        "http://localhost:8642/gone.png", "http://localhost:8642/gone_thumb.png"))).setup().get();
        MaterialDialog download = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The failed download must close its dialog and report the load error in a snackbar.
        Wait.until(() -> !download.isShowing());
        assertEquals(activity.getString(R.string.wallpaper_load_error), snackbar(activity));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Applying with no image must close the preparing dialog without starting any activity.
        activity.findViewById(R.id.fab_apply).performClick();
        MaterialDialog prepare = (MaterialDialog) ShadowDialog.getLatestDialog();
        Wait.until(() -> !prepare.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Saving with no image must report the save error and send no broadcast.
        activity.findViewById(R.id.fab_save).performClick();
        Wait.until(() -> activity.getString(R.string.wallpaper_save_error).equals(snackbar(activity)));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void deniedPermissionSaysSo() {
        WallpaperFullActivity activity = Robolectric.buildActivity(WallpaperFullActivity.class,
                new Intent().putExtra("wallpaper_activity_data", WallpaperCache.categories.get(0).wallpapers.get(0)))
                .setup().get();
        // Answers the activity's storage permission request with a denial, without showing any
        // system prompt.
        activity.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Wait.until(() -> snackbar(activity) != null);
        assertEquals("Permission was Denied", snackbar(activity));
    }

    @Test
    public void applyCropsAndSetsTheWallpaper() throws Exception {
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class,
                new Intent().putExtra("wallpaper_activity_data", WallpaperCache.categories.get(1).wallpapers.get(0)))
                .setup().get();
        // Applying needs the scaled bitmap, so the test waits for it first.
        Wait.until(() -> full.scaledBitmap != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.fab_apply).performClick();
        // Cropping is started for a result; its aspect_x must equal the target width.
        Wait.until(() -> shadowOf(full).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(full).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(full.targetWidth, crop.getIntExtra("aspect_x", 0));

        // The cropper runs from the very intent the full view sent; pressing crop_set must write
        // the output file, set the wallpaper and finish.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_set).performClick();
        assertTrue(cropper.isFinishing());
        Uri output = crop.getParcelableExtra("output");
        assertTrue(new File(output.getPath()).length() > 0);
        // The wallpaper manager's shadow records the set bitmap, which must fit within max_x by
        // max_y.
        Bitmap set = shadowOf(WallpaperManager.getInstance(cropper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set != null && set.getWidth() <= crop.getIntExtra("max_x", 0)
                && set.getHeight() <= crop.getIntExtra("max_y", 0));
    }
}
