package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** EJB References Container
 */
public class Wl70EjbRefCategory implements EjbCustomData.EjbRefCategory {

    Wl70EjbItem                     parent;
    WeblogicEnterpriseBean          ejbDD;
    EjbStandardData.EjbRefCategory  ejbRef;

    /** Constructs EJB references container.
     */
    public Wl70EjbRefCategory(
            Wl70EjbItem parent,
            EjbStandardData.EjbRefCategory dataobj,
            WeblogicEnterpriseBean ejbDD
    ) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        ejbRef = dataobj;
    }

    /** Should create a new model item, <B>BUT DOES NOT ADD TO THE CHILDREN LIST!</B>
      * This happens during other operations (reload of its associated standard model)
      */
    public EjbCustomData.EjbRef addChild(
            EjbStandardData.EjbRefCategory parent,
            EjbStandardData.EjbRef child) {
    /* <ejb-reference-description>
             <ejb-ref-name>REF_NAME</ejb-ref-name>
             <jndi-name>ACTUAL_JNDI_NAME</jndi-name>
            </ejb-reference-description>
    */

        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        // The reference descriptor is created and attached to the bean on first use, so every
        // reference added later shares this one element.
        if (refDescriptor == null) {
            refDescriptor = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDescriptor);
        }
        
        // Search the <ejb-reference-description> entry
        String ejbRefName = child.getEjbRefName();
        // Stays null when the child has no ref name; the search is then skipped and a fresh
        // description is always built.
        EjbReferenceDescription matchingRef = null;
        if (ejbRefName != null) {
            EjbReferenceDescription[] ejbRefDescriptors = refDescriptor.getEjbReferenceDescription();
            if (ejbRefDescriptors != null) {
                for (int i=0; i<ejbRefDescriptors.length; i++) {
                    // The first entry with an equal ejb-ref-name wins; later entries with the same
                    // name are never returned.
                    if (ejbRefName.equals(ejbRefDescriptors[i].getEjbRefName())) {
                        matchingRef = ejbRefDescriptors[i];
                        break;
                    }
                }
            }
        }

        // A new description is only handed to WeblogicEjbRef; this method does not add it to
        // refDescriptor.
        if (matchingRef == null) {
            matchingRef = new EjbReferenceDescription();
            matchingRef.setEjbRefName(child.getEjbRefName());
        }

        return new WeblogicEjbRef(this, child, refDescriptor, matchingRef);
    }

    /** Should remove given model item, <B>BUT DOES NOT REMOVE FROM THE CHILDREN LIST!</B>
      * This happens during other operations (reload of its associated standard model)
      */
    public void removeChild(
            EjbStandardData.EjbRefCategory parent,
            EjbStandardData.EjbRef child,
            EjbCustomData.EjbRef childItem) {
        // Requires that the bean already has a reference descriptor and that childItem is a
        // WeblogicEjbRef holding an EjbReferenceDescription, as built by addChild; otherwise this
        // throws.
        ejbDD.getReferenceDescriptor()
            .removeEjbReferenceDescription((EjbReferenceDescription)((WeblogicEjbRef)childItem)
            .getDDRef());
    }

    /** Returns children for given dataobject. Returns null because
      * this category has no metadata descriptor.
      */
    public Node[] getChildren(StandardData dataobj) {
        return null;
    }

    /** Returns all sheet sets for given child. Returns null because
      * this category has no metadata descriptor.
      */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        return null;
    }

    /** Returns customizer for given child. Returns null because
      * this category has no metadata descriptor.
      */
    public Component createCustomizer(StandardData dataobj) {
        return null;
    }

    /** Returns true if this container is for given server instance.
     */
    public boolean forServer( Server server ) {
        // Server matching is delegated to the owning bean item, so all categories of one bean
        // agree.
        return parent.forServer( server );
    }

    /** Returns server instance for this container.
     */
    public Server getServer() {
        return parent.getServer();
    }

}
