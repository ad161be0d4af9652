/*
 * Holds the JAXB version string that InitParamImpl's version field loads by name.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

public class JAXBVersion {

    public static final String version = "1.0.2";
}
