package hd.light.licensing;

/**
 * Told the outcome of a licence check, on the main thread.
 */
public interface LicenseCallback {

    /** The licence was verified; reason is LicensePolicy.LICENSED. */
    void onLicensed(int reason);

    /** No licence: LicensePolicy.NOT_LICENSED, or LicensePolicy.RETRY when the server could not be reached. */
    void onNotLicensed(int reason);

    /** The check cannot work for this app: the server's error code. */
    void onApplicationError(int errorCode);
}
