/*
 * A source tree leaf, made by SourceTreeBuilder for a path's last part; never a folder.
 */
package com.sun.tools.analytics.model.source;

public final class SourceFile extends SourceTreeElement {

    SourceFile(SourceFolder parent, String name, String path) {
        super(parent, name, path);
    }

    @Override
    public boolean isFolder() {
        return false;
    }
}
