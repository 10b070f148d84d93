package hd.light.licensing;

/**
 * What a check names: the app's package and this device. The salt would obfuscate a stored
 * answer; LicensePolicy stores none, so it is not kept.
 */
public final class LicenseConfig {
    final String packageName;
    final String deviceId;

    public LicenseConfig(byte[] salt, String packageName, String deviceId) {
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
