/*
 * Runs the app's wallpaper manifest fetch against a local HTTP server and checks what it leaves in
 * the static WallpaperCache and IconCache fields, in the icon database and in the image loader. A
 * second test makes the server answer with an error and checks that the wallpaper caches stay
 * null. Both tests null the shared static caches before fetching, so each wait sees only the
 * values from its own fetch.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import hd.light.core.icon.IconCache;
import hd.light.core.wallpaper.WallpaperCache;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startFillsWallpaperAndIconCachesAndLoadsImages() throws Exception {
        // The server serves the files under stubs/server/wallpapers. Stopping it in finally frees
        // its port for the next test even when an assertion fails.
        WallpaperServer server = new WallpaperServer(new File("stubs/server/wallpapers")).start();
        try {
            WallpaperCache.categories = null;
            ThemeApp.fetchWallpaperManifest();
            // The fetch finishes in the background, so the test polls until both caches are set.
            Wait.until(() -> WallpaperCache.categories != null && IconCache.cachedIcons != null);
            assertEquals(2, WallpaperCache.categories.size());
            assertEquals("Nature", WallpaperCache.entries.get(0).name);
            // Thumbnail URLs point at the local server on port 8642, so the image load below
            // reaches the same server.
            assertEquals("http://localhost:8642/nature_1_thumb.png", WallpaperCache.entries.get(0).thumbnail);
            assertEquals(4, IconCache.cachedIcons.size());
            Cursor rows = ThemeApp.getReadableIconDatabase().rawQuery("SELECT name, drawable FROM icons ORDER BY name", null);
            rows.moveToFirst();
            assertEquals(4, rows.getCount());
            assertEquals("ic_browser", rows.getString(0));
            assertEquals(R.drawable.ic_browser, rows.getInt(1));

            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            ImageLoader.getInstance().displayImage(WallpaperCache.entries.get(1).thumbnail, new ImageViewAware(view), null, null, null);
            // Image loading is asynchronous. The wait ends only when the view holds a drawable 30
            // pixels wide, the width the test expects of the served thumbnail.
            Wait.until(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 30);
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedFetchLeavesCachesUnset() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // A bare JDK HttpServer on the same port answers every path with 404 and no body (length
        // -1), so the fetch gets an error reply.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", WallpaperServer.PORT), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            answered.set(true);
        });
        server.start();
        try {
            WallpaperCache.categories = null;
            WallpaperCache.entries = null;
            ThemeApp.fetchWallpaperManifest();
            // The flag is set only after the reply is closed, so the request has been answered
            // before the server stops and the caches are checked.
            Wait.until(answered::get);
        } finally {
            server.stop(0);
        }
        assertNull(WallpaperCache.categories);
        assertNull(WallpaperCache.entries);
    }
}
