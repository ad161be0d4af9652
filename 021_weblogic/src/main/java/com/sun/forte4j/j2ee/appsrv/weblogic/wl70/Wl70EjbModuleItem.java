/*
 * Holds the two WebLogic 7.0 module-level deployment descriptor graphs of one EJB module, the EJB
 * jar graph and the RDBMS (CMP) jar graph. The constructor loads them from config streams sorted
 * by file extension, falls back to an XSL upgrade of an older combined file, and then falls back
 * to empty defaults. Per-bean CMP custom data objects are created on demand and kept in a table
 * keyed by EJB name, and a running count of CMP beans decides whether the CMP-only properties
 * appear on the module's property sheet. At packaging time an anonymous Packager clones both
 * graphs, fills them from each bean's custom data, resolves blank ejb-ref JNDI names across the
 * application's EJB modules, and returns them as UTF-8 META-INF entries; saved writes the live
 * graphs back to the config streams.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityPermission;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.ErrorManager;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**  
*
* This object represents all J2EE module specific data which is at file
* level of a module (not EJB level), in other words, data from a ejbjar70weblogic.xml
* file. There is only one XxxModuleItem object per ejbModule. This applies
* to other modules as well (Web and Application).
*/ 
public class Wl70EjbModuleItem 
    implements EjbModuleCustomData.Module, WeblogicConstants 
{
    /**
     * Static fields initialize in textual order, so this bundle must stay declared above dbTypes,
     * whose first tag is read from it during class initialization.
     */
    static final ResourceBundle bundle = NbBundle.getBundle (Installer.class); // _all_ resources are read from Installer
    /**
     * Serves as the identity checked by forServer and as the key passed to getCustomData to fetch
     * each bean's Wl70EjbItem.
     */
    private Wl70Server server;
    
    /** The ejbjar70weblogic.xml DD */
    WeblogicEjbJar theEjbJarDD;
    
    /** The RDBMS jar DD */
    WeblogicRdbmsJar theRdbmsJarDD;
    
    /** The EjbModule from StandardData (not custom data since we are an EjbModuleCustomData.Module 
    * object). This is needed to get the EjbItem(s). 
    */
    EjbModuleStandardData.Module theEjbModule;
  
    /**  
    * Crate the XxxEjbModuleItem object from the given ConfigInputStream object. 
    *
    * @param server - the XxxServer object
    * @param data - the EjbModule standard data object
    * @param files - the config files opened for reading
    * @throws IOException - on I/O errors
    */
    Wl70EjbModuleItem (Wl70Server server, EjbModuleStandardData.Module data, 
        ConfigInputStream[] files) throws IOException 
    {
        // Assigned before addListeners runs at the end of the constructor, because that method
        // registers a listener on this module object.
        theEjbModule = data;
        this.server = server;
        // The count is adjusted only by addEjb and removeEjb; updatePropertySheet uses it to
        // decide whether the CMP properties are shown.
        numberOfCmpEjbs = 0;
        
        // Set whenever a graph comes from the upgrade transform or from a fresh default rather
        // than from a stored 7.0 file.
        boolean needsSave = false;
        
        // Any of the three streams whose extension was not among the files stays null, and the
        // checks below treat it as absent.
        EjbModInputStreams iStreams = new EjbModInputStreams (files);

        // An empty stream counts as a missing file, so the upgrade or default path runs instead; a
        // non-empty stream that cannot be parsed throws instead of falling back.
        if (iStreams.ejbIn != null && iStreams.ejbIn.available () > 0) {
            theEjbJarDD = WeblogicEjbJar.createGraph (iStreams.ejbIn);
            if (theEjbJarDD == null)
                throw new IllegalArgumentException ("Can't create theEjbJarDD from inStream !!");
        }
        
        byte[] ejbcmpBytes = null;
        // Upgrade
        if (theEjbJarDD == null && Installer.isUpgradeDesired()) {
            if (iStreams.ejbcmp6In != null && iStreams.ejbcmp6In.available () > 0) {
                // The old file is buffered into bytes because an InputStream can be read only
                // once, and the same content may be needed again for the RDBMS transform below.
                ejbcmpBytes = WeblogicUtil.bytesFromInputStream (iStreams.ejbcmp6In);
                InputStream stream = new ByteArrayInputStream (ejbcmpBytes);
                // The stylesheet converts the older combined descriptor into the 7.0 EJB jar
                // format; if the result cannot be parsed, the graph stays null and the default
                // below is used.
                theEjbJarDD = WeblogicEjbJar.createGraph (WeblogicUtil.xslTransform ("com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-ejb-jar.xsl", stream));
                if (theEjbJarDD != null)
                    needsSave = true;
            } 
        }
        
        // Create a default one from the dtd
        if (theEjbJarDD == null) {
            // Last fallback: an empty graph, which is marked as needing to be saved.
            theEjbJarDD = new WeblogicEjbJar ();
            needsSave = true;
        }
        
        // Same rule as for the EJB jar stream: an empty stream is skipped, and an unreadable one
        // throws.
        if (iStreams.cmpIn != null && iStreams.cmpIn.available () > 0) {
            theRdbmsJarDD = WeblogicRdbmsJar.createGraph (iStreams.cmpIn);
            if (theRdbmsJarDD == null)
                throw new IllegalArgumentException ("Can't create theRdbmsJarDD from inStream !!");
        }
        
        // Upgrade
        if (theRdbmsJarDD == null && Installer.isUpgradeDesired()) {
            if (ejbcmpBytes == null && iStreams.ejbcmp6In != null && iStreams.ejbcmp6In.available () > 0)
                ejbcmpBytes = WeblogicUtil.bytesFromInputStream (iStreams.ejbcmp6In);
            // A zero-length buffer skips the transform, so the default RDBMS graph is created
            // below.
            if (ejbcmpBytes != null && ejbcmpBytes.length > 0) {
                // Reuses the bytes buffered above, or reads ejbcmp6In once when the first upgrade did not run.
                InputStream stream = new ByteArrayInputStream (ejbcmpBytes);
                // A second stylesheet extracts the RDBMS part of the same older descriptor.
                theRdbmsJarDD = WeblogicRdbmsJar.createGraph (WeblogicUtil.xslTransform ("com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-rdbms-jar.xsl", stream)); 
                if (theRdbmsJarDD != null)
                    needsSave = true;
            } 
        }
        
        // Create a default one from the dtd
        if (theRdbmsJarDD == null) {
            theRdbmsJarDD = new WeblogicRdbmsJar ();
            // A new default graph stores "False" explicitly; getValue of the property also shows
            // "False" when the element is unset, and removeCMPSpecificProperties resets the
            // element to the same value.
            theRdbmsJarDD.setCreateDefaultDbmsTables ("False");
            needsSave = true;
        }
        
        // Runs only after both graphs exist, because addListeners dereferences both of them.
        addListeners ();
        
        this.ejbCustomDataTable = new Hashtable ();
    }
  
    /** Make sure all security-role references exist in the EJB module assembly descriptor
    */ 
    protected void updateSecurityRoleAssignments() {
	
	// Removes each WebLogic role assignment whose role name no longer matches a role in the
	// module's standard assembly descriptor; standard roles that have no assignment are not added
	// here. Runs from the module listener whenever a property name containing "SecurityRole"
	// changes.
	SecurityRoleAssignment  [] securityRoles = theEjbJarDD.getSecurityRoleAssignment();
	for (int i = 0; i < securityRoles.length; i++) {
	    SecurityRoleAssignment  securityRole = securityRoles[i];
	    if (getSecurityRole (securityRole.getRoleName()) == null) {
		theEjbJarDD.removeSecurityRoleAssignment (securityRole);
	    }
	}
    }
    
    /**  
    * Find the EjbItem for a given EjbModuleStandardData.Ejb instance
    */ 
    protected Wl70EjbItem getCustomData (EjbModuleStandardData.Ejb ejbData) {
	// Searches the base EJBs of the module that owns ejbData, not necessarily theEjbModule, and
	// returns that bean's custom data for this server, or null when no base bean has the same
	// ejb-name.
	EjbModuleStandardData.Module ejbModuleData = ejbData.getModuleData();
	EjbStandardData.Ejb [] baseEjbs = ejbModuleData.getBaseEjbs();
	for (int i = 0; i < baseEjbs.length; i++) {
	    EjbStandardData.Ejb baseEjb = baseEjbs[i];
	    if (baseEjb.getEjbName().equals(ejbData.getEjbName())) {
		return (Wl70EjbItem) baseEjb.getCustomData(server);
	    }
	}
	
	return null;	
    }
    
    /**
     * The hashtable which contains all ejb custom data objects, keyed by ejb name.
     */ 
    private Hashtable ejbCustomDataTable;
    
    /**
     * Only container-managed entity beans get module-level custom data; every other bean returns
     * null. The new object shares theRdbmsJarDD, is stored under the ejb-name, and raising the
     * count from 0 to 1 makes updatePropertySheet add the CMP properties.
     */
    public EjbModuleCustomData.Ejb addEjb (EjbModuleStandardData.Ejb ejbData) {
	if (isCmpEjb (ejbData)) {
	    numberOfCmpEjbs++;	    
	    
	    EjbModuleStandardData.EntityEjb entityEjbData = (EjbModuleStandardData.EntityEjb) ejbData;
	    Wl70EjbModuleEjbCustomData customData = new Wl70EjbModuleEjbCustomData(server, theEjbModule, entityEjbData, theRdbmsJarDD);
	    ejbCustomDataTable.put (ejbData.getEjbName(), customData);
	    updatePropertySheet();
	    return customData;
	}
	else {
	    return null;
	}
    }
    
    /**
     * Decrements the CMP count, drops the table entry and lets the dropped object clean up after
     * itself; when the count reaches 0, updatePropertySheet removes the CMP properties and resets
     * the RDBMS settings.
     */
    public void removeEjb (EjbModuleStandardData.Ejb ejbData) {
	if (isCmpEjb (ejbData)) {
	    numberOfCmpEjbs--;
	  
	    String ejbName = ejbData.getEjbName();
	    Wl70EjbModuleEjbCustomData customData = (Wl70EjbModuleEjbCustomData)
		ejbCustomDataTable.remove (ejbName);	
		if (customData != null) {
		customData.remove();
	    }
	    updatePropertySheet();
	}
    }
    
    /**
     * Creates the custom data on first request through addEjb, so a CMP bean that was never added
     * still gets an entry; non-CMP beans get null.
     */
    public EjbModuleCustomData.Ejb getEjbItem (EjbModuleStandardData.Ejb ejbData) {
	if (isCmpEjb (ejbData)) {
	    EjbModuleCustomData.Ejb ejb = (EjbModuleCustomData.Ejb) ejbCustomDataTable.get (ejbData.getEjbName());
	    if (ejb == null)
		ejb = addEjb (ejbData);
	    return ejb;
	}
	else {
	    return null;
	}
    }

    /**
     * Each bean's custom data validates itself, and the loop keeps going after a failure so that
     * every problem reaches the reporter. After that, every RDBMS relation that isMapped rejects
     * adds its own message, and the result is false if any check failed.
     */
    public boolean validate (MessageReporter reporter) {
	EjbStandardData.Ejb [] ejbs = theEjbModule.getBaseEjbs();
	boolean valid = true;
	for (int i = 0; i < ejbs.length; i++) {
	    EjbStandardData.Ejb ejb = ejbs[i];
	    Wl70EjbItem customEjb = (Wl70EjbItem) ejb.getCustomData (server);
	    if (! customEjb.validate (reporter))
		valid = false;
	}
	if (theRdbmsJarDD != null) {
	    WeblogicRdbmsRelation [] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
	    for (int i = 0; i < relations.length; i++) {
				WeblogicRdbmsRelation relation = relations[i];
				if (! isMapped (relation)) {
			reporter.message (bundle, "MSG_RelationshipNotMapped", new Object[] {
			    relation.getRelationName(), theEjbModule.getName() });
			valid = false;
				}
	    }
	}
	return valid;
    }
    
    /**
     * Only the first two roles are inspected. For example, zero roles gives false; one role with a
     * role map gives true; two roles where the second has no role map gives false.
     */
    public static boolean isMapped (WeblogicRdbmsRelation relation) {
	if (relation.sizeWeblogicRelationshipRole() == 0) return false;
	
	WeblogicRelationshipRole wlRole  = relation.getWeblogicRelationshipRole (0);
	if (wlRole == null || wlRole.getRelationshipRoleMap() == null) return false;
	
	WeblogicRelationshipRole wlRole2 = null;
	if (relation.sizeWeblogicRelationshipRole() > 1) {
	    wlRole2  = relation.getWeblogicRelationshipRole (1);
	    if (wlRole2 != null && wlRole2.getRelationshipRoleMap() == null) return false;
	}
	
	return true;
    }
    
    /**
     * Collects the standard ejb-relations in which at least one role has ejbName as its source;
     * the break keeps a relation whose two roles share that source, such as a self-relation, from
     * being listed twice.
     */
    private StandardDDBean [] getRelationsBySource (String ejbName) {
	StandardDDBean relationDDBean = theEjbModule.getRelationships().getStandardDDBean();
	StandardDDBean [] relations = RelationHelper.getEjbRelation (relationDDBean);
	ArrayList relationList = new ArrayList();
	for (int i = 0; i < relations.length; i++) {
	    StandardDDBean relation = relations[i];
	    StandardDDBean [] roles = RelationHelper.getEjbRelationshipRole (relation);
	    for (int j = 0; j < roles.length; j++) {
		StandardDDBean role = roles [j];
		if (RelationHelper.getRelationshipRoleSource (role).equals (ejbName)) {
		    relationList.add (relation);
		    break;
		}
	    }
	}
	
	return (StandardDDBean []) relationList.toArray (new StandardDDBean [relationList.size()]);
    } 

    /**
     * Matches the relation by name and then the role by name among its first two roles, returning
     * null if none fits. Relations without roles are skipped, and a same-named relation whose
     * roles do not match lets the search continue to later relations.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRolesByName (String relationName, String roleName) {
        WeblogicRdbmsRelation [] weblogicRelations = theRdbmsJarDD.getWeblogicRdbmsRelation();
        for (int i = 0; i < weblogicRelations.length; i++) {
            WeblogicRdbmsRelation weblogicRelation = weblogicRelations [i];
            if (relationName.equals (weblogicRelation.getRelationName()) && weblogicRelation.sizeWeblogicRelationshipRole() > 0) {
                WeblogicRelationshipRole weblogicRole1 = weblogicRelation.getWeblogicRelationshipRole (0);
                WeblogicRelationshipRole weblogicRole2 = null;
                if (weblogicRelation.sizeWeblogicRelationshipRole() > 1) {
                    weblogicRole2 = weblogicRelation.getWeblogicRelationshipRole (1);
                }
                if (roleName.equals (weblogicRole1.getRelationshipRoleName())) {
                    return weblogicRole1;
                }
                else if (weblogicRole2 != null && roleName.equals (weblogicRole2.getRelationshipRoleName())) {
                    return weblogicRole2;
                }
            }
        }
        return null;
    }
    
    
    /**
     * Loaded from the resource on the first call and then reused by every instance, since the
     * field is static.
     */
    static WeblogicXmlDescriptor _ejbXmlDesc = null;
    static WeblogicXmlDescriptor getEjbXmlDesc() {
	if (_ejbXmlDesc != null) return _ejbXmlDesc;
	_ejbXmlDesc = WeblogicUtil.getWeblogicXmlDescriptor (WEBLOGIC_EJB_JAR_XML_DESC);
	return _ejbXmlDesc;
    }
    /**
     * Classpath resource describing the EJB jar file: getEjbConfigFileName reads its file name,
     * and packaging reads its doctype ids.
     */
    static final String WEBLOGIC_EJB_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/EjbJar70Desc.xml";
    /**
     * The same name is used for the stored config and for the META-INF entry written by
     * createArchiveEntries.
     */
    static String getEjbConfigFileName() { return getEjbXmlDesc().getFileName(); }
    
    static WeblogicXmlDescriptor _cmpXmlDesc = null;
    /**
     * Same lazy caching as getEjbXmlDesc, for the RDBMS descriptor; collectEjbs also reads the
     * persistence-use type values from it.
     */
    static WeblogicXmlDescriptor getCmpXmlDesc() {
	if (_cmpXmlDesc != null) return _cmpXmlDesc;
	_cmpXmlDesc = WeblogicUtil.getWeblogicXmlDescriptor (WEBLOGIC_RDBMS_JAR_XML_DESC);
	return _cmpXmlDesc;
    }
    /**
     * Classpath resource describing the RDBMS jar file: its name, doctype ids and persistence type
     * values.
     */
    private static final String WEBLOGIC_RDBMS_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/RdbmsJar70Desc.xml";
    static String getCmpConfigFileName() { return getCmpXmlDesc().getFileName(); }
    
    /**
     * appData is null when the module is packaged without an application; lookupEjbByHome then
     * searches only the beans of this module.
     */
    public Packager getPackagingData (final EjbModuleStandardData.Module moduleData,
        final J2eeAppStandardData appData) 
    {
        return new Packager () {
	    
	    // is not supported yet.
            public ArchiveEntry[] getJarInput (StandardData standardData, Collection jarCurrentFiles) {
                return null;
            }
	    
	    /**
	     * Create the weblogic-specific deployment descriptor entries with all information
	     */ 
            public ArchiveEntry[] getFinalJarInput (StandardData standardData, Collection jarCurrentObjects) {
		// The standardData passed in, not theEjbModule, supplies the bean list for this packaging
		// run.
		EjbModuleStandardData.Module ejbModuleData = (EjbModuleStandardData.Module) standardData;
		EjbStandardData.Ejb [] ejbs = ejbModuleData.getBaseEjbs();
		// Packaging works on clones because collectEjbs replaces every enterprise bean and adds
		// reference descriptions, and those edits must not reach the graph that saved writes back.
		WeblogicEjbJar ejbJarClone = (WeblogicEjbJar) theEjbJarDD.clone();
                // The doctype ids from the descriptor resource set the public and system
                // identifiers of the XML written into the archive.
                ejbJarClone.graphManager().setDoctype (getEjbXmlDesc().getDoctypePublicId(), getEjbXmlDesc().getDoctypeSystemId());
		collectEjbs (ejbJarClone, ejbs);

		// Cloned for the same reason: collectCmpEjbs rebuilds the bean list and clears the
		// relation markers.
		WeblogicRdbmsJar rdbmsJarClone = (WeblogicRdbmsJar) theRdbmsJarDD.clone();
                rdbmsJarClone.graphManager().setDoctype (getCmpXmlDesc().getDoctypePublicId(), getCmpXmlDesc().getDoctypeSystemId());
                // If collecting CMP data fails, the error is logged and rethrown unchecked, so
                // packaging fails instead of producing an archive with missing beans.
                try {
		    collectCmpEjbs (rdbmsJarClone, ejbs);
		} catch (Exception e) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
		    throw new RuntimeException(e);
		}
		return createArchiveEntries (ejbJarClone, rdbmsJarClone);
            }
	    
            // Only the reporter is used; validation is the same module-wide check that validate
            // performs.
            public boolean validate (StandardData standardData, Collection jarCurrentFiles,
                    MessageReporter reporter) 
            {
                return Wl70EjbModuleItem.this.validate (reporter);
            }

            public void archiveCreated(StandardData standardData) {
            }		
	    
	    // Returns one entry, or two when the RDBMS graph holds at least one bean. For example, a
	    // module with only session beans yields just the EJB jar entry.
	    private ArchiveEntry[] createArchiveEntries (WeblogicEjbJar ejbJarDD,
                WeblogicRdbmsJar rdbmsJarDD)
	    {
		UTF8ArchiveEntry [] entry = null;
                boolean writeRdbmsJar =  rdbmsJarDD.getWeblogicRdbmsBean().length > 0 ? true : false;
		if (writeRdbmsJar)
		    entry = new UTF8ArchiveEntry [2];
		else
		    entry = new UTF8ArchiveEntry [1];
                    
		try {
		    // Each graph is written to memory and decoded as UTF-8 so that the entry carries the
		    // XML text.
		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    ejbJarDD.write (out);
		    entry [0] = new UTF8ArchiveEntry ("META-INF/" + getEjbConfigFileName(), 
                        out.toString("UTF8"));

		    if (writeRdbmsJar) {
			out = new ByteArrayOutputStream();
			rdbmsJarDD.write (out);
			entry [1] = new UTF8ArchiveEntry ("META-INF/" + getCmpConfigFileName(), 
                            out.toString("UTF8")); 
		    }
		    
		    return entry;
		} catch (IOException e) {
		    // The IOException is wrapped in an unchecked exception with a localized message and
		    // annotated with the original cause.
		    throw (RuntimeException) ErrorManager.getDefault ().annotate (new RuntimeException (
			NbBundle.getMessage (Installer.class, "FailedToAddEjbJarXml")), e);
		    
		}
	    }
	    
	    // Merges by isolation level. If an element with the same level already exists, the new
	    // element's methods are appended to it; otherwise the new element itself is added. For
	    // example, two beans that both use the same level produce a single element that lists both
	    // beans' methods.
	    private void addTransactionIsolation (WeblogicEjbJar ejbJarDD, TransactionIsolation isolation) {
		TransactionIsolation [] isolations = ejbJarDD.getTransactionIsolation();
		TransactionIsolation theIsolation = null;
		String level = isolation.getIsolationLevel();
		for (int i = 0; i < isolations.length; i++) {
		    if (isolations [i].getIsolationLevel().equals (level)) {
			theIsolation = isolations [i];
			break;
		    }
		}
		if (theIsolation == null) {
		    theIsolation = isolation;
		    ejbJarDD.addTransactionIsolation (theIsolation);
		    return;
		}
		
		Method [] methods = isolation.getMethod();
		for (int i = 0; i < methods.length; i++) {
		    theIsolation.addMethod (methods [i]);
		}
	    }
	    
	    // Rebuilds the bean list of the clone from the per-bean custom data, fills in entity
	    // defaults and merged isolations, and then, in a second pass, fills in blank JNDI names of
	    // references.
	    private void collectEjbs (WeblogicEjbJar ejbJarDD, EjbStandardData.Ejb [] ejbs) {
 		// Clearing the list ensures the clone holds only the beans collected below, one per base
 		// EJB.
 		ejbJarDD.setWeblogicEnterpriseBean (null); // is optional
		
		for (int i = 0; i < ejbs.length; i++) {
		EjbStandardData.Ejb ejb = ejbs [i];
		Wl70EjbItem customEjb = (Wl70EjbItem) ejb.getCustomData (server);
		// Each bean's descriptor is cloned as well, so the changes made below (removing the
		// invalidation target, setting persistence-use) stay out of the bean's stored data.
		WeblogicEnterpriseBean ejbDD = customEjb.cloneWeblogicEnterpriseBean();
		
		ejbJarDD.addWeblogicEnterpriseBean (ejbDD);
		
		// For an Entity Ejb
		if (ejb instanceof EjbStandardData.EntityEjb) {
		    // An entity-descriptor is created when missing, so the CMP persistence settings below
		    // have a parent element.
		    EntityDescriptor desc = ejbDD.getEntityDescriptor();
		    if (desc == null) {
			desc = new EntityDescriptor ();
			ejbDD.setEntityDescriptor (desc);
		    }
		    
		    // InvalidationTarget needs to get deleted from entity-descriptor
		    // if it is present, but doesn't have the <ejb-name>.
		    InvalidationTarget target = desc.getInvalidationTarget();
		    if (target != null) {
			String ejbName = target.getEjbName(); // NOI18N
			if (ejbName == null || ejbName.trim().length() == 0) {
			    desc.setInvalidationTarget (null);
			}
		    }
		    
		    // CMP beans get the persistence-use of the RDBMS descriptor
                    if (((EjbStandardData.EntityEjb)ejb).getPersistenceType().equals("Container")) { // NOI18N
			Persistence persistence = desc.getPersistence();
			if (persistence == null) {
			    persistence = new Persistence();
			    desc.setPersistence(persistence);
			}
			// A new persistence-use replaces any existing one, and its type id, version and
			// storage come from the RDBMS descriptor resource, so they match the RDBMS file
			// packaged alongside.
			PersistenceUse use = new PersistenceUse();
			use.setTypeIdentifier(getCmpXmlDesc().getPersistenceTypeId());
			use.setTypeVersion(getCmpXmlDesc().getPersistenceTypeVersion());
			use.setTypeStorage(getCmpXmlDesc().getPersistenceTypeStorage());
			persistence.setPersistenceUse(use);
		    } 
		}
		
		// Null when the bean has no transaction isolation, in which case nothing is merged.
		TransactionIsolation isolation = customEjb.cloneTransactionIsolation ();
		if (isolation != null)
		    addTransactionIsolation (ejbJarDD, isolation);
		
		}
		
		// Now adjust all ejb-refs
		// 1. check whether jndiName is specified, if not and ejb is in same app
		//    lookup the jndi on the same app
		// 2. take the jndi-name of the referenced ejb and write that in 
		//    reference-description
		WeblogicEnterpriseBean [] weblogicEjbs = ejbJarDD.getWeblogicEnterpriseBean();
		for (int i = 0; i < weblogicEjbs.length; i++) {
		    WeblogicEnterpriseBean weblogicEjb = weblogicEjbs[i];
		    // Each collected descriptor is paired with its standard data by ejb-name, which
		    // supplies the declared ejb-ref and ejb-local-ref lists.
		    EjbStandardData.Ejb ejb = lookupEjb (weblogicEjb.getEjbName(), ejbs);
		    resolveEjbRefs (weblogicEjb, ejb, ejbs);
		    resolveEjbLocalRefs (weblogicEjb, ejb, ejbs);
		}
		
	    }
	    
	    // For every relation in which this bean is a role source, finds the matching WebLogic
	    // role; if that role names a group, the role's CMR field is added to the bean's field
	    // group of that name, and the group is created when missing. For example, a role with
	    // group "g1" and CMR field "orders" adds "orders" to group "g1".
	    private void resolveFieldGroups (WeblogicRdbmsBean cmpDD) {
		String ejbName = cmpDD.getEjbName();
		StandardDDBean [] relations = getRelationsBySource (ejbName);
		for (int i = 0; i < relations.length; i++) {
		    StandardDDBean relation = relations[i];
		    StandardDDBean [] roles = RelationHelper.getEjbRelationshipRole (relation);
		    for (int j = 0; j < roles.length; j++) {
			StandardDDBean role = roles[j];
			// check whether ejbName is same as source-name
			if (! ejbName.equals (RelationHelper.getRelationshipRoleSource (role)))
			    continue;
			WeblogicRelationshipRole weblogicRole = 
			    getWeblogicRelationshipRolesByName (
				RelationHelper.getEjbRelationName (relation),
				RelationHelper.getEjbRelationshipRoleName (role));
			if (weblogicRole == null)
			    continue;
			String groupName = weblogicRole.getGroupName();
			if (groupName == null)
			    continue;
			// try to find the field-group with this name 
			// in rdbmsBean
			FieldGroup [] groups = cmpDD.getFieldGroup();
			FieldGroup group = null;
			for (int k = 0; k < groups.length; k++) {
			    if (groupName.equals (groups[k].getGroupName())) {
				group = groups[k];
				break;
			    }
			}
			if (group == null) {
			    group = new FieldGroup();
			    group.setGroupName(groupName);
			    cmpDD.addFieldGroup(group);
			}
			group.addCmrField(RelationHelper.getCmrFieldName(role));
		    }
		}
	    }
            
            // Removes queries whose six optional settings (description, WebLogic QL, group name,
            // max elements, include-updates, select-distinct) are all null; no other part of a
            // query is checked.
            private void resolveWeblogicQueries(WeblogicRdbmsBean cmpDD) {
                WeblogicQuery[] queries = cmpDD.getWeblogicQuery();
                for(int i = 0; i < queries.length; i++) {
                    WeblogicQuery query = queries[i];
                    if (query.getDescription() == null &&
                            query.getWeblogicQl() == null &&
                            query.getGroupName() == null &&
                            query.getMaxElements() == null &&
                            query.getIncludeUpdates() == null &&
                            query.getSqlSelectDistinct() == null) {
                        cmpDD.removeWeblogicQuery(query);
                    }
                }
            }
	    
	    // Rebuilds the bean list of the RDBMS clone. Beans whose custom data gives no RDBMS bean
	    // are skipped; each remaining bean gets its field groups and queries tidied before it is
	    // added.
	    private void collectCmpEjbs (WeblogicRdbmsJar rdbmsJarDD, 
                EjbStandardData.Ejb [] ejbs)
	    {
		rdbmsJarDD.setWeblogicRdbmsBean (null);
		
		// At first, add all rdbmsBeans to the rdbmsJar
		for (int i = 0; i < ejbs.length; i++) {
		    Wl70EjbItem ejb = (Wl70EjbItem) ejbs [i].getCustomData (server);
		    WeblogicRdbmsBean cmpDD = ejb.cloneWeblogicRdbmsBean();
		    if ( cmpDD == null)
			continue;
			// The db schema setting is cleared on the clone, so it is not part of the packaged
			// descriptor.
			cmpDD.setDbSchema (null);
			// Field groups are resolved before empty groups are pruned below, so a group created
			// here for a CMR field already has a field and survives.
			resolveFieldGroups (cmpDD);
                        resolveWeblogicQueries(cmpDD);
		    rdbmsJarDD.addWeblogicRdbmsBean (cmpDD);
		}
	    
		// Pruning runs in a second pass, after every bean has been added.
		WeblogicRdbmsBean [] cmpDDs = rdbmsJarDD.getWeblogicRdbmsBean();
		// remove invalid Field Groups 
		for (int i = 0; i < cmpDDs.length; i++) {
		    WeblogicRdbmsBean cmpDD = cmpDDs[i];
		    
		    FieldGroup [] groups = cmpDD.getFieldGroup();
		    for (int j = 0; j < groups.length; j++) {
			FieldGroup group = groups[j];
			// A group with neither CMP nor CMR fields is removed.
			if (group.getCmpField().length == 0 && group.getCmrField().length == 0)
			    cmpDD.removeFieldGroup (group);
		    }
		}
		
		// clear the is-mapped marker of all relations
		WeblogicRdbmsRelation [] relations = rdbmsJarDD.getWeblogicRdbmsRelation();
		for (int i = 0; i < relations.length; i++) {
		    // The marker is cleared only in the packaging clone; the live graph keeps it.
		    relations [i].setIsMapped (null);
		}
	    }
	    
	    // Linear search by ref name among the bean's remote references; returns null when none
	    // matches.
	    private EjbStandardData.EjbRef getEjbRef (EjbStandardData.Ejb ejb, String ejbRefName) {
		EjbStandardData.EjbRef [] ejbRefs = ejb.getEjbRefCategory().getEjbRef ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbStandardData.EjbRef ejbRef = ejbRefs[i];
		    if (ejbRef.getEjbRefName ().equals (ejbRefName))
			return ejbRef;
		}
		
		return null;
	    }
		
	    // Finds or creates the reference description for a ref name, creating the
	    // reference-descriptor first if needed. A new description carries only the name, so its
	    // JNDI name is unset and resolveEjbRefs will try to fill it.
	    private EjbReferenceDescription getEjbReferenceDescription (WeblogicEnterpriseBean weblogicEjb, String ejbRefName) {
		ReferenceDescriptor refDescriptor = weblogicEjb.getReferenceDescriptor ();
		if (refDescriptor == null) {
		    refDescriptor = new ReferenceDescriptor ();
		    weblogicEjb.setReferenceDescriptor (refDescriptor);
		}
		EjbReferenceDescription [] ejbRefs = refDescriptor.getEjbReferenceDescription ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbReferenceDescription ejbRef = ejbRefs[i];
		    if (ejbRef.getEjbRefName ().equals (ejbRefName)) 
			return ejbRef;
		}
		
		// new one
		EjbReferenceDescription ejbRef = new EjbReferenceDescription ();
		ejbRef.setEjbRefName (ejbRefName);
		refDescriptor.addEjbReferenceDescription (ejbRef);
		
		return ejbRef;
	    }
		
	    // Only a blank or whitespace-only JNDI name is filled in; an explicit name is kept. The
	    // referenced bean is found by its remote home class, and its JNDI name is copied from its
	    // own stored descriptor; if no bean matches, the name stays blank.
	    private void resolveEjbRefs (WeblogicEnterpriseBean weblogicEjb, EjbStandardData.Ejb ejb, EjbStandardData.Ejb [] ejbs) {
		EjbStandardData.EjbRefCategory ejbRefCategory = ejb.getEjbRefCategory();
		if (ejbRefCategory == null) return;
		
		EjbStandardData.EjbRef [] ejbRefs = ejbRefCategory.getEjbRef ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbStandardData.EjbRef ejbRef = ejbRefs[i];
		    String ejbRefName = ejbRef.getEjbRefName ();
		    EjbReferenceDescription ejbRefDescription = getEjbReferenceDescription (weblogicEjb, ejbRefName);
		    String jndiName = ejbRefDescription.getJndiName();
		    if (jndiName == null || jndiName.trim().equals("")) {
			EjbStandardData.Ejb referencedEjb = lookupEjbByHome (ejbRef.getHome(), ejbs, true);
			if (referencedEjb != null) {
			    WeblogicEnterpriseBean referencedWeblogicEjb = 
				((Wl70EjbItem) referencedEjb.getCustomData (server)).getEjbDD();
			    ejbRefDescription.setJndiName (referencedWeblogicEjb.getJndiName());
			}
		    }
		}
	    }
	    
	    // Same search as getEjbRef, over the local references.
	    private EjbStandardData.EjbLocalRef getEjbLocalRef (EjbStandardData.Ejb ejb, String ejbRefName) {
		EjbStandardData.EjbLocalRef [] ejbRefs = ejb.getEjbLocalRefCategory().getEjbLocalRef ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbStandardData.EjbLocalRef ejbRef = ejbRefs[i];
		    if (ejbRef.getEjbRefName ().equals (ejbRefName))
			return ejbRef;
		}
		
		return null;
	    }
		
	    // Local counterpart of getEjbReferenceDescription, with the same find-or-create rule.
	    private EjbLocalReferenceDescription getEjbLocalReferenceDescription (WeblogicEnterpriseBean weblogicEjb, String ejbRefName) {
		ReferenceDescriptor refDescriptor = weblogicEjb.getReferenceDescriptor ();
		if (refDescriptor == null) {
		    refDescriptor = new ReferenceDescriptor ();
		    weblogicEjb.setReferenceDescriptor (refDescriptor);
		}
		EjbLocalReferenceDescription [] ejbRefs = refDescriptor.getEjbLocalReferenceDescription ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbLocalReferenceDescription ejbRef = ejbRefs[i];
		    if (ejbRef.getEjbRefName ().equals (ejbRefName)) 
			return ejbRef;
		}
		
		// new one
		EjbLocalReferenceDescription ejbRef = new EjbLocalReferenceDescription ();
		ejbRef.setEjbRefName (ejbRefName);
		refDescriptor.addEjbLocalReferenceDescription (ejbRef);
		
		return ejbRef;
	    }
		
	    // Same rule as resolveEjbRefs, but the match uses the local home and the copied value is
	    // the referenced bean's local JNDI name.
	    private void resolveEjbLocalRefs (WeblogicEnterpriseBean weblogicEjb, EjbStandardData.Ejb ejb, EjbStandardData.Ejb [] ejbs) {
		EjbStandardData.EjbLocalRefCategory ejbRefCategory = ejb.getEjbLocalRefCategory();
		if (ejbRefCategory == null) return;
		
		EjbStandardData.EjbLocalRef [] ejbRefs = ejbRefCategory.getEjbLocalRef ();
		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbStandardData.EjbLocalRef ejbRef = ejbRefs[i];
		    String ejbRefName = ejbRef.getEjbRefName ();
		    EjbLocalReferenceDescription ejbRefDescription = getEjbLocalReferenceDescription (weblogicEjb, ejbRefName);
		    String jndiName = ejbRefDescription.getJndiName();
		    if (jndiName == null || jndiName.trim().equals("")) {
			EjbStandardData.Ejb referencedEjb = lookupEjbByHome (ejbRef.getLocalHome(), ejbs, false);
			if (referencedEjb != null) {
			    WeblogicEnterpriseBean referencedWeblogicEjb = 
				((Wl70EjbItem) referencedEjb.getCustomData (server)).getEjbDD();
			    ejbRefDescription.setJndiName (referencedWeblogicEjb.getLocalJndiName());
			}
		    }
		}
	    }
	    
	    // Returns the first bean whose ejb-name equals name, or null.
	    private EjbStandardData.Ejb lookupEjb (String name, EjbStandardData.Ejb [] ejbs) {
		for (int i = 0; i < ejbs.length; i++) {
		    EjbStandardData.Ejb ejb = ejbs [i];
		    if (name.equals (ejb.getEjbName()))
			return ejb;
		}
		return null;
	    }
	    
	    // Index -1 searches the beans passed in first, then each EJB module of the application in
	    // order, so the first match wins and this module takes priority. Only session and entity
	    // beans are compared, using the remote or local home as chosen by remote. For example,
	    // with appData null the length stays 0 and only the -1 pass runs.
	    private EjbStandardData.Ejb lookupEjbByHome (String home, EjbStandardData.Ejb [] ejbs, boolean remote) {
		int length = 0;
		J2eeAppStandardData.AppModule [] appModules = null;
		if (appData != null) {
		    appModules = appData.getAppModules();
		    length = appModules.length;
		}
		
		for (int i = -1; i < length; i++) {
		    EjbStandardData.Ejb [] theEjbs = null;
		    if (i == -1) 
			theEjbs = ejbs;
		    else {
			J2eeAppStandardData.AppModule appModule = appModules [i];
			if (! appModule.isEjbModule()) continue;
			EjbModuleStandardData.Module ejbModule = (EjbModuleStandardData.Module) appModule.getModuleStandardData();
			theEjbs = ejbModule.getBaseEjbs();
		    }
		    for (int j = 0; j < theEjbs.length; j++) {
			EjbStandardData.Ejb ejb = theEjbs[j];
			if (ejb instanceof EjbStandardData.SessionEjb || ejb instanceof EjbStandardData.EntityEjb) {
			    EjbStandardData.SessionOrEntityEjb sessOrEntityRef = (EjbStandardData.SessionOrEntityEjb) ejb;
			    String theHome = null;
			    if (remote)
				theHome = sessOrEntityRef.getHome();
			    else
				theHome = sessOrEntityRef.getLocalHome();
			    if (home.equals(theHome)) 
				return ejb;
			}
		    }
		}
		return null;	
	    }
        };
    }
    
    /**
     * Turns null into an empty string for display in the property sheet.
     */
    private String getStringValue (String value) {
	return value == null ? "" : value;
    }
  
    /** No child nodes are provided for this item.
    *
    * @param data a child to the beanGraph for this item (helps when more then one module is in an application)
    * @return always null
    */
    public Node[] getChildren (StandardData data) {
        return null;
    }
    
    /** The occurance number of '<enterprise-beans>/<cmp-bean>' element occurance.
     * This number is used by the CMP specific properties.
     * If the value is bigger than zero the CMP specific properties appear on
     * property sheet (refer to the updatePropertySheet method).
     */
    private int numberOfCmpEjbs;
    
    /** The property sheet Set.
     * This is needed in order to add (or remove) the properties from the module
     * property sheet when needed.
     */
    private Sheet.Set set;
    
    /** Tags of the database type property; the first one stands for no type. */
    static final String[] dbTypes = { bundle.getString ("LBL_None"), "POINTBASE", "ORACLE", "SYBASE", // NOI18N
        "INFORMIX", "DB2", "SQL_SERVER" }; // NOI18N
    
    /**
     * Does nothing until createSheetSets has built the set. The CreateDefaultDbmsTables property
     * marks whether all three CMP properties are present: they are added when the count is
     * positive and they are missing, and removed when the count is 0 and they are present.
     */
    private void updatePropertySheet() {
	if (set == null) return;
	
	// Check whether the properties have already added
	Node.Property property = set.get("CreateDefaultDbmsTables"); // NOI18N
        
	if (numberOfCmpEjbs > 0 && property == null)
	    createCMPSpecificProperties(set);
	else if (numberOfCmpEjbs == 0 && property != null)
	    removeCMPSpecificProperties(set);
    }
    
    /**
     * Each of the three properties reads and writes theRdbmsJarDD directly, and the listener on
     * that graph then marks the module as modified.
     */
    private void createCMPSpecificProperties(Sheet.Set set) {
	set.put (new PropertySupport.ReadWrite ("CreateDefaultDbmsTables", // NOI18N
            String.class,
	    bundle.getString ("TTL_CreateDefaultDbmsTables"),
	    bundle.getString ("TTL_CreateDefaultDbmsTables_Tip")) {
	    public Object getValue () {
		// An unset value is shown as "False", the same value a default graph stores.
		String value = theRdbmsJarDD.getCreateDefaultDbmsTables();
		if (value == null) value = "False";
		return value;
	    }
	    
	    public void setValue (Object value) {
		theRdbmsJarDD.setCreateDefaultDbmsTables ((String) value);
	    }
	});
	
	set.put (new PropertySupport.ReadWrite ("ValidateDbSchemaWith", // NOI18N
            String.class,
	    bundle.getString ("TTL_ValidateDbSchemaWith"),
	    bundle.getString ("TTL_ValidateDbSchemaWith_Tip")) {
	    public Object getValue () {
		// An unset value is shown as an empty string.
		String value = theRdbmsJarDD.getValidateDbSchemaWith();
		if (value == null) value = "";
		return value;
	    }
	    
	    public void setValue (Object value) {
                // Blank or whitespace-only text is stored as null, which clears the setting; a
                // non-String value is rejected.
                if (value == null || (value instanceof String && ((String) value).trim().length() == 0))
                    value = null;
                else if (!(value instanceof String))
                    throw new IllegalArgumentException();
                    
		theRdbmsJarDD.setValidateDbSchemaWith ((String) value);
	    }
	});
	
	set.put (new PropertySupport.ReadWrite ("DatabaseType", // NOI18N
            String.class,
	    bundle.getString ("TTL_DatabaseType"),
	    bundle.getString ("TTL_DatabaseType_Tip")) {
	    public Object getValue () {
		// An unset database type is shown as an empty string.
		String value = theRdbmsJarDD.getDatabaseType();
		if (value == null) value = "";
		return value;
	    }
	    
	    public void setValue (Object value) {
		theRdbmsJarDD.setDatabaseType ((String) value);
	    }
	    
	    // The editor offers dbTypes as its choices; the first tag is the localized "none" label,
	    // which stands for an unset type.
	    public PropertyEditor getPropertyEditor () {
		return new PropertyEditorSupport () {
		    public String [] getTags () {
			return dbTypes;
		    }
		    
		    public String getAsText () {
			// The value -1 means unset and shows the "none" label; any other value is used
			// directly as an index into dbTypes.
			int value = theRdbmsJarDD.getDatabaseTypeValue();
			String text;
			if (value == -1)
			    text = dbTypes [0];
			else
			    text = dbTypes [value];
			return text;
		    }
		    
		    public void setAsText (String text) {
			// Text outside the tag list is rejected; the "none" label is stored as null, which
			// clears the type.
			boolean found = false;
			for (int i = 0; i < dbTypes.length; i++) {
			    if (dbTypes [i].equals (text)) {
				found = true;
				break;
			    }
			}
			if (! found) {
			    System.out.println ("*** the text: " + text);
			    throw new IllegalArgumentException ();
			}
			if (text.equals (dbTypes [0]) ) text = null;
			theRdbmsJarDD.setDatabaseType (text);
		    }
		};		    
	    }
	    
	    public boolean supportsDefaultValue () { 
		return true;
	    }
	    
	    // Restoring the default clears the database type.
	    public void restoreDefaultValue () { 
		theRdbmsJarDD.setDatabaseType (null);
	    }
	});
    }
    
    /**
     * Besides removing the three properties, resets their values so that a module left without CMP
     * beans keeps no RDBMS settings: "False" for create-default-dbms-tables and null for the other
     * two.
     */
    private void removeCMPSpecificProperties(Sheet.Set set) {
	set.remove("CreateDefaultDbmsTables"); // NOI18N
	set.remove("ValidateDbSchemaWith"); // NOI18N
	set.remove("DatabaseType"); // NOI18N
	
	// remove the things that are already added to the DataObject
	theRdbmsJarDD.setCreateDefaultDbmsTables("False"); // NOI18N
	theRdbmsJarDD.setValidateDbSchemaWith(null);
	theRdbmsJarDD.setDatabaseType(null);
    }
    
    /** Create an array of Property Sheet sets from this object. Each property set can represent
    * another sheet (or tab depending on filesystem attribute in layer).
    *
    * @param data a child to the beanGraph for this item (helps when more then one module is in an application)
    * @return An array of property sheet sets to add 
    */
    public Sheet.Set [] createSheetSets (StandardData data) {
	// The set is kept in a field so that later addEjb and removeEjb calls can add or remove the
	// CMP properties; here they are added only if CMP beans are already counted.
	set = new Sheet.Set();
	set.setName (bundle.getString ("TTL_TabName70")); // NOI18N
	
	// Help id attached to the tab, under the property sheet's "helpID" key.
	set.setValue("helpID", "weblogic7plgn_ejb_module_prop_weblogic");

        createSecurityRoleProperty(set);
	createSecurityPermissionSpecProperty(set);
        
        if (numberOfCmpEjbs > 0)
            createCMPSpecificProperties(set);
        
	Sheet.Set[] setArray = new Sheet.Set[] { set };
	
	return setArray;
    }
    
    /** Provide a customizer to handle ALL the information in this item's object graph.
    * This is used to provide a way for the user to get an UI in one window to customize
    * all the item's deployment descriptor options.
    *
    * @param dataobj a child to the beanGraph for this item (helps when more then one module is in an application)
    * @return A component representing this item's entire object graph or null if none provided.
    */
    public java.awt.Component createCustomizer (StandardData dataobj) {
        return null;
    }
    
    /** @return a reference to the server used by this item
    */
    public Server getServer () {
        return server; 
    }

    /** Return true if this object represents the given server. This is needed in order
    * to enforce the Server's with Object's 1-1 relationship in he BeanGraph classes.
    * 
    * @param server the reference to the server
    * @return true if this server is represented by this object
    */
    public boolean forServer (Server server) {
        // Compares by reference, so only this exact server instance matches.
        return server == this.server;
    }
  
    /**
     * Any change in either descriptor graph marks the module as modified. Module changes whose
     * property name contains "SecurityRole" prune stale role assignments.
     */
    private void addListeners() {
	theEjbJarDD.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                theEjbModule.itemModified ();
            }    
        });
	theRdbmsJarDD.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                theEjbModule.itemModified ();
            }    
        });
		
        theEjbModule.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String propName = evt.getPropertyName();
		if (propName.indexOf ("SecurityRole") != -1) // NOI18N
		    updateSecurityRoleAssignments ();
            }       
        });
    }
    
    /**
     * getValue has a side effect: it adds an empty assignment for each standard role that has none
     * and returns the last one added. If none were added, it returns a placeholder that is not put
     * into the graph. For example, with roles A and B where only A is assigned, an assignment for
     * B is created and returned.
     */
    private void createSecurityRoleProperty (Sheet.Set set) {
	// Security Role Assignment
	set.put (new PropertySupport.ReadWrite ("SecurityRoleAssignment",SecurityRoleAssignment.class, // NOI18N
	    bundle.getString ("TTL_SecurityRoleAssignment"),
	    bundle.getString ("TTL_SecurityRoleAssignment_Tip")) {
                public Object getValue() {
		    // try to find already exisiting
		    SecurityRoleAssignment [] securityRoles = theEjbJarDD.getSecurityRoleAssignment();
		    EjbModuleStandardData.SecurityRole [] standardRoles = getStandardRoles ();

		    SecurityRoleAssignment theRole = null;
		    for (int i = 0; i < standardRoles.length; i++) {
			EjbModuleStandardData.SecurityRole standardRole = standardRoles [i];
			boolean found = false;
			for (int j = 0; j < securityRoles.length; j++) {
			     SecurityRoleAssignment role = securityRoles [j];
			     if (role.getRoleName().equals (standardRole.getRoleName())) {
				 found = true;
				 break;
			     }
			}
			if (! found) {
			    theRole = new SecurityRoleAssignment();
			    theRole.setRoleName (standardRole.getRoleName());
			    theEjbJarDD.addSecurityRoleAssignment (theRole);
			}
		    }
		    
		    // still none?
		    if (theRole == null) {
			theRole = new SecurityRoleAssignment();
			theRole.setRoleName ("< to be added? >");
		    }
		    
		    return theRole;
		} // getValue
		
		// Removes any existing assignment with the same role name, clearing its principal first,
		// and then adds the given one unless it is the placeholder. For example, choosing role A
		// replaces A's assignment with a new one that carries only the role name.
		public void setValue (Object value) {
		    SecurityRoleAssignment theRole = (SecurityRoleAssignment) value;
		    SecurityRoleAssignment [] securityRoles = theEjbJarDD.getSecurityRoleAssignment();
		    for (int j = 0; j < securityRoles.length; j++) {
			 SecurityRoleAssignment role = securityRoles [j];
			 if (role.getRoleName ().equals (theRole.getRoleName())) {
			     // nuke the old stuff
			     role.setPrincipalName (null);  // NOI18N
			     theEjbJarDD.removeSecurityRoleAssignment (role);
			     break;
			 }
		    }
		    if (theRole.getRoleName().equals ("< to be added? >")) return;
		    theEjbJarDD.addSecurityRoleAssignment (theRole);
		} // setValue
		
		public PropertyEditor getPropertyEditor() {
		    return new PropertyEditorSupport () {
			// Null, meaning no list of choices, when the module declares no roles; otherwise the
			// placeholder comes first, followed by the n role names, giving n + 1 tags.
			public String[] getTags() {
				// check whether there is any SecurityRole
				EjbModuleStandardData.SecurityRole [] standardRoles = getStandardRoles ();
				if (standardRoles.length == 0) return null;      
				
				String [] tags = new String [standardRoles.length + 1];
				tags [0] = "< to be added? >";
				for (int i = 0; i < standardRoles.length; i++)
				    tags [i + 1] = standardRoles [i].getRoleName();
				
				return tags;
			} // getTags
			
			// Inside this editor, getValue and setValue resolve to PropertyEditorSupport's own
			// methods, so the text comes from the editor's current value and setAsText changes
			// only that value.
			public String getAsText() {
			    return ((SecurityRoleAssignment) getValue()).getRoleName();
			}
			
			public void setAsText(String text) {
			    SecurityRoleAssignment role = new SecurityRoleAssignment();
			    role.setRoleName (text);
			    setValue (role);
			}
		    }; // property Editor
		} // getPropertyEditor
	    } // the property
          ); 
    }

    private void createSecurityPermissionSpecProperty (Sheet.Set set) {
	set.put ( new PropertySupport.ReadWrite ("SecurityPermissionSpec", String.class, 
	    bundle.getString ("TTL_SecurityPermissionSpec"),
	    bundle.getString ("TTL_SecurityPermissionSpec_Tip")) {
                // Shows an empty string when either the security-permission element or its spec is
                // absent.
                public Object getValue() {
                    SecurityPermission permission = theEjbJarDD.getSecurityPermission();
                    return getStringValue (permission == null ? null : permission.getSecurityPermissionSpec());
                }
                
                // The security-permission element is created on the first write.
                public void setValue(Object value) {
                    if (theEjbJarDD.getSecurityPermission() == null)
                        theEjbJarDD.setSecurityPermission (new SecurityPermission ());
                    theEjbJarDD.getSecurityPermission().setSecurityPermissionSpec ((String) value);
                }
            }   
          ); 
    }
    
    /** A module without an assembly descriptor declares no security roles. */
    private EjbModuleStandardData.SecurityRole [] getStandardRoles () {
	// Shared by getValue, getTags and getSecurityRole, so all of them see an empty array when the
	// descriptor is missing.
	EjbModuleStandardData.AssemblyDescriptor descriptor = theEjbModule.getAssemblyDescriptor();
	return descriptor == null ? new EjbModuleStandardData.SecurityRole [0] : descriptor.getSecurityRole ();
    }

    /**
     * Finds a standard role by exact name, returning null when none matches;
     * updateSecurityRoleAssignments uses null to detect stale assignments.
     */
    private EjbModuleStandardData.SecurityRole getSecurityRole (String roleName) {
	EjbModuleStandardData.SecurityRole [] securityRoles = getStandardRoles ();
	for (int i = 0; i < securityRoles.length; i++) {
	    EjbModuleStandardData.SecurityRole securityRole = securityRoles[i];
	    if (securityRole.getRoleName().equals (roleName))
		return securityRole;
	}
	return null;
    }
    
    
    /**
     * True only for entity beans whose persistence type is exactly "Container"; session and other
     * beans give false.
     */
    private boolean isCmpEjb (EjbModuleStandardData.Ejb ejb) {
	if (ejb instanceof EjbModuleStandardData.EntityEjb) {
	    EjbModuleStandardData.EntityEjb entityEjb = (EjbModuleStandardData.EntityEjb) ejb;
	    if (entityEjb.getPersistenceType ().equals("Container")) // NOI18N
		return true;
	}
	
	return false;
    }

    /**
     * Writes the live graphs, not packaging clones, to the streams whose extensions match.
     */
    public void saved(ConfigOutputStream[] files) throws IOException {
		EjbModOutputStreams oStreams = new EjbModOutputStreams (files);
		// call the schemabeans to write each bean graph object into OutputStream 
		SchemaBeanHelper.saveBeanGraph (theEjbJarDD, oStreams.ejbOut);
		SchemaBeanHelper.saveBeanGraph (theRdbmsJarDD, oStreams.cmpOut);
    }
	
    /**
     * Renaming the module needs no change here, so the method does nothing.
     */
    public void rename(String newName) {
    }
    
    public ConfigBean getRelationshipsConfigBean (DeploymentStandardData data) {
    	return null;
    }

    /**
     * Picks the output streams by file extension and skips null entries; the loop stops early once
     * both streams are found.
     */
    public static class EjbModOutputStreams {
	public OutputStream ejbOut;
	public OutputStream cmpOut;
	
	public EjbModOutputStreams (ConfigOutputStream [] files) {
	    for (int i = 0; i < files.length; i++) {
		
			if (files [i] != null) {
				String suffix = files[i].getFileExtension();
				if ("ejbmodwl7".equals(suffix)) // NOI18N
			ejbOut = files [i].getOutputStream();
				else if ("cmpmodwl7".equals(suffix)) // NOI18N
			cmpOut = files [i].getOutputStream();
				if (ejbOut != null && cmpOut != null)
			break;
			}
	    }
	}
    }
    /**
     * Same extension sorting for reading; the "ejbmodweblogic" stream holds the older combined
     * descriptor that the constructor's upgrade path transforms.
     */
    public static class EjbModInputStreams {
	public InputStream ejbIn;
	public InputStream cmpIn;
	public InputStream ejbcmp6In;
	
	public EjbModInputStreams (ConfigInputStream [] files) {
	    for (int i = 0; i < files.length; i++) {
		
			if (files [i] != null) {
				String suffix = files[i].getFileExtension();
				if ("ejbmodwl7".equals(suffix)) // NOI18N
			ejbIn = files [i].getInputStream();
				else if ("cmpmodwl7".equals(suffix)) // NOI18N
			cmpIn = files [i].getInputStream();
				else if ("ejbmodweblogic".equals(suffix)) // NOI18N
			ejbcmp6In = files [i].getInputStream ();
				// The loop stops early only when all three streams have been found; otherwise it
				// scans every file.
				if (ejbIn != null && cmpIn != null && ejbcmp6In != null)
			break;
			}
	    }
	}
    }
} // Wl70EjbModuleItem
