/*
 * Marker interface with no methods.
 */
package com.sun.tools.swdev.advtools.actions.api;

public interface IATOperationProvider {
}
