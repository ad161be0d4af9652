/*
 * Collects, depth-first, each file under a folder whose name ends with one of the given suffixes,
 * returned as a raw List of File objects.
 */
package com.sun.tools.profiler.discovery.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the files under a folder, at any depth, whose names end with one of the extensions. */
public class FileExtFilter {

    private final String[] extensions;

    public FileExtFilter(String[] extensions) {
        this.extensions = extensions;
    }

    public List list(File dir) {
        List found = new ArrayList();
        // listFiles returns null for a non-directory or on an I/O error, and the loop then adds
        // nothing.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                found.addAll(list(files[i]));
            }
            // Directories are never added themselves; break adds a file once even when several
            // suffixes match, such as "ml" and "xml" for a.xml.
            for (int j = 0; j < extensions.length && !files[i].isDirectory(); j++) {
                if (files[i].getName().endsWith(extensions[j])) {
                    found.add(files[i]);
                    break;
                }
            }
        }
        return found;
    }
}
