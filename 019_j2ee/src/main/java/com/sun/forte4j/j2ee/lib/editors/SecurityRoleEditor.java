package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

import org.openide.util.NbBundle;

/** An Editor for security role information, meant to
 * be used for editing generically defined security roles.  
 * These are the roles which will be mapped to user
 * roles at deployment time.
 */
public class SecurityRoleEditor extends EJBMPropertyEditorSupport{
    
    /** Return an EJBSecurityRoleData object wrapping the current value.
     * @return the security role data, or null if the value is of an unknown type
     */
    private EJBSecurityRoleData getData(){
	return CreateData(super.getValue());
    }
    
    /**
     * Accepts either the role data itself or a DataValueSet, which it wraps. Any other type,
     * including null, gives null.
     */
    private EJBSecurityRoleData CreateData(Object dataLayer){
	if (dataLayer instanceof EJBSecurityRoleData){
	    return((EJBSecurityRoleData)dataLayer);
	} else if (dataLayer instanceof DataValueSet) {
	    return(new EJBSecurityRoleDVData((DataValueSet) dataLayer));
	} else return(null);
	
    }
    
    
    /* Return the visual representation of the current value,
     * note that this does not understand the semantics of the DD
     * that this represents.
     */
    protected String getPaintableString(){
	// Without recognizable data the property shows the literal text "null".
	if (getData() == null) return("null");
	int definedSecurityRoles = getData().rolesSize();
	int unlinked = 0;
	//get the # of defined security roles
	StringBuffer returnText = new StringBuffer(Integer.toString(definedSecurityRoles));
	if (definedSecurityRoles == 1){
	    returnText.append(NbBundle.getMessage(this.getClass(), 
	    "ESR_Text_Role_Singular"));
	} else {
	    returnText.append(NbBundle.getMessage(this.getClass(), 
	    "ESR_Text_Role_Plural"));
	}
	return(returnText.toString());
    }
    
    /** Whether a custom visual editor is supported.
     * @return the superclass's answer
     */
    public boolean supportsCustomEditor(){
	boolean retValue = super.supportsCustomEditor();
	return(retValue);
    }
    
    // inherit doc
    public Component getCustomEditor(){ 
	// The panel gets the current data, which is null when the value is of an unrecognized type.
	return((Component) new SecurityRolePanel(getData()));
    }
    
}
