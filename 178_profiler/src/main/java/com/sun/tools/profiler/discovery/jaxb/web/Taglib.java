/*
 * Contract pairing a taglib-location wrapper with a taglib-URI wrapper, both read-write, plus an
 * id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface Taglib {
    public TaglibLocation getTaglibLocation();
    public void setTaglibLocation(TaglibLocation location);
    
    public String getId();
    public void setId(String id);
    
    public TaglibUri getTaglibUri();
    public void setTaglibUri(TaglibUri uri);
}
