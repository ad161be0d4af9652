package com.sun.tools.profiler.discovery.jaxb.server.impl;

/**
 * <p>
 * This file contains the JAXB-RI version information.
 * </p>
 * 
 */
public class JAXBVersion {

    /**
     * The version information.
     */
    public final static java.lang.String version = "1.0.2";
}
