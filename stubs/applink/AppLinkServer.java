/*
 * Stand-in for the app-link server, which is not to be had: a small HTTP server that answers
 * from the data files beside it. Start it from the project's root with
 *   java stubs/applink/AppLinkServer.java 8765
 * GET /app_link/NAME/ answers NAME.json, with ${base} replaced by this server's own address;
 * any other path answers the file of that name in this folder (the icons, the two pages).
 */
package applink;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppLinkServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/applink"));
        System.out.println("App-link server on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean list = path.startsWith("app_link/");
        Path file = folder.resolve(list ? path.substring(9) + ".json" : path);
        byte[] body;
        if (!Files.isRegularFile(file)) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = Files.readAllBytes(file);
            if (list) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                body = new String(body, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
            }
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", list ? "application/json"
                    : name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
