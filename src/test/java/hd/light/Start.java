/*
 * Launches LicenseActivity while a local license server runs, then polls for up to about 5
 * seconds, in 100 rounds of 50 ms that idle the main looper, until some dialog is shown. It prints
 * the visible text found in the dialog's window and checks the body against the unlicensed
 * message. print walks the view tree depth first and skips hidden branches.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LicenseServer;

/**
 * Starts the app in Robolectric as Android would, from its launcher activity, against the license
 * server stand-in, prints what the screen shows and asserts that it is the unlicensed dialog.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // start returns the running server, so the finally block can stop it even when an
        // assertion fails.
        LicenseServer server = new LicenseServer().start();
        try {
            Activity activity = Robolectric.setupActivity(LicenseActivity.class);
            // The loop stops as soon as any dialog is recorded; after 100 empty rounds
            // assertNotNull reports that none showed.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                // Sleeping gives other threads time to work, and idling then runs whatever they
                // posted to the main looper.
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertNotNull("no dialog shows", dialog);
            // Printing from the decor view covers the title, body and buttons alike.
            print(dialog.getWindow().getDecorView());
            assertEquals(activity.getString(R.string.unlicensed_dialog_body), dialog.getContentView().getText().toString());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view returns before its children are visited, so nothing under a GONE or
        // INVISIBLE view is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are skipped, but containers are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
