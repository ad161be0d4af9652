/*
 * Empty marker type that a composite accepts when adding a component or creating a service.
 */
package com.sun.tools.tuxedo.model.sca.api;

public interface TuxedoSCAComponentImplementation {
}
