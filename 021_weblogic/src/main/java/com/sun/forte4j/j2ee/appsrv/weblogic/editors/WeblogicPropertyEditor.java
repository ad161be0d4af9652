package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Class that will be superclass for property editor classes for
 * weblogic config files.
 */

public abstract class WeblogicPropertyEditor extends java.beans.PropertyEditorSupport implements WeblogicConstants {

    /**
     * Runs before weblogicPropertyEditorClass is assigned, so the class lookup always happens here
     * once.
     */
    private final static ResourceBundle bundle = NbBundle.getBundle(((WeblogicPropertyEditor.weblogicPropertyEditorClass == null) ? (WeblogicPropertyEditor.weblogicPropertyEditorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor")) : WeblogicPropertyEditor.weblogicPropertyEditorClass));
    
    // Element of the deployment descriptor.
    
    protected BaseBean dd;
    
    
    /** Creates a new instance of the property editor.
     * @param dd a deployment descriptor
     */
    
    public WeblogicPropertyEditor(BaseBean dd) {
        
        super();
        this.dd = dd;
    }

    
    ////////////////////////////////////////////////////////////////////////////
    // PropertyEditorSupport methods and overrides ////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    /** Returns no text; the value is shown by painting instead.
     */
    
    public String getAsText() {
        
        // With no text, paintValue is the only way the value is shown; isPaintable always returns
        // true.
        return null;
    }
    
    
    /** Always paintable.
     */
    
    public boolean isPaintable() {
        
        return true;
    }
    
    
    /** Returns text to be printed on the paint area of the property editor manager.
     * @return string that should be shown in the paint area
     */
    
    protected String getPaintableString() {
        
        if (isConfigured())
            return bundle.getString("TXT_Configured");
        else
            return bundle.getString("TXT_NotConfigured");
    }
    
    
    /** Returns true if the DD element has been configured.
     */
    
    protected boolean isConfigured() {
        
        // Returns false by default, so the base paint string reads "not configured" unless a
        // subclass overrides this.
        return false;
    }
    
    
    /** Returns true if the property value represented by the property editor is correct. */
    
    protected boolean valueIsOK() {
        
        // Returns true by default. A subclass returning false makes paintValue draw in red.
        return true;
    }
    
    
    /** Creates visual representation of the property. */
    
    public void paintValue(Graphics gfx, Rectangle box) {
        
        String paintableString = getPaintableString();
        // Centers the baseline vertically. Example: box height 20, font height 14, max ascent 11
        // gives (20-14)/2+1+11 = 15. The x offset is fixed at 4. When the value is OK the current
        // Graphics color is kept.
        FontMetrics fm = gfx.getFontMetrics();
        
        //set the color differently in case a value is not OK
        if (!valueIsOK())
            gfx.setColor(Color.red);
        //draw the string
        gfx.drawString(paintableString, 4, (box.height-fm.getHeight())/2+1+fm.getMaxAscent());
    }
    
    
    /** Ignores the text; subclasses may override.
     */
    
    public void setAsText(String text) throws IllegalArgumentException {
    }
    
    
    /**
     * Returns true by default. TrueFalseEditor overrides this to false.
     */
    public boolean supportsCustomEditor() {
        
        return true;
    }
    
    
    ////////////////////////////////////////////////////////////////////////////
    // Other public methods ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    /** Returns true if user wants to delete the DD element. */
    
    public static boolean getDeleteConfirmation() {
        
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_DeleteProperty"));
        // Only OK_OPTION confirms. Any other returned option yields false.
        if (DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION))
            return true;

        return false;
    }
    
    // Class specific code --------------------------------------------

    static Class classForName(String n) {
        try {
            // Turns the checked exception into an Error so this can run inside a static field
            // initializer.
            return Class.forName(n);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    /**
     * Filled by the bundle initializer above on first class initialization.
     */
    static Class weblogicPropertyEditorClass;
}
