package com.sun.tools.debugger.dbxgui.customactions;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.HashMap;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/** Custom editor for the icon path property, using an IconChooser.
 */
public class CAIconPropertyEditor extends PropertyEditorSupport implements PropertyEditor, ExPropertyEditor {
    
    private static String propName = "WizardData_iconpath";
    
    /** Rich property editor for this property. */
    private PropertyEnv propEnv = null;
    private IconChooser chooser = null;
    
    private HashMap map=null;
    private CADataNode node=null;
    
    public CAIconPropertyEditor(HashMap map, CADataNode node) {
        this.map = map;
        this.node = node;
    }
    
    
    public boolean isPaintable() {
        return false;
    }
    
    public void paintValue(Graphics gfx, Rectangle box) {
    }
    
    /** Override the default, to return a Custom Editor.
     */
    public Component getCustomEditor() {
        // The chooser is created once per editor and then reused. The environment is set again on
        // every call because attachEnv may have replaced it.
        if ( chooser == null ){
            chooser = new IconChooser();
            chooser.setMap( map );
            // hide the chooser's own control buttons
            chooser.setControlButtonsAreShown( false );
        }
        chooser.setPropertyEnv(propEnv);
        return chooser;
    }
    
    /** Override the default, to return support a Custom Editor.
     */
    public boolean supportsCustomEditor() {
        return true;
    }
    
    /** Returns all possible values for enumeration. */
    public String[] getTags() {
        return null;
    }
    
    /** The value of the component represents the file */
    public String getAsText() {
        // The map is read directly. setAsText ignores its text, so the value changes only through
        // setValue.
        return ( String )map.get( propName );
    }
    
    /** Text editing is not supported; does nothing. */
    public void setAsText(String text) throws IllegalArgumentException {
    }
    
    /** The value of this is the stored icon path.
     */
    public Object getValue() {
        return map.get(propName);
    }
    
    /** Fires a property change for the given value unless the
     * environment state is invalid.
     */
    public void setValue(Object obj) {
        // The map is not written here. The change is fired on the node, whose propertyChange
        // stores and saves it. With no attached environment, or one in STATE_INVALID, the value is
        // dropped.
        if ( propEnv != null && !propEnv.getState().equals(PropertyEnv.STATE_INVALID) ) {
            node.caFirePropertyChange(propName, map.get(propName), obj);
        }
    }
    
    
    /** Return a string representing the value as Java
     * initialization code.
     */
    public String getJavaInitializationString() {
        return ( String )map.get( propName);
    }
    
    /** Attaches the property environment to this property editor.
     */
    public void attachEnv(PropertyEnv env) {
        this.propEnv = env;
    }
}
