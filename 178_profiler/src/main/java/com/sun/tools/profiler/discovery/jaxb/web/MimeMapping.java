/*
 * Contract pairing an extension wrapper with a MIME-type wrapper, both read-write, plus an id.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface MimeMapping {
    public Extension getExtension();
    public void setExtension(Extension ext);
    
    public MimeType getMimeType();
    public void setMimeType(MimeType type);
    
    public String getId();
    public void setId(String id);
}
