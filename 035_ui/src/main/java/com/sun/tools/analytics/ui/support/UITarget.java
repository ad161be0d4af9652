/*
 * Abstract display target that holds one source-tree root, built once at construction by
 * SourceTreeBuilder.
 */
package com.sun.tools.analytics.ui.support;

import com.sun.tools.analytics.model.source.SourceFolder;
import com.sun.tools.analytics.model.source.SourceTreeBuilder;

public abstract class UITarget {

    private final SourceFolder root;

    protected UITarget() {
        this.root = SourceTreeBuilder.createRoot();
    }

    public SourceFolder getSourceRoot() {
        // Yields null whenever isValid() is false, so callers must handle a null root.
        return isValid() ? root : null;
    }

    public abstract String getDisplayName();

    public abstract boolean isValid();
}
