// Stand-in of the IDE host's API: the children of a node: a plain list (Array), nodes made from keys (Keys), or a factory.
package org.openide.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Children {

    public static final Children LEAF = new Array() {
        @Override
        public boolean add(Node[] nodes) {
            return false;
        }
    };

    private Node parent;
    private List<Node> current = new ArrayList<>();
    private boolean initialized;

    Children() {
    }

    final void attachTo(Node n) {
        if (this != LEAF) {
            if (parent != null && parent != n) {
                throw new IllegalStateException("These children already belong to " + parent);
            }
            parent = n;
            for (Node c : current) {
                c.assignParent(n);
            }
        }
    }

    final void detachFrom() {
        if (this != LEAF) {
            parent = null;
        }
    }

    public final Node getNode() {
        return parent;
    }

    public abstract boolean add(Node[] nodes);

    public abstract boolean remove(Node[] nodes);

    abstract List<Node> collect();

    public final Node[] getNodes() {
        boolean first;
        synchronized (this) {
            first = !initialized;
            initialized = true;
        }
        if (first) {
            addNotify();
            refreshNodes();
        }
        synchronized (this) {
            return current.toArray(new Node[0]);
        }
    }

    public Node[] getNodes(boolean optimalResult) {
        return getNodes();
    }

    public final java.util.Enumeration<Node> nodes() {
        return Collections.enumeration(Arrays.asList(getNodes()));
    }

    public final int getNodesCount() {
        return getNodes().length;
    }

    public final Node getNodeAt(int index) {
        Node[] n = getNodes();
        return index >= 0 && index < n.length ? n[index] : null;
    }

    public Node findChild(String name) {
        for (Node n : getNodes()) {
            if (n.getName() != null && n.getName().equals(name)) {
                return n;
            }
        }
        return null;
    }

    public final synchronized boolean isInitialized() {
        return initialized;
    }

    protected void addNotify() {
    }

    protected void removeNotify() {
    }

    /** Recomputes the nodes, gives the new ones their parent and tells the parent's listeners. */
    final void refreshNodes() {
        List<Node> now = collect();
        List<Node> old;
        synchronized (this) {
            old = current;
            current = new ArrayList<>(now);
        }
        Set<Node> oldSet = identitySet(old);
        Set<Node> nowSet = identitySet(now);
        List<Node> added = new ArrayList<>();
        List<Node> removed = new ArrayList<>();
        for (Node n : now) {
            if (!oldSet.contains(n)) {
                added.add(n);
            }
        }
        for (Node n : old) {
            if (!nowSet.contains(n)) {
                removed.add(n);
            }
        }
        for (Node n : removed) {
            if (n.getParentNode() == parent) {
                n.assignParent(null);
            }
        }
        for (Node n : added) {
            n.assignParent(parent);
        }
        if (parent == null) {
            return;
        }
        if (!removed.isEmpty()) {
            parent.fireChildren(false, removed.toArray(new Node[0]));
        }
        if (!added.isEmpty()) {
            parent.fireChildren(true, added.toArray(new Node[0]));
        }
        if (added.isEmpty() && removed.isEmpty() && !old.equals(now)) {
            int[] perm = new int[old.size()];
            for (int i = 0; i < perm.length; i++) {
                perm[i] = now.indexOf(old.get(i));
            }
            parent.fireReorder(perm);
        }
    }

    private static Set<Node> identitySet(Collection<Node> c) {
        Set<Node> s = Collections.newSetFromMap(new IdentityHashMap<>());
        s.addAll(c);
        return s;
    }

    public static <T> Children create(ChildFactory<T> factory, boolean asynchronous) {
        return new ChildFactory.FactoryChildren<>(factory, asynchronous);
    }

    /** Children held in a collection that the owner adds to and removes from. */
    public static class Array extends Children implements Cloneable {
        protected Collection<Node> nodes;

        public Array() {
        }

        public Array(Collection<Node> nodes) {
            this.nodes = nodes;
        }

        protected Collection<Node> initCollection() {
            return new ArrayList<>();
        }

        private synchronized Collection<Node> coll() {
            if (nodes == null) {
                nodes = initCollection();
            }
            return nodes;
        }

        protected final void refresh() {
            refreshNodes();
        }

        @Override
        public boolean add(Node[] arr) {
            Collection<Node> c = coll();
            synchronized (this) {
                c.addAll(Arrays.asList(arr));
            }
            refreshNodes();
            return true;
        }

        @Override
        public boolean remove(Node[] arr) {
            Collection<Node> c = coll();
            boolean changed;
            synchronized (this) {
                changed = c.removeAll(Arrays.asList(arr));
            }
            if (changed) {
                refreshNodes();
            }
            return changed;
        }

        @Override
        List<Node> collect() {
            Collection<Node> c = coll();
            synchronized (this) {
                return new ArrayList<>(c);
            }
        }
    }

    /** Children made from a list of keys; each key gives its nodes once, until it leaves the list or is refreshed. */
    public abstract static class Keys<T> extends Array {
        private List<T> keys = new ArrayList<>();
        private Map<T, Node[]> made = new LinkedHashMap<>();

        public Keys() {
        }

        /**
         * The lazy flag is ignored here, whereas the real class uses it to choose a lazy
         * implementation.
         */
        protected Keys(boolean lazy) {
        }

        protected final void setKeys(Collection<? extends T> keysSet) {
            Map<T, Node[]> before;
            synchronized (this) {
                before = made;
            }
            Map<T, Node[]> next = new LinkedHashMap<>();
            for (T k : keysSet) {
                if (!next.containsKey(k)) {
                    Node[] ns = before.get(k);
                    if (ns == null) {
                        ns = createNodes(k);
                    }
                    next.put(k, ns == null ? new Node[0] : ns);
                }
            }
            synchronized (this) {
                keys = new ArrayList<>(next.keySet());
                made = next;
            }
            refreshNodes();
            List<Node> gone = new ArrayList<>();
            for (Map.Entry<T, Node[]> e : before.entrySet()) {
                if (!next.containsKey(e.getKey())) {
                    gone.addAll(Arrays.asList(e.getValue()));
                }
            }
            if (!gone.isEmpty()) {
                destroyNodes(gone.toArray(new Node[0]));
            }
        }

        /** Called with the nodes of the keys that left the list, once they are no longer children. */
        protected void destroyNodes(Node[] arr) {
        }

        protected final void setKeys(T[] keysArr) {
            setKeys(Arrays.asList(keysArr));
        }

        protected final void refreshKey(T key) {
            synchronized (this) {
                if (!made.containsKey(key)) {
                    return;
                }
            }
            Node[] ns = createNodes(key);
            synchronized (this) {
                made.put(key, ns == null ? new Node[0] : ns);
            }
            refreshNodes();
        }

        protected abstract Node[] createNodes(T key);

        @Override
        List<Node> collect() {
            List<Node> r = super.collect();
            synchronized (this) {
                for (T k : keys) {
                    r.addAll(Arrays.asList(made.get(k)));
                }
            }
            return r;
        }
    }
}
