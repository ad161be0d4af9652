package com.sun.tools.analytics.ui.lib.grouping;

import org.openide.nodes.Node;

/**
 * Allows clicking on the node's text.
 */
public interface ClickableTextNode {
	
	/**
	 * Called when node's text is clicked
	 * @param node the clicked node
	 * @return true if the click was handled
	 */
	boolean clicked(Node node);
}
