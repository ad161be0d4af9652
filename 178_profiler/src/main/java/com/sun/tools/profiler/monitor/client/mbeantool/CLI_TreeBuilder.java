/*
 * Builds an MBean tree model depth first. populateTree asks the gatherer for the MBean named by
 * the empty string and adds it under the root, then adds each child the gatherer lists beneath the
 * node just added. fullyDefineMBean fetches an MBean's details on demand, at most once per MBean.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.common.Log;

import java.util.Vector;

import org.openide.nodes.AbstractNode;

/**
 * Builds the MBean tree from what the gatherer lists: the server instance's MBean under the root,
 * then each MBean's children under it.
 */
public class CLI_TreeBuilder implements TreeBuilder {

    private final MBeanTreeModel model;
    private final MBeanStatsContainerNode root;
    /**
     * This is not final because setGatherer may replace it; later tree building and close use
     * whichever gatherer is current.
     */
    private MBeanGatherer gatherer;

    public CLI_TreeBuilder(MBeanTreeModel model, MBeanStatsContainerNode root, MBeanGatherer gatherer) {
        this.model = model;
        this.root = root;
        this.gatherer = gatherer;
    }

    public MBeanGatherer getGatherer() {
        return gatherer;
    }

    public boolean setGatherer(MBeanGatherer g) {
        gatherer = g;
        return g != null;
    }

    public void close() {
        gatherer.close();
    }

    public MBeanTreeModel getModel() {
        return model;
    }

    public void populateTree() {
        addTree(root, gatherer.createMBean("")); // NOI18N
    }

    private void addTree(AbstractNode parent, MBeanWrapper mbean) {
        try {
            AbstractNode node = (AbstractNode) model.addChild(parent, mbean);
            // When the model returns no node, the children are not gathered, so the whole branch
            // is skipped.
            Vector children = node == null ? null : gatherer.gatherChildren(mbean);
            for (int i = 0; children != null && i < children.size(); i++) {
                addTree(node, (MBeanWrapper) children.elementAt(i));
            }
        } catch (java.beans.IntrospectionException e) {
            Log.log(e);
        }
    }

    public void fullyDefineMBean(Object o) {
        MBeanWrapper mbean = (MBeanWrapper) o;
        // The flag is set after the gatherer call, so later calls for the same MBean skip the
        // server.
        if (!mbean.isFullyDefined()) {
            gatherer.fullyDefineMBean(mbean);
            mbean.setFullyDefined(true);
        }
    }
}
