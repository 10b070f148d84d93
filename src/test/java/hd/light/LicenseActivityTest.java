/*
 * Checks the licence flow of LicenseActivity against a local LicenseServer. A refusal shows a
 * dialog whose buy button opens the market page and finishes, and whose cancel finishes without
 * starting anything. With no server running, a retry dialog appears whose button checks again. The
 * check completes asynchronously, so every test waits for the dialog text before acting.
 */
package hd.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.util.LicenseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LicenseServer;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    /**
     * Polls until the latest dialog is a MaterialDialog with exactly this body, so an earlier
     * dialog with other text cannot end the wait, and returns that dialog.
     */
    private static MaterialDialog awaitDialog(String body) {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals(body));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedLicenseShowsDialogWhoseBuyOpensStoreAndFinishes() throws Exception {
        // The server is started before the activity so the first check reaches it, and it is
        // stopped in finally so its port is free for the next test.
        LicenseServer server = new LicenseServer().start();
        try {
            LicenseActivity activity = Robolectric.setupActivity(LicenseActivity.class);
            MaterialDialog dialog = awaitDialog(activity.getString(R.string.unlicensed_dialog_body));
            assertEquals(activity.getString(R.string.buy), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://market.android.com/details?id=hd.light", market.getDataString());
            assertTrue(activity.isFinishing());
            // Choosing buy does not mark the app as licensed.
            assertFalse(LicenseStore.isLicensed(activity));
        } finally {
            server.stop();
        }
    }

    @Test
    public void cancelFinishes() throws Exception {
        LicenseServer server = new LicenseServer().start();
        try {
            LicenseActivity activity = Robolectric.setupActivity(LicenseActivity.class);
            awaitDialog(activity.getString(R.string.unlicensed_dialog_body))
                    .getActionButton(DialogAction.NEGATIVE).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerOffersRetryWhichChecksAgain() throws Exception {
        // No server is running yet, so the first check cannot connect and the retry body appears
        // instead of the refusal body.
        LicenseActivity activity = Robolectric.setupActivity(LicenseActivity.class);
        MaterialDialog dialog = awaitDialog(activity.getString(R.string.unlicensed_dialog_retry_body));
        assertEquals(activity.getString(R.string.retry), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        // The server starts only now, so the retried check reaches it and gets the refusal dialog.
        // The activity is not finishing, because no button on that dialog has been pressed.
        LicenseServer server = new LicenseServer().start();
        try {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            awaitDialog(activity.getString(R.string.unlicensed_dialog_body));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
