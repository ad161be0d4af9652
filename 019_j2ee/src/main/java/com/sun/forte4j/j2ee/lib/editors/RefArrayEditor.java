package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertySheetSettings;

/**
 * Base editor for reference arrays; it paints a summary string supplied
 * by the subclass.
 */
public abstract class RefArrayEditor extends PropertyEditorSupport
    implements ExPropertyEditor {

	/**
	 * Null signals that the value has no text form, so the sheet relies on paintValue.
	 */
	public String getAsText() {
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	protected abstract String getPaintableString();
	
	/**
	 * This editor may have the ability to validate the contents to give a visual cue...
	 */
	protected boolean valueIsOK() {
		return true;
	}

    /**
     * Paint a representation of the value into a given area of screen
     * real estate.  Note that the propertyEditor is responsible for doing
     * its own clipping so that it fits into the given rectangle.
     * <p>
     * If the PropertyEditor doesn't honor paints isPaintable() it must
     * return false on this call.
     * @param g Graphics object to paint into
     * @param r Rectangle within graphics object into which we should paint.
     */

    public void paintValue(Graphics g, Rectangle r) {
	String paintableString = getPaintableString();
	FontMetrics fm = g.getFontMetrics();

	// The default valueIsOK is always true; a subclass that overrides it gets the summary painted
	// red for invalid contents.
	if ( valueIsOK() ) {
		PropertySheetSettings pss =
			PropertySheetSettings.findObject(
				PropertySheetSettings.class, true);
		g.setColor( pss.getValueColor() );
	} else {
		g.setColor(Color.red);    
	}

        // Indented 4 pixels and centred vertically: baseline = (height - font height) / 2 + 1 +
        // max ascent. E.g. height 20, font height 14, ascent 11 gives 3 + 1 + 11 = 15.
        g.drawString( paintableString, 4,
	    ( r.height - fm.getHeight() ) / 2 + 1 + fm.getMaxAscent() );
    }

    /*
    * really should not even implement the setAsText, but it's part of the interface
    * so if called, reject it
    */
    public void setAsText(String text) throws IllegalArgumentException {
	// Text entry is turned off in attachEnv as well, so this is reached only by a direct call.
	throw new IllegalArgumentException();
    }

    public boolean supportsCustomEditor() {
	return true;
    }

    
    public void attachEnv(PropertyEnv env) {
 	// Set for every property using this editor, so callers adding or updating values need not mark
 	// it as non-text-editable themselves.
 	this.env = env;
	
	//turn off canEditAsText here so that it isn't needed everywhere values are added/updated.
	env.getFeatureDescriptor().setValue("canEditAsText", Boolean.FALSE);
    }

    private PropertyEnv env;
}
