/*
 * Contract pairing a transport-guarantee wrapper with a description, both read-write, plus an id
 * string.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

public interface UserDataConstraint {
    public TransportGuarantee getTransportGuarantee();
    public void setTransportGuarantee(TransportGuarantee guarantee);
    
    public Description getDescription();
    public void setDescription(Description desc);
    
    public String getId();
    public void setId(String id);
}
