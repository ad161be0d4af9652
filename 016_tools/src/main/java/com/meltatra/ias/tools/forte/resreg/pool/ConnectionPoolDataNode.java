/*
 * Explorer node for a connection pool data object, with no children by default and its own icon
 * set.
 */
package com.meltatra.ias.tools.forte.resreg.pool;

public class ConnectionPoolDataNode extends org.openide.loaders.DataNode {

	public ConnectionPoolDataNode(ConnectionPoolDataObject obj) {
		this(obj, org.openide.nodes.Children.LEAF);
	}

	public ConnectionPoolDataNode(ConnectionPoolDataObject obj, org.openide.nodes.Children ch) {
		super(obj, ch);
		// The icon base has no extension; the node derives the actual image file names from it.
		setIconBase("com/meltatra/ias/tools/forte/resreg/pool/ConnectionPoolDataIcon");
	}

	/**
	 * The cast holds because both constructors only accept a ConnectionPoolDataObject.
	 */
	protected ConnectionPoolDataObject getConnectionPoolDataObject() {
		return (ConnectionPoolDataObject) getDataObject();
	}
}
