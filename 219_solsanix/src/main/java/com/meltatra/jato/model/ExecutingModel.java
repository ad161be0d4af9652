package com.meltatra.jato.model;

/** A model that runs named operations. */
public interface ExecutingModel extends Model {

    Object execute(ModelExecutionContext context) throws ModelControlException;
}
