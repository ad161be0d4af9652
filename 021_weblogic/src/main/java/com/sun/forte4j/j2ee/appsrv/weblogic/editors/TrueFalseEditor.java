package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/** This property allows editing of a particular deployment descriptor
 * property by choosing between "true" and "false" string.
 */

public abstract class TrueFalseEditor extends WeblogicPropertyEditor {
    
    
    // ResourceBundle used for localized text.
    
    private final static ResourceBundle bundle = NbBundle.getBundle(((TrueFalseEditor.trueFalseEditorClass == null) ? (TrueFalseEditor.trueFalseEditorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor")) : TrueFalseEditor.trueFalseEditorClass));
    
    
    /** Creates new TrueFalseEditor.
     *
     * @param dd deployment descriptor
     */
    
    public TrueFalseEditor(BaseBean dd) {
        
        super(dd);
    }

    
    /** Returns the value of the property that this property editor edits.
     */
    
    protected abstract String getDDValue();

    
    /** Sets the value of the property that this property editor edits.
     */
    
    protected abstract void setDDValue(String value);
    
    
    /** Returns text to be printed on the paint area of the property editor manager.
     * @return string that should be shown in the paint area
     */
    
    protected String getPaintableString() {
        
        // Null, or any value other than "True" or "False", is shown as false.
        String value = getDDValue();
        if (value != null) {
            if (value.equals("True"))
                return bundle.getString("LBL_True");
            else if (value.equals("False"))
                return bundle.getString("LBL_False");
        }
        
        return bundle.getString("LBL_False");
    }
    
    
    /** Sets the property value matching the localized true or false text passed in.
     *
     * @param  text string that represents the new property value
     */
    
    public void setAsText(String text) throws IllegalArgumentException {
        
        // Matches the localized labels, not "True" or "False". Text matching neither label is
        // silently ignored. The text must be non-null.
        if (text.equals(bundle.getString("LBL_True")))
            setDDValue("True");
        else if (text.equals(bundle.getString("LBL_False")))
            setDDValue("False");
    }
    
    
    /**
     * @return the array of localized true and false texts,
     * with the current value first.
     */
    
    public String[] getTags() {
        
        // The current value goes at index 0. A null value is treated as "False".
        String[] tags = new String[2];
        
        String value = getDDValue();
        if (value == null)
            value = "False";
        
        if (value.equals("True")) {
            
            tags[0] = bundle.getString("LBL_True");
            tags[1] = bundle.getString("LBL_False");
        } else {
            
            tags[1] = bundle.getString("LBL_True");
            tags[0] = bundle.getString("LBL_False");
        }
        
        return tags;
    }
    
    
    /**
     * Offers only the two tags, overriding the base default of true.
     */
    public boolean supportsCustomEditor() {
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
     * Null when bundle is initialized, since static fields initialize in textual order. The lookup
     * therefore runs once and is cached here.
     */
    static Class trueFalseEditorClass;
}
