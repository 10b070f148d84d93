package hd.light.licensing;

/**
 * What a check names: the app's package and this device, with the app's salt.
 */
public final class LicenseConfig {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public LicenseConfig(byte[] salt, String packageName, String deviceId) {
        this.salt = salt.clone();
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
