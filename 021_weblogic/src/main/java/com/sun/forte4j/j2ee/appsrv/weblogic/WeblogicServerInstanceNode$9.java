/*
 * Exposes the node's startup Java options as a read-write property, converting null to an empty
 * string for display and a blank entry to null when stored.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class StartupJavaOptionsProperty extends PropertySupport.ReadWrite {
	private final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	StartupJavaOptionsProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    public Object getValue(){
	String value = node.getStartupJavaOptions();
	if (value == null) return "";
	return value;
    }
    public void setValue(Object o){
	String value = (String)o;
	// Non-blank options are handed to setStartupJavaOptions exactly as typed, spaces included.
	if(value != null && value.trim().equals("")) value = null;
	node.setStartupJavaOptions(value);
    }
}
