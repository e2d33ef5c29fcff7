/*
 * Stand-in for the app's server (the fixed addresses in HomePager and ServerceAPI), which can't be
 * had here. It serves a data folder on 127.0.0.1 and the app reaches it as its HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so no request goes to an address in the code.
 *   .../fore/getAnalyzeData.action?pageSize=N&pageNo=P  {"rows","page","records","total"} from news.json
 *                                                        (pageSize=0: all rows on one page)
 *   .../fore/getAdvertData.action                        {"rows","status"} from adverts.json
 *   any other path                                       that file of the folder; 404 where there is none
 * news.json and adverts.json each hold a JSON array of rows.
 * Usage: StandInServer FOLDER [PORT]   (PORT 0 or none: any free port)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandInServer {

    private final Path folder;
    private final HttpServer server;

    public StandInServer(Path folder, int port) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            if (path.endsWith("/fore/getAnalyzeData.action")) {
                body = analyzeData(uri.getQuery());
            } else if (path.endsWith("/fore/getAdvertData.action")) {
                JsonObject reply = new JsonObject();
                reply.add("rows", rows("adverts.json"));
                reply.addProperty("status", 1);
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = folder.resolve(path.substring(1)).normalize();
                if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                    throw new NoSuchFileException(path);
                }
                body = Files.readAllBytes(file);
                type = URLConnection.guessContentTypeFromName(file.toString());
            }
        } catch (NoSuchFileException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One page of news.json: pageNo counts from 1 (0 is taken as 1), pageSize=0 puts all rows on it. */
    private byte[] analyzeData(String query) throws IOException {
        int pageSize = 0, pageNo = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            int value = nameValue.length == 2 ? Integer.parseInt(nameValue[1]) : 0;
            if (nameValue[0].equals("pageSize")) {
                pageSize = value;
            } else if (nameValue[0].equals("pageNo")) {
                pageNo = value;
            }
        }
        JsonArray news = rows("news.json");
        int records = news.size();
        int page = Math.max(pageNo, 1);
        int size = pageSize > 0 ? pageSize : Math.max(records, 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, records); i++) {
            rows.add(news.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        reply.addProperty("page", page);
        reply.addProperty("records", records);
        reply.addProperty("total", (records + size - 1) / size);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonArray rows(String file) throws IOException {
        return JsonParser.parseString(Files.readString(folder.resolve(file))).getAsJsonArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + server.folder + " on 127.0.0.1:" + server.getPort());
    }
}
