/*
 * Adapts one ejb-local-reference entry to the generic WeblogicRef handling. It supplies the
 * property names ("EjbRefName" for the name, "EjbLocalRef" for deletion) and the add/edit panel.
 * It also adds the wrapped entry to, or removes it from, the ReferenceDescriptor's
 * EjbLocalReferenceDescription list. Two beans are involved: refDescriptor is the containing list,
 * and the bean passed up as ejbRef is the single entry.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class WeblogicEjbLocalRef extends WeblogicRef implements EjbCustomData.EjbLocalRef {

    /** This is the wrapper for the EjbReference for a specific ejb or
     * a ejb-local-reference.
     */
    BaseBean refDescriptor;
    
    /**
     * ref is the ReferenceDescriptor that will hold the entry, and ejbRef is the entry itself,
     * handed to WeblogicRef.
     */
    public WeblogicEjbLocalRef(CustomData parent, StandardData dataobj, BaseBean ref, BaseBean ejbRef) {
        super(parent, dataobj, ejbRef);
        refDescriptor = ref;
    }

    public String typeName() {
        return "EJB";           // NOI18N
    }

    public String getPropNameForName() {
        return "EjbRefName";    // NOI18N
    }

    public String getPropNameForDelete() {
        return "EjbLocalRef"; // NOI18N
    }

    public String getRefName(BaseBean ref) {
        return (String) ref.getValue("EjbRefName");
    }

    public void setRefName(BaseBean ref, String name) {
        ref.setValue("EjbRefName", name);
    }

    /**
     * The copy shares this object's refDescriptor, so adding the copy puts the copied entry into
     * the same reference list.
     */
    public WeblogicRef createCopy(CustomData parent, StandardData dataobj, BaseBean copy) {
        if (Logger.debug) {
            Logger.logger.println( 7, Logger.id, 
                               9, 100,
                           "creating copy of WeblogicEjbLocalRef"); // NOI18N
        }

        return new WeblogicEjbLocalRef(parent, dataobj, refDescriptor, copy);
    }

    /**
     * Returns the int that BaseBean.addValue reports after adding the entry under
     * EjbLocalReferenceDescription.
     */
    public int addRefToDD(BaseBean theRef) {
        // add the BaseBean to the ReferenceDescriptor..
        return refDescriptor.addValue("EjbLocalReferenceDescription", theRef);   // NOI18N
    }
    
    public int removeRefFromDD(BaseBean theRef) {
        // remove the BaseBean from the ReferenceDescriptor..
        return refDescriptor.removeValue("EjbLocalReferenceDescription", theRef);   // NOI18N
    }
    
    public CustomDialogPanel getPanel(BaseBean theRef) {
        return new WeblogicReferencePanel(theRef, "weblogicplgn_ejb_local_reference_add_edit_dialog");
    }
}
