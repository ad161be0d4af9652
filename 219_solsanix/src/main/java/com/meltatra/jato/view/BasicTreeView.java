package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.TreeModelBase;
import com.meltatra.jato.view.event.DisplayEvent;

import java.util.HashSet;

/**
 * A view repeating its children once a node of its tree model, depth first, going into the
 * children of expanded nodes only. Which nodes are expanded is kept in the page session.
 */
public class BasicTreeView extends BasicContainerView {

    /** The nodes of a tree view that are expanded, by node ID. */
    public class StateData {

        private HashSet<String> expanded() {
            Object held = getParentViewBean().getPageSessionAttribute(getQualifiedName() + ".expanded");
            return held == null ? new HashSet<String>() : (HashSet<String>) held;
        }

        public boolean isNodeExpanded(String nodeID) {
            return expanded().contains(nodeID);
        }

        public void setNodeExpanded(String nodeID, boolean expanded) {
            HashSet<String> nodes = expanded();
            if (expanded) {
                nodes.add(nodeID);
            } else {
                nodes.remove(nodeID);
            }
            getParentViewBean().setPageSessionAttribute(getQualifiedName() + ".expanded", nodes);
        }
    }

    private ModelReference primaryModelReference;
    private final StateData stateData = new StateData();

    public BasicTreeView(View parent, String name) {
        super(parent, name);
    }

    public void setPrimaryModelReference(ModelReference reference) {
        primaryModelReference = reference;
    }

    public TreeModelBase getPrimaryModel() {
        return primaryModelReference == null ? null : (TreeModelBase) primaryModelReference.getModel();
    }

    public StateData getStateData() {
        return stateData;
    }

    /** Puts the model before its root. */
    public void beginComponentDisplay(DisplayEvent event) throws ModelControlException {
        getPrimaryModel().beforeRoot();
    }

    /** Moves to the next node shown; false once all are done. */
    public boolean nextNode() throws ModelControlException {
        TreeModelBase model = getPrimaryModel();
        if (model.isIterationComplete()) {
            return false;
        }
        if (model.getCurrentNode() == null) {
            model.root();
            return true;
        }
        if (stateData.isNodeExpanded(model.getNodeID()) && model.firstChild()) {
            return true;
        }
        while (!model.nextSibling()) {
            if (!model.parent()) {
                model.setIterationComplete(true);
                return false;
            }
        }
        return true;
    }
}
