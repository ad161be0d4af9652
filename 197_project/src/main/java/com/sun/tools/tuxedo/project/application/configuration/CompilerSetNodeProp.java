/*
 * Exposes a CompilerSet2Configuration's compiler-set name as a string property on a node sheet.
 * The property can always be read, and it can be written only when the constructor allowed it. A
 * null name, which stands for the host's default set, is shown through the DEFAULT_CS text, and
 * any text starting with that text is stored back as null.
 */
package com.sun.tools.tuxedo.project.application.configuration;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.openide.nodes.Node;

/** The compiler set of an application as a property of its settings sheet. */
public class CompilerSetNodeProp extends Node.Property<String> {

    /**
     * setValue maps any value starting with this text to null, which selects the host's default
     * set.
     */
    public static final String DEFAULT_CS = "default"; // NOI18N
    private final CompilerSet2Configuration configuration;
    private final boolean canWrite;
    private final String name;
    private final String displayName;
    private final String description;

    public CompilerSetNodeProp(CompilerSet2Configuration configuration, DevelopmentHostConfiguration hostConf, boolean canWrite,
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

    /** The named set, or "default (name)" for the host's default set. */
    @Override
    public String getValue() {
        String value = configuration.getCompilerSetName().getValue();
        if (value != null) {
            return value;
        }
        CompilerSet cs = configuration.getCompilerSet();
        // For example, with no name stored and a default set named X, the sheet shows "default
        // (X)"; when the host has no default set, it shows just "default".
        return cs == null ? DEFAULT_CS : DEFAULT_CS + " (" + cs.getName() + ")"; // NOI18N
    }

    @Override
    public void setValue(String value) {
        // Writing back the displayed "default (X)" therefore stores null, so the property keeps
        // following the host's default instead of fixing it to X.
        configuration.getCompilerSetName().setValue(value == null || value.startsWith(DEFAULT_CS) ? null : value);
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
