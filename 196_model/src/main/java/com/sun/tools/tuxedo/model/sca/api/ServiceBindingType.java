package com.sun.tools.tuxedo.model.sca.api;

/**
 * Marker interface for every binding type.
 * 
 */
public interface ServiceBindingType {
    /**
     * Redeclared for documentation only; Object already supplies toString.
     */
    @Override
    public String toString();
}
