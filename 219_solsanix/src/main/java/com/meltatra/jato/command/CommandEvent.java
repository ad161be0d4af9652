/*
 * Immutable pair of the operation name a command is asked to run and the request context it runs
 * in, passed to BasicCommand.execute.
 */
package com.meltatra.jato.command;

import com.meltatra.jato.RequestContext;

/** What a command is asked to do, in which request. */
public class CommandEvent {

    private final String operationName;
    private final RequestContext requestContext;

    public CommandEvent(String operationName, RequestContext requestContext) {
        this.operationName = operationName;
        this.requestContext = requestContext;
    }

    public String getOperationName() {
        return operationName;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }
}
