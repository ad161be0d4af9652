package com.meltatra.jato.view.event;

import com.meltatra.jato.RequestContext;

/** A request reached a view: a page, or the view holding the pressed child. */
public class RequestInvocationEvent {

    private final Object source;
    private final RequestContext requestContext;

    public RequestInvocationEvent(Object source, RequestContext requestContext) {
        this.source = source;
        this.requestContext = requestContext;
    }

    public Object getSource() {
        return source;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }
}
