/*
 * Holds the name of the operation a model is asked to run. The name is fixed at construction, and
 * a null name is kept as given.
 */
package com.meltatra.jato.model;

/** An execution context naming its operation. */
public class ModelExecutionContextBase implements ModelExecutionContext {

    private final String operationName;

    public ModelExecutionContextBase(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }
}
