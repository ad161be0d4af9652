/*
 * Declares a single method that returns the libraries as a string array.
 */
package com.sun.tools.odb.spi;

public interface OICLinkerOptionsProvider {
    public String[] getLibraries();
}
