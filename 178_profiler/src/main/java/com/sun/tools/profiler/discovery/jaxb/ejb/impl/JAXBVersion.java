/*
 * Holds the JAXB implementation version string that HomeImpl loads at class initialization.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

public class JAXBVersion {


    /**
     * An implementation version.
     */
    public final static String version = "1.0.2";

}
