/*
 * Holds two global boolean settings, Java language support (initially off) and booting (initially
 * on), in static fields that every instance shares. Bean getters and setters expose them, and the
 * setters fire property-change events only when a value actually changes.
 */
package com.sun.tools.swdev.sunstudio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.options.SystemOption;
import org.openide.util.SharedClassObject;

public class SSOptions extends SystemOption implements PropertyChangeListener {
    static final long serialVersionUID =5619262632730516348L;

    static private SSOptions instance = null;    

    static final String JAVA_LANGUAGE_SUPPORT = "javaLanguageSupport";
    static private boolean javaLanguageSupport = false;

    static final String BOOTING = "booting";
    static private boolean booting = true;

    public static SSOptions getInstance() {
    	if (instance == null) {
	    // Asks the platform for the shared instance, creating it when absent (the true argument),
	    // and caches it so later calls skip the lookup.
	    instance = SharedClassObject.findObject(SSOptions.class, true);
	}
	return instance;
    }
    
    public SSOptions()  {
	addPropertyChangeListener(this);
    }

    public String displayName()  {
	return "SS Options";
    }

    public boolean getJavaLanguageSupport() {
	return javaLanguageSupport;
    }

    public void setJavaLanguageSupport(boolean value) {
	boolean oldValue = getJavaLanguageSupport();
	javaLanguageSupport = value;
	// The old value is read before assignment, so an event fires only on a real change; setting
	// false when it is already false notifies nobody.
	if (oldValue != value)
	    firePropertyChange (JAVA_LANGUAGE_SUPPORT, new Boolean (oldValue), new Boolean (value));
    }

    public boolean getBooting() {
	return booting;
    }

    public void setBooting(boolean value) {
	boolean oldValue = getBooting();
	booting = value;
	if (oldValue != value)
	    firePropertyChange (BOOTING, new Boolean (oldValue), new Boolean (value));
    }




    /** 
     * Called when the value of some property of Properties has changed
     * 
     * @param pce The event sent by Properties.
     *  
     */
    public void propertyChange(PropertyChangeEvent pce) {
    }

}
