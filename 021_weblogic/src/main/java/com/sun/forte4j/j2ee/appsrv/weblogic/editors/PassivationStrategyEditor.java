package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class PassivationStrategyEditor extends WeblogicPropertyEditor {
    
    static Class passivationStrategyEditorClass;
    
    private static final ResourceBundle bundle =
            NbBundle.getBundle(passivationStrategyEditorClass == null ?
                        (passivationStrategyEditorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.PassivationStrategyEditor")) :
                        passivationStrategyEditorClass);
    
    private Lifecycle lc;
    
    public PassivationStrategyEditor(BaseBean dd, Lifecycle lc) {
        super(dd);
        this.lc = lc;
    }
    
    /**
     * Null and any unrecognized strategy both display as None.
     */
    protected String getPaintableString() {
        String strategy = lc.getPassivationStrategy();
        if (strategy == null)
            return bundle.getString("LBL_None"); // NOI18N
        else if (strategy.equals("Transaction")) // NOI18N
            return bundle.getString("LBL_Transaction"); // NOI18N
        else if (strategy.equals("Default")) // NOI18N
            return bundle.getString("LBL_Default"); // NOI18N
        return bundle.getString("LBL_None"); // NOI18N
    }
    
    /** Set the property value by parsing a given String.  May raise java.lang.IllegalArgumentException if either the String is badly formatted or if setAsText for this object is not supported.*/
    public void setAsText(String text) throws IllegalArgumentException {
        // None clears the strategy and also detaches the Lifecycle from the descriptor.
        if (text.equals(bundle.getString("LBL_None"))) { // NOI18N
            lc.setPassivationStrategy(null);
            setLifecycle(null);
        } else {
            if (text.equals(bundle.getString("LBL_Transaction"))) // NOI18N
                lc.setPassivationStrategy("Transaction"); // NOI18N
            else if (text.equals(bundle.getString("LBL_Default"))) // NOI18N
                lc.setPassivationStrategy("Default"); // NOI18N
            // Any other text attaches lc if the descriptor has none, even when the text matched no
            // label and the strategy was left unchanged.
            if (getLifecycle() == null)
                setLifecycle(lc);
        }
    }
    
    private void setLifecycle(Lifecycle lifecycle) {
        dd.setValue("Lifecycle", lifecycle); // NOI18N
    }
    
    private Lifecycle getLifecycle() {
        return (Lifecycle) dd.getValue("Lifecycle"); // NOI18N
    }
    
    /** @return all possible strings this object can be set to.  May return null if either getAsText or setAsText isn't supported.
     */
    public String[] getTags() {
        String[] tags = new String[3];
        tags[0] = bundle.getString("LBL_None"); // NOI18N
        tags[1] = bundle.getString("LBL_Transaction"); // NOI18N
        tags[2] = bundle.getString("LBL_Default"); // NOI18N
        
        // With no strategy the order stays None, Transaction, Default.
        if (lc.getPassivationStrategy() == null)
            return tags;
        
        // move the current value to the top of the list
        String temp = tags[0];
        // The current value swaps places with None. Transaction gives Transaction, None, Default.
        // Any other non-null value gives Default, Transaction, None.
        if (lc.getPassivationStrategy().equals("Transaction")) { // NOI18N
            tags[0] = tags[1];
            tags[1] = temp;
        } else {
            tags[0] = tags[2];
            tags[2] = temp;
        }
        return tags;
    }
    
    /**
     * Values come from the tag list only.
     */
    public boolean supportsCustomEditor() {
        return false;
    }

    static Class classForName(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return clazz;
    }
}
