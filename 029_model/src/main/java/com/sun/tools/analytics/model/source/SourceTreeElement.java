package com.sun.tools.analytics.model.source;

/**
 * Common part of the source tree's folders and files: the name within the parent folder and the
 * absolute path.
 */
public abstract class SourceTreeElement {

    private final SourceFolder parent;
    private final String name;
    private final String path;

    SourceTreeElement(SourceFolder parent, String name, String path) {
        this.parent = parent;
        this.name = name;
        this.path = path;
    }

    public final SourceFolder getParent() {
        return parent;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public abstract boolean isFolder();

    @Override
    public String toString() {
        return (isFolder() ? "F [" : "f [") + path + "]";
    }
}
