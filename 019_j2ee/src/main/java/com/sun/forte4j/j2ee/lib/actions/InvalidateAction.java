/*
 * A node action that marks the DataObject of the one selected node invalid and prints its progress
 * and any failure to standard output.
 */
package com.sun.forte4j.j2ee.lib.actions;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
* Helper Actions to assist testing
*
*/
public class InvalidateAction extends NodeAction {	


	public String getName() {
		return "Invalidate (test only)"; // NOI18N
	}
	
	/**
	 * Enabled only when exactly one node is selected and that node yields a DataObject cookie; no
	 * nodes or several nodes disable it.
	 */
	public boolean enable(Node[] activatedNodes) {
		
		if (activatedNodes.length != 1)
			return false;
                DataObject dObj = activatedNodes[0].getCookie(
			DataObject.class);
                if (dObj != null) return true;
		else return false;
	}
	
	protected void performAction(Node[] nodes) {
                DataObject dobj = nodes[0].getCookie(
			DataObject.class);
        	// Returns without printing when the first node yields no DataObject.
        	if (dobj == null) return;

		System.out.println("got a dataobject: " + dobj + " id=" + System.identityHashCode(dobj));
		try {
			dobj.setValid(false);
			System.out.println("dataobject has been setInvalid");
		} catch (Exception e) {
			System.out.println("setInvalid caught " + e);
		}
	}

   	public HelpCtx getHelpCtx()
	{
		return null;
	}

}
