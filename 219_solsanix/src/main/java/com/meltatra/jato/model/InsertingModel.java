package com.meltatra.jato.model;

/** A model that stores the values written to it on insert. */
public interface InsertingModel extends Model {

    Object insert(ModelExecutionContext context) throws ModelControlException;
}
