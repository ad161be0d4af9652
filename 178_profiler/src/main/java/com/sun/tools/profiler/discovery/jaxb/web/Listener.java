/*
 * Contract holding an id and one listener-class wrapper, both read-write.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Listener {
    public String getId();
    public void setId(String id);
    
    public ListenerClass getListenerClass();
    public void setListenerClass(ListenerClass clazz);
}
