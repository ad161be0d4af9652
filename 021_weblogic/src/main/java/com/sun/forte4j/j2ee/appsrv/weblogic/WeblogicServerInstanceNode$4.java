/*
 * Maps the node's domain to a read-write property: a null domain reads as an empty string, and
 * blank or whitespace-only input is stored as null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.PropertySupport;

class DomainProperty extends PropertySupport.ReadWrite {
	private final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	DomainProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    public Object getValue(){
	String value = node.getDomain();
	if (value == null) return "";
	return value;
    }
    public void setValue(Object o){
	String value = (String)o;
	// A non-blank value passes through as typed, including any surrounding spaces.
	if(value != null && value.trim().equals("")) value = null;
	node.setDomain(value);
    }
}
