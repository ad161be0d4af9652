/*
 * Offers the localized Auto, True and False labels as a choice list and translates the chosen
 * label into the fixed value "Auto", "True" or "False" held by the editor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditorSupport;

class UseAltDDEditor extends PropertyEditorSupport {
	private final UseAltDDProperty property;

	UseAltDDEditor(UseAltDDProperty property){
		this.property = property;
	}
    public void setAsText(String s) throws IllegalArgumentException{
	// Text matching none of the three labels leaves the current value unchanged.
	if (s.equals (WeblogicServerInstanceNode.bundle.getString ("LBL_Auto")))
	    setValue ("Auto");
	else if (s.equals (WeblogicServerInstanceNode.bundle.getString ("LBL_True")))
	    setValue ("True");
	else if (s.equals (WeblogicServerInstanceNode.bundle.getString ("LBL_False")))
	    setValue ("False");
    }
    public String getAsText(){
		return (String) getValue();
    }
    public String[] getTags(){
	return new String [] {
	    WeblogicServerInstanceNode.bundle.getString ("LBL_Auto"),
	    WeblogicServerInstanceNode.bundle.getString ("LBL_True"),
	    WeblogicServerInstanceNode.bundle.getString ("LBL_False")
	};
    }
}
