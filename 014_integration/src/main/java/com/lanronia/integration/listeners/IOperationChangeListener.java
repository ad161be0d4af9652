package com.lanronia.integration.listeners;

import com.lanronia.integration.events.MethodInfo;

/**
 * This interface provides those interested in listening in on changes
 * to operations with access to the operation's information.  A new
 * operation entry in the UML model will generate the operationAdded on the
 * operation.  This will be followed by one or more operationChanged messages
 * as the information filters into the UML model.
 */
public interface IOperationChangeListener
{
	/**
	 * Notification that an operation is being added.
	 * 
	 * @param newOperation 	 The MethodInfo object representing the new event.
	 * @param isForwardEngineering  True for forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean operationAdded(MethodInfo newOperation, boolean isForwardEngineering);

	/**
	 * Notification that an operation has been changed.
	 * 
	 * @param oldOperation	The MethodInfo object representing the operation definition before the change.
	 * @param newOperation	The MethodInfo object representing the operation definition after the change.
	 * @param isForwardEngineering  True for forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean operationChanged(MethodInfo oldOperation, MethodInfo newOperation, boolean isForwardEngineering);
	
	/**
	 * Notification that an operation is being deleted.
	 * 
	 * @param deletedOperation The MethodInfo object representing the operation being deleted.
	 * @param isForwardEngineering  True for forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean operationDeleted(MethodInfo deletedOperation, boolean isForwardEngineering);

	/**
	 * Notification that an operation is being duplicated.
	 * 
	 * @param oldOperation 	The MethodInfo object representing the operation being duplicated.
	 * @param newOperation 	The MethodInfo object representing the new operation being created.
	 * @param isForwardEngineering  True for forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean operationDuplicated(MethodInfo oldOperation, MethodInfo newOperation, boolean isForwardEngineering);
}
