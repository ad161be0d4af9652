/*
 * Exposes a DevelopmentHostConfiguration's host as a string property on a node sheet. The value
 * read is the execution environment's display name, a written value is passed to setHost, and
 * writing is allowed only when the constructor said so.
 */
package com.sun.tools.tuxedo.project.application.configuration;

import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.openide.nodes.Node;

/** The development host of an application as a property of its settings sheet. */
public class DevelopmentHostNodeProp extends Node.Property<String> {

    private final DevelopmentHostConfiguration configuration;
    private final boolean canWrite;
    private final String name;
    private final String displayName;
    private final String description;

    public DevelopmentHostNodeProp(DevelopmentHostConfiguration configuration, boolean canWrite,
            String name, String displayName, String description) {
        super(String.class);
        this.configuration = configuration;
        this.canWrite = canWrite;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getShortDescription() {
        return description;
    }

    @Override
    public String getValue() {
        // Read from the execution environment on each call, so it reflects a host set elsewhere on
        // the same configuration.
        return configuration.getExecutionEnvironment().getDisplayName();
    }

    @Override
    public void setValue(String value) {
        // The text is passed to setHost unchanged, and DevelopmentHostConfiguration decides how it
        // is resolved.
        configuration.setHost(value);
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return canWrite;
    }
}
