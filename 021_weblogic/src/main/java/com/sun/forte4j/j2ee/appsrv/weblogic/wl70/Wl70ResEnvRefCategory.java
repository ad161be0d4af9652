package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** Resource Env. References Category
 */
public class Wl70ResEnvRefCategory implements EjbCustomData.ResourceEnvRefCategory {

    Wl70EjbItem                             parent;
    WeblogicEnterpriseBean                  ejbDD;
    EjbStandardData.ResourceEnvRefCategory  resRef;

    /** Constructs Resource Env. Reference container.
     */
    public Wl70ResEnvRefCategory(
            Wl70EjbItem parent,
            EjbStandardData.ResourceEnvRefCategory dataobj,
            WeblogicEnterpriseBean ejbDD
    ) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        resRef = dataobj;
    }

    /** Should create a new model item, <B>BUT DOES NOT ADD TO THE CHILDREN LIST!</B>
      * This happens during other operations (reload of its associated standard model)
      */
    public EjbCustomData.ResourceEnvRef addChild(
            EjbStandardData.ResourceEnvRefCategory parent,
            EjbStandardData.ResourceEnvRef child) {
    /* <resource-env-description>
            <res-env-ref-name>REF_NAME</res-env-ref-name>
            <jndi-name>ACTUAL_JNDI_NAME</jndi-name>
           </resource-env-description>
    */

        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        // Created and attached to the bean only when missing, so resource env and other references
        // end up in one descriptor.
        if (refDescriptor == null) {
            refDescriptor = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDescriptor);
        }
        // Search the <resource-env-description> entry
        String resEnvName = child.getResourceEnvRefName();
        // Stays null when the child has no res-env-ref name; the search is then skipped and a new
        // description is built.
        ResourceEnvDescription matchingRef = null;
        if (resEnvName != null) {
            ResourceEnvDescription[] resEnvDescriptors = refDescriptor.getResourceEnvDescription();
            if (resEnvDescriptors != null) {
                for (int i=0; i<resEnvDescriptors.length; i++) {
                    // The first entry with an equal res-env-ref-name wins; duplicates later in the
                    // array are never used.
                    if (resEnvName.equals(resEnvDescriptors[i].getResEnvRefName())) {
                        matchingRef = resEnvDescriptors[i];
                        break;
                    }
                }
            }
        }

        // A fresh description is only passed to WeblogicResourceEnvRef; this method does not add
        // it to refDescriptor.
        if (matchingRef == null) {
            matchingRef = new ResourceEnvDescription();
            matchingRef.setResEnvRefName(child.getResourceEnvRefName());
        }

        return new WeblogicResourceEnvRef(this, child, refDescriptor, matchingRef);
    }

    /** Should remove given model item, <B>BUT DOES NOT REMOVE FROM THE CHILDREN LIST!</B>
      * This happens during other operations (reload of its associated standard model)
      */
    public void removeChild(EjbStandardData.ResourceEnvRefCategory parent,
            EjbStandardData.ResourceEnvRef child,
            EjbCustomData.ResourceEnvRef childItem) {
        // Requires an existing reference descriptor and a childItem built by addChild, whose DD
        // ref is a ResourceEnvDescription; anything else throws here.
        ejbDD.getReferenceDescriptor()
            .removeResourceEnvDescription((ResourceEnvDescription) ((WeblogicResourceEnvRef) childItem)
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
        // Server matching follows the owning bean item.
        return parent.forServer( server );
    }

    /** Returns server instance for this container.
     */
    public Server getServer() {
        // Returns the owning bean item's server, so this category never holds its own.
        return parent.getServer();
    }

}
