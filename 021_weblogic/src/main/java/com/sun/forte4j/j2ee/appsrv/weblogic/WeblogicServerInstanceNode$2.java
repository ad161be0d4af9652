/*
 * Presents the node's alternate deployment descriptor setting as a property with UseAltDDEditor as
 * its editor; the value reads "Auto" when the node holds nothing or only whitespace.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class UseAltDDProperty extends PropertySupport.ReadWrite {
	private final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	UseAltDDProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    public Object getValue(){
		String value = node.getUseAltDD();
		if(value == null || "".equals(value.trim())) value = "Auto";
		return value;
    }
    public void setValue(Object o){
		String useAltDD = (String)o;
		// A null or blank entry only changes the local variable, so just a non-blank value reaches
		// node.setUseAltDD.
		if(useAltDD == null || useAltDD.trim().equals("")) useAltDD = "Auto";
		else node.setUseAltDD(useAltDD);
    }
    
	public PropertyEditor getPropertyEditor(){
		return new UseAltDDEditor(this);
	}
}
