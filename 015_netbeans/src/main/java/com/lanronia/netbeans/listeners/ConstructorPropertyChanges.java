/*
 * Turns constructor property changes from the NetBeans source model into ClassInfo updates passed
 * to NBUtils.update. propertyChange drops an event when no project is connected, when its key is
 * pending in the ignore list, or when a round trip is active, and otherwise dispatches it by
 * property name to a handler. Each handler builds a ClassInfo for the declaring class and a
 * ConstructorInfo for the constructor, records the changed value, stores the ConstructorInfo in
 * the static consMap and attaches it to the ClassInfo. addTo and detachFrom register this listener
 * on a ConstructorElement and seed or drop its consMap entry.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.ConstructorInfo;
import com.lanronia.integration.events.EventManager;
import com.lanronia.integration.events.MethodParameterInfo;
import com.lanronia.netbeans.GDEventUtilities;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MethodParameter;

/**
 * Also the superclass of MethodPropertyChanges, which reuses this dispatch for the properties
 * methods share with constructors.
 */
public class ConstructorPropertyChanges implements PropertyChangeListener, ISmartListener
 {
	private GDEventUtilities mEventUtil = new GDEventUtilities();
	// Static so that all listener instances share the constructor map
	private static Hashtable consMap = new Hashtable();
 	/**
 	 * Pending keys of events to suppress, shared by all instances. Each entry cancels one matching
 	 * event, and duplicates stack, so a key added twice suppresses two events.
 	 */
 	public static Vector ignoreList = new Vector();

    /**
     * The key depends only on type and newVal (see getEventKey), so the source passed here does
     * not limit which element's event is suppressed.
     */
    public static void ignoreEvent(Object source, String type, Object newVal) {
        Object key = getEventKey(source, type, newVal);
        Log.out("Blocking source event id : '" + key + "'");
        ignoreList.add(key);
    }

    /**
     * Builds the key from the property name followed by the string form of newVal, without the
     * source. Example: type "name" with a null newVal gives "namenull". propertyChange always
     * passes null, so it matches only keys registered with a null newVal.
     */
    private static Object getEventKey(Object source, String type, Object newVal) {
        return "" + type + newVal;
    }

    /**
     * Vector.remove takes out the first matching entry and reports whether one was found, so a key
     * registered once suppresses exactly one event. The log line is written only while something
     * is pending.
     */
    public static boolean checkIgnored(Object source, String type, Object newVal) {
        Object key = getEventKey(source, type, newVal);
        
        if (ignoreList.size() > 0)
        {
           Log.out("Checking event : '" + key + "'"); 
        }
        
        return ignoreList.remove(key);
    }

    /**
     * After this, checkIgnored returns false until ignoreEvent registers a key again.
     */
    public static void clearIgnores() {
        ignoreList.clear();
    }

	public ConstructorPropertyChanges()
	{
		Log.entry("Entering function ConstructorPropertyChanges::ConstructorPropertyChanges");
	} 

	/**
	 * Property names other than exceptions, modifiers, parameters, name and javadoc fall through
	 * every branch and are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ConstructorPropertyChanges::propertyChange");

		if (!ProjectController.isProjectConnected())
		{
			return;
		}

        // Check ignore list..
        if (checkIgnored(evt.getSource(),evt.getPropertyName(),null)) {
            return;
        }

		// Runs after checkIgnored, so an event dropped here still consumes a pending ignore key.
		if (EventManager.isRoundTripActive()) { return; }
		
		if (evt.getPropertyName().equals("exceptions"))
		{
			handleExceptionChange(evt);
		}

		else if (evt.getPropertyName().equals("modifiers"))
		{
			handleModifierChange(evt);
		}

		else if (evt.getPropertyName().equals("parameters"))
		{
			handleParameterChange(evt);
		}
		
		else if (evt.getPropertyName().equals("name"))
		{
			handleNameChange(evt);
		}		
		
		else if (evt.getPropertyName().equals("javadoc"))
		{
			 handleJavadocEvent(evt);
		}
		
	}
	
	/**
	 * Handle the javadoc property change event.
	 *  
	 * @param evt
	 */
	protected void handleJavadocEvent(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ConstructorPropertyChanges::handleJavadocEvent");

		if (!(evt.getSource() instanceof ConstructorElement))
		{
			return;
		}
			
		// Checked again here even though propertyChange already checked it, so the method holds
		// when reached from elsewhere.
		if (!EventManager.isRoundTripActive())
		{
			Log.out("UPDATING A CONSTRUCTORS JAVADOC");
			
			ConstructorElement constructor = (ConstructorElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(constructor.getDeclaringClass(), 1);
			ConstructorInfo cInfo = mEventUtil.createConstructorInfo(info, constructor, 1);			
			
			// createConstructorInfo can yield null; then nothing is recorded or sent.
			if (cInfo != null)
			{
				// The event's new text wins. If the event carries null, the element's current
				// javadoc text is read instead. If that is absent too, the comment stays as
				// createConstructorInfo built it.
				String comment = (String) evt.getNewValue();
				if (comment != null)
				{
		        	Log.out("Constructor Java Doc: " + "\"" + comment.trim() + "\"");
		        	cInfo.setComment((comment != null) ? comment.trim() : "");
				} 
				else
				{
					String jDoc = constructor.getJavaDoc() == null ? null : constructor.getJavaDoc().getText();
					if (jDoc != null)
					{
						cInfo.setComment(jDoc.trim());
					}
				}

				// The parameters did not change here, so the same array is passed as both the old
				// and the new parameters.
				MethodParameterInfo[] mParams = mEventUtil.gatherParameters(constructor, 1);
				cInfo.setParameters(mParams);
				cInfo.setNewParameters(mParams);

				// Now update the constructors hash with a unique constructor object.
				consMap.put(constructor, cInfo);				
				info.addConstructor(cInfo);
				
				// The last step of every handler in this class that records a change: the
				// ClassInfo, now carrying the constructor, goes to NBUtils.update.
				NBUtils.update(info);				
			}			
		}
	}

	/**
	 * This handler has no source-type check. The source must be a ConstructorElement and the new
	 * value a non-null Identifier array, or the cast or the loop throws.
	 */
	protected void handleExceptionChange(PropertyChangeEvent evt) 
	{
		Log.entry("Entering function ConstructorPropertyChanges::handleExceptionChange");

		Log.out("EXCEPTIONS Change: old "+"Value = " + evt.getOldValue() + " " +"new Value = " + evt.getNewValue());
		Identifier[] exceptions = (Identifier[]) evt.getNewValue();
		
		String[] excepStr = new String[exceptions.length];
		
		// Each identifier becomes its full name, in the same order. An empty array gives an empty
		// exception list.
		for (int i = 0; i < excepStr.length; i++)
		{
			excepStr[i] = exceptions[i].getFullName();
		}
		
		ConstructorElement constructor = (ConstructorElement) evt.getSource();
		ClassInfo info = mEventUtil.createBasicClassInfo(constructor.getDeclaringClass(), 1);
		ConstructorInfo cInfo = mEventUtil.createConstructorInfo(info, constructor, 1);
		
		MethodParameterInfo[] mParams = mEventUtil.gatherParameters(constructor, 1);
		cInfo.setParameters(mParams);
		cInfo.setNewParameters(mParams);
		
		cInfo.setExceptions(excepStr);					
		consMap.put(constructor, cInfo);
		info.addConstructor(cInfo);
		
		NBUtils.update(info);	
	}

	protected void handleModifierChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ConstructorPropertyChanges::handleModifierChange");

		Log.out("Property MODIFIERS change");					
	
		if (evt.getSource() instanceof ConstructorElement)
		{
			// Skips the event when the new modifiers equal the old ones, for example old 1 and new
			// 1. A null new value is not compared and goes on to be recorded.
			if ((evt.getNewValue() != null) && (evt.getNewValue().equals(evt.getOldValue())))
			{
				return;
			}			
			
			ConstructorElement constructor = (ConstructorElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(constructor.getDeclaringClass(), 1);
			ConstructorInfo cInfo = mEventUtil.createConstructorInfo(info, constructor, 1);
			MethodParameterInfo[] mParams = mEventUtil.gatherParameters(constructor, 1);
			cInfo.setParameters(mParams);
			cInfo.setNewParameters(mParams);
		
			cInfo.setModifiers((Integer) evt.getNewValue());				
			consMap.put(constructor, cInfo);
			info.addConstructor(cInfo);
			
			NBUtils.update(info);	
		}			
	}

	protected void handleParameterChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ConstructorPropertyChanges::handleParameterChange");				
	
		Log.out("PARAMETER Change: old "+ "Value = " + evt.getOldValue() + " " +	"new Value = "+ evt.getNewValue());					
		MethodParameter[] newParams = (MethodParameter[]) evt.getNewValue();
		MethodParameter[] oldParams = (MethodParameter[]) evt.getOldValue();
		
		Log.out("Number of new parameters: " + newParams.length);
				
		// Both arrays are converted before comparing, so the comparison and the report both use
		// MethodParameterInfo values.
		MethodParameterInfo[] newParamInfo = mEventUtil.gatherParameters(newParams, 1);
		MethodParameterInfo[] oldParamInfo = mEventUtil.gatherParameters(oldParams, 1);
		 
		// Nothing to report if the parameters did not actually change.
		if (Arrays.equals(newParamInfo,oldParamInfo)) {
			return;
		}
			
		ConstructorElement constructor = (ConstructorElement) evt.getSource();
		ClassInfo info = mEventUtil.createBasicClassInfo(constructor.getDeclaringClass(), 1);
		ConstructorInfo cInfo = mEventUtil.createConstructorInfo(info, constructor, 1);

		// The old list goes to setParameters and the new one to setNewParameters, so the receiver
		// gets both the before and the after lists.
		cInfo.setParameters(oldParamInfo);
		cInfo.setNewParameters(newParamInfo);
		consMap.put(constructor, cInfo);
		info.addConstructor(cInfo);

		NBUtils.update(info);			
		
	}

	protected void handleNameChange(PropertyChangeEvent evt)
	{
		Log.entry("Entering function ConstructorPropertyChanges::handleNameChange");
		Log.out("Property NAME changed");					
		Identifier id = (Identifier) evt.getNewValue();
		if ((evt.getSource() instanceof ConstructorElement) && (id != null))
		{
			ConstructorElement constructor = (ConstructorElement) evt.getSource();
			ClassInfo info = mEventUtil.createBasicClassInfo(constructor.getDeclaringClass(), 1);
			ConstructorInfo cInfo = mEventUtil.createConstructorInfo(info, constructor, 1);
				
			Identifier oldID = (Identifier) evt.getOldValue();
			// The old identifier must be non-null, because its name is read without a check.
			cInfo.setName(oldID.getName());
			cInfo.setNewName(id.getName());				
			
			// Check to see that the names are really different.. 
			// Retrieve the original name of the source element.
			String cName = info.getName();			
			// Nothing to do if the new name matches the class name.
			if (cInfo.getNewName().equals(cName)) {
				return;
			}
						
			// The stored entry comes from addTo or from an earlier handler. Only setParameters is
			// filled on this path, unlike the other handlers, which also set new parameters.
			ConstructorInfo oldContext = (ConstructorInfo) consMap.get(constructor);			
			if (oldContext == null) { 
				// Value didnt exist on map, create the parameters info
				// from the contructor.			
				MethodParameterInfo[] mParams = mEventUtil.gatherParameters(constructor, 1);								
				cInfo.setParameters(mParams);
			}
			else
			{	
				// Reuse the parameters of the previously recorded constructor info.
				oldContext.syncFields();
				MethodParameterInfo[] mParams = oldContext.getParameters();
				cInfo.setParameters(mParams);
			}						
			
			cInfo.setChangeType(1);
			// Replaces the stored entry, so a later rename of the same element reuses these
			// parameters.
			consMap.put(constructor, cInfo);
			info.addConstructor(cInfo);

			NBUtils.update(info);					
		}		
	}	

	/**
	 * Only ConstructorElement arguments are handled; other objects are ignored. The seeded entry
	 * is built without a ClassInfo, and handleNameChange reuses it until a handler replaces it.
	 */
	public void addTo(Object cons)
	{
		if (cons instanceof ConstructorElement)
		{
			ConstructorElement el = (ConstructorElement) cons;
			el.addPropertyChangeListener(this);
			consMap.put(el, mEventUtil.createConstructorInfo(null, el, 1));
		} 
	}

	/**
	 * consMap is static, so removing the entry here also removes it for any other instance that
	 * listens on the same element.
	 */
	public void detachFrom(Object cons)
	{
		if (cons instanceof ConstructorElement)
		{
			ConstructorElement el = (ConstructorElement) cons;
			el.removePropertyChangeListener(this);		
			consMap.remove(el);
		} 
	}



 }
