/*
 * STAND-IN for the maker's registration and release server, which cannot be had here. It is not
 * part of the program: it lets the program's Register and Check for New Releases dialogs run
 * against this machine. It always refuses a registration, and answers the newest version of the
 * releases file it is started with (one version a line).
 *
 * Start it with the JDK's single-file launcher:
 *     java stubs/RegistrationServer.java PORT RELEASES-FILE
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class RegistrationServer
{
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path releases = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            exchange.getRequestBody().readAllBytes();
            answer(exchange, 403, "this server registers no licences.");
        });
        server.createContext("/release", exchange -> answer(exchange, 200, newest(Files.readAllLines(releases))));
        server.start();
        System.out.println("listening on " + port);
    }

    /** The highest of the versions, compared part by part as numbers. */
    static String newest(List<String> versions) {
        String newest = "0";
        for (String version : versions) {
            if (!version.isBlank() && compare(version.trim(), newest) > 0) {
                newest = version.trim();
            }
        }
        return newest;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
