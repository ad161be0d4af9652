package com.sun.tools.ide.appsrv.lite.editors;

import com.sun.tools.ide.appsrv.lite.LiteConstants;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/** A property editor that keeps the BaseBean it belongs to and paints
 * whether the property is configured.
 */
public abstract class LitePropertyEditor extends java.beans.PropertyEditorSupport implements LiteConstants{
    
    /** the bean this editor is from **/
    protected BaseBean dd;
    
    private static final java.util.ResourceBundle bundle = NbBundle.getBundle(LitePropertyEditor.class); 
    
    public LitePropertyEditor(BaseBean dd) {
        this.dd = dd;
    }
    
    /**
     * There is no inline text; the value is shown by paintValue, since isPaintable returns true.
     */
    public String getAsText(){
        return null;
    }
    
    public boolean isPaintable(){
        return true;
    }
    
    /**
    * @return the String that should be painted for the property.
    */
    protected String getPaintableString(){
        if (isConfigured())
            return bundle.getString("TXT_Configured"); //NOI18N
        
        return bundle.getString("TXT_NotConfigured"); //NOI18N
    }
    
    /**
    * @return <code>true</code> if the current property is configured, else <code>false</code>.
    */
    protected boolean isConfigured(){
        // Subclasses override this; by default every property paints as not configured.
        return false;
    }
    
    /**
     * @return if the property value is a valid one.
     */    
    protected boolean valueIsOK(){
        // Subclasses override this to get the text painted in red.
        return true;
    }
    
    
    
    public void paintValue( java.awt.Graphics g, java.awt.Rectangle rect ) {
        String value = getPaintableString();
        
        java.awt.FontMetrics fm = g.getFontMetrics();
        
        if (!valueIsOK()){
            //set the color to red if the text is not ok.
            g.setColor(java.awt.Color.red);
        }
        
        // Centres one line vertically at a 4-pixel indent. For example, height 20, font height 16
        // and max ascent 12 give a baseline of 2 + 1 + 12 = 15.
        g.drawString(value, 4, ((rect.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
    }
    
    /**
     * Typed text is ignored; changes go through the custom editor.
     */
    public void setAsText(String str) throws IllegalArgumentException{
    }
    
    public boolean supportsCustomEditor(){
        return true;
    }
    
    /** Asks the user to confirm deleting the property.
    * @return <code>true</code> if the user confirmed, else <code>false</code>.
    */
    public static boolean getDeleteConfirmation(){
        // Only OK counts as confirmation; any other choice, including closing the dialog, returns
        // false.
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_DeleteProperty")); //NOI18N
        if (DialogDisplayer.getDefault().notify(
        nd ).equals(NotifyDescriptor.OK_OPTION))
            return true;
        
        return false;
    }
}
