/*
 * Maps paths inside a zip to names that stay distinct on a case-insensitive file system. The
 * constructor reads every entry name into a tree with one node per path component, then walks the
 * tree and gives numbered lowercase names to siblings that differ only by case. Lookups walk the
 * same tree with exact, case-sensitive matches and join the new names.
 */
package com.sun.tools.swdev.sunstudio.server;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
  * Class <code>ZipEntriesPathsConverter</code> converts paths of the zip entries
  * to not-case-sensitive versions which should be unique.
  *
  */
public final class ZipEntriesPathsConverter {
    
    private static final String
        UNIX_PATH_SEPARATOR = "/"; // NOI18N
    
    /**
     * One node per path component; the root has null names, and modified starts equal to original.
     */
    private static class PathEntry {
        public String original = null;
        public String modified = null;
        public PathEntry parent = null;
        /**
         * Children keep the order of the zip entries, and that order decides which sibling gets
         * which numeric suffix.
         */
        public List<PathEntry> children = new LinkedList<PathEntry>();
    }
    
    private final PathEntry rootEntry = new PathEntry();
    
    /**
     * Prefix joined directly to the argument of getCaseInsensitivePathFromBaseDir, so it needs its
     * own trailing "/".
     */
    private String baseDir = ""; // NOI18N
    /** Creates a new instance of ZipEntriesPathsConverter */
    public ZipEntriesPathsConverter(ZipFile zipfile) {
        Enumeration zipEntries = zipfile.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) zipEntries.nextElement();
            addPath(entry.getName());
        }
        
        updateModifiedPaths(rootEntry);
    }
    
    /**
     * String.split drops trailing empty strings, so "dir/" and "dir" reach the same node; shared
     * prefixes reuse existing nodes.
     */
    private void addPath(String path) {
        PathEntry parent = rootEntry;
        for (String pathElement : path.split(UNIX_PATH_SEPARATOR)) {
            parent = addPathElement(parent, pathElement);
        }
    }
    
    private PathEntry addPathElement(PathEntry parent, String pathElement) {
        for (PathEntry entry : parent.children) {
            if (entry.original.equals(pathElement)) {
                return entry;
            }
        }
        PathEntry result = new PathEntry();
        result.original = pathElement;
        result.modified = pathElement;
        result.parent = parent;
        parent.children.add(result);
        return result;
    }
    
    /**
     * Depth-first; for children "Foo", "FOO", "foo", "FOO" becomes "foo_1" and first renames "Foo"
     * to "foo_0", then "foo" becomes "foo_2". Names without a clash keep their case.
     */
    private void updateModifiedPaths(PathEntry parent) {
        Map<String, Integer> counters = new HashMap<String, Integer>();
        Map<String, PathEntry> latestEntry = new HashMap<String, PathEntry>();
        for (PathEntry entry : parent.children) {
            String id = entry.original.toLowerCase();
            if (counters.containsKey(id)) {
                int n = counters.get(id);
                entry.modified = id + "_" + n; // NOI18N
                counters.put(id, n + 1);
                //check if old name, which might be the same as the new one is in conflict
                if (latestEntry.get(id).original.equals(latestEntry.get(id).modified)) {
                    latestEntry.get(id).modified = id + "_0"; // NOI18N
                }
                
            } else {
                counters.put(id, 1);
                latestEntry.put(id, entry);
            }
            updateModifiedPaths(entry);
        }
    }
    
    public void setBaseDir(String path) {
        baseDir = path;
    }
    
    public String getCaseInsensitivePathFromBaseDir(String pathElement) {
        return getCaseInsensitivePath(baseDir + pathElement);
    }
    
    /**
     * Each matched component is followed by "/", so the result ends with a separator; with entries
     * "A/x" and "a/y", "A/x" maps to "a_0/x/".
     */
    public String getCaseInsensitivePath(String caseSensitivePath) {
        StringBuilder sb = new StringBuilder();
        PathEntry parent = rootEntry;
        for (String pathElement : caseSensitivePath.split(UNIX_PATH_SEPARATOR)) {
            parent = getPathElement(parent, pathElement);
            if (parent == null) {
                // Any component missing from the archive makes the method return the input path
                // unchanged.
                return caseSensitivePath;
            }
            sb.append(parent.modified);
            sb.append(UNIX_PATH_SEPARATOR);
        }
        return sb.toString();
    }
    
    private PathEntry getPathElement(PathEntry parent, String pathElement) {
        for (PathEntry entry : parent.children) {
            if (entry.original.equals(pathElement)) {
                return entry;
            }
        }
        return null;
    }
}
