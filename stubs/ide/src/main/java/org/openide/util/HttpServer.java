// Stand-in of the IDE host's API: the IDE's internal web server. It listens on 127.0.0.1 (a free port) and
// answers GET requests with the class path's resources by path; it runs no servlets, so anything else gets 404.
package org.openide.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class HttpServer {

    private static ServerSocket socket;

    private HttpServer() {
    }

    public static synchronized URL getRepositoryRoot() throws MalformedURLException, UnknownHostException {
        if (socket == null) {
            try {
                socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw (UnknownHostException) new UnknownHostException(e.getMessage()).initCause(e);
            }
            Thread t = new Thread(HttpServer::serve, "IDE HTTP server");
            t.setDaemon(true);
            t.start();
        }
        return new URL("http", "localhost", socket.getLocalPort(), "/");
    }

    private static void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                answer(s);
            } catch (IOException e) {
                // this request failed; the next one is served
            }
        }
    }

    private static void answer(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String request = in.readLine();
        String[] words = request == null ? new String[0] : request.split(" ");
        byte[] body = null;
        if (words.length >= 2 && "GET".equals(words[0])) {
            String path = URLDecoder.decode(words[1].replaceFirst("\\?.*", ""), StandardCharsets.UTF_8).replaceFirst("^/+", "");
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try (InputStream r = (loader == null ? HttpServer.class.getClassLoader() : loader).getResourceAsStream(path)) {
                if (r != null && !path.isEmpty()) {
                    body = r.readAllBytes();
                }
            }
        }
        String head = body == null ? "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                : "HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n";
        OutputStream out = s.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }
}
