// Replacement of the IDE's descriptor-bean library: a bean whose values break its schema.
package org.netbeans.modules.schema2beans;

public class ValidateException extends Exception {
    public enum FailureType { NULL_VALUE }

    public ValidateException(String message, FailureType failureType, String fieldName, Object failureBean) {
        super(message + " (" + failureType + ", " + fieldName + ")");
    }
}
