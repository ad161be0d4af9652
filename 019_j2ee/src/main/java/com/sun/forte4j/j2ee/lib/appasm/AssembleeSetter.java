package com.sun.forte4j.j2ee.lib.appasm;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;

/** Setter for the properties of the assemblee held by a node, to be
 * associated with the assembleereference of this assemblee object.
 * AssembleeSetter is always the cookie of the node from which it is
 * implemented. e.g. if DataNode implements it, it can be found as
 * <pre>
 * DataNode node;
 * AssembleeSetter assembleeSetter = (AssembleeSetter)
 * node.getCookie(AssembleeSetter.class);
 * </pre>
 */

public interface AssembleeSetter {

	/**
	 * Supplied by an assemblee so deployment descriptor streams can be parsed into a bean graph
	 * whose root has the class returned by getRootClass.
	 */
	public static interface DDFactory {

		/**
		 * Create a graph representation of this asssemblee's deployment
		 * descriptor.
		 */
		public BaseBean createGraph(InputStream in);

		/**
		 * Get the rootclass associated with this assemblee's
		 * deployment descriptor.
		 */
		public Class getRootClass();
	}

	/**
	 * Update modes: no update, synchronous or asynchronous update.
	 */
	public static final int NO_UPDATE 	= 0x0001;

	/**
	 * The modes are distinct values, passed to setUpdateMode one at a time.
	 */
	public static final int SYNC_UPDATE 	= 0x0002;

	/**
	 * ASYNC_UPDATE equals NO_UPDATE | SYNC_UPDATE (1 | 2 = 3). The modes are not bit flags: a
	 * bitwise test for SYNC_UPDATE would also match ASYNC_UPDATE, so compare for equality.
	 */
	public static final int ASYNC_UPDATE 	= 0x0003;

	/**
	 * Set the id for this assemblee.
	 */
	public void setId(String id);

	/**
	 * Set the name for this assemblee.
	 */
	public void setName(String name);

	/**
	 * Set the icon associated with this assemblee reference.
	 */
	public void setIcon(String id);

	/**
	 * Set the icon associated with this assemblee reference.
	 */
	public void setIcon(String id, String icon);

	/**
	 * Set a property of this assemblee.
	 */
	public void setProperty(String name, String value);

	/**
	 * Set the update mode to use when a change occurs to the resources
	 * of this assemblee.
	 */
	public void setUpdateMode(int updateMode, int isDD);

	/**
	 * Set the deployment descriptor from a system id.
	 */
	public void setDeploymentDescriptor(String systemId);

	/**
	 * Set the deployment descriptor from an inputstream.
	 */
	public void setDeploymentDescriptor(InputStream ddfile);

	/**
	 * Update from the BaseBean.
	 */
	public void setDeploymentDescriptor(BaseBean descriptor);

	/**
	 * Update the standard data associated with this asseblee.
	 */
	public void setStandardData(StandardData sdata);

	/**
	 * Set the resource references associated with this asseblee.
	 */
	public void setResources(FileObject[] resources);

	/**
	 * Set the resources references associated with this asseblee.
	 */
	public void setResources(String[] resources);
}
