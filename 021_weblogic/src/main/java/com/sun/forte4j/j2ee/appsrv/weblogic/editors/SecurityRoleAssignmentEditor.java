/*
 * An abstract property editor for security role assignments; subclasses supply the role names
 * through getSecurityRoles. The role count decides whether a custom editor is offered, since at
 * least one role is needed, and picks the property-sheet text: a message for none, one for a
 * single role, and a formatted message with the count for two or more. The custom editor is a
 * SecurityRoleAssignmentPanel built from the descriptor, the roles, the role type and the help ID.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public abstract class SecurityRoleAssignmentEditor
    extends WeblogicPropertyEditor {
    
    private static final ResourceBundle bundle = NbBundle.getBundle(
	SecurityRoleAssignmentEditor.class);

    private Class securityRoleType;
    private String helpID;
    
    public SecurityRoleAssignmentEditor(
	BaseBean dd, Class securityRoleType, String helpID) {

	super(dd);
	this.securityRoleType = securityRoleType;
	this.helpID = helpID;
    }

    public Component getCustomEditor() {
	return new SecurityRoleAssignmentPanel(
	    dd, getSecurityRoles(), securityRoleType, helpID);
    }
    
    /**
     * Returns true if this editor supports a custom editor for the property.
     * @return true if this editor supports a custom editor for the property
     */
    
    public boolean supportsCustomEditor() {
	// getSecurityRoles must not return null, since its length is read directly here and in
	// getPaintableString.
	if (getSecurityRoles().length > 0) {
	    return true;
	} else {
	    return false;
	}
    }

    protected String getPaintableString() {
	int numberOfRoles = getSecurityRoles().length;
	if (numberOfRoles == 0) {
	    return bundle.getString("TXT_NoSecurityRoles_propVal");
	} if (numberOfRoles == 1) {
	    return bundle.getString("TXT_OneSecurityRole_propVal");
	} else {
	    // For three roles, "3" is inserted into the many-roles message.
	    return NbBundle.getMessage(
		SecurityRoleAssignmentEditor.class,
		"TXT_ManySecurityRoles_propVal",
		Integer.toString(numberOfRoles));
	}
    }
	
    protected abstract String[] getSecurityRoles();
}
