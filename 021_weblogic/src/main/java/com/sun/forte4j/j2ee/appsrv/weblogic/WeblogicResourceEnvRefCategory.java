/*
 * Links resource-environment references from the generic EJB data model to entries in the WebLogic
 * bean descriptor. addChild makes sure the bean has a reference descriptor, then looks up a
 * resource-env description by reference name, creating an unattached one when none matches, and
 * wraps both in a WeblogicResourceEnvRef. removeChild later detaches that wrapper's description
 * from the same descriptor. Server queries are passed on to the owning EJB item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class WeblogicResourceEnvRefCategory 
	implements EjbCustomData.ResourceEnvRefCategory {

	WeblogicEjbItem parent;
	/**
	 * Bean descriptor whose reference descriptor holds the resource-env descriptions that addChild
	 * reads and removeChild edits.
	 */
	WeblogicEnterpriseBean ejbDD;
	EjbStandardData.ResourceEnvRefCategory resRef;

        public WeblogicResourceEnvRefCategory(WeblogicEjbItem parent, EjbStandardData.ResourceEnvRefCategory dataobj, WeblogicEnterpriseBean ejbDD) {
		this.parent = parent;
		this.ejbDD = ejbDD;
		resRef = dataobj;
	}



    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory parent, EjbStandardData.ResourceEnvRef child) {

	    if (Logger.debug) {
		Logger.logger.println(7, Logger.id, 3, 
				      150,"WeblogicResourceEnvRefCategory : newChild(parent = "+ parent+", child = "+child+")");
	    }
	    
	    // The descriptor is created and attached on first use, so later lookups and removals find
	    // it in place.
	    ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
	    if (refDescriptor == null){
		refDescriptor = new ReferenceDescriptor();
		ejbDD.setReferenceDescriptor(refDescriptor);
	    }
	    
	    String resEnvName = child.getResourceEnvRefName();
	    ResourceEnvDescription matchingRef = null;
	    
	    // A null name skips the search, so the child gets a fresh description with a null name.
	    if (resEnvName != null) {	    
		ResourceEnvDescription[] resEnvDescriptors = refDescriptor.getResourceEnvDescription();
		
		if (resEnvDescriptors != null) {
		    for (int i = 0; i < resEnvDescriptors.length; ++i){
			// First match wins: with entries named "jdbc/A" and "jms/Q", a child named "jms/Q"
			// reuses the second, and any later duplicate is ignored.
			if (resEnvName.equals(resEnvDescriptors[i].getResEnvRefName())) {
			    matchingRef = resEnvDescriptors[i];
			    break;
			}
		    }
		}   
	    }
	    
	    // The new description is not added to the descriptor here; it is handed, together with the
	    // descriptor, to the WeblogicResourceEnvRef.
	    if (matchingRef == null){
		matchingRef = new ResourceEnvDescription();
		matchingRef.setResEnvRefName(child.getResourceEnvRefName());
	    }
	    
	    return new WeblogicResourceEnvRef(this,  child,refDescriptor,matchingRef);
    }
    
    public void removeChild(EjbStandardData.ResourceEnvRefCategory parent, EjbStandardData.ResourceEnvRef child, EjbCustomData.ResourceEnvRef childItem) {
	    if (Logger.debug) {
		Logger.logger.println(7, Logger.id, 3, 
				      150,"WeblogicResourceEnvRefCategory : removeChild(parent = "+ parent+", child = "+child+")");
	    }
	    // Expects childItem to be a WeblogicResourceEnvRef and the reference descriptor to exist;
	    // otherwise the cast or the call throws.
	    ejbDD.getReferenceDescriptor().removeResourceEnvDescription((ResourceEnvDescription)(((WeblogicResourceEnvRef)childItem).getDDRef()));
	    
    }

    /**
     * Returns null: this category adds no child nodes, property sheets or customizer of its own.
     */
    public Node [] getChildren(StandardData dataobj) {
	return null;
    }
    
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
	return null;
    }

    public Component createCustomizer(StandardData dataobj){
	return null;
    }

    
        
    public boolean forServer(Server server) {
        return parent.forServer(server);
    }
    
    public Server getServer() {
        return parent.getServer();
    }
}
