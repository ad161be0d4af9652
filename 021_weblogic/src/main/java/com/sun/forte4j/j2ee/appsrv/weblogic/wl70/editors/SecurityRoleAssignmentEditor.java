/*
 * An abstract property editor for security role assignments; subclasses supply the role names
 * through getSecurityRoles. The custom editor and the painted summary both call that method again
 * each time they need it, so they always reflect the current roles. The custom editor is offered
 * only when at least one role exists.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * A <CODE>java.beans.PropertyEditor</CODE> for the
 * security role assignment property.
 */
abstract public class SecurityRoleAssignmentEditor extends WeblogicPropertyEditor {

    private static final java.util.ResourceBundle bundle = 
        NbBundle.getBundle(WeblogicConstants.class);

    private Class securityRoleType;
    private String helpID;
    
    /** Creates a SecurityRoleAssignmentEditor 
     */
     public SecurityRoleAssignmentEditor(BaseBean dd, Class securityRoleType, String helpID) {
        super(dd);
	this.securityRoleType = securityRoleType;
	this.helpID = helpID;
    }

    public Component getCustomEditor() {
        return new SecurityRoleAssignmentPanel(dd, getSecurityRoles(), securityRoleType, helpID);
    }

    public boolean supportsCustomEditor() {
	// The custom panel is offered only when at least one role exists; getSecurityRoles must not
	// return null, since its length is read directly.
	if (getSecurityRoles().length > 0)
	    return true;
	return false;
    }

    abstract protected String[] getSecurityRoles();

    protected String getPaintableString() {
        // The summary text depends on the count: 0 and 1 use fixed strings, and for 3 roles the
        // message is filled with the string "3".
        int numberOfRoles = getSecurityRoles().length;
        if (numberOfRoles == 0) {
            return bundle.getString("TXT_NoSecurityRoles_propVal");
        } else if (numberOfRoles == 1) {
            return bundle.getString("TXT_OneSecurityRole_propVal");
        } else {
            return NbBundle.getMessage(WeblogicConstants.class, 
                "TXT_ManySecurityRoles_propVal",
                Integer.toString(numberOfRoles));
        }
    }
}
