/*
 * Contract holding large and small icon wrappers, each with a getter and setter, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Icon {
    public LargeIcon getLargeIcon();
    public void setLargeIcon(LargeIcon icon);
    
    public SmallIcon getSmallIcon();
    public void setSmallIcon(SmallIcon icon);
    
    public String getId();
    public void setId(String id);
}
