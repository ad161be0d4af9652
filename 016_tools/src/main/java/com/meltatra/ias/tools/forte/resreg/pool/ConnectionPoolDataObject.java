/*
 * Data object for one xml-pool file; it gives the explorer a ConnectionPoolDataNode and default
 * help.
 */
package com.meltatra.ias.tools.forte.resreg.pool;

import org.openide.util.HelpCtx;

public class ConnectionPoolDataObject extends org.openide.loaders.MultiDataObject {

	public ConnectionPoolDataObject(org.openide.filesystems.FileObject pf, ConnectionPoolDataLoader loader) throws org.openide.loaders.DataObjectExistsException {
		super(pf, loader);
		// Runs after super, once the object is registered with its loader.
		init();
	}

	private void init() {
		getCookieSet();
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}

	protected org.openide.nodes.Node createNodeDelegate() {
		// Each call builds a new node for this object.
		return new ConnectionPoolDataNode(this);
	}
}
