// Replacement of the IDE's descriptor-bean library: what a caller may ask of a bean's property.
package org.netbeans.modules.schema2beans;

public interface BaseProperty {
    boolean isIndexed();
}
