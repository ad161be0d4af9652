package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Represents a weblogic ejb reference.
 *
 * This adds handling for interfacing with the WeblogicEjbRefCategory and
 * with the deployment descriptor.
 *
 * @see com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRefCategory
 */
public class WeblogicEjbRef extends WeblogicRef implements EjbCustomData.EjbRef {

    //
    // Members
    //

    /** The Deployment Descriptor **/
    BaseBean refDescriptor;

    //
    // Constructors
    //

    /**
     * Creates an ejb ref custom data item.
     *
     * @param parent the parent custom data.
     * @param dataobj the ejb ref standard data.
     * @param ref The ref descriptor.
     * @param ejbRef The ref.
     */
    public WeblogicEjbRef(
        CustomData parent,
        StandardData dataobj,
        BaseBean ref,
        BaseBean ejbRef
    ) {
        super(parent, dataobj, ejbRef);
        // refDescriptor is the container shared by every ejb reference of the bean; ejbRef is the
        // single entry this object edits.
        refDescriptor = ref;
    }

    //
    // Abstract methods for subclasses to implement
    //

    public String typeName() {
        return "EJB";
    }

    /**
     * These property names must match the descriptor bean properties; "EjbRefName" is used for
     * both reading and writing the name.
     */
    public String getPropNameForName() {
        return "EjbRefName";
    }

    public String getPropNameForDelete() {
        return "EjbRef";
    }

    public String getRefName(BaseBean ref) {
        return (String) ref.getValue("EjbRefName");
    }

    public void setRefName(BaseBean ref, String name) {
        ref.setValue("EjbRefName", name);
    }

    //========================================//
    // Generic methods for subclasses to override //
    //========================================//

    public WeblogicRef createCopy(
        CustomData parent,
        StandardData dataobj,
        BaseBean copy
    ) {
        if (Logger.debug) Logger.logger.println(7, Logger.id,
            9, 100, "creating copy of WeblogicEjbRef"); //NO18N

        // The copy keeps this ref's refDescriptor, so adding or removing the copy changes the same
        // container.
        return new WeblogicEjbRef(parent, dataobj, refDescriptor, copy);
    }

    public int addRefToDD(BaseBean theRef) {
        // Entries go into the shared container's "EjbReferenceDescription" list; removeRefFromDD
        // takes them out of that same list.
        return refDescriptor.addValue("EjbReferenceDescription", theRef);
    }

    public int removeRefFromDD(BaseBean theRef) {
        return refDescriptor.removeValue("EjbReferenceDescription", theRef);
    }

    public CustomDialogPanel getPanel(BaseBean theRef) {
        return new WeblogicReferencePanel(theRef,
                    "weblogicplgn_ejb_reference_add_edit_dialog"); //NO18N
    }
}
