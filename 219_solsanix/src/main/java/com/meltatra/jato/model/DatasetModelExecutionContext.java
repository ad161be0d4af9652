package com.meltatra.jato.model;

/** An execution context that asks for one page of a dataset model's rows. */
public interface DatasetModelExecutionContext extends ModelExecutionContext {

    int getDatasetOffset();

    int getDatasetSize();
}
