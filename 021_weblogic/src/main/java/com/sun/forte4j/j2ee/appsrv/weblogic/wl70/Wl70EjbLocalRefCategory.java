/*
 * Bridges the standard EJB local reference category to the bean's WebLogic descriptor ejbDD.
 * addChild finds or creates the matching EjbLocalReferenceDescription and wraps it in a
 * Wl70EjbLocalRef, removeChild deletes a wrapped description from the reference descriptor, and
 * server queries go to the parent item. It supplies no child nodes, sheet sets or customizer,
 * returning null for each.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class Wl70EjbLocalRefCategory  implements EjbCustomData.EjbLocalRefCategory {

  Wl70EjbItem parent;
  WeblogicEnterpriseBean           ejbDD;
  EjbStandardData.EjbLocalRefCategory ejbRef;
  
  public Wl70EjbLocalRefCategory(Wl70EjbItem parent, EjbStandardData.EjbLocalRefCategory dataobj, 
                            WeblogicEnterpriseBean ejbDD) {
    this.parent=parent;
    this.ejbDD = ejbDD;
    this.ejbRef = dataobj;
  }
  
  public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory parent, EjbStandardData.EjbLocalRef child) {
    // A missing ReferenceDescriptor is created and attached to ejbDD at once, so the returned
    // reference always has a container to add itself to.
    ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
    if (refDescriptor == null) {
        refDescriptor = new ReferenceDescriptor();
        ejbDD.setReferenceDescriptor(refDescriptor);
    }
    String ejbRefName = child.getEjbRefName();
    EjbLocalReferenceDescription matchingRef = null;
    // A null ref name skips the search, and among duplicate names the first description wins.
    if (ejbRefName != null) {
        EjbLocalReferenceDescription[] ejbRefDescriptors = refDescriptor.getEjbLocalReferenceDescription();
        if (ejbRefDescriptors != null)
            for (int i = 0; i < ejbRefDescriptors.length; i++)
                if (ejbRefName.equals(ejbRefDescriptors[i].getEjbRefName())) {
                    matchingRef = ejbRefDescriptors[i];
                    break;
                }
    }
    if (matchingRef == null) {
        // A new description is only created here, not added to refDescriptor; adding it is left to
        // addRefToDD on the returned reference.
        matchingRef = new EjbLocalReferenceDescription();
        matchingRef.setEjbRefName(child.getEjbRefName());
    }
    return new Wl70EjbLocalRef(this, child, refDescriptor, matchingRef);
  }
    
  public void removeChild(EjbStandardData.EjbLocalRefCategory parent, EjbStandardData.EjbLocalRef child, EjbCustomData.EjbLocalRef childItem) {
    // Expects childItem to be a Wl70EjbLocalRef and ejbDD to already hold a ReferenceDescriptor;
    // otherwise the cast or the call fails.
    ejbDD.getReferenceDescriptor().removeEjbLocalReferenceDescription((EjbLocalReferenceDescription)((Wl70EjbLocalRef)childItem).getDDRef());
  }
    
  public Node[] getChildren(StandardData dataobj) {
      return null;
  }

  public Sheet.Set [] createSheetSets(StandardData dataobj) {
      return null;
  }

  public java.awt.Component createCustomizer(StandardData dataobj) {
      return null;
  }

    public boolean forServer(org.netbeans.modules.j2ee.server.Server server) {
        return parent.forServer(server);
    }
    
    public org.netbeans.modules.j2ee.server.Server getServer() {
        return parent.getServer();
    }


}
