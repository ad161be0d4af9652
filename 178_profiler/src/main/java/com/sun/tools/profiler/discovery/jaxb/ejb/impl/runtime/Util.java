package com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime;

/**
 * Helpers of the generated marshalling code.
 */
public class Util extends jaxb1.runtime.Util {
}
