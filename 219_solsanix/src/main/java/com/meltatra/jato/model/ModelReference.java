package com.meltatra.jato.model;

/** Finds the model a view or field works on. */
public interface ModelReference {

    Model getModel();
}
