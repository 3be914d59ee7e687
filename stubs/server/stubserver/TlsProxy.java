// Stand-in for the app's own backend (stubs/server): its https hosts, reached as the JVM's https proxy.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app calls a few of its backend's hosts over https. A run or a test sets the JVM's https proxy
 * (https.proxyHost/https.proxyPort) to this listener: it answers CONNECT for the hosts below with a
 * tunnel to an https server that serves the same handler as the plain stub, under a certificate made
 * once per JVM with the JDK's keytool. The JVM trusts that certificate through its standard trust
 * store setting (javax.net.ssl.trustStore, see trustStore()); the app's own certificate checks stay.
 * CONNECT to any other host is refused, so such a call fails as it does without a network.
 */
final class TlsProxy {

    /** The https hosts the stand-in answers. */
    static final List<String> HOSTS = Arrays.asList("appapi.doctorapp.example", "mobileapi.doctorapp.example");
    static final String PASSWORD = "stubserver";

    private static File sKeyStore;

    private final ServerSocket mListener;
    private final HttpsServer mHttps;
    private final ExecutorService mPool;

    TlsProxy(ExecutorService pool) throws IOException {
        mPool = pool;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mHttps = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        mHttps.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        mHttps.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                BackendStub.serve(ex);
            }
        });
        mHttps.setExecutor(pool);
        mHttps.start();
        mListener = new ServerSocket(0, 50, loopback);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
    }

    /** Sets this JVM's https proxy to this listener and its trust store to the certificate. */
    void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mListener.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", sKeyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    void close() {
        try {
            mListener.close();
        } catch (IOException e) {
            // closing anyway
        }
        mHttps.stop(0);
    }

    /** The PKCS12 file that holds the certificate (and its key), made on the first call. */
    private static synchronized File trustStore() throws IOException {
        if (sKeyStore == null) {
            File file = File.createTempFile("stubserver", ".p12");
            file.delete();
            file.deleteOnExit();
            StringBuilder san = new StringBuilder();
            for (String host : HOSTS) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
            }
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-alias", "stubserver", "-dname", "CN=" + HOSTS.get(0), "-ext", san.toString(),
                    "-validity", "30", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
            try {
                if (p.waitFor() != 0 || !file.isFile()) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            sKeyStore = file;
        }
        return sKeyStore;
    }

    private static SSLContext serverContext() throws IOException {
        try (InputStream in = new FileInputStream(trustStore())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        while (!mListener.isClosed()) {
            try {
                final Socket client = mListener.accept();
                mPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        tunnel(client);
                    }
                });
            } catch (IOException | RuntimeException e) {
                return;
            }
        }
    }

    /** "CONNECT host:port": a tunnel to the https server for a served host, else 403. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String request = readHead(in);
            String[] first = request.split("\r\n", 2)[0].split(" ");
            String host = first.length > 1 ? first[1].replaceFirst(":\\d+$", "") : "";
            OutputStream out = client.getOutputStream();
            if (!first[0].equals("CONNECT") || !HOSTS.contains(host)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            final Socket server = new Socket(InetAddress.getLoopbackAddress(), mHttps.getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            final Socket from = client;
            mPool.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(from, server);
                }
            });
            pipe(server, client);
        } catch (IOException | RuntimeException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && sb.length() < 8192) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return sb.toString();
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
