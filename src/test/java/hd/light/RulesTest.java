/*
 * Checks small app rules on their own: what the license checker reports for each server answer,
 * the version-state preference, bitmap resizing for a target size, and the screen size and density
 * buckets. check serves one fixed body over a local HTTP server, runs a license check, and returns
 * the first callback as text, stopping the server even when waiting fails. Every call binds the
 * same port again, so calls must run one after another.
 */
package hd.light;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import hd.light.licensing.LicenseCallback;
import hd.light.licensing.LicenseChecker;
import hd.light.licensing.LicenseConfig;
import hd.light.licensing.LicensePolicy;
import hd.light.util.PrefsUtils;
import hd.light.util.ScreenInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** The outcome of one check against a server that answers body, as "callback code". */
    private static String check(String body) throws Exception {
        // Binds localhost:8643 with the default backlog; the test relies on the checker requesting
        // /check on this host and port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8643), 0);
        server.createContext("/check", exchange -> {
            // The length is counted in chars while bytes are written, so bodies must be ASCII for
            // the two to match, as all bodies here are.
            exchange.sendResponseHeaders(200, body.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes());
            }
        });
        server.start();
        // Whichever of the three callback methods fires adds one entry; the first entry is the
        // result.
        final List<String> outcome = new ArrayList<>();
        try {
            Context context = RuntimeEnvironment.getApplication();
            new LicenseChecker(context, new LicensePolicy(context, new LicenseConfig(new byte[20], "hd.light", "id")),
                    "YOUR_BASE64_PUBLIC_KEY").checkAccess(new LicenseCallback() {
                        public void onLicensed(int reason) {
                            outcome.add("licensed " + reason);
                        }

                        public void onNotLicensed(int reason) {
                            outcome.add("not " + reason);
                        }

                        public void onApplicationError(int errorCode) {
                            outcome.add("error " + errorCode);
                        }
                    });
            // Polls for up to 10 s while idling the main looper; if no callback arrives, the
            // assertion inside Wait fails the test.
            Wait.until(() -> !outcome.isEmpty());
        } finally {
            // stop(0) closes at once, freeing the port for the next call.
            server.stop(0);
        }
        return outcome.get(0);
    }

    @Test
    public void licensePolicyTurnsAnswersIntoCallbacksAndNeedsAValidSignature() throws Exception {
        // The first body has a code, signed data and a signature line that is not valid for the
        // configured key, so it is refused with the same code as a plain "1" answer.
        assertEquals("not 561", check("0\nsigned data\nc2lnbmF0dXJl"));
        assertEquals("not 561", check("1"));
        // Answer "3" must become an application error with code 3, while "4" and an unparsable
        // body both give the same not-licensed code.
        assertEquals("error 3", check("3"));
        assertEquals("not 291", check("4"));
        assertEquals("not 291", check("garbage"));
    }

    @Test
    public void versionStateIsZeroOncePerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("version_test", Context.MODE_PRIVATE);
        // The first call for this app version gives 0 and records the version, and the next gives
        // 1; storing version_code 0 makes the recorded version differ, so the state is 0 again.
        assertEquals(0, PrefsUtils.getVersionState(context, prefs));
        assertEquals(1, PrefsUtils.getVersionState(context, prefs));
        prefs.edit().putInt("version_code", 0).apply();
        assertEquals(0, PrefsUtils.getVersionState(context, prefs));
    }

    @Test
    public void resizeGrowsToCoverTheTargetAndCropsTheExtraHeight() {
        Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        // Example: covering 1080x1920 from 1000x500 needs the larger scale, 1920/500 = 3.84 over
        // 1080/1000 = 1.08, giving 3840x1920; the extra width is kept.
        Bitmap resized = WallpaperFullActivity.resizeBitmap(wide, 1080, 1920);
        assertEquals(3840, resized.getWidth());
        assertEquals(1920, resized.getHeight());
        // Here the scales are 540/500 = 1.08 and 960/1000 = 0.96; 1.08 gives 540x1080, and the 120
        // extra rows are cropped to reach 960.
        Bitmap tall = WallpaperFullActivity.resizeBitmap(Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888), 540, 960);
        assertEquals(540, tall.getWidth());
        assertEquals(960, tall.getHeight());
    }

    /**
     * The qualifiers make this test's configuration report a large screen at xxhdpi density, which
     * the two buckets must match.
     */
    @Test
    @Config(qualifiers = "large-xxhdpi")
    public void screenBuckets() {
        assertEquals("large", ScreenInfo.getScreenSize(RuntimeEnvironment.getApplication()));
        assertEquals("xxhdpi", ScreenInfo.getDensity(RuntimeEnvironment.getApplication()));
    }
}
