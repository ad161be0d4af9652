package com.sun.tools.profiler.monitor.client.mbeantool;

/* Interface modeled on the methods in ObjectName. */

public interface MyObjectName {
	/**
	 * Every class inherits equals and toString from Object, so declaring them here forces no
	 * override.
	 */
	boolean equals(Object o);
	String getCanonicalName();
	String getDomain();
    String getKeyProperty( String property);
	String toString();
}
