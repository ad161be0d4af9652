// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import java.io.File;
import java.util.StringTokenizer;

/**
 * The source path: directories separated by the platform's path separator; an empty path is
 * the current directory.
 */
public class SourcePath {

    private final String path;

    public SourcePath(String path) {
        this.path = (path == null || path.length() == 0) ? "." : path;
    }

    /** The first directory named name under an entry of the path, or null. */
    public File getDirectory(String name) {
        StringTokenizer entries = new StringTokenizer(path, File.pathSeparator);
        while (entries.hasMoreTokens()) {
            File dir = new File(entries.nextToken(), name);
            if (dir.isDirectory()) {
                return dir;
            }
        }
        return null;
    }
}
