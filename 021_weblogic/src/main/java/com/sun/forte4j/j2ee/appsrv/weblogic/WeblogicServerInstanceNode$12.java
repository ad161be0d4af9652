/*
 * Supplies the password property's editor, which shows a mask instead of the stored password and
 * hands actual editing to a PasswordPanel bound to the node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.PasswordPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;

class PasswordEditor extends WeblogicPropertyEditor{
	private final PasswordProperty property;

	PasswordEditor(PasswordProperty property, BaseBean bean){
		super(bean);
		this.property = property;
	}

	protected String getPaintableString(){
		if(property.node.getPassword() == null
			|| property.node.getPassword().equals("")){
			return "";
		}
		// The mask is a fixed eight asterisks, so it does not show the password's length.
		return "********";
	}
	public Component getCustomEditor(){
		return new PasswordPanel(property.node);
	}
}
