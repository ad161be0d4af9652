/*
 * Turns field property changes from the NetBeans source model into ClassInfo updates.
 * propertyChange does nothing unless a project is connected, and then dispatches on the property
 * name. Names other than type, modifiers, name, initValue and javadoc are ignored. Each handler
 * requires a FieldElement source, builds a ClassInfo for the declaring class and a MemberInfo for
 * the field, sets the changed attribute, attaches the MemberInfo and hands the ClassInfo to
 * NBUtils.update. Unlike the constructor listener, this class keeps no ignore list and makes no
 * round-trip check.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.MemberInfo;
import com.lanronia.netbeans.GDEventUtilities;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.TypeResolver;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.SourceElement;
import org.openide.src.Type;

class FieldPropertyChanges implements PropertyChangeListener
{
	private GDEventUtilities  mEventUtil = new GDEventUtilities();

	public FieldPropertyChanges()
	{
		Log.entry("Entering function ::FieldPropertyChanges");
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::propertyChange");
		
		if (!ProjectController.isProjectConnected())
		{	
			return;
		}

		if (evt.getPropertyName().equals("type"))
		{
			handleTypeChange(evt);
		}

		else if (evt.getPropertyName().equals("modifiers"))
		{
			handleModifierChange(evt);
		}

		else if (evt.getPropertyName().equals("name"))
		{
			handleNameChange(evt);
		}

		else if (evt.getPropertyName().equals("initValue"))
		{
			handleInitValueChange(evt);
		}		
		
		else if (evt.getPropertyName().equals("javadoc"))
		{
			 handleJavadocEvent(evt);
		}		
	}
	
	/** Handle the javadoc property change event.
	 * 
	 * @param evt
	 */
	
	protected void handleJavadocEvent(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::handleJavadocEvent");
		
		if (!(evt.getSource() instanceof FieldElement))
		{
			return;
		}
		
		Log.out("UPDATING A FIELD JAVADOC");
		
		FieldElement field = (FieldElement) evt.getSource();
		ClassInfo info = mEventUtil.createBasicClassInfo(field.getDeclaringClass(), 1);

		MemberInfo mInfo = mEventUtil.createFieldInfo(info, field, 1);

		// The event's new text wins. If the event carries null, the field's current javadoc is
		// read instead. If that is absent too, the comment stays as createFieldInfo built it.
		String comment = (String) evt.getNewValue();
		if (comment != null)
		{
        	Log.out("Field Java Doc: " + "\"" + comment.trim() + "\"");
        	mInfo.setComment(comment.trim());			
		}
		else
		{
			String jDoc = field.getJavaDoc() == null ? null : field.getJavaDoc().getText();
			if (jDoc != null)
			{
				mInfo.setComment(jDoc.trim());
			}
		}
		
		info.addMember(mInfo);
		NBUtils.update(info);
	}

	protected void handleModifierChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::handleModifierChange");

		if (evt.getSource() instanceof FieldElement)
		{
			FieldElement field = (FieldElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(field.getDeclaringClass(), 1);
			MemberInfo mInfo = mEventUtil.createFieldInfo(info, field, 1);
			mInfo.setModifiers((Integer) evt.getNewValue());
			info.addMember(mInfo);
			NBUtils.update(info);
		}
		
	}

	protected void handleNameChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::handleNameChange");

		Identifier id = (Identifier) evt.getNewValue();
		
		if ((evt.getSource() instanceof FieldElement) && (id != null))
		{
			FieldElement field = (FieldElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(field.getDeclaringClass(), 1);
			MemberInfo mInfo = mEventUtil.createFieldInfo(info, field, 1);			

			// The old identifier must be non-null, because its name is read without a check.
			Identifier oldID = (Identifier) evt.getOldValue();
			mInfo.setName(oldID.getName());
			mInfo.setNewName(id.getName());						
			info.addMember(mInfo);
			NBUtils.update(info);
		}
		
	}

	protected void handleTypeChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::handleTypeChange");

		Log.out("Inside FieldpropertyChanges:handleTypechange......... ");
		
		if (evt.getSource() instanceof FieldElement)
		{
			FieldElement field = (FieldElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(field.getDeclaringClass(), 1);
			MemberInfo mInfo = mEventUtil.createFieldInfo(info, field, 1);
			
			Type oldValue = (Type) evt.getOldValue();
			Type newValue = (Type) evt.getNewValue();

			// We have to check that the types we just retrieved are qualified names
			SourceElement src = field.getDeclaringClass().getSource();
			
			// Only class types carry an identifier. For a primitive type newID stays null, and the
			// static resolution alone is used.
			Identifier newID = null;
			if (newValue.isClass())
			{
				newID = newValue.getTypeIdentifier();
			}
			
			// Both the old and the new type are first resolved against the source element of the
			// declaring class.
			String oldFull = TypeResolver.getQualifiedName(src,oldValue);
            String newFull = TypeResolver.getQualifiedName(src,newValue);
            // An unqualified class name gets a second pass through a TypeResolver instance,
            // applied to the string from the first pass. If isResolved reports failure, the event
            // is dropped and nothing is sent.
            if (newID != null && !newID.isQualified()) {
           		TypeResolver tr = new TypeResolver();
                newFull = tr.getQualifiedName(src, newFull);
                // Skip the event if the new type can't be resolved
                if (!tr.isResolved()) {
        			Log.out("TypeResolver is unable to resolve new name for " + newID.getFullName());
                	return;
                }
            }            

            // Each type is recorded both as its resolved name and as its source text, for the old
            // and the new value.
            mInfo.setType(oldFull,oldValue.getSourceString());
            mInfo.setNewType(newFull,newValue.getSourceString());			
						
			info.addMember(mInfo);
			NBUtils.update(info);
		}		
	}

	protected void handleInitValueChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ::handleInitValueChange");		
		
		if (evt.getSource() instanceof FieldElement)
		{
			FieldElement field = (FieldElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(field.getDeclaringClass(), 1);
			MemberInfo mInfo = mEventUtil.createFieldInfo(info, field, 1);
			// The new value is cast to String and passed on without trimming or checks.
			mInfo.setInitializer((String) evt.getNewValue());
			info.addMember(mInfo);
			NBUtils.update(info);
		}		
	}
}
