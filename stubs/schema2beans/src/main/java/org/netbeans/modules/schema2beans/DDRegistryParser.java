// Replacement of the IDE's descriptor-bean library: walks a path through each of a set of registered
// graphs in turn, keeping a cursor on the bean it stands at.
package org.netbeans.modules.schema2beans;

import java.util.Iterator;

public class DDRegistryParser implements Iterator {
    private final DDRegistry registry;
    private final BaseBean[] roots;
    private final String path;
    private int root = -1;
    private DDParser parser;
    private Object current;

    DDRegistryParser(DDRegistry registry, BaseBean[] roots, String path) {
        this.registry = registry;
        this.roots = roots;
        this.path = path;
    }

    public boolean hasNext() {
        while (parser == null || !parser.hasNext()) {
            if (++root >= roots.length)
                return false;
            parser = new DDParser(roots[root], path);
        }
        return true;
    }

    public Object next() {
        if (!hasNext())
            throw new java.util.NoSuchElementException(path);
        current = parser.next();
        return current;
    }

    public Object current() {
        return current;
    }

    // The value the parser read last or, before the first read, its path from the bean it starts at.
    public DDParser.DDLocation getLocation() {
        if (parser != null && parser.getLocation() != null)
            return parser.getLocation();
        int r = Math.max(root, 0);
        if (r >= roots.length)
            return null;
        return path.isEmpty() ? new DDParser.DDLocation(roots[r]) : new DDParser.DDLocation(roots[r], path, 0);
    }

    public DDRegistry getRegistry() {
        return registry;
    }

    // The bean the parser stands at: that of the value it read last or, before the first read, of the one it reads next.
    public DDCursor getCursor() {
        DDParser.DDLocation loc = parser != null && parser.getLocation() != null ? parser.getLocation()
                : hasNext() ? parser.nextLocation() : null;
        return new DDCursor(registry, loc != null ? loc.getRoot() : roots.length > 0 ? roots[0] : null);
    }

    // A place in a registered graph: the bean a parser stands at.
    public static class DDCursor {
        private final DDRegistry registry;
        private final BaseBean bean;

        DDCursor(DDRegistry registry, BaseBean bean) {
            this.registry = registry;
            this.bean = bean;
        }

        public BaseBean getRoot() {
            return bean;
        }

        public DDRegistry getRegistry() {
            return registry;
        }
    }

    // A path read from the cursor's bean: the text of the value it names, or the path itself when it
    // names no single value.
    public static class PathResolver {
        private final String result;

        public PathResolver(DDCursor cursor, String path) {
            Object v = null;
            try {
                DDParser p = new DDParser(cursor.getRoot(), path);
                v = p.hasNext() ? p.next() : null;
            } catch (IllegalArgumentException notAProperty) {
            }
            result = v == null || v instanceof BaseBean ? path : v.toString();
        }

        public String toString() {
            return result;
        }
    }
}
