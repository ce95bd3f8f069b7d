// Stand-in for the digital-garage server that DGarageHandler talks to (a stand-in, not the real service): register,
// login, disable and fault_report on 127.0.0.1 with the status codes the app expects. It keeps the accounts and the
// received fault reports in memory; e-mail and password arrive packed by DGarageUtils.pack and are unpacked here.
package standin.garage;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GarageServer {
    public final Map<String, String> passwords = new HashMap<>(); // e-mail -> password
    public final Set<String> disabled = new HashSet<>();
    public final List<String> reports = new ArrayList<>(); // "e-mail: report" as received
    private final HttpServer server;

    public GarageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dgarage/api/v1.0/", this::answer);
        server.start();
    }

    /** The address for the app's setting "qualityServerURL". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dgarage/api/v1.0/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        // The app's converter sends the DTO's JSON text as one JSON string
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<?, ?> request = new Gson().fromJson(body.isJsonPrimitive() ? body.getAsString() : body.toString(), Map.class);
        String email = unpack((String) request.get("customerEmail"));
        String password = request.containsKey("customerPassword") ? unpack((String) request.get("customerPassword")) : null;
        boolean known = password != null && password.equals(passwords.get(email));
        int status = 404;
        if (action.equals("register")) {
            status = passwords.containsKey(email) ? 409 : 201;
            passwords.putIfAbsent(email, password);
        } else if (action.equals("login") || action.equals("disable")) {
            status = !known ? 400 : disabled.contains(email) ? 403 : action.equals("login") ? 200 : 202;
            if (status == 202) disabled.add(email);
        } else if (action.equals("fault_report")) {
            for (Object report : (List<?>) request.get("faultReports")) reports.add(email + ": " + report);
            status = 200;
        }
        byte[] reply = "<response>OK</response>".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** Reverses DGarageUtils.pack: bit i of a source byte sits in byte BYTE[i] of its pair at bit POSITION[i]. */
    private static final int[] BYTE = {1, 1, 0, 1, 0, 0, 1, 0};
    private static final int[] POSITION = {6, 0, 7, 2, 6, 3, 4, 2};

    static String unpack(String packed) {
        byte[] pairs = Base64.getMimeDecoder().decode(packed);
        byte[] source = new byte[pairs.length / 2];
        for (int i = 0; i < source.length; i++) {
            for (int bit = 0; bit < 8; bit++) {
                if ((pairs[2 * i + BYTE[bit]] >> POSITION[bit] & 1) != 0) source[i] |= 1 << bit;
            }
        }
        return new String(source, StandardCharsets.UTF_8);
    }
}
