package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Weblogic local EJB reference, stored as an EjbLocalReferenceDescription inside a reference
 * descriptor and named by its EjbRefName.
 */
public class Wl70EjbLocalRef extends WeblogicRef implements EjbCustomData.EjbLocalRef {
	
    /**
     * Weblogic specific Descriptor belonging to EJB
     */
    BaseBean refDescriptor;
    
	/** 
	 * Constructor passing parent CustomData, its standard data model counterpart,
	 *  the owning reference descriptor and a weblogic reference bean.
	 *  @param parent Parent CustomData
	 *  @param dataobj StandardData model counterpart
	 *  @param ref Weblogic reference descriptor holding the reference
	 *  @param ejbRef Weblogic local reference description
	 */
    public Wl70EjbLocalRef(CustomData parent, StandardData dataobj,  BaseBean ref, BaseBean ejbRef) {
        super(parent, dataobj, ejbRef);
        refDescriptor = ref;
    }

    public String typeName() {
        return "EJB";
    }
    /**
     * These property names are looked up on the beans by string, so they must match the
     * descriptor's schema names.
     */
    public String getPropNameForName() {
        return "EjbRefName";
    }
    public String getPropNameForDelete() {
        return "EjbLocalRef";
    }
    public String getRefName(BaseBean ref) {
        return (String) ref.getValue("EjbRefName");
    }
    public void setRefName(BaseBean ref, String name) {
        ref.setValue("EjbRefName", name);
    }
    /**
     * The copy shares this reference's descriptor, so adding or removing the copy edits the same
     * parent.
     */
    public WeblogicRef createCopy(CustomData parent, StandardData dataobj, BaseBean copy) {
        return new Wl70EjbLocalRef(parent, dataobj, refDescriptor, copy);
    }
    /**
     * Adding or removing only changes the descriptor's EjbLocalReferenceDescription list.
     */
    public int addRefToDD(BaseBean theRef) {
        return refDescriptor.addValue("EjbLocalReferenceDescription", theRef);
    }
    public int removeRefFromDD(BaseBean theRef) {
        return refDescriptor.removeValue("EjbLocalReferenceDescription", theRef);
    }
    
    public CustomDialogPanel getPanel(BaseBean theRef) {
        return new WeblogicReferencePanel(theRef, "weblogic7plgn_ejb_local_reference_add_edit_dialog");//NOI18N
    }
    
}
