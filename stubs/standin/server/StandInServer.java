package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the servers the app and the SDK talk to (the app's game server, the SDK server,
 * the AdTalk and Vloveplay ad servers), on 127.0.0.1 only. It answers the request path
 * {@code /a/b/c} with the file {@code <data folder>/a/b/c.json} (an empty file answers 204, a
 * missing one 404), prints every request it gets and keeps them in {@link #getRequests()}.
 * Point the code at it with the system property {@code colorball.server=http://127.0.0.1:<port>}.
 */
public class StandInServer {

    /**
     * One request as received: method, path with query, body.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File dataFolder;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param port 0 takes a free port
     */
    public StandInServer(File dataFolder, int port) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The value for {@code colorball.server}.
     */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(request);
        File file = new File(dataFolder, exchange.getRequestURI().getPath() + ".json");
        byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        int status = answer == null ? 404 : answer.length == 0 ? 204 : 200;
        System.out.println("[stand-in server] " + request + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 200 ? answer.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200) {
                out.write(answer);
            }
        }
    }

    /**
     * Args: data folder (default stubs/server-data), port (default 8123).
     */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/server-data");
        StandInServer server = new StandInServer(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8123).start();
        System.out.println("[stand-in server] " + server.getAddress() + " answers from " + folder.getAbsolutePath());
    }
}
