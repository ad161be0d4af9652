package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class PasswordProperty extends PropertySupport.ReadWrite {
	/**
	 * Package-visible so PasswordEditor can read the password and hand this node to its panel.
	 */
	final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	PasswordProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    // The password is never exposed through the property; it is edited via the custom editor.
    public Object getValue(){
	String value = null;
	return value;
    }
    /**
     * Any value written through the property is discarded.
     */
    public void setValue(Object o){
    }
	public PropertyEditor getPropertyEditor(){
		return new PasswordEditor(this, null);
	}
}
