// Part of the backend stand-in: the outside HTTPS hosts the code names (the play-source cloud, the
// sites its parsers read, IMDb) can't be had, so the stand-in plays them. This is an HTTPS proxy
// on 127.0.0.1: a CONNECT to one of the hosts it plays is answered with TLS under a certificate it
// makes for those hosts (the JDK's keytool, once per process), and the request inside goes on to
// the stand-in's HTTP server, or to its web-socket server when it asks for an upgrade. A CONNECT
// to any other host is refused. The JVM's own settings point the code at it (https.proxyHost,
// https.proxyPort: start/Backend.kt; javax.net.ssl.trustStore*: start/AppRunner.kt), so the hosts in the code stay.
package backend;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import javax.net.ssl.*;

final class SiteProxy {
    static final String STORE_PASSWORD = "stand-in";

    private static Path store;
    private static SSLContext tls;

    private final ServerSocket server;
    private final Set<String> hosts;
    private final int httpPort;
    private final int socketPort;
    private final ExecutorService pool;

    SiteProxy(Set<String> hosts, int httpPort, int socketPort, ExecutorService pool) throws IOException {
        this.hosts = hosts;
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        this.pool = pool;
        makeCertificate(hosts);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptLoop);
    }

    /** The certificate file made in this class loader, or null before it is made. */
    static synchronized Path madeCertificate() {
        return store;
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
    }

    /**
     * One self-signed certificate naming every host played; the same file is the client's trust
     * store. One file per process, so every class loader that starts a server presents the one the
     * JVM was told to trust.
     */
    static synchronized Path makeCertificate(Set<String> hosts) throws IOException {
        if (tls != null) return store;
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "backend-stand-in-" + ProcessHandle.current().pid() + ".p12");
        if (!Files.exists(file)) {
            Path made = Files.createTempFile("backend-stand-in", ".p12");
            Files.delete(made);
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String h : hosts) san.append(",dns:").append(h);
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=backend stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", made.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            try {
                if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            Files.move(made, file, StandardCopyOption.ATOMIC_MOVE);
            file.toFile().deleteOnExit();
        }
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx;
            store = file;
            return file;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String head = new String(readHead(in), StandardCharsets.ISO_8859_1);
            String[] first = head.split("\r\n", 2)[0].split(" ");
            String host = first.length > 1 ? first[1].replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT) : "";
            OutputStream out = client.getOutputStream();
            if (!first[0].equals("CONNECT") || !hosts.contains(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
            secure.setUseClientMode(false);
            try (secure) {
                byte[] request = readHead(secure.getInputStream());
                boolean upgrade = new String(request, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
                try (Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), upgrade ? socketPort : httpPort)) {
                    inner.getOutputStream().write(request);
                    pool.execute(() -> pipe(secure, inner));
                    pipe(inner, secure);
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Copies until either side closes, then closes the other way too. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // closed
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException | UnsupportedOperationException ignored) {
                try {
                    to.close();
                } catch (IOException ignored2) {
                    // closed
                }
            }
        }
    }

    /** The bytes up to and including the blank line that ends a request's head. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' && matched % 2 == 0) || (b == '\n' && matched % 2 == 1) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }
}
