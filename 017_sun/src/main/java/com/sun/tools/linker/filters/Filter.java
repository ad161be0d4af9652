package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.Map;

import org.objectweb.asm.ClassVisitor;

/**
 * One stage of a FilterChain. The chain calls, in order: setProperties, beforePreVisit, the
 * pre-visitors for every input and library class, afterPreVisit, makeVisitor for every input
 * class, and afterVisit. Required filters are added to the chain by their names.
 */
public interface Filter {

    String getName();

    void setProperties(Map<String, String> properties);

    void beforePreVisit();

    Collection<String> getRequiredFilters();

    /**
     * Names of filters that must not be in the chain before this one is added.
     */
    Collection<String> getIncompatibleUpstreamFilters();

    void setFilterChain(FilterChain chain);

    ClassVisitor makePreVisitor(ClassVisitor chain);

    ClassVisitor makeLibPreVisitor(ClassVisitor chain);

    ClassVisitor makeVisitor(ClassVisitor chain);

    void afterPreVisit();

    void afterVisit();
}
