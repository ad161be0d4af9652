/*
 * Builds a servlet request, response, session and config for tests as dynamic proxies whose
 * handlers read and write the fields of one Fakes object. A test sets parameters or path info
 * beforehand and reads forwards, session attributes and the error status afterwards. Each
 * request() call makes a new proxy over the same maps, so requests built from one Fakes share one
 * session. Any method a handler does not handle throws UnsupportedOperationException named after
 * the method, which shows what the code under test called.
 */
package solsanix;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Servlet objects for tests: a request with parameters, attributes and a session, recording forwards and errors. */
final class Fakes {

    /**
     * Insertion order is kept, so getParameterMap lists parameters in the order the test added
     * them.
     */
    final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();
    final Map<String, Object> attributes = new HashMap<String, Object>();
    final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    /**
     * The caller supplies this list, so several Fakes can record into one list and a test can
     * count forwards across requests.
     */
    final List<String> forwards;
    String pathInfo;
    boolean sessionStarted;
    /**
     * Holds the status of the last sendError call, and 0 while none has been sent.
     */
    int error;

    Fakes(List<String> forwards) {
        this.forwards = forwards;
    }

    /**
     * A second value for the same name replaces the first, so every parameter has exactly one
     * value.
     */
    Fakes parameter(String name, String value) {
        parameters.put(name, new String[] {value});
        return this;
    }

    /**
     * Each call makes a new proxy, but all of them read and write sessionAttributes.
     */
    HttpSession session() {
        return (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAttribute": return sessionAttributes.get(args[0]);
                        case "setAttribute": sessionAttributes.put((String) args[0], args[1]); return null;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    HttpServletRequest request() {
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameterMap": return parameters;
                        case "getParameter": return parameters.containsKey(args[0]) ? parameters.get(args[0])[0] : null;
                        case "getAttribute": return attributes.get(args[0]);
                        case "setAttribute": attributes.put((String) args[0], args[1]); return null;
                        case "getPathInfo": return pathInfo;
                        case "getRequestedSessionId": return null;
                        // getSession() with no arguments, or getSession(true), always starts the
                        // session; getSession(false) returns null until a session has been
                        // started.
                        case "getSession":
                            if (args != null && !(Boolean) args[0] && !sessionStarted) {
                                return null;
                            }
                            sessionStarted = true;
                            return session();
                        case "getRequestDispatcher":
                            // Any method called on the dispatcher, forward or include, records the
                            // path that was passed to getRequestDispatcher.
                            return Proxy.newProxyInstance(getClass().getClassLoader(),
                                    new Class[] {RequestDispatcher.class}, (dispatcher, forward, forwardArgs) -> {
                                        forwards.add((String) args[0]);
                                        return null;
                                    });
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    HttpServletResponse response() {
        return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletResponse.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendError")) {
                        error = (Integer) args[0];
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /**
     * The context throws on every call, and the config returns null for every other method, so
     * getInitParameter finds nothing and no init parameter names are listed.
     */
    static ServletConfig config() {
        ServletContext context = (ServletContext) Proxy.newProxyInstance(Fakes.class.getClassLoader(),
                new Class[] {ServletContext.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        return (ServletConfig) Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class[] {ServletConfig.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getServletContext": return context;
                        case "getInitParameterNames": return Collections.emptyEnumeration();
                        default: return null;
                    }
                });
    }
}
