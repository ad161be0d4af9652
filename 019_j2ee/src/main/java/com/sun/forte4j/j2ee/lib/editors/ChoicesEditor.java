/*
 * Property editor whose value is a String or null, with the constructor's array as the list of
 * choices. setAsText routes through setValue, which keeps a local copy and passes non-null strings
 * on to PropertyEditorSupport. A value that is null or not in the list reports itself as
 * paintable, and paintValue then draws its text in red.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

/**
 * Property editor offering a fixed set of string choices.
 */
public class ChoicesEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {

    private String curValue = null;
    private String[] values;

    public ChoicesEditor(String[] vals) {
	values = vals;
    }

    public String getAsText() {
	if(null == curValue)
	    return("null"); // NOI18N
	return(curValue);
    }

    public void setAsText(String text) throws IllegalArgumentException {
	setValue(text);
      }

    /**
     * Null clears the value without calling super.setValue, so listeners are not notified. Any
     * non-String value throws IllegalArgumentException.
     */
    public void setValue(Object value) {
	if(value == null) {
	    curValue = null;
	    return;
	}
	if(!(value instanceof String)) {
	    throw(new IllegalArgumentException());
	}
        curValue = (String)value;
        super.setValue(curValue);
    }

    public Object getValue() {
	return(curValue);
    }

    public String getJavaInitializationString() {
	return(getAsText());
    }

    public String [] getTags() {
        return values;
    }

    public Component getInPlaceCustomEditor() {
	return(null);
    }

    public boolean hasInPlaceCustomEditor() {
	return(false);
    }

    public boolean supportsEditingTaggedValues() {
	return(false);
    }

    /**
     * Assumes curValue is non-null; isPaintable tests for null first, which ensures this.
     */
    private boolean unknownValue() {
        for(int i = 0; i < values.length; i++) {
            if(curValue.equals(values[i])) {
                return false;
            }
        }
        return true;
    }

    // null or unknown values are painted in red
    public boolean isPaintable() {
	return(curValue == null || unknownValue());
    }

    public void paintValue(Graphics gfx, Rectangle box ) {
	FontMetrics fm = gfx.getFontMetrics();
	gfx.setColor(Color.red);
	// The baseline centres the text vertically; e.g. a box height of 20, a font height of 14 and a
	// max ascent of 11 give (20-14)/2+1+11 = 15.
	gfx.drawString(getAsText(), 4,(box.height-fm.getHeight())/2+1+fm.getMaxAscent());
    }
}
