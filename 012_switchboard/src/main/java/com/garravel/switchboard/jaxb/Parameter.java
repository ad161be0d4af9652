package com.garravel.switchboard.jaxb;

/**
 * Content interface for the parameter element.
 */
public interface Parameter {

    /**
     * Name/value pair; Constraint exposes these through getParameter.
     */
    String getValue();

    void setValue(String value);

    String getName();

    void setName(String value);


}
