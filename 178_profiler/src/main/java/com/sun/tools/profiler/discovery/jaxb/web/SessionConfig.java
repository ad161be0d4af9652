/*
 * Contract holding one session-timeout wrapper and an id, both read-write.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface SessionConfig {
    public SessionTimeout getSessionTimeout();
    public void setSessionTimeout(SessionTimeout timeout);

    public String getId();
    public void setId(String id);
}
