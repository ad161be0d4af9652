/*
 * A node action that hands the selected nodes to an ApplicationFactory found in the default
 * Lookup. Both enable and performAction look the factory up again, so the action stays disabled
 * while no implementation is registered.
 */
package com.sun.forte4j.j2ee.lib.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class NewApplicationFromModuleAction extends NodeAction {
	
	public static interface ApplicationFactory {
		void newApplication_GUI(Node[] activatedNodes);
        void newApplication_GUI(Node[] activatedNodes, String xmlBundleInstance);
	}
	
	/**
	 * Returns null when no ApplicationFactory is registered in the default Lookup.
	 */
	private ApplicationFactory getCreator() {
		return Lookup.getDefault().lookup(ApplicationFactory.class);
	}

	@Override
	protected boolean enable(Node[] activatedNodes) {
		// Needs both a registered factory and at least one selected node.
		return getCreator() != null
                        && activatedNodes.length>0;
	}

	@Override
	public String getName() {
		return NbBundle.getMessage(getClass(), "NewApplication_menu");
	}

	@Override
	public HelpCtx getHelpCtx() {
		return null;
	}

	@Override
	protected void performAction(Node[] activatedNodes) {
		ApplicationFactory factory = getCreator();
		// Only the one-argument overload is called; the factory is looked up again here and may be
		// null.
		if (factory != null) factory.newApplication_GUI(activatedNodes);
	}
	
}
