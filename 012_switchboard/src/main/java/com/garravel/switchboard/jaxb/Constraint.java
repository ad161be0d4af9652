package com.garravel.switchboard.jaxb;

import java.util.List;

/**
 * Content interface for the constraint element.
 */
public interface Constraint {

    /**
     * Raw List, so the interface itself does not enforce what element type callers add.
     */
    List getParameter();

    String getClassname();

    void setClassname(String value);

}
