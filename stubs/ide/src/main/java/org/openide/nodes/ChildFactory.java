// Stand-in of the IDE host's API: makes children from keys it computes, now or in the background; asked for the
// optimal result, background children wait for their keys.
package org.openide.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.openide.util.RequestProcessor;

public abstract class ChildFactory<T> {

    private FactoryChildren<T> children;

    protected abstract boolean createKeys(List<T> toPopulate);

    protected Node createNodeForKey(T key) {
        throw new IllegalStateException("Override createNodeForKey or createNodesForKey in " + getClass().getName());
    }

    protected Node[] createNodesForKey(T key) {
        Node n = createNodeForKey(key);
        return n == null ? new Node[0] : new Node[] {n};
    }

    protected Node createWaitNode() {
        AbstractNode n = new AbstractNode(Children.LEAF);
        n.setName("wait");
        n.setDisplayName("Please wait...");
        return n;
    }

    protected final void refresh(boolean immediate) {
        FactoryChildren<T> c = children;
        if (c != null && c.isInitialized()) {
            c.load(!immediate && c.asynchronous);
        }
    }

    protected void addNotify() {
    }

    protected void removeNotify() {
    }

    /** A factory that is told when its nodes are shown and hidden. */
    public abstract static class Detachable<T> extends ChildFactory<T> {
        @Override
        protected void addNotify() {
        }

        @Override
        protected void removeNotify() {
        }
    }

    static final class FactoryChildren<T> extends Children.Keys<Object> {
        private static final RequestProcessor RP = new RequestProcessor("ChildFactory", 4);
        private static final Object WAIT = new Object();

        private final ChildFactory<T> factory;
        final boolean asynchronous;

        FactoryChildren(ChildFactory<T> factory, boolean asynchronous) {
            this.factory = factory;
            this.asynchronous = asynchronous;
            factory.children = this;
        }

        @Override
        protected void addNotify() {
            factory.addNotify();
            load(asynchronous);
        }

        @Override
        protected void removeNotify() {
            setKeys(Collections.emptyList());
            factory.removeNotify();
        }

        private volatile RequestProcessor.Task loading;

        @Override
        public Node[] getNodes(boolean optimalResult) {
            Node[] nodes = getNodes();
            RequestProcessor.Task task = loading;
            if (optimalResult && task != null) {
                task.waitFinished();
                nodes = getNodes();
            }
            return nodes;
        }

        void load(boolean background) {
            if (background) {
                setKeys(Collections.singletonList(WAIT));
                loading = RP.post(this::compute);
            } else {
                compute();
            }
        }

        private void compute() {
            List<T> keys = new ArrayList<>();
            // Keys are set only once createKeys returns true, so unlike the real ChildFactory no
            // partial batch is shown while it keeps returning false; an interrupt ends the loop
            // and keeps the keys gathered so far.
            while (!factory.createKeys(keys)) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
            setKeys(new ArrayList<Object>(keys));
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Node[] createNodes(Object key) {
            return key == WAIT ? new Node[] {factory.createWaitNode()} : factory.createNodesForKey((T) key);
        }
    }
}
