/*
 * Links one bean's standard ejb-ref category to the reference-descriptor section of that bean's
 * WebLogic descriptor. addChild makes sure the bean descriptor has a ReferenceDescriptor. It then
 * reuses an EjbReferenceDescription whose name matches the new ref, or builds a fresh one, and
 * wraps that entry together with the descriptor in a WeblogicEjbRef. removeChild deletes the
 * wrapped entry from the same descriptor. Server matching and lookup are passed on to the parent
 * item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * This adds weblogic-specific ejb ref support
 *
 * @see com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef
 */
public class WeblogicEjbRefCategory implements EjbCustomData.EjbRefCategory {

    //
    // Members
    //

    /** The parent. **/
    WeblogicEjbItem parent;

    /** Weblogic descriptor **/
    WeblogicEnterpriseBean ejbDD;

    EjbStandardData.EjbRefCategory ejbRef;

    //
    // Constructors
    //

    /**
     * Creates an ejb ref category custom data.
     *
     * @param parent the parent item.
     * @param dataobj the parent data object.
     * @param ejbDD the weblogic enterprise bean descriptor.
     */
    public WeblogicEjbRefCategory(
        WeblogicEjbItem parent,
        EjbStandardData.EjbRefCategory dataobj,
        WeblogicEnterpriseBean ejbDD
    ) {
        this.parent = parent;
        this.ejbDD = ejbDD;
        ejbRef = dataobj;
    }

    //========================== EjbRefCategory ===========================//

    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory parent, EjbStandardData.EjbRef child) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 3, 150,
                            "WeblogicEjbRefCategory : newChild(parent = "+parent+", child = "+child+")");
        }

        // An empty ReferenceDescriptor is created and attached before anything else, so the
        // WeblogicEjbRef built below is never given a null descriptor to add entries to or remove
        // them from later.
        ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
        if (refDescriptor == null) {
            refDescriptor = new ReferenceDescriptor();
            ejbDD.setReferenceDescriptor(refDescriptor);
        }

        String ejbRefName = child.getEjbRefName();
        EjbReferenceDescription matchingRef = null;

        // Searching by name lets a reference already present in the descriptor be reused rather
        // than duplicated; the first entry with an equal name wins, and a null name skips the
        // search entirely.
        if (ejbRefName != null) {
            EjbReferenceDescription[] ejbRefDescriptors = refDescriptor.getEjbReferenceDescription();
            if (ejbRefDescriptors != null) {
                for (int i = 0; i < ejbRefDescriptors.length; i++) {
                    if (ejbRefName.equals(ejbRefDescriptors[i].getEjbRefName())) {
                        matchingRef = ejbRefDescriptors[i];
                        break;
                    }
                }
            }
        }
        // With no match, a new entry that carries only the ref name is created; it is not inserted
        // into refDescriptor here.
        if (matchingRef == null) {
            matchingRef = new EjbReferenceDescription();
            matchingRef.setEjbRefName(child.getEjbRefName());
        }

        // The category itself is the parent of the new item, and the ref receives the shared
        // descriptor so its own add and remove calls act on this bean's reference section.
        return new WeblogicEjbRef(this, child, refDescriptor, matchingRef);
    }

    public void removeChild(EjbStandardData.EjbRefCategory parent, EjbStandardData.EjbRef child,
            EjbCustomData.EjbRef childItem) {
        if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 3, 150,
                                "WeblogicEjbRefCategory : removeChild(parent = "+parent+", child = "+child+")");
        }

        // This requires the bean descriptor to still hold a ReferenceDescriptor and childItem to
        // be a WeblogicEjbRef; otherwise a NullPointerException or ClassCastException is thrown.
        // The entry removed is the one that item wraps.
        ejbDD.getReferenceDescriptor().removeEjbReferenceDescription(
                (EjbReferenceDescription) ((WeblogicEjbRef) childItem).getDDRef());
    }

    //======================= WeblogicDataObject ========================//

    public Node[] getChildren(StandardData dataobj) { return null; }

    public Sheet.Set[] createSheetSets(StandardData dataobj) { return null; }

    public Component createCustomizer(StandardData dataobj) { return null; }

    //======================== ServerCustomData =========================//

    public boolean forServer(Server server) { return parent.forServer(server); }

    public Server getServer() { return parent.getServer(); }
}
