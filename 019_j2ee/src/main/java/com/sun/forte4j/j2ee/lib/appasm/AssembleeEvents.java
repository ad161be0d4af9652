package com.sun.forte4j.j2ee.lib.appasm;

/** Event codes used to notify about changes to assemblees.
 */

public interface AssembleeEvents {

	/** Mask covering the notification events up to NOTIFY_RENAME.
	*/
	public static final int NOTIFY_MASK	= 0xF000;

	/** A notification to indicate the deployment desc assiciated with the
	* dataobject has changed.
	*/
	public static final int NOTIFY_DDESC	= 0x1000;

	/** A broken reference has been fixed, so notify the interested referers
	* of the event.
	*/
	public static final int NOTIFY_RESOLVED	= 0x2000;

	/** A broken reference has been caused, so notify the interested referers
	* of the event so that they could choose to remove this assemblee ref.
	*/
	public static final int NOTIFY_BROKEN	= 0x4000;

	/** A rename notification for things that use this node.
	*/
	public static final int NOTIFY_RENAME	= 0x8000;

	/** A delete notification for things that use this node.
	*/
	public static final int NOTIFY_DELETED	= 0x00010000;

	/** a standard data change.
	*/
	public static final int NOTIFY_CHANGED	= 0x00020000;

}
