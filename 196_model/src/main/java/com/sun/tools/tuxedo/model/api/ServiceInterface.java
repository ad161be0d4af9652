package com.sun.tools.tuxedo.model.api;

/**
 * Base interface used by Tuxedo to define the
 * type of the services input parameter.
 *
 */
public interface ServiceInterface {

}
