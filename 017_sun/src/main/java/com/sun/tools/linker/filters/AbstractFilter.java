/*
 * Base for filters that do nothing by default: lifecycle hooks are empty, the three visitor
 * factories return the given chain unchanged, and no filters are required or excluded. Subclasses
 * override what they need and supply getName, which drives logging, equals, hashCode and toString.
 * Log messages go to the "linker" logger, tagged with the filter name and the class of the chain's
 * current entry.
 */
package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.objectweb.asm.ClassVisitor;

public abstract class AbstractFilter implements Filter {
    protected Map<String,String> properties;
    protected FilterChain filterChain;
    /**
     * Logger.getLogger returns the same logger for "linker" that FilterChain uses, so level and
     * handler changes here affect both.
     */
    protected Logger logger = Logger.getLogger("linker");

    protected boolean isDebug;
    protected boolean isVerbose;

    /**
     * The flags depend only on whether the keys are present, not on their values. The handler
     * check stops repeated calls, one per filter, from adding duplicate console handlers.
     */
    public void setProperties(Map<String,String> properties) {
        this.properties = properties;
        isDebug = this.properties.containsKey("debug");
        isVerbose = this.properties.containsKey("verbose");

        // Set logging
        if (isDebug) {
            logger.setLevel(Level.FINEST);
        }

        if (logger.getHandlers().length == 0) {
            logger.addHandler(new ConsoleHandler());
        }
    }

    public void beforePreVisit() {
    }

    public Collection<String> getRequiredFilters() {
        return Collections.emptyList();
    }

    public Collection<String> getIncompatibleUpstreamFilters() {
        return Collections.emptyList();
    }


    /**
     * A filter may belong to one chain only; a second call fails.
     */
    public void setFilterChain(FilterChain chain) {
        if (filterChain != null) {
            throw new RuntimeException("Cannot set filter chain twice");
        }
        filterChain = chain;
    }

    protected Filter getFilter(String name) {
        return filterChain.locateFilterByName(name);
    }

    public ClassVisitor makePreVisitor(ClassVisitor chain) {
        return chain;
    }

    public ClassVisitor makeLibPreVisitor(ClassVisitor chain) {
        return chain;
    }

    public ClassVisitor makeVisitor(ClassVisitor chain) {
        return chain;
    }

    public void afterPreVisit() {
    }

    public void afterVisit() {
    }

    /**
     * Returns an empty string when no entry is being processed, for example between passes.
     */
    protected String getCurrentClass() {
        String nameInClass = "";
        if (filterChain.getCurrentEntry() != null) {
            nameInClass = filterChain.getCurrentEntry().getClassName();
        }
        return nameInClass;
    }

    /**
     * Logs at INFO so that messages pass a ConsoleHandler at its default level, and only when
     * debug was set.
     */
    protected void debug(String  msg) {
        if (isDebug) {
            logger.info("[" + getName() + "] " + "(" + getCurrentClass() + "): " + msg);
        }
    }

    protected void warning(String  msg) {
        logger.warning("[" + getName() + "] " + "(" + getCurrentClass() + "): " + msg);
    }

    protected void error(String  msg) {
        logger.severe("[" + getName() + "] " + "(" + getCurrentClass() + "): " + msg);
    }

    /**
     * Equality is by name only, matching how FilterChain keys its filters; two instances with the
     * same name are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractFilter)) return false;

        String name = getName();

        AbstractFilter that = (AbstractFilter) o;

        if (name != null ? !name.equals(that.getName()) : that.getName() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String name = getName();
        return name != null ? name.hashCode() : 0;
    }

    public String toString() {
        return getName();
    }
}
