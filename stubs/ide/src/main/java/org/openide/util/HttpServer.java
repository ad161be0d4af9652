// Stand-in of the IDE host's API: the IDE's internal web server. It listens on 127.0.0.1 (a free port) on the
// served servlet-2.5 container: /servlet/<class name> runs that servlet (loaded by the caller's class loader, one
// instance a class), and GET of any other path answers with the class path's resource of that path, or 404.
package org.openide.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public final class HttpServer {

    private static SelectChannelConnector connector;

    private HttpServer() {
    }

    public static synchronized URL getRepositoryRoot() throws MalformedURLException, UnknownHostException {
        if (connector == null) {
            Server server = new Server();
            SelectChannelConnector c = new SelectChannelConnector();
            c.setHost("127.0.0.1");
            c.setPort(0);
            server.addConnector(c);
            ServletContextHandler context = new ServletContextHandler();
            context.setContextPath("/");
            context.addServlet(new ServletHolder(new Servlets()), "/servlet/*");
            context.addServlet(new ServletHolder(new Resources()), "/");
            server.setHandler(context);
            try {
                server.start();
            } catch (Exception e) {
                throw (UnknownHostException) new UnknownHostException(e.getMessage()).initCause(e);
            }
            connector = c;
        }
        return new URL("http", "localhost", connector.getLocalPort(), "/");
    }

    private static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader == null ? HttpServer.class.getClassLoader() : loader;
    }

    /** Runs the servlet named by the first part of the path. */
    private static final class Servlets extends HttpServlet {
        private final Map<String, Servlet> servlets = new HashMap<>();

        @Override
        protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
            String name = req.getPathInfo() == null ? "" : req.getPathInfo().replaceFirst("^/", "").replaceFirst("/.*", "");
            Servlet servlet;
            synchronized (servlets) {
                servlet = servlets.get(name);
                if (servlet == null) {
                    try {
                        servlet = (Servlet) Class.forName(name, true, loader()).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | ClassCastException e) {
                        res.sendError(HttpServletResponse.SC_NOT_FOUND);
                        return;
                    }
                    servlet.init(getServletConfig());
                    servlets.put(name, servlet);
                }
            }
            servlet.service(req, res);
        }
    }

    /** Answers GET with the class path's resource of the path. */
    private static final class Resources extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
            String path = (req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo())).replaceFirst("^/+", "");
            try (InputStream r = path.isEmpty() ? null : loader().getResourceAsStream(path)) {
                if (r == null) {
                    res.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
                res.getOutputStream().write(r.readAllBytes());
            }
        }
    }
}
