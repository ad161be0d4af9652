// Replacement of the IDE's descriptor-bean library: a registry of named root beans, each with the
// types it answers to. A scope "[type]path" or "[type:path]" names the graphs of a type and a path
// in them.
package org.netbeans.modules.schema2beans;

import java.util.ArrayList;
import java.util.List;

public class DDRegistry {
    private final List<Entry> entries = new ArrayList<>();

    private static class Entry {
        final BaseBean root;
        final String id;
        final List<String> types = new ArrayList<>();

        Entry(BaseBean root, String id) {
            this.root = root;
            this.id = id;
        }
    }

    public void createEntry(BaseBean root, String id, String type) {
        Entry e = new Entry(root, id);
        e.types.add(type);
        entries.add(e);
    }

    public void addType(BaseBean root, String type) {
        for (Entry e : entries)
            if (e.root == root)
                e.types.add(type);
    }

    public BaseBean getRoot(String idOrType) {
        for (Entry e : entries)
            if (e.id.equals(idOrType) || e.types.contains(idOrType))
                return e.root;
        return null;
    }

    public BaseBean[] getRoots(String type) {
        List<BaseBean> roots = new ArrayList<>();
        for (Entry e : entries)
            if (e.types.contains(type))
                roots.add(e.root);
        return roots.toArray(new BaseBean[0]);
    }

    public String getID(DDRegistryParser.DDCursor cursor) {
        BaseBean root = cursor.getRoot().graphManager().getBeanRoot();
        for (Entry e : entries)
            if (e.root == root)
                return e.id;
        return null;
    }

    // {type, path} of a scope; the type is null when the scope names none.
    static String[] splitScope(String scope) {
        scope = scope.trim();
        if (!scope.startsWith("["))
            return new String[] {null, scope};
        int end = scope.indexOf(']');
        String inside = scope.substring(1, end);
        String rest = scope.substring(end + 1);
        int colon = inside.indexOf(':');
        if (colon < 0)
            return new String[] {inside, rest};
        return new String[] {inside.substring(0, colon), inside.substring(colon + 1) + rest};
    }

    // True when a graph of the scope's type is registered and, given a cursor, its graph is one of them.
    public boolean hasGraph(String scope, DDRegistryParser.DDCursor cursor) {
        BaseBean[] roots = getRoots(splitScope(scope)[0]);
        if (cursor == null)
            return roots.length > 0;
        BaseBean root = cursor.getRoot().graphManager().getBeanRoot();
        for (BaseBean r : roots)
            if (r == root)
                return true;
        return false;
    }

    public DDRegistryParser newParser(String scope) {
        String[] s = splitScope(scope);
        return new DDRegistryParser(this, getRoots(s[0]), s[1]);
    }

    public DDRegistryParser newParser(DDRegistryParser parent, String path) {
        return newParser(parent.getCursor(), path);
    }

    public DDRegistryParser newParser(DDRegistryParser.DDCursor cursor, String path) {
        String[] s = splitScope(path);
        if (s[0] != null)
            return new DDRegistryParser(this, getRoots(s[0]), s[1]);
        return new DDRegistryParser(this, new BaseBean[] {cursor.getRoot()}, path);
    }

    public DDChangeMarker createChangeMarker() {
        return new DDChangeMarker();
    }

    // The root beans a change has reached.
    public static class DDChangeMarker {
        private final List<BaseBean> roots = new ArrayList<>();

        public void add(BaseBean root) {
            if (!roots.contains(root))
                roots.add(root);
        }

        public int size() {
            return roots.size();
        }
    }
}
