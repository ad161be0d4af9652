/*
 * Exposes a node's root directory as an editable read-write property. An unset directory reads as
 * an empty string, and a blank entry is written back as null. A non-blank directory is dropped,
 * leaving the node unchanged, when WeblogicUtil.checkAndWarnOnDir returns false.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DirChooserEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class RootdirProperty extends PropertySupport.ReadWrite {
	private final WeblogicServerInstanceNode node;
private final WeblogicServerInstanceNode outer;

	RootdirProperty(WeblogicServerInstanceNode outer, String name, Class type, String displayName, String shortDescription, WeblogicServerInstanceNode node){
		super(name, type, displayName, shortDescription);
		this.outer = outer;
		this.node = node;
	}

    public Object getValue(){
	    String value = node.getRootdir();
	    if (value == null) return "";
	    return value;
    }
    public void setValue(Object o){
	    String rootdir = (String)o;
		// Whitespace-only input such as "  " becomes null, which also skips the directory check
		// below.
		if(rootdir != null && rootdir.trim().equals("")) rootdir = null;
		if(rootdir != null && !WeblogicUtil.checkAndWarnOnDir(rootdir))
			return;
		node.setRootdir(rootdir);
    }
	public PropertyEditor getPropertyEditor(){
		return new DirChooserEditor((String)getValue());
	}
}
