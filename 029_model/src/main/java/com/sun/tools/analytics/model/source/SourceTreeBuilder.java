/*
 * Turns a collection of absolute paths into a tree of SourceFolder and SourceFile nodes. insert
 * works in two passes: it splits every path into its prefixes and records, for each parent path,
 * the set of child entries below it, then walks breadth-first from the given root folder, creating
 * or reusing a node per entry and queuing folders. It returns a map from file path to file node;
 * createRoot and convert supply the "/" root whose path is the first pass's starting key.
 */
package com.sun.tools.analytics.model.source;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class SourceTreeBuilder {

    private static final Logger LOG = Logger.getLogger("SourceUtilities"); // NOI18N
    private static final String ROOT = "/";

    public static Map<String, SourceFile> insert(SourceFolder rootFolder, Collection<String> absNormalizedPaths) {
        assert !SwingUtilities.isEventDispatchThread();
        Map<String, Set<Entry>> map = new HashMap<>(absNormalizedPaths.size() / 10);
        String separator = ROOT;
        // The separator is chosen from the first path only: if it does not start with "/", every
        // path is split on backslashes.
        if (!absNormalizedPaths.isEmpty() && !absNormalizedPaths.iterator().next().startsWith(separator)) {
            separator = "\\";
        }
        for (String absPath : absNormalizedPaths) {
            StringTokenizer st = new StringTokenizer(absPath, separator);
            String parent = ROOT;
            StringBuilder curPath = new StringBuilder(parent);
            while (st.hasMoreTokens()) {
                String nextPathPart = st.nextToken();
                // Keys all start from "/" and the separator is added only after the first part, so
                // "/a/b.c" records "/a" under "/" and then "/a/b.c" under "/a".
                if (!ROOT.equals(parent)) {
                    curPath.append(separator);
                }
                curPath.append(nextPathPart);
                String curAbsPath = curPath.toString();
                // A part followed by more tokens is a folder; only a path's last part is a file.
                boolean isFolder = st.hasMoreTokens();
                Set<Entry> parentEntry = map.get(parent);
                if (parentEntry == null) {
                    map.put(parent, parentEntry = new HashSet<>());
                }
                Entry newEntry = new Entry(nextPathPart, curAbsPath, isFolder);
                // Entries compare and hash by path alone, so a prefix shared by many paths is
                // stored once per parent.
                parentEntry.add(newEntry);
                parent = curAbsPath;
            }
        }
        Map<String, SourceFile> out = new HashMap<>(absNormalizedPaths.size());
        if (!map.isEmpty()) {
            LinkedList<SourceFolder> roots = new LinkedList<>();
            roots.add(rootFolder);
            while (!roots.isEmpty()) {
                SourceFolder curFolder = roots.removeFirst();
                // Lookup is by full path, so the walk starts only if the root folder's path is
                // "/"; each later folder came from an entry with more parts below it, so it has
                // entries of its own.
                Set<Entry> folderContent = map.get(curFolder.getPath());
                assert folderContent != null : "no folder info for " + curFolder.getPath();
                for (Entry entry : folderContent) {
                    SourceTreeElement newChildElem = entryToSourceTreeElement(curFolder, entry);
                    // Reusing an existing child lets an insert into an already built tree extend
                    // it rather than duplicate nodes.
                    SourceTreeElement childElem = curFolder.addChild(newChildElem);
                    LOG.log(Level.FINE, "INSERT: {0} {1}\n", new Object[]{(childElem == newChildElem ? "new" : "existing"), childElem});
                    if (childElem.isFolder()) {
                        roots.addLast((SourceFolder) childElem);
                    } else {
                        // New and already present files both go into the result, so it covers each
                        // file path in this batch.
                        out.put(childElem.getPath(), (SourceFile) childElem);
                    }
                }
            }
        }
        return out;
    }

    public static SourceFolder createRoot() {
        return new SourceFolder(null, ROOT, ROOT);
    }

    public static SourceFolder convert(Collection<String> absNormalizedPaths) {
        SourceFolder rootFolder = new SourceFolder(null, ROOT, ROOT);
        insert(rootFolder, absNormalizedPaths);
        return rootFolder;
    }

    private static SourceTreeElement entryToSourceTreeElement(SourceFolder parent, Entry entry) {
        if (entry.folder) {
            return new SourceFolder(parent, entry.name, entry.path);
        } else {
            return new SourceFile(parent, entry.name, entry.path);
        }
    }

    private static final class Entry {

        final String name;
        final String path;
        final boolean folder;

        public Entry(String name, String path, boolean folder) {
            this.name = name;
            this.path = path;
            this.folder = folder;
        }

        @Override
        public String toString() {
            if (folder) {
                return "F [" + path + "]";
            } else {
                return "f [" + path + "]";
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Entry other = (Entry) obj;
            if ((this.path == null) ? (other.path != null) : !this.path.equals(other.path)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + (this.path != null ? this.path.hashCode() : 0);
            return hash;
        }
    }
}
