package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

import org.openide.util.HelpCtx;

/**
 * Set the helpID on a custom editor that doesn't set it.
 */
public class PropertyEditorWrappedWithHelpID implements PropertyEditor {

    /**
     * Every method except getCustomEditor calls pe without a null check, so pe must be non-null
     * for them.
     */
    protected PropertyEditor pe;
    protected String helpID;

    private static final boolean debug = false;

    /**
     * Private so that a wrapper cannot be built without a delegate and help ID.
     */
    private PropertyEditorWrappedWithHelpID() {
	//do nothing
    }

    public PropertyEditorWrappedWithHelpID(PropertyEditor pe, String helpID) {
	this.pe = pe;
	this.helpID = helpID;
    }

    public Component getCustomEditor() {
	if (pe == null) return null;

	Component c = null;
	// Any exception from the delegate yields null, the same as having no custom editor.
	try { c = pe.getCustomEditor(); } catch (Exception ex) {
	}
	if (c != null) {
	    try {
		// Only a JComponent can carry a help ID. Any other component is returned without one, and
		// the cast failure is printed only when the netbeans.debug.exceptions system property is
		// true.
		JComponent jc = (JComponent) c;
		HelpCtx.setHelpIDString(jc, helpID);
	    } catch (ClassCastException ex) {
		if ( Boolean.getBoolean( "netbeans.debug.exceptions" ) ) {
		    ex.printStackTrace();
		}
	    }
	}
	return c;
    }

    /**
     * Allows you to add listeners which will be notified when the value changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	pe.addPropertyChangeListener(l);
    }

    /**
     * @return a value as text.  The text may be null, which means that
    the value cannot be represented as a string.
     */
    public java.lang.String getAsText() {
	return pe.getAsText();
    }

    /**
     * @return a fragment of Java code representing an initialization
    expression for the current value.
     */
    public java.lang.String getJavaInitializationString() {
	return pe.getJavaInitializationString();
    }

    public java.lang.String[] getTags() {
	return pe.getTags();
    }

    /**
     * @return the property's current value.
     */
    public java.lang.Object getValue() {
	return pe.getValue();
    }

    public boolean isPaintable() {
	return pe.isPaintable();
    }

    /**
     * Paint a representation of the value into a given area of screen
    real estate.  Note that the propertyEditor is responsible for doing
    its own clipping so that it fits into the given rectangle.
    <p>
    If the PropertyEditor doesn't honor paints isPaintable() it must
    return false on this call.
     * @param gfx Graphics object to paint into
     * @param box Rectangle within graphics object into which we should paint.
     */
    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
	pe.paintValue(gfx, box);
    }

    /**
     * Stops listening to changes to the property's value.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	pe.removePropertyChangeListener(l);
    }

    /**
     * Set (or change) the object that is to be edited as text.  The given object must
    match the getJavaInitializationString() method's notions of a value.
     * @param text The string to be decoded as the property value.
     */
    public void setAsText(java.lang.String text) {
	pe.setAsText(text);
    }

    /**
     * Set (or change) the object that is to be edited.  The given object must
    match the getJavaInitializationString() method's notions of a value.
     * @param newValue The value to be edited.
     */
    public void setValue(java.lang.Object newValue) {
	pe.setValue(newValue);
    }

    /**
     * @return true if the propertyEditor can provide a custom editor.
     */
    public boolean supportsCustomEditor() {
	return pe.supportsCustomEditor();
    }

}
