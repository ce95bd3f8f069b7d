// Stand-in for the purchase-validation (licence) server that CarlyServerHandler asks (a stand-in, not the real
// service): on 127.0.0.1 it refuses every purchase, so no licence is ever validated through it.
package standin.licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {
    private LicenceServer() {
    }

    /** Starts the server; returns the address for the app's setting "authServerURL". */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "refused".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/auth-server/Main/CheckGoogleOrderValidity";
    }
}
