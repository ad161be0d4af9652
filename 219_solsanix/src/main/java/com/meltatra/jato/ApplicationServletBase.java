package com.meltatra.jato;

import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

/**
 * The servlet of a module of pages. The last step of the request path names the page: the class
 * of that simple name in the package of the module's servlet (/module1/HelloWorldPage is
 * module1.HelloWorldPage). A request without a session starts one and calls onNewSession, after
 * onSessionTimeout where the browser named a session that is no longer there.
 */
public class ApplicationServletBase extends HttpServlet {

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        RequestContext context = new RequestContext(request, response, getServletContext());
        RequestManager.setRequestContext(context);
        try {
            if (request.getSession(false) == null) {
                if (request.getRequestedSessionId() != null) {
                    onSessionTimeout(context);
                }
                request.getSession(true);
                onNewSession(context);
            }
            String path = request.getPathInfo() != null ? request.getPathInfo() : request.getServletPath();
            String pageName = path.substring(path.lastIndexOf('/') + 1);
            Class pageClass;
            try {
                pageClass = Class.forName(getClass().getPackage().getName() + "." + pageName);
            } catch (ClassNotFoundException e) {
                pageClass = null;
            }
            if (pageName.length() == 0 || pageClass == null || !ViewBean.class.isAssignableFrom(pageClass)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page " + pageName);
                return;
            }
            ViewBean page = context.getViewBeanManager().getViewBean(pageClass);
            page.handleRequest(new RequestInvocationEvent(page, context));
        } catch (ServletException | IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ServletException(e);
        } finally {
            RequestManager.setRequestContext(null);
        }
    }

    /** Called when a request starts a new session. */
    public void onNewSession(RequestContext context) throws ServletException {
    }

    /** Called when a request names a session that has expired, before the new one starts. */
    public void onSessionTimeout(RequestContext context) throws ServletException {
    }
}
