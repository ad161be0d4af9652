package com.meltatra.jato.model;

/** What an operation on a model is asked for. */
public interface ModelExecutionContext {

    String getOperationName();
}
