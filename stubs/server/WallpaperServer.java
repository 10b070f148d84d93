/*
 * Serves files from one flat folder by the last segment of the request path, so a missing file
 * gets 404 with no body.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in of the wallpaper server: serves the files of one folder (the manifest and its
 * placeholder images) over HTTP on this machine, at the port that
 * R.string.config_wallpaper_manifest_url_xxhdpi names.
 */
public final class WallpaperServer {
    public static final int PORT = 8642;
    private final HttpServer server;

    public WallpaperServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public WallpaperServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new WallpaperServer(new File(args.length > 0 ? args[0] : "stubs/server/wallpapers")).start();
    }
}
