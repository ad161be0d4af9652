package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Custom-data view of one EJB's resource-ref category. It links the standard resource-ref data to
 * the bean's WebLogic descriptor and reports the parent item's server.
 */
public class Wl70ResRefCategory
implements EjbCustomData.ResourceRefCategory {
    
    Wl70EjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.ResourceRefCategory resRef;
    
    public Wl70ResRefCategory(Wl70EjbItem parent,
    EjbStandardData.ResourceRefCategory dataobj, WeblogicEnterpriseBean ejbDD) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        resRef = dataobj;
    }
    
    /** Creates a new child node of this ResourceRef category.
     * @param parent The parent node in which to place the new child
     * @param child The newly-created child
     * @return The view which was created for the child 
     * (or null if this view does not contain children of this type)
     */
    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory parent,
    EjbStandardData.ResourceRef child) {
        // The reference descriptor is created on first use and attached to the bean, so later
        // children share the same one.
        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        if (refDescriptor == null) {
            refDescriptor = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDescriptor);
        }
        
        // See if one already exists
        String resRefName = child.getResRefName();
        ResourceDescription matchingRef = null;
        // With a null name no lookup is done, so a fresh description is always made. If several
        // entries match, the first one is taken.
        if (resRefName != null) {
            ResourceDescription[] resDescriptors = refDescriptor.getResourceDescription();
            if (resDescriptors != null) {
                for (int i = 0; i < resDescriptors.length; i++) {
                    if (resRefName.equals(resDescriptors[i].getResRefName())) {
                        matchingRef = resDescriptors[i];
                        break;
                    }
                }
            }
        }
        
        // A new description is not added to refDescriptor here. Both are passed to
        // WeblogicResourceRef.
        if (matchingRef == null) {
            matchingRef = new ResourceDescription();
            matchingRef.setResRefName(child.getResRefName());
        }
        
        return new WeblogicResourceRef(this, child, refDescriptor, matchingRef);
    }
    
    /** Removes a child node of this ResourceRef category.
     * @param parent The parent node containing the child to be deleted
     * @param child The child being deleted
     * @param childItem The assocated child item
     */
    public void removeChild(EjbStandardData.ResourceRefCategory parent,
    EjbStandardData.ResourceRef child, EjbCustomData.ResourceRef childItem) {
        ejbDD.getReferenceDescriptor().
        removeResourceDescription((ResourceDescription) ((WeblogicResourceRef)childItem).
        getDDRef());
    }
    
    /** Returns children for this standard view object
     */
    public Node[] getChildren(StandardData dataobj) {
        return null;
    }
    
    /** Returns sheet sets for this standard view element.
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        return null;
    }
    
    /** Creates a customizer GUI for this element.
     */
    public Component createCustomizer(StandardData dataobj) {
        return null;
    }

    /**
     * Server matching is delegated to the owning EJB item.
     */
    public boolean forServer(Server server) {
        return parent.forServer(server);
    }

    public Server getServer() {
         return parent.getServer();
    }

}
