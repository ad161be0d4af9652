/*
 * Checked exception that copies a cause's message, optionally after a detail and a colon; the
 * cause isn't chained.
 */
package com.sun.tools.profiler.discovery.utils;

public class ServiceLocatorException extends Exception {
    public ServiceLocatorException(Exception e)
    {
	super(e.getMessage());
    }

    public ServiceLocatorException(String detail, Exception e)
    {
	super(detail+":\n"+e.getMessage());
    }
}
