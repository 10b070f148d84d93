package hd.light.licensing;

import android.content.Context;

/**
 * Turns the license server's answer into the callback. The server answers with a response code:
 * 0 licensed, 1 not licensed, 2 licensed with an old key, 3 not managed by the store, 4 server
 * failure, 5 over quota, 257 server not reached, 258 wrong package, 259 wrong user.
 */
public final class LicensePolicy {
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;
    /** The check may be tried again: the server could not be reached or failed. */
    public static final int RETRY = 0x0123;

    static final int RESPONSE_LICENSED = 0;
    static final int RESPONSE_NOT_LICENSED = 1;
    static final int RESPONSE_LICENSED_OLD_KEY = 2;
    static final int RESPONSE_NOT_MARKET_MANAGED = 3;
    static final int RESPONSE_CONTACTING_SERVER = 257;
    static final int RESPONSE_INVALID_PACKAGE_NAME = 258;
    static final int RESPONSE_NON_MATCHING_UID = 259;

    final LicenseConfig config;

    public LicensePolicy(Context context, LicenseConfig config) {
        this.config = config;
    }

    /**
     * Tells callback what the response means. verified says whether a licensed answer carried a
     * valid signature of the app's key; one that did not counts as not licensed.
     */
    void apply(int response, boolean verified, LicenseCallback callback) {
        switch (response) {
            case RESPONSE_LICENSED:
            case RESPONSE_LICENSED_OLD_KEY:
                if (verified) {
                    callback.onLicensed(LICENSED);
                } else {
                    callback.onNotLicensed(NOT_LICENSED);
                }
                break;
            case RESPONSE_NOT_LICENSED:
                callback.onNotLicensed(NOT_LICENSED);
                break;
            case RESPONSE_NOT_MARKET_MANAGED:
            case RESPONSE_INVALID_PACKAGE_NAME:
            case RESPONSE_NON_MATCHING_UID:
                callback.onApplicationError(response);
                break;
            default:
                callback.onNotLicensed(RETRY);
                break;
        }
    }
}
