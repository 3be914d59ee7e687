// Stand-in for the app's own backend (stubs/server): a small HTTP server on this machine's loopback.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend can't be had here, so this server stands in for it. The app keeps its own
 * hosts: a run or a test sets the JVM's standard proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()) and every plain-http request the app makes arrives here in proxy form,
 * whatever host the code names; the https hosts of TlsProxy come through its https proxy. Answers
 * use the BaseDTO envelope (code, errorMsg, success, total, result) and are made from what the app
 * has sent (see Backend). Sign-in is a plain stand-in: SMS codes are printed on the console.
 *
 * <pre>
 *   int port = BackendStub.start(0);   // 0 = any free port
 *   BackendStub.useAsProxy();          // points this JVM's http proxy at it
 *   ...
 *   BackendStub.stop();
 * </pre>
 * From a shell: java -cp fastjson.jar:classes stubserver.BackendStub [port], then type "help".
 */
public final class BackendStub {

    private static HttpServer sServer;
    private static ExecutorService sPool;
    private static TlsProxy sTls;
    private static Backend sBackend;

    private BackendStub() {
    }

    /** Starts the server with fresh, empty data on 127.0.0.1 and returns its port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        sBackend = new Backend();
        sBackend.mIm.open();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        sPool = Executors.newCachedThreadPool();
        server.setExecutor(sPool);
        server.start();
        sServer = server;
        sTls = new TlsProxy(sPool);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sBackend != null) {
            sBackend.mIm.close();
        }
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        if (sTls != null) {
            sTls.close();
            sTls = null;
        }
        if (sPool != null) {
            sPool.shutdownNow();
            sPool = null;
        }
    }

    /** The port of the running server, or -1. */
    public static synchronized int port() {
        return sServer == null ? -1 : sServer.getAddress().getPort();
    }

    /** Sets this JVM's standard http proxy to the running server, and its https proxy to its TlsProxy. */
    public static void useAsProxy() {
        sTls.useAsProxy();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The data of the running server (SMS codes, accounts, the certification reviewer). */
    public static synchronized Backend backend() {
        return sBackend;
    }

    static void serve(HttpExchange ex) throws IOException {
        Backend backend = backend();
        Backend.Reply reply;
        try {
            Req req = new Req(ex);
            reply = backend == null ? Backend.Reply.json(Backend.envelope(0, null, null, -1))
                    : backend.handle(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Backend.Reply.json(Backend.envelope(500, "服务器错误", null, -1));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        if (body.length > 0) {
            out.write(body);
        }
        out.close();
    }

    static byte[] toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the server until "quit"; the console takes the reviewer's commands (type "help"). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend-stub] listening on 127.0.0.1:" + port
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            if (!line.isEmpty()) {
                System.out.println(backend().command(line));
            }
        }
        stop();
    }
}
