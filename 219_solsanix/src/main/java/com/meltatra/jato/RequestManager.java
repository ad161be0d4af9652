/*
 * Keeps each thread's current request context in a ThreadLocal, so framework code can reach the
 * request without being handed it.
 */
package com.meltatra.jato;

import javax.servlet.http.HttpServletRequest;

/** The request context of the request the current thread handles. */
public class RequestManager {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<RequestContext>();

    private RequestManager() {
    }

    public static RequestContext getRequestContext() {
        return CURRENT.get();
    }

    public static HttpServletRequest getRequest() {
        // Throws NullPointerException when no context is set for this thread.
        return CURRENT.get().getRequest();
    }

    public static void setRequestContext(RequestContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }
}
