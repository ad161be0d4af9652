/*
 * A source tree node whose children are kept in a map keyed by child name, so a folder holds at
 * most one child per name.
 */
package com.sun.tools.analytics.model.source;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class SourceFolder extends SourceTreeElement {

    private final Map<String, SourceTreeElement> children = new HashMap<>(0);

    SourceFolder(SourceFolder parent, String name, String path) {
        super(parent, name, path);
    }

    public Collection<SourceTreeElement> getChildren() {
        return children.values();
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    SourceTreeElement addChild(SourceTreeElement child) {
        // If a child with this name exists, the passed element is dropped and the existing one
        // returned, letting repeated inserts reuse nodes.
        SourceTreeElement ret = children.get(child.getName());
        if (ret == null) {
            ret = child;
            children.put(child.getName(), child);
        }
        assert ret != null;
        return ret;
    }

    @Override
    public boolean isFolder() {
        return true;
    }
}
