package com.sun.tools.tuxedo.diagram.api;

/**
 * A box of the diagram; open shows what it stands for.
 */
public interface SCANode {

    String getName();

    String getDescription();

    void open();
}
