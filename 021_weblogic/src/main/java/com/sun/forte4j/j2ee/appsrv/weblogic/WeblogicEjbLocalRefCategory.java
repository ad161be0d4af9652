/*
 * Connects the IDE's ejb-local-reference category for one bean to that bean's vendor descriptor.
 * addChild makes sure a ReferenceDescriptor exists, then reuses the EjbLocalReferenceDescription
 * whose name matches the child, or builds a new one, and wraps it in a WeblogicEjbLocalRef.
 * removeChild deletes the wrapped description again. The node, sheet and customizer hooks return
 * null, and server queries go to the owning WeblogicEjbItem.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class WeblogicEjbLocalRefCategory implements EjbCustomData.EjbLocalRefCategory {

    WeblogicEjbItem parent;
    WeblogicEnterpriseBean ejbDD;
    EjbStandardData.EjbLocalRefCategory ejbRef;

    public WeblogicEjbLocalRefCategory(WeblogicEjbItem parent, EjbStandardData.EjbLocalRefCategory dataobj, WeblogicEnterpriseBean ejbDD) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        ejbRef = dataobj;
    }

    /**
     * The parent argument shadows the parent field and is used only in the debug message.
     */
    public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory parent, EjbStandardData.EjbLocalRef child) {
        if (Logger.debug) {
            Logger.logger.println( 7, Logger.id, 
                                   3, 150,
                                   "WeblogicEjbLocalRefCategory : newChild(parent = "+
                                   parent+", child = "+child+")"); // NOI18N
        }

        // The descriptor is created and attached to the bean on first use, so later calls reuse
        // it.
        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        if (refDescriptor == null) {
            refDescriptor = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDescriptor);
        }

        // check if we have a ref-entry with the same name..
        String ejbRefName = child.getEjbRefName();
        EjbLocalReferenceDescription matchingRef = null;
        // A null name skips the search, so a new description with a null name is built.
        if (ejbRefName != null) {
            EjbLocalReferenceDescription[] ejbRefDescriptors = refDescriptor.getEjbLocalReferenceDescription();
            if (ejbRefDescriptors != null) {
                for (int i = 0; i < ejbRefDescriptors.length; i++) {
                    
                    // The first match wins. For example, with entries named A, B, B and a child
                    // named B, the second entry is used.
                    if (ejbRefName.equals(ejbRefDescriptors[i].getEjbRefName())) { // Found an existing EjbRef
                        matchingRef = ejbRefDescriptors[i];
                        break;
                    }
                }
            }
        }

        // A new description is only wrapped here, not added to refDescriptor;
        // WeblogicEjbLocalRef.addRefToDD is what puts it in the list.
        if (matchingRef == null) {
            matchingRef = new EjbLocalReferenceDescription();
            matchingRef.setEjbRefName(child.getEjbRefName());
        }

        return new WeblogicEjbLocalRef(this, child, refDescriptor, matchingRef);
    }

    /**
     * childItem must be a WeblogicEjbLocalRef, or the cast fails. The parent and child arguments
     * serve only the debug message.
     */
    public void removeChild(EjbStandardData.EjbLocalRefCategory parent, EjbStandardData.EjbLocalRef child, EjbCustomData.EjbLocalRef childItem) {
        if (Logger.debug) {
            Logger.logger.println( 7, Logger.id, 
                                   3, 150,
                                   "WeblogicEjbLocalRefCategory : removeChild(parent = "+
                                   parent+", child = "+child+")"); // NOI18N
        }
        
        // remove referenceDescriptor..
        ejbDD.getReferenceDescriptor().removeEjbLocalReferenceDescription(
            (EjbLocalReferenceDescription) ((WeblogicEjbLocalRef)childItem).getDDRef());
    }

    public Node[] getChildren(StandardData dataobj) {
        // I do not use WeblogicRef objects in the nodes.
        return null;
    }
    
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        // not applicable...
        return null;
    }
    
    public Component createCustomizer(StandardData dataobj) {
        // I have a modal dialog
        return null;
    }

    public boolean forServer(Server server) {
        return parent.forServer(server);
    }
    
    public Server getServer() {
        return parent.getServer();
    }

}
