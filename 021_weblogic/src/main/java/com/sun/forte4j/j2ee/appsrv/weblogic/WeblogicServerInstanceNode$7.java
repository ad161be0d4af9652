/*
 * Exposes the node's port as a read-write string property, with null shown as an empty string and
 * blank input cleared to null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class PortProperty extends PropertySupport.ReadWrite {
	private final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	PortProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    public Object getValue(){
	String value = node.getPort();
	if (value == null) return "";
	return value;
    }
    public void setValue(Object o){
	String value = (String)o;
	// The port text is passed on without any numeric check here.
	if(value != null && value.trim().equals("")) value = null;
	node.setPort(value);
    }
}
