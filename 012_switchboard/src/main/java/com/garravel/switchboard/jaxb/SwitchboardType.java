package com.garravel.switchboard.jaxb;

import java.util.List;

/**
 * Content interface for the switchboardType type.
 */
public interface SwitchboardType {

    /**
     * Raw list of mappings, which Switchboard inherits as the root element.
     */
    List getMapping();

}
