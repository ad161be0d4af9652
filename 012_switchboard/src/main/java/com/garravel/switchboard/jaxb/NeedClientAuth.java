package com.garravel.switchboard.jaxb;

/**
 * Content interface for the needClientAuth element.
 */
public interface NeedClientAuth {


}
