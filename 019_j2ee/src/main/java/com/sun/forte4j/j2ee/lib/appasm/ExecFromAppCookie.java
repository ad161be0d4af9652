/*
 * Node cookie with one method, execute, which receives an AppServerInstance, a DataObject and a
 * BaseBean named serverPortTuple.
 */
package com.sun.forte4j.j2ee.lib.appasm;

import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public interface ExecFromAppCookie extends Node.Cookie {
	public void execute(AppServerInstance asi, DataObject object,
			BaseBean serverPortTuple);
}
