package com.sun.tools.tuxedo.diagram.api;

/**
 * A line of the diagram from one pin to another.
 */
public interface SCALink {

    SCAPin getSource();

    SCAPin getTarget();

    String getDescription();

    void open();
}
