package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * provides functionality for a WLS Resource Environment Reference.
 */
public class WeblogicResourceEnvRef extends WeblogicRef implements EjbCustomData.ResourceEnvRef {

	/**
	 * This is the descriptor that refs are added to and removed from under
	 * "ResourceEnvDescription". The reference bean itself goes to the superclass.
	 */
	BaseBean refDescriptor;

    /** Creates new WeblogicResourceEnvRef */
    public WeblogicResourceEnvRef(CustomData parent, StandardData dataobj, BaseBean ref, BaseBean resRef) {
        // Parameter order matters: ref is the descriptor, and resRef is the reference bean.
        super(parent, dataobj, resRef);
        refDescriptor = ref;
    }
    
    /** Returns a String which describes this reference. */
    public String typeName() {
        return "ResourceEnv";
    }    
    
    /** Returns the property text for the Name property. */
    public String getPropNameForName() { 
        return "ResourceEnvRefName";
    }
    
    /** Returns the property text for deleting the entire reference.. */
    public String getPropNameForDelete() {
        return "ResourceEnvRef";
    }

    /**
     * Returns the reference name.
     */
    public String getRefName(BaseBean ref) {
        // The DD property is "ResEnvRefName", which differs from the standard property name
        // "ResourceEnvRefName".
        return (String)ref.getValue("ResEnvRefName");
    }

    /**
     * Sets the reference name.
     */
    public void setRefName(BaseBean ref, String name) {
        ref.setValue("ResEnvRefName",name);
    }

	public WeblogicRef createCopy(CustomData parent, StandardData dataobj, BaseBean copy) {
        if (Logger.debug)
			Logger.logger.println(7, Logger.id, 9, 
								  100, "creating copy of WeblogicResourceEnvRef");
		// The copy shares refDescriptor, so adding it from updateFromCopy puts the clone into the
		// same descriptor.
		return new WeblogicResourceEnvRef(parent, dataobj, refDescriptor, copy);
	}

    
    /** add the reference into the reference descriptor. */
    public int addRefToDD(BaseBean theRef) {
        // The result of addValue is returned unchanged.
        return (refDescriptor.addValue("ResourceEnvDescription", theRef));
    }
    
    /** Removes the reference from the reference descriptor. */
    public int removeRefFromDD(BaseBean theRef) {
        return (refDescriptor.removeValue("ResourceEnvDescription", theRef));
    }
    
    /** Returns the panel to edit the reference */
    public CustomDialogPanel getPanel(BaseBean theRef) {
        return new WeblogicReferencePanel(theRef, "weblogicplgn_resource_env_refs_add_edit_dialog");
    }
    
}
