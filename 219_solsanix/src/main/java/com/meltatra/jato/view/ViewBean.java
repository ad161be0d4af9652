package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.event.RequestInvocationEvent;


/** A page: the root view of a request, displayed by its JSP. */
public interface ViewBean extends View {

    void setRequestContext(RequestContext context);

    /** Handles a request sent to the page: runs the pressed child's handler or shows the page. */
    void handleRequest(RequestInvocationEvent event) throws Exception;

    /** Shows the page through its display URL; a failure of the forward is thrown unchecked. */
    void forwardTo(RequestContext context);

    void setDisplayFieldValue(String name, Object value);

    Object getPageSessionAttribute(String name);

    void setPageSessionAttribute(String name, Object value);
}
