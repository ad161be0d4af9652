// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import com.sun.javadoc.PackageDoc;

import java.io.File;

/**
 * Paths of the output directories that mirror the packages.
 */
public class DirectoryManager {

    /** "java.lang" gives "java/lang" (with the platform's separator); the unnamed package "". */
    public static String getDirectoryPath(PackageDoc pd) {
        return pd == null ? "" : pd.name().replace('.', File.separatorChar);
    }

    /** The way back from a package's directory to the root: "java.lang" gives "../../". */
    public static String getRelativePath(String packageName) {
        StringBuffer path = new StringBuffer();
        if (packageName.length() > 0) {
            for (int i = packageName.indexOf('.'); i >= 0; i = packageName.indexOf('.', i + 1)) {
                path.append("..").append(File.separator);
            }
            path.append("..").append(File.separator);
        }
        return path.toString();
    }

    /** Makes the directory and its parents; a directory that cannot be made stops the run. */
    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            System.err.println("Error: cannot create directory " + path);
            throw new DocletAbortException();
        }
    }
}
