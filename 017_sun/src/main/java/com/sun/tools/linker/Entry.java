/*
 * Base for one linker input, either a class or a resource, with a relative path and a stream to
 * read it; once a class name is set, that name replaces the path on output.
 */
package com.sun.tools.linker;

import java.io.IOException;
import java.io.InputStream;

public abstract class Entry {

    protected final boolean isClassFile;
    protected final String relativePath;
    /**
     * Only mutable field; null until set, and while null the entry is written under relativePath.
     */
    protected String className;

    protected Entry(boolean isClassFile, String relativePath) {
        this.isClassFile = isClassFile;
        this.relativePath = relativePath;
    }

    public boolean isClassFile() {
        return isClassFile;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Relative output path. Should be used to write entry.
     *
     * @return relativePath if className is null, className otherwise
     */
    public String getRelativeOutputPath() {
        return (className != null) ? className : relativePath;
    }

    public abstract InputStream getInputStream() throws IOException;
}
