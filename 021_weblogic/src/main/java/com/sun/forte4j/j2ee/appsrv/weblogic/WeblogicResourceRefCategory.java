/*
 * Binds resource-factory references from the generic EJB data model to WebLogic descriptor
 * entries. addChild ensures the bean has a reference descriptor, then reuses the resource
 * description with the same reference name or makes a new one. It wraps that description with the
 * descriptor in a WeblogicResourceRef, whose addRefToDD can add it under "ResourceDescription".
 * removeChild drops the wrapper's description from the descriptor, and server questions go to the
 * owning EJB item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class WeblogicResourceRefCategory
	implements EjbCustomData.ResourceRefCategory {

	WeblogicEjbItem parent;
	WeblogicEnterpriseBean ejbDD;
	EjbStandardData.ResourceRefCategory resRef;

    public WeblogicResourceRefCategory(WeblogicEjbItem parent, EjbStandardData.ResourceRefCategory dataobj, WeblogicEnterpriseBean ejbDD) {
		this.parent = parent;
		this.ejbDD = ejbDD;
		resRef = dataobj;
	}



    /**
     * The parent parameter hides the parent field; it is only logged, while the server calls still
     * use the field.
     */
    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory parent, EjbStandardData.ResourceRef child) {

	    if (Logger.debug) {
		Logger.logger.println(7, Logger.id, 3,
				      150,"WeblogicResourceRefCategory : newChild(parent = "+ parent+", child = "+child+")");
	    }

	    // Creating and attaching the descriptor here means the returned ref holds a live container
	    // that removeChild can find later.
	    ReferenceDescriptor refDescriptor = ejbDD.getReferenceDescriptor();
	    if (refDescriptor == null){
		refDescriptor = new ReferenceDescriptor();
		ejbDD.setReferenceDescriptor(refDescriptor);
	    }

	    String resRefName = child.getResRefName();
	    ResourceDescription matchingRef = null;

	    // With a null name no search is done, and a fresh description with a null name is made.
	    if (resRefName != null) {
		ResourceDescription[] resDescriptors = refDescriptor.getResourceDescription();

		if (resDescriptors != null) {
		    for (int i = 0; i < resDescriptors.length; ++i){
			// The first entry with an equal name is reused; for entries "jdbc/A" and "jdbc/B", a
			// child named "jdbc/B" gets the second.
			if (resRefName.equals(resDescriptors[i].getResRefName())) {
			    matchingRef = resDescriptors[i];
			    break;
			}
		    }
		}
	    }

	    if (matchingRef == null){
		matchingRef = new ResourceDescription();
		matchingRef.setResRefName(child.getResRefName());
	    }

	    return new WeblogicResourceRef(this,  child, refDescriptor, matchingRef);
    }


        public void removeChild(EjbStandardData.ResourceRefCategory parent, EjbStandardData.ResourceRef child, EjbCustomData.ResourceRef childItem) {
	    if (Logger.debug) {
		Logger.logger.println(7, Logger.id, 3,
				      150,"WeblogicResourceRefCategory : removeChild(parent = "+ parent+", child = "+child+")");
	    }
	    // The cast assumes childItem is a WeblogicResourceRef; a missing reference descriptor or
	    // another item type makes this throw.
	    ejbDD.getReferenceDescriptor().removeResourceDescription((ResourceDescription)(((WeblogicResourceRef)childItem).getDDRef()));

        }

    /**
     * Returns null: no nodes, sheets or customizer come from this category.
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
