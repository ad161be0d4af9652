/*
 * Carries one request's servlet objects, an auto-flushing trace writer on standard output and the
 * page and model managers, which are made on first use and then reused for the rest of the
 * request.
 */
package com.meltatra.jato;

import com.meltatra.jato.model.ModelManager;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.PrintWriter;

/**
 * One request as the framework handles it: the servlet objects, a writer for the application's
 * trace messages (standard output) and the managers of the request's models and pages.
 */
public class RequestContext {

    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final ServletContext servletContext;
    /**
     * Auto-flush makes each println reach standard output at once.
     */
    private final PrintWriter messageWriter = new PrintWriter(System.out, true);
    private ModelManager modelManager;
    private ViewBeanManager viewBeanManager;

    public RequestContext(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) {
        this.request = request;
        this.response = response;
        this.servletContext = servletContext;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public PrintWriter getMessageWriter() {
        return messageWriter;
    }

    /**
     * Made on first call, without locking, and returned unchanged afterwards, so all pages of the
     * request share one ModelManager.
     */
    public ModelManager getModelManager() {
        if (modelManager == null) {
            modelManager = new ModelManager(this);
        }
        return modelManager;
    }

    /**
     * Likewise one ViewBeanManager a request, so each page class is made at most once per request.
     */
    public ViewBeanManager getViewBeanManager() {
        if (viewBeanManager == null) {
            viewBeanManager = new ViewBeanManager(this);
        }
        return viewBeanManager;
    }
}
