/*
 * Describes a WebLogic resource reference for the shared WeblogicRef logic. It names the
 * schema2beans properties that hold the reference name, reads and writes that name, and adds or
 * removes a reference bean under the "ResourceDescription" property of the reference descriptor it
 * was given. Copies keep that same descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class WeblogicResourceRef  extends WeblogicRef implements EjbCustomData.ResourceRef {
    
    /**
     * Container bean into which addRefToDD puts description beans and from which removeRefFromDD
     * takes them.
     */
    BaseBean refDescriptor;
  
    public WeblogicResourceRef(CustomData parent, StandardData dataobj, BaseBean ref, BaseBean resRef) {
	 super (parent, dataobj, resRef);
	 refDescriptor =  ref;
    }

    
    public String typeName(){
	    return "Resource";
    }
   
    public String getPropNameForName(){
	    return "ResRefName";
    }
    public String getPropNameForDelete(){
	    return "ResourceRef";
    }

    public String getRefName(BaseBean ref){
	
	    return (String)ref.getValue("ResRefName");
    }
    public void setRefName(BaseBean ref, String name){
		ref.setValue ("ResRefName", name);
    }
    
    /**
     * The copy gets the same descriptor, so its adds and removes touch the same container as this
     * reference.
     */
    public WeblogicRef createCopy(CustomData parent, StandardData dataobj, BaseBean copy){
	if (Logger.debug) {
	    Logger.logger.println(7, Logger.id, 9, 
	        		  100,"creating copy of WeblogicResourceRef");
        }
	return new WeblogicResourceRef(parent,  dataobj,refDescriptor,copy);
    }




    /**
     * Returns whatever the descriptor's addValue returns for the "ResourceDescription" property.
     */
    public int addRefToDD(BaseBean theRef){
	return refDescriptor.addValue("ResourceDescription", theRef);
    }
    
    public int removeRefFromDD(BaseBean theRef){
	return refDescriptor.removeValue("ResourceDescription",theRef);
    }
        

    public CustomDialogPanel getPanel(BaseBean theRef){
	    return new WeblogicReferencePanel(theRef, "weblogicplgn_resource_factory_refs_add_edit_dialog");

    }
    
}
