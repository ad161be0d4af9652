// Replacement of the IDE's descriptor-bean library: an unchecked failure of a bean graph.
package org.netbeans.modules.schema2beans;

public class Schema2BeansRuntimeException extends RuntimeException {
    public Schema2BeansRuntimeException(String message) {
        super(message);
    }

    public Schema2BeansRuntimeException(Throwable cause) {
        super(cause);
    }
}
