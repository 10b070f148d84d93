/*
 * Gates entry to the main screen behind a license check when the R.integer.license resource equals
 * 1. A flag stored through LicenseStore skips the check after the first success. Otherwise a
 * LicenseChecker is built from a policy keyed on the salt, the package name and the device
 * ANDROID_ID, and its result arrives through the three LicenseCallback methods. Success stores the
 * flag and opens MainActivity; failure or error shows a modal dialog that retries the check or
 * opens the store page. When licensing is off, MainActivity opens at once.
 */
package hd.light;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;

import hd.light.licensing.LicenseCallback;
import hd.light.licensing.LicenseChecker;
import hd.light.licensing.LicenseConfig;
import hd.light.licensing.LicensePolicy;
import hd.light.util.LicenseStore;
import hd.light.util.ThemeHelper;

public class LicenseActivity extends Activity implements LicenseCallback {

    // Placeholder salt; supply your own random 20-byte value
    private static final byte[] salt = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Set in onCreate from the theme index (0 gives light, anything else dark) and used by the
     * unlicensed dialog.
     */
    Theme dialogTheme;
    /**
     * Null unless a check has run; each retry replaces it with a new checker, and onDestroy
     * destroys the current one.
     */
    private LicenseChecker checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_donate);

        if (ThemeHelper.getThemeIndex(this) == 0) {
            dialogTheme = Theme.LIGHT;
        } else {
            dialogTheme = Theme.DARK;
        }

        Boolean licensed = LicenseStore.isLicensed(this);

        int useLicense = getResources().getInteger(R.integer.license);

        // Any value other than 1 disables licensing. Both skip paths finish this activity so Back
        // does not return to it.
        if (useLicense == 1) {

            if (!licensed) {
                checkLicense();
            } else {
                Intent main = new Intent(this, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            }
        } else {
            Intent main = new Intent(this, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.getInstance().getTracker(Analytics.TrackerId.APP).
                a(new HitBuilders.EventBuilder("UI", "Open")
                        .a("license").a());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (checker != null)
            checker.destroy();

    }

    private void checkLicense() {

        // ANDROID_ID goes into the policy config together with the salt and the package name.
        String deviceId  = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        checker =  new LicenseChecker(
                this,
                new LicensePolicy(this, new LicenseConfig(salt, getPackageName(), deviceId)),
                "YOUR_BASE64_PUBLIC_KEY");

        // The result arrives later through onLicensed, onNotLicensed or onApplicationError,
        // possibly after the user has left.
        checker.checkAccess(this);
    }

    @Override
    public final void onLicensed(int reason) {
        Integer.toString(reason);

        // Guard so that a result arriving while the activity is finishing neither saves the flag
        // nor launches anything.
        if (!isFinishing()) {

            // Stored before launching so the next onCreate finds licensed true and skips the
            // check.
            LicenseStore.setLicensed(this, true);

            Intent main = new Intent(this, MainActivity.class);
            // The LICENSED extra marks that main was opened right after a successful check, unlike
            // the two skip paths.
            main.putExtra("LICENSED", 1);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            finish();

        }

    }

    @Override
    public final void onNotLicensed(int reason) {
        Integer.toString(reason);

        // 291 means the check may be retried
        if (!isFinishing())
            showUnlicensedDialog(reason == 291);

    }

    @Override
    public final void onApplicationError(int errorCode) {
        Integer.toString(errorCode);

        // Errors get the same dialog as a failed check, with retry offered only for the same code.
        if (!isFinishing())
            showUnlicensedDialog(errorCode == 291);

    }

    private void showUnlicensedDialog(final boolean retry) {

        // Not cancelable, so the user must pick a button: positive retries or buys, negative
        // finishes.
        new MaterialDialog.Builder(this)
                .title(R.string.unlicensed_dialog_title)
                .cancelable(false)
                .theme(dialogTheme)
                .positiveText(retry ? R.string.retry : R.string.buy)
                .content(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public final void onPositive(MaterialDialog dialog) {
                        if (retry) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    checkLicense();
                                }
                            });
                        } else {
                            // Buy opens the market listing for this app's own package, then
                            // finishes this activity.
                            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(market);

                            finish();
                        }

                    }

                    @Override
                    public final void onNegative(MaterialDialog dialog) {
                        finish();
                    }

                }).build().show();

    }

}
