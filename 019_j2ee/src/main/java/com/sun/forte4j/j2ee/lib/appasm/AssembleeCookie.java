package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Type to indicate that any node implementing this interface can assemble
 * other assemblee objects into it. Assembling the "assemblee" amounts to
 * adding new resources, refs, deploymentdescriptors and registering
 * the assemblee as a child of this component.
 * <p>AssembleeCookie is always the cookie of the node from which it is
 * implemented. e.g. if DataNode implements it, it can be found as
 * <pre>
 * DataNode node;
 * AssembleeCookie assembleeCookie = (AssembleeCookie)
 * 		node.getCookie(AssembleeCookie.class);
 * </pre>
 */

public interface AssembleeCookie extends Node.Cookie {

	/** assembling used this event to indicate a new assemblee has been
	  * added to this assemblee.
	*/
	public static final int REF_ADDED	= 0x0001;

	/** assembling used this event to indicate an assemblee has been
	  * removed from this assemblee.
	*/
	public static final int REF_REMOVED 	= 0x0002;

	/** assembling used this event to indicate an assemblee has been
	  * restored from a broken reference to a valid reference.
	*/
	public static final int REF_RESTORED 	= 0x0004;

	/**
	 * Mask covering all the update events.
	 */
	public static final int UPDATE_MASK 	= 0x00F0;

	/**
	 * assembling used this event to indicate the deplyment descriptor
 	 * of an asssemblee in this assemblee has been updated.
	 */
	public static final int UPDATE_DDESC 	= 0x0010;

	/**
	 * assembling used this event to indicate the standard data that
	 * represents an asssemblee in this archive has been updated and
	 *  this component should update the references.
	 */
	public static final int UPDATE_SDATA 	= 0x0020;

	/**
	 * assembling used this event to indicate the resourcelist that
	 * represents an asssemblee in this archive has been updated and
	 *  this component should update the references.
	 */
	public static final int UPDATE_RESOURCES = 0x0040;

	/** Get the assemble references of the 'assemblee' (1st argument)
	* to be assembled into the target (2nd argument).
	* <pre>
	* component.jar
	*    ejbs/ejb01.jar
	* -------------------------------------------------
	* source			target
	* -------------------------------------------------
	* the DataObject named 'ejb01'	the DataObject named 'component.jar'
	* </pre>
	**/
	AssembleeReference[] requestToAssemble(DataObject source,
		DataObject target, AppServer appServer);

	/**
	 * Notify the supporting target of the event that happened to the
	 * given assemblee reference.
	 */
	public void notifyEvent(AssembleeReference source, int event,
			AppServer appServer, J2eeAppStandardData appData)
			throws PackagingIOException;
}
