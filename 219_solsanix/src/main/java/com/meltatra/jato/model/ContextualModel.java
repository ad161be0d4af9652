package com.meltatra.jato.model;

/** A model holding several named sets of rows, one of them selected. */
public interface ContextualModel extends Model {

    void selectContext(String name) throws InvalidContextException;
}
