package hd.light.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import hd.light.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Asks the license server (R.string.config_license_server_url) whether this app is licensed on
 * this device, off the main thread. The server answers with a response code, and a licensed
 * answer also carries its signed data and the signature, which must verify with the app's public
 * key. The policy then tells the callback on the main thread.
 */
public final class LicenseChecker {
    private final String serverUrl;
    private final LicensePolicy policy;
    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public LicenseChecker(Context context, LicensePolicy policy, String publicKey) {
        this.serverUrl = context.getString(R.string.config_license_server_url);
        this.policy = policy;
        this.publicKey = publicKey;
    }

    public void checkAccess(final LicenseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response;
                boolean verified = false;
                try {
                    String[] answer = ask();
                    response = Integer.parseInt(answer[0].trim());
                    verified = answer.length == 3 && verify(answer[1], answer[2]);
                } catch (IOException | NumberFormatException e) {
                    response = LicensePolicy.RESPONSE_CONTACTING_SERVER;
                }
                final int result = response;
                final boolean valid = verified;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            policy.apply(result, valid, callback);
                        }
                    }
                });
            }
        }).start();
    }

    /** Stops telling results; a check still running is dropped. */
    public void destroy() {
        destroyed = true;
    }

    /** The server's answer, line by line: the response code, then the signed data and signature. */
    private String[] ask() throws IOException {
        URL url = new URL(serverUrl + "?package=" + URLEncoder.encode(policy.config.packageName, "UTF-8")
                + "&device=" + URLEncoder.encode(String.valueOf(policy.config.deviceId), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("License server answered " + connection.getResponseCode());
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line).append('\n');
            }
            return body.toString().trim().split("\n");
        } finally {
            connection.disconnect();
        }
    }

    /** Whether signature (Base64) is a valid SHA1withRSA signature of data by the app's key. */
    private boolean verify(String data, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
