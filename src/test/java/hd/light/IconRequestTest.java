/*
 * Checks the icon request screen. Two launcher apps are registered so the list shows exactly those
 * entries. Ticking both and pressing the request button builds a zip of their icons and an
 * appfilter.xml on external storage, then starts an activity whose wrapped mail intent carries
 * that zip. Pressing with nothing ticked only shows a snackbar.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;


import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IconRequestTest {
    private MainActivity activity;
    private ListView list;

    @Before
    public void twoUnthemedApps() {
        // Each app gets an activity with a MAIN/LAUNCHER filter, so a launcher query finds it; the
        // list count of 2 relies on these two.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String app : new String[]{"com.example.notes", "com.example.maps"}) {
            ComponentName component = new ComponentName(app, app + ".Main");
            packages.addActivityIfNotPresent(component);
            packages.addIntentFilterForActivity(component, launcher);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.open(activity, R.id.navigation_request);
        list = (ListView) MainActivityTest.screen(activity).getView();
    }

    @Test
    public void tickedAppsAreZippedAndMailed() throws Exception {
        assertEquals(2, list.getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // The zip is prepared in the background, so the test waits for the started activity.
        activity.findViewById(R.id.fab_request).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The started intent carries the mail intent in EXTRA_INTENT, so the address, text and
        // attachment are read from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.maps/com.example.maps.Main"));
        File zip = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The zip name joins the device name and OS release with a hyphen, and the file must sit
        // under external storage.
        assertEquals(Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip", zip.getName());
        assertTrue(zip.isFile() && zip.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // The \\A delimiter matches only at the start of input, so next() returns the rest
                // of the current entry. The Scanner is left open so the zip stream can move to the
                // next entry.
                entries.put(entry.getName(), new Scanner(in).useDelimiter("\\A").next());
            }
        }
        // Icon names replace the dots of the package name with underscores: com.example.notes
        // becomes com_example_notes.png. The appfilter item maps the component to that same
        // drawable name.
        assertTrue(entries.containsKey("com_example_notes.png") && entries.containsKey("com_example_maps.png"));
        assertTrue(entries.get("appfilter.xml").contains(
                "<item component=\"ComponentInfo{com.example.notes/com.example.notes.Main}\" drawable=\"com_example_notes\" />"));
        // The preparing dialog shown during the build must no longer be showing once the mail
        // intent has been started.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.request_preparing), progress.getContentView().getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void noTickSendsNothing() {
        activity.findViewById(R.id.fab_request).performClick();
        // Nothing is ticked, so the snackbar appears and no activity is started.
        Wait.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
