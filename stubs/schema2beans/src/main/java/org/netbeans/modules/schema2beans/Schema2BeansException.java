// Replacement of the IDE's descriptor-bean library: a failure to build or write a bean graph.
package org.netbeans.modules.schema2beans;

public class Schema2BeansException extends Exception {
    public Schema2BeansException(String message) {
        super(message);
    }
}
