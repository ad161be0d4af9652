/*
 * Contract carrying only an id string; it has no text value.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Distributable {
    public String getId();
    public void setId(String id);
}
