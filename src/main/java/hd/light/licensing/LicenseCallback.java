package hd.light.licensing;

/**
 * Told the outcome of a license check, on the main thread.
 */
public interface LicenseCallback {

    /** The license was verified; reason is LicensePolicy.LICENSED. */
    void onLicensed(int reason);

    /** No license: LicensePolicy.NOT_LICENSED, or LicensePolicy.RETRY when the server could not be reached. */
    void onNotLicensed(int reason);

    /** The check cannot work for this app: the server's error code. */
    void onApplicationError(int errorCode);
}
