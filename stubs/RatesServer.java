/*
 * Stand-in for the currency rates server, which can't be reached from here. It answers
 * GET /Data/Currencies.xml with the rates file it is given (<currency code="EUR" factor="0.9"/>
 * elements). Point the app at it with the JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=PORT. Run: java stubs/RatesServer.java PORT FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RatesServer {

    /** Starts serving file on 127.0.0.1:port (0 picks a free port); the file is read per request. */
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Data/Currencies.xml", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
