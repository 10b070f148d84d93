package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of the license server, on this machine at the port that
 * R.string.config_license_server_url names. It always refuses: every check is answered with the
 * response code 1, not licensed.
 */
public final class LicenseServer {
    public static final int PORT = 8643;
    private static final int NOT_LICENSED = 1;
    private final HttpServer server;

    public LicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/check", exchange -> {
            byte[] body = String.valueOf(NOT_LICENSED).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public LicenseServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new LicenseServer().start();
    }
}
