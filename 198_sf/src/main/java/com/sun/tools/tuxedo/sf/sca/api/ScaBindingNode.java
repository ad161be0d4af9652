package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.util.List;
import java.util.logging.Level;

import org.w3c.dom.Element;

/**
 * Defines different bindings (communication standards).
 *
 */
public abstract class ScaBindingNode extends ScaNode {
    private final ScaBinding binding;

    /** Creates a new instance of ScaBindingNode
     * @param scaFile
     * @param parent 
     * @param element 
     * @param creating 
     */
    ScaBindingNode(ScaFile scaFile, ScaNode parent, org.w3c.dom.Element element, boolean creating) {
        super(scaFile, parent, element, creating);
        // The binding kind comes from the element's own tag name, so an element named neither
        // "binding.atmi" nor "binding.ws" leaves it null.
        binding = ScaBinding.fromString(element.getNodeName());
    }

    /**
     * @return ScaBinding instance that corresponds to this node.
     */
    public ScaBinding getBinding() {
        return binding;
    }

    /**
     * Looks for binding child among direct children of the specified node.
     *
     * @param node node to check.
     *
     * @return ScaBindingNode instance or null if not found.
     */
    public static ScaBindingNode getBindingNode(ScaNode node) {
        List<ScaBindingNode> children = node.getChildren(ScaBindingNode.class);
        if (children.isEmpty()) {
            return null;
        }
        // A node is expected to hold at most one binding child; more than one fails the assertion,
        // and the first is still returned.
        SfLogger.assertTrue(children.size() == 1, "Too many binding children: " + children); //NOI18N
        return children.get(0);
    }

    /**
     * Returns ScaBinding by looking for binding node.
     * 
     * @return an explicitly specified ScaBinding instance, or {@link ScaBinding#ATMI} if the binding was not specified.
     */
    public static ScaBinding getBinding(ScaNode node) {
        List<ScaBindingNode> children = node.getChildren(ScaBindingNode.class);
        if (children.isEmpty()) {
            // With no binding child the node counts as ATMI.
            return ScaBinding.ATMI;
        }
        // Extra binding children are only logged; the first child decides the binding.
        if (children.size() != 1) {
            SfLogger.LOGGER.log(Level.WARNING, "Too many binding children: {0} in {1}", new Object[]{children, node.getFile().getFileObject().getPath()}); //NOI18N
        }
        return children.get(0).getBinding();
    }
}
