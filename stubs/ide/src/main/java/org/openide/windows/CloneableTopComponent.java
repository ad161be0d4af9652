// Stand-in of the IDE host's API: a window that can be cloned; its clones share a reference set.
package org.openide.windows;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CloneableTopComponent extends TopComponent implements TopComponent.Cloneable {

    private Ref ref;

    public CloneableTopComponent() {
    }

    public CloneableTopComponent(org.openide.util.Lookup lookup) {
        super(lookup);
    }

    public final CloneableTopComponent cloneTopComponent() {
        CloneableTopComponent c = createClonedObject();
        c.setReference(getReference());
        return c;
    }

    @Override
    public final TopComponent cloneComponent() {
        return cloneTopComponent();
    }

    /**
     * Cloning fails by default in this stub. The IDE's CloneableTopComponent differs: by default
     * it clones the window by serializing and deserializing it.
     */
    protected CloneableTopComponent createClonedObject() {
        throw new UnsupportedOperationException(getClass().getName() + " cannot be cloned");
    }

    public final synchronized Ref getReference() {
        if (ref == null) {
            ref = new Ref(this);
        }
        return ref;
    }

    public final synchronized void setReference(Ref another) {
        ref = another;
        another.components.add(this);
    }

    @Override
    public boolean canClose() {
        return getReference().components.size() > 1 || closeLast();
    }

    @Override
    public boolean close() {
        boolean closed = super.close();
        if (closed) {
            getReference().components.remove(this);
        }
        return closed;
    }

    protected boolean closeLast() {
        return true;
    }

    /** The clones of one window. */
    public static class Ref {
        final Set<CloneableTopComponent> components = Collections.synchronizedSet(new LinkedHashSet<>());

        protected Ref() {
        }

        Ref(CloneableTopComponent first) {
            components.add(first);
        }

        public Enumeration<CloneableTopComponent> getComponents() {
            synchronized (components) {
                return Collections.enumeration(new LinkedHashSet<>(components));
            }
        }

        public boolean isEmpty() {
            return components.isEmpty();
        }
    }
}
