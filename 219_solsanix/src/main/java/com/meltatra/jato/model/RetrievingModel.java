package com.meltatra.jato.model;

/** A model that fills itself on retrieve. */
public interface RetrievingModel extends Model {

    Object retrieve(ModelExecutionContext context) throws ModelControlException;
}
