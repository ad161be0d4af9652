// Replacement of the IDE's descriptor-bean library: a comparator a generated bean class registers.
package org.netbeans.modules.schema2beans;

public class BeanComparator {
}
