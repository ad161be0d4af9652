package com.lanronia.integration.listeners;

import com.lanronia.integration.events.ClassInfo;

import java.util.Vector;

/**
 * This interface provides those interested in listening in on changes
 * to classes with access to the class's information.  A new
 * class entry in the UML model will generate the classAdded on the
 * class.  This will be followed by one or more classChanged messages
 * as the information filters into the UML model.
 */
public interface IClassChangeListener
{
	/**
	 * Notification that a class is being added.
	 * 
	 * @param newClass 				The ClassInfo object representing the new event.
	 * @param isForwardEngineering 	true is forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the add; <code>false</code> otherwise.
	 */
	public boolean classAdded(ClassInfo newClass, boolean isForwardEngineering);

	/**
	 * Notification that a class has been changed.
	 * 
	 * @param oldClassInfo 			The ClassInfo object representing the class definition before the change.
	 * @param newClassInfo 			The ClassInfo object representing the class definition after the change.
	 * @param isForwardEngineering 	true is forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean classChanged(ClassInfo oldClassInfo, ClassInfo newClassInfo, boolean isForwardEngineering);
	
	/**
	 * Notification that a class is being deleted.
	 * 
	 * @param deletedClass 			The ClassInfo object representing the class being deleted.
	 * @param isForwardEngineering 	true is forward engineering; false otherwise.
	 * 
	 * @return <code>true</code> to approve the change; <code>false</code> otherwise.
	 */
	public boolean classDeleted(ClassInfo deletedClass, boolean isForwardEngineering);
	
	/**
	 * Notification that multiple classes are being deleted
	 * where all the classes belong to the same deployed 
	 * component (bycontrast to multiple 
	 * <code>classDeleted(ClassInfo, boolean)</code>
	 * 
	 * @param deletedClasses 		vector of ClassInfo objects being deleted.
	 * @param deployedComponentName deployed component name.
	 */
	public boolean classesDeleted(Vector deletedClasses, String deployedComponentName);
	
	/**
	 * Notification that the class is being transformed
	 * 
	 * @param oldClass The ClassInfo object representing the class before transformation.
	 * @param newClass The ClassInfo object representing the class after transformation.
	 * @param isForwardEngineering 	true is forward engineering; false otherwise.
	 */
	public boolean classTransformed(ClassInfo oldClass,	ClassInfo newClass, boolean isForwardEngineering);
}
