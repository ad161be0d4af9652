package com.lanronia.integration.listeners;

import com.lanronia.integration.events.MemberInfo;

/**
 * This interface provides those interested in listening in on changes
 * to attributes with access to the attribute's information.  A new
 * attribute entry in the UML model will generate the attributeAdded on the
 * attribute.  This will be followed by one or more attributeChanged messages
 * as the information filters into the UML model.
 */
public interface IAttributeChangeListener
{
	/**
	 * Notification that an attribute is being added.
	 * 
	 * @param newAttributeInfo The MemberInfo object representing the new event.
	 * @param forwardDirection true => forward engineering; false => reverse engineering.
	 * 
	 * @return True to approve adding the new attribute. False to disapprove.
	 */
	public boolean attributeAdded(MemberInfo newAttributeInfo, boolean forwardDirection);

	/**
	 * Notification that an attribute has been changed.
	 * 
	 * @param oldAttribInfo	The MemberInfo object representing the attribute definition before the change.
	 * @param newAttribInfo	The MemberInfo object representing the attribute definition after the change.
	 * @param forwardDirection true => forward engineering; false => reverse engineering.
	 * 
	 * @return True to approve the change. False to disapprove.
	 */
	public boolean attributeChanged(MemberInfo oldAttribInfo, MemberInfo newAttribInfo, boolean forwardDirection);
	
	/**
	 * Notification that an attribute is being deleted.
	 * 
	 * @param deletedAttributeInfo The MemberInfo object representing the attribute being deleted.
	 * @param forwardDirection true => forward engineering; false => reverse engineering.
	 * @return True to approve the delete.  False to disapprove.
	 */
	public boolean attributeDeleted(MemberInfo deletedAttributeInfo, boolean forwardDirection);
	
	/**
	 * Notification that an attribute is being duplicated.
	 * 
	 * @param oldAttrib The MemberInfo object representing the attribute being duplicated.
	 * @param newAttrib	The MemberInfo object representing the new attribute being created.
	 * @param forwardDirection true => forward engineering; false => reverse engineering.
	 * 
	 * @return True to approve the duplication.  False to disapprove creating a new
	 * element in the UML model.
	 */
	public boolean attributeDuplicated(MemberInfo oldAttrib, MemberInfo newAttrib, boolean forwardDirection);
}
