/*
 * Holds the WebLogic-specific deployment data for one EJB module: a weblogic-ejb-jar bean graph
 * read from the first config stream, or created empty, with a nested weblogic-rdbms-jar subtree
 * for CMP settings. A property change listener on the root graph reports edits to the module data.
 * CMP entity beans get their own custom data items, kept by ejb name, and their count decides
 * whether CMP properties appear on the property sheet. For packaging, an anonymous Packager clones
 * the graphs and merges in the custom data of each bean. It fills in blank reference JNDI names by
 * matching home interfaces and emits one or two UTF-8 descriptor entries under META-INF, while
 * saved writes the whole live graph, rdbms subtree included, to the first output stream.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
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
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.ErrorManager;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Module-level WebLogic custom data for one server. The server, the standard module data and the
 * descriptor graphs are fixed by the constructor. The table of CMP bean items, the CMP count and
 * the sheet set change later, as beans are added or removed and the property sheet is built.
 */
public class WeblogicEjbModuleItem implements EjbModuleCustomData.Module, WeblogicConstants {

    /** Reference to the resource bundle for local specialization. */
    static final ResourceBundle bundle =
            org.openide.util.NbBundle.getBundle(WeblogicEjbModuleItem.class);

    /** The server instance to which this WeblogicEjbModuleItem instance is
     * related.
     */
    private Server server;

    /** The root DD bean for the normal EJB deployment descriptor. */
    WeblogicEjbJar theEjbJarDD;

    /** The root DD bean for the CMP EJB deployment descriptor. */
    WeblogicRdbmsJar theRdbmsJarDD;

    /** The ejb module data on which this WeblogicEjbModuleItem instance was
     * built.
     */
    EjbModuleStandardData.Module theEjbModule;

    /** Contains the ejb custom data items on which this ejb module data
     * depends.
     */
    private Hashtable ejbCustomDataTable;

    /** The property set used in the node representing this item. */
    private Sheet.Set set;

    /** The number of CMP EJBs in the deployment descriptor. */
    private int numberOfCmpEjbs;

    /**
     * Classpath resource describing the ejb-jar descriptor, meaning its file name and DOCTYPE ids;
     * getEjbXmlDesc loads it once.
     */
    private static final String WEBLOGIC_EJB_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/EjbJarDesc.xml";
    /**
     * Classpath resource describing the CMP descriptor; getCmpXmlDesc loads it once and also reads
     * the persistence type id, version and storage from it.
     */
    private static final String WEBLOGIC_RDBMS_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/CmpEjbJarDesc.xml";
    /**
     * Element name of the CMP subtree; writeRdbmsJar uses it both to locate the subtree among the
     * root's children and as the DOCTYPE name of the separate CMP file.
     */
    static final String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar"; // NOI18N

    /**
     * Static lazily filled caches shared by every instance; each stays null until its getter is
     * first called.
     */
    static WeblogicXmlDescriptor _ejbXmlDesc = null;
    static WeblogicXmlDescriptor _cmpXmlDesc = null;

    /**
     * Construct a Weblogic EJB Module custom data element based on:
     *     1.  the weblogic ejb jar descriptor read from the first of the
     *         given config files
     *
     *     2.  the standard data beans.
     *
     * @param  server  the server which owns the standard beans.
     *
     * @param  data  the standard data of the ejb module.
     *
     * @param  files  the config input streams; the first one holds the
     *                weblogic ejb jar descriptor.
     *
     * @exception  IOException  if reading the descriptor fails.
     */
    WeblogicEjbModuleItem (Server server, EjbModuleStandardData.Module data,
        ConfigInputStream[] files) throws IOException
    {
        boolean needsSave = false;

        theEjbModule = data;
        this.server = server;

        numberOfCmpEjbs = 0;

        // Only the first config stream is consulted; a null stream, or one reporting no available
        // bytes, is treated as having no descriptor and leads to an empty graph below.
        InputStream in = files[0].getInputStream();
        if (in != null && in.available() > 0) {
            // we found a weblogic ejb jar descriptor, build the schema2beans
            //  graph using that file as input...
            theEjbJarDD = WeblogicEjbJar.createGraph(in);
            // When parsing yields no graph, a message is printed and the null check that follows
            // still supplies an empty graph, so theEjbJarDD is never null after construction.
            if (theEjbJarDD == null)
                System.out.println("Can't crate theEjbJarDD from inStream !!"); // NOI18N
        }

        // Covers both the missing-stream and the failed-parse cases with a fresh, empty ejb-jar
        // graph.
        if (theEjbJarDD == null) {
            theEjbJarDD = new WeblogicEjbJar();
            needsSave = true;
        }

        // theRdbmsJarDD refers to the subtree nested inside the ejb-jar graph, so edits made
        // through it change the same graph that saved writes out.
        theRdbmsJarDD = theEjbJarDD.getWeblogicRdbmsJar();

        if (theRdbmsJarDD == null) {
            theRdbmsJarDD = new WeblogicRdbmsJar();
            // A newly created CMP subtree starts with create-default-dbms-tables set to "False",
            // which is the value the property sheet reports as its default.
            theRdbmsJarDD.setCreateDefaultDbmsTables("False"); // NOI18N
            theEjbJarDD.setWeblogicRdbmsJar(theRdbmsJarDD);
            needsSave = true;
        }

        // Listeners are attached only after the graph and its CMP subtree are complete, so the
        // set-up steps above do not call itemModified on the module data.
        addListeners ();

        // Filled by addEjb with CMP custom data keyed by ejb name; it starts empty whatever the
        // descriptor contains, just as numberOfCmpEjbs starts at 0.
        ejbCustomDataTable = new Hashtable();
    }

    /**
     * Registers one listener on the root graph. Every change it reports is logged when debugging
     * is on, with a backtrace at the higher debug level, and is then forwarded to the module data
     * as a modification.
     */
    private void addListeners () {
        theEjbJarDD.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (Logger.debug) {
                    Logger.println(3, 175,
                        "WeblogicEjbModuleItem.DDPropListener: \tname = " + evt.getPropertyName() + "\n\tnewValue = " + evt.getNewValue() + "\n\toldValue = " + evt.getOldValue()); //NOI18N
                    if (Logger.test(3, 200)) {
                        Logger.println(3, 200, Logger.backtrace());
                    }
                }
                // Marks the standard module data as modified, so that any edit to the WebLogic
                // graph counts as a change to the module.
                theEjbModule.itemModified();
            }
        });
    }

    /**
     * Remove any security-role-assignments that may no longer be valid as
     * a result of changes made in EJB modules.
     */
    private void updateSecurityRoleAssignments ()
    {
        // The assignment array is fetched once before the loop, and entries are removed from the
        // graph while walking it.
        SecurityRoleAssignment[] securityRoles =
            theEjbJarDD.getSecurityRoleAssignment();

        for (int i = 0; i < securityRoles.length; ++i) {
            SecurityRoleAssignment securityRole = securityRoles[i];
            // An assignment is dropped when the assembly descriptor has no role with the same
            // name, which includes the case where there is no assembly descriptor at all.
            if (getSecurityRole(securityRole.getRoleName()) == null)
                theEjbJarDD.removeSecurityRoleAssignment(securityRole);
        }
    }

    /**
     * Return the standard data security role bean with the given role name.
     *
     * @param roleName  the name of the role being sought.
     *
     * @return  the requested standard data security role bean, it it exists,
     *          null otherwise.
     */ 
    private EjbModuleStandardData.SecurityRole getSecurityRole (String roleName)
    {
        // A module without an assembly descriptor declares no roles.
        if (theEjbModule.getAssemblyDescriptor() == null)
            return null;
        // Linear search with an exact, case-sensitive name comparison; the first role with that
        // name is returned.
        EjbModuleStandardData.SecurityRole[] securityRoles =
            theEjbModule.getAssemblyDescriptor().getSecurityRole();

        for (int i = 0; i < securityRoles.length; ++i) {
            EjbModuleStandardData.SecurityRole securityRole = securityRoles[i];
            if (securityRole.getRoleName().equals(roleName))
                return securityRole;
        }

        // No role of that name exists, so callers treat the assignment as stale.
        return null;
    }

    /**
     * Return the custom data element of the given entity ejb.
     *
     * @param ejbData ejb whose custom data element should be returned.
     *
     * @return the custom data element of the given entity ejb.
     */
    private WeblogicEjbItem getCustomData (EjbModuleStandardData.Ejb ejbData)
    {
        // Finds the base ejb with the same name in the ejb's own module and returns that bean's
        // custom data for this server, cast to WeblogicEjbItem; returns null when no name matches.
        EjbModuleStandardData.Module ejbModuleData = ejbData.getModuleData();
        EjbStandardData.Ejb[] baseEjbs = ejbModuleData.getBaseEjbs();
        for (int i = 0; i < baseEjbs.length; ++i) {
            EjbStandardData.Ejb baseEjb = baseEjbs[i];
            if (baseEjb.getEjbName().equals(ejbData.getEjbName()))
                return (WeblogicEjbItem)baseEjb.getCustomData(server);
        }

        return null;
    }

    /**
     * Indicate whether the given ejb is a CMP EJB or not.
     *
     * @param ejb to be checked for being a CMP EJB or not.
     *
     * @return true if the given ejb is a CMP EJB.
     */
    private boolean isCmpEjb (EjbModuleStandardData.Ejb ejb)
    {
        // Only entity beans whose persistence type is exactly "Container" count as CMP; session
        // beans, other kinds and bean-managed entities all yield false.
        if (ejb instanceof EjbModuleStandardData.EntityEjb) {
            EjbModuleStandardData.EntityEjb entityEjb =
                (EjbModuleStandardData.EntityEjb)ejb;
            if (entityEjb.getPersistenceType().equals("Container"))
                return true;
        }

        return false;
    }

    /**
     * Called if an Ejb has been added to our module.
     *
     * @param ejbData the Ejb just added to our module.
     *
     * @return the newly create custom data Ejb instance.
     */
    public EjbModuleCustomData.Ejb addEjb (EjbModuleStandardData.Ejb ejbData)
    {
        // Beans that are not CMP get no module-level item, and the method returns null for them.
        if (isCmpEjb(ejbData)) {
            // The CMP count drives updatePropertySheet; going from 0 to 1 adds the CMP properties
            // to an existing sheet.
            ++numberOfCmpEjbs;
            EjbModuleStandardData.EntityEjb entityEjbData = 
                (EjbModuleStandardData.EntityEjb)ejbData;
            // The new item is given this module's live CMP subtree, so its edits land in the same
            // graph that saved writes.
            WeblogicEjbModuleEjbCustomData customData =
                new WeblogicEjbModuleEjbCustomData(server, theEjbModule,
                                                   entityEjbData,
                                                   theRdbmsJarDD);
            // Keyed by ejb name, which is how getEjbItem and removeEjb find the item again.
            ejbCustomDataTable.put(ejbData.getEjbName(), customData);
            updatePropertySheet();
            return customData;
        }

        return null;
    }

    /**
     * Called if an Ejb has been removed from our module.
     *
     * @param ejbData the Ejb just removed from our module.
     */
    public void removeEjb (EjbModuleStandardData.Ejb ejbData)
    {
        // Mirrors addEjb: only CMP beans change the count and the table, so removing a non-CMP
        // bean does nothing.
        if (isCmpEjb(ejbData)) {
            --numberOfCmpEjbs;
            String ejbName = ejbData.getEjbName();
            // The item removed from the table, if there was one, is told through remove() that its
            // bean is gone; a name with no entry is skipped.
            WeblogicEjbModuleEjbCustomData customData = 
                (WeblogicEjbModuleEjbCustomData)ejbCustomDataTable.remove(
                    ejbName);
            if (customData != null)
                customData.remove();
            // When the count drops to 0, the CMP properties are taken off the sheet and their
            // descriptor values are reset.
            updatePropertySheet();
        }
    }

    /**
     * Return the EJB custom data element associated with the given ejb
     * standard data element.
     *
     * @param ejbData  the EJB standard data element whose EJB custom data
     *                 element should be returned.
     *
     * @return the EJB custom data element associated with the given ejb
     *         standard data element.
     */
    public EjbModuleCustomData.Ejb getEjbItem (EjbModuleStandardData.Ejb ejbData)
    {
        // Lazily creates the item on first request: a CMP bean with no table entry goes through
        // addEjb, which also raises the count and may update the sheet. Non-CMP beans get null.
        if (isCmpEjb(ejbData)) {
            EjbModuleCustomData.Ejb ejb = (EjbModuleCustomData.Ejb)
                ejbCustomDataTable.get(ejbData.getEjbName());
            if (ejb == null)
                ejb = addEjb(ejbData);
            return ejb;
        }
        return null;
    }

    /**
     * Called when the config bean is saved.
     *
     * @param  files  the config output streams; the first one receives the
     *                weblogic ejb jar descriptor.
     *
     * @exception  IOException  if some error occured while writing.
     *
     * SideEffect: Will save this config bean 
     */
    public void saved (ConfigOutputStream[] files)
        throws IOException
    {
        // Writes the full live graph, including the nested CMP subtree and its is-mapped flags, to
        // the first stream. Packaging, by contrast, splits the graph into two separate documents.
        SchemaBeanHelper.saveBeanGraph(theEjbJarDD,
                                       files[0].getOutputStream());
    }

    /**
     * Called when the associated J2EE module is renamed.
     *
     * Currently, the weblogic EJB module data has no references to be updated.
     *
     * @param newName - the new name of the compiled module.
     */
    public void rename (String newName)
    {
    }

    /**
     * This module supplies no relationships config bean.
     */
    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData data) {
            return null;
    }

    /**
     * Validate the custom data of all EJBs in the module and check that
     * every relation is mapped.
     *
     * @return true if everything is valid.
     */
    public boolean validate (MessageReporter reporter)
    {
        // Each base ejb's WebLogic item is validated, and the loop keeps going after a failure so
        // that the reporter collects every message, not only the first.
        EjbStandardData.Ejb[] ejbs = theEjbModule.getBaseEjbs();
        boolean valid = true;
        for (int i = 0; i < ejbs.length; ++i) {
            EjbStandardData.Ejb ejb = ejbs[i];
            WeblogicEjbItem customEjb = (WeblogicEjbItem)ejb.getCustomData(server);
            if (!customEjb.validate(reporter))
                valid = false;
        }

        // Next, every relation in the live CMP subtree must be flagged as mapped. For example, a
        // relation whose is-mapped is null or "False" produces MSG_RelationshipNotMapped with the
        // relation and module names, and the result becomes false.
        if (theRdbmsJarDD != null) {
            WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
            for (int i = 0; i < relations.length; ++i) {
                WeblogicRdbmsRelation relation = relations[i];
                String isMapped = relation.getIsMapped();
                if (isMapped == null || isMapped.equals("False")) {
                    reporter.message(bundle, "MSG_RelationshipNotMapped", new Object[] { relation.getRelationName(), theEjbModule.getName() }); // NOI18N
                    valid = false;
                }
            }
        }

        return valid;
    }   

    /**
     * Returns the ejb-relations of the module's standard relationships in which at least one role
     * has ejbName as its source.
     */
    private StandardDDBean[] getRelationsBySource (String ejbName)
    {
        StandardDDBean relationDDBean =
            theEjbModule.getRelationships().getStandardDDBean();
        StandardDDBean[] relations = RelationHelper.getEjbRelation(relationDDBean);
        ArrayList relationList = new ArrayList();
        for (int i = 0; i < relations.length; ++i) {
            StandardDDBean relation = relations[i];
            StandardDDBean[] roles =
                RelationHelper.getEjbRelationshipRole(relation);
            for (int j = 0; j < roles.length; ++j) {
                StandardDDBean role = roles[j];

                if (RelationHelper.getRelationshipRoleSource(role).equals(ejbName)) {
                    relationList.add(relation);
                    // Stops after the first matching role, so a relation whose two roles both have
                    // this ejb as source, as in a self-relation, is listed only once.
                    break;
                }
            }
        }
        return (StandardDDBean[])relationList.toArray(
            new StandardDDBean[relationList.size()]);
    }

    /**
     * Finds the WebLogic role in the live CMP subtree by relation name and then role name; the
     * first match wins, and null is returned when either name is absent.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRolesByName (
        String relationName, String roleName)
    {
        WeblogicRdbmsRelation[] weblogicRelations =
            theRdbmsJarDD.getWeblogicRdbmsRelation();
        for (int i = 0; i < weblogicRelations.length; ++i) {
            WeblogicRdbmsRelation weblogicRelation = weblogicRelations[i];
            if (relationName.equals(weblogicRelation.getRelationName())) {
                WeblogicRelationshipRole[] weblogicRoles =
                    weblogicRelation.getWeblogicRelationshipRole();
                for (int j = 0; j < weblogicRoles.length; ++j) {
                    WeblogicRelationshipRole weblogicRole = weblogicRoles[j];
                    if (roleName.equals(weblogicRole.getRelationshipRoleName()))
                        return weblogicRole;
                }
            }
        }

        return null;
    }

    /** get the weblogicXml Descriptor from the resources file for EJB's*/
    static WeblogicXmlDescriptor getEjbXmlDesc() {
	// Loaded on first use and then reused; the same pattern applies to the CMP descriptor below.
	if (_ejbXmlDesc != null)
	    return _ejbXmlDesc;
	_ejbXmlDesc = WeblogicUtil.getWeblogicXmlDescriptor(WEBLOGIC_EJB_JAR_XML_DESC);
        return   _ejbXmlDesc;
    }
    
    /**
     * The file name read from the ejb descriptor resource is the entry name placed under META-INF
     * when packaging.
     */
    static String getEjbConfigFileName() {
	return getEjbXmlDesc().getFileName();
    }
    
    /** get the weblogicXml Descriptor from the resources file  for CMP EJB's */
    static WeblogicXmlDescriptor getCmpXmlDesc() {
	if (_cmpXmlDesc != null)
	    return _cmpXmlDesc;
	_cmpXmlDesc = WeblogicUtil.getWeblogicXmlDescriptor(WEBLOGIC_RDBMS_JAR_XML_DESC);
        return   _cmpXmlDesc;
    }
    
    /**
     * The file name read from the CMP descriptor resource is used for the second META-INF entry
     * when the module has rdbms beans.
     */
    static String getCmpConfigFileName() {
	return getCmpXmlDesc().getFileName();
    }
    
    /**
     *  package the EJB's and CMP bean's.
     */
    public Packager getPackagingData(
        final EjbModuleStandardData.Module moduleData, final J2eeAppStandardData appData)
    {
        // The Packager works on clones of the live graphs, so packaging never alters what the user
        // edits. appData is captured for cross-module home lookups in lookupEjbByHome.
        return new Packager() {
            private final ResourceBundle bundle =
                org.openide.util.NbBundle.getBundle(WeblogicEjbModuleItem.class);

            public ArchiveEntry[] getJarInput (StandardData standardData,
                                               Collection jarCurrentFiles)
            {
                // Nothing is contributed in the first packaging phase; all descriptor output comes
                // from getFinalJarInput.
                return null;
            }

            public ArchiveEntry[] getFinalJarInput (StandardData standardData,
                                                    Collection jarCurrentObjects)
            {
                // The standardData passed to this method, not the captured moduleData, supplies
                // the ejbs, and it must be EJB module data for the cast to succeed.
                EjbModuleStandardData.Module ejbModuleData =
                    (EjbModuleStandardData.Module)standardData;
                EjbStandardData.Ejb[] ejbs = ejbModuleData.getBaseEjbs();
                // The ejb-jar copy is built first, with the persistence entries for CMP beans. The
                // CMP copy is built next, and both are then turned into archive entries.
                WeblogicEjbJar ejbJarDD = createWeblogicEjbJar();
                collectEjbs(ejbJarDD, ejbs );
                WeblogicRdbmsJar rdbmsJarDD = createWeblogicRdbmsJar();
                // A failure while collecting CMP beans is logged and then rethrown unchecked, so
                // packaging fails instead of producing an archive with missing beans.
                try {
                    collectCmpEjbs(rdbmsJarDD, ejbs);
                } catch (Exception e) {
                    // Any failure while collecting CMP beans is reported to the error manager at
                    // informational level and then rethrown unchecked, so that packaging stops.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    throw new RuntimeException(e);
                }
                return createArchiveEntries(ejbJarDD, rdbmsJarDD);
            }

            public boolean validate (StandardData standardData,
                                     Collection jarCurrentFiles,
                                     MessageReporter reporter)
            {
                // Delegates to the module's own validate; the list of files about to go into the
                // jar plays no part in validation.
                return WeblogicEjbModuleItem.this.validate(reporter);
            }

            // Nothing needs to happen once the archive exists.
            public void archiveCreated (StandardData standardData) { }

            private WeblogicEjbJar createWeblogicEjbJar()
            {
                // Cloned so that the beans, isolations and references added during packaging stay
                // out of the live graph.
                WeblogicEjbJar ejbJarDD = (WeblogicEjbJar)theEjbJarDD.clone();

                // The clone's DOCTYPE ids come from the ejb descriptor resource, so the written
                // document declares the WebLogic ejb-jar type.
                ejbJarDD.graphManager().setDoctype(getEjbXmlDesc().getDoctypePublicId(),
                                                   getEjbXmlDesc().getDoctypeSystemId());

                // The CMP subtree is detached so that the first archive entry holds only the
                // ejb-jar content; CMP data is written as its own document.
                ejbJarDD.setWeblogicRdbmsJar(null);
                return ejbJarDD;
            }

            private WeblogicRdbmsJar createWeblogicRdbmsJar()
            {
                // Starts from an empty CMP bean and copies only the relations and the
                // create-default-dbms-tables value from the live subtree; rdbms beans are added
                // later by collectCmpEjbs.
                WeblogicRdbmsJar rdbmsJarDD = new WeblogicRdbmsJar();
                WeblogicRdbmsJar tmpDD = (WeblogicRdbmsJar)theEjbJarDD.getWeblogicRdbmsJar().clone(); // NOI18N
                if (tmpDD != null) {
                    WeblogicRdbmsRelation[] relations =
                        tmpDD.getWeblogicRdbmsRelation();
                    rdbmsJarDD.setWeblogicRdbmsRelation(relations);

                    // Clears is-mapped on the copied relations only, so the packaged descriptor
                    // carries no is-mapped value while validate still reads it from the live
                    // graph.
                    for (int i = 0; i < relations.length; ++i)
                        relations[i].setIsMapped(null);

                    rdbmsJarDD.setCreateDefaultDbmsTables(tmpDD.getCreateDefaultDbmsTables());
                }
                return rdbmsJarDD;
            }

            private ArchiveEntry[] createArchiveEntries(WeblogicEjbJar ejbJarDD, WeblogicRdbmsJar rdbmsJarDD) {
		UTF8ArchiveEntry[] entry = null;

		// The CMP entry is produced only if collectCmpEjbs added at least one rdbms bean, and the
		// array is sized 2 or 1 to match.
		boolean writeRdbmsJar = rdbmsJarDD.getWeblogicRdbmsBean().length > 0;
                if (writeRdbmsJar)
		    entry = new UTF8ArchiveEntry[2];
		else
		    entry = new UTF8ArchiveEntry[1];
		try {
		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    // The ejb-jar clone is written while its CMP subtree is still detached, so entry 0
		    // holds no CMP data.
		    ejbJarDD.write(out);
		    // The bytes are decoded using the UTF8 charset name, and the entry path is META-INF/
		    // followed by the file name from the ejb descriptor resource.
		    entry[0] = new UTF8ArchiveEntry("META-INF/" + getEjbConfigFileName(), out.toString("UTF8")); // NOI18N

                    if (writeRdbmsJar) {
                        out = new ByteArrayOutputStream();
                        // The CMP copy is attached to the ejb-jar clone only now, because
                        // writeRdbmsJar finds the subtree as a child of the clone's root element.
                        ejbJarDD.setWeblogicRdbmsJar(rdbmsJarDD);
                        writeRdbmsJar(out, ejbJarDD);
                        entry[1] = new UTF8ArchiveEntry("META-INF/" + getCmpConfigFileName(), out.toString("UTF8")); // NOI18N
		    }

		    return entry;
                }
                catch (IOException e) {
                    // An IOException becomes an unchecked exception carrying the
                    // FailedToAddEjbJarXml message from the bundle of WeblogicAppAsmItem, with the
                    // cause kept.
                    throw new RuntimeException(
                        org.openide.util.NbBundle.getMessage(WeblogicAppAsmItem.class,
                                                      "FailedToAddEjbJarXml"),
                        e);
                }
            }

            /** Write only the weblogic-rdbms-jar subtree as its own document. */
            private void writeRdbmsJar(OutputStream out, WeblogicEjbJar ejbJarDD)
                throws IOException
            {
		// Reindents the graph before its DOM document is fetched, so the written subtree is laid
		// out consistently.
		ejbJarDD.reindent();
		GraphManager gm = ejbJarDD.graphManager();
                Document doc = gm.getXmlDocument();

                // Looks among the children of the document's first node, the root element, for the
                // node named weblogic-rdbms-jar.
                NodeList nodeList = doc.getFirstChild().getChildNodes();

                Node n = null;
                for (int i = 0; i < nodeList.getLength(); ++i) {
                    n = nodeList.item(i);
                    if (n.getNodeName().equals(WEBLOGIC_RDBMS_JAR))
                        break;
                }

                // The XML declaration and the DOCTYPE, built from the CMP descriptor resource's
                // ids, are written by hand. The subtree node is then written on its own as a
                // standalone document.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8")); // NOI18N 
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); // NOI18N 
                writer.write("<!DOCTYPE "+WEBLOGIC_RDBMS_JAR+" PUBLIC \""+getCmpXmlDesc().getDoctypePublicId()+"\" \""+getCmpXmlDesc().getDoctypeSystemId()+"\">\n"); // NOI18N
                try {
                    gm.write(writer, n);
                } catch (Schema2BeansException e) {
                    // Schema2BeansException is checked, so it is wrapped unchecked to fit the
                    // IOException-only signature.
                    throw new RuntimeException(e);
                }
                // The writer is flushed but not closed, and the flush pushes the buffered text
                // into the byte stream before the caller decodes it.
                writer.flush();
            }

            private void addTransactionIsolation (WeblogicEjbJar ejbJarDD, TransactionIsolation isolation)
            {
                // Merges by isolation level. For example, if bean A has READ_COMMITTED with method
                // m1 and bean B has READ_COMMITTED with method m2, the descriptor ends up with one
                // READ_COMMITTED element listing m1 and m2.
                TransactionIsolation[] isolations =
                    ejbJarDD.getTransactionIsolation();

                TransactionIsolation theIsolation = null;
                String level = isolation.getIsolationLevel();
                for (int i = 0; i < isolations.length; ++i) {
                    if (isolations[i].getIsolationLevel().equals(level)) {
                        theIsolation = isolations[i];
                        break;
                    }
                }

                // A level not yet present is added as given; otherwise only its methods are
                // appended to the existing element.
                if (theIsolation == null) {
                    theIsolation = isolation;
                    ejbJarDD.addTransactionIsolation(theIsolation);
                } else {
                    Method[] methods = isolation.getMethod();
                    for (int i = 0; i < methods.length; ++i)
                        theIsolation.addMethod(methods[i]);
                }
            }

            private void collectEjbs (WeblogicEjbJar ejbJarDD, EjbStandardData.Ejb[] ejbs)
            {
                // First pass: a clone of each bean's WebLogic enterprise-bean element is added to
                // the packaged ejb-jar, along with its entity settings and transaction isolation.
                for (int i = 0; i < ejbs.length; ++i) {
                    EjbStandardData.Ejb ejb = ejbs[i];
                    WeblogicEjbItem customEjb =
                        (WeblogicEjbItem)ejb.getCustomData(server);

                    WeblogicEnterpriseBean ejbDD =
                        customEjb.cloneWeblogicEnterpriseBean();
                    ejbJarDD.addWeblogicEnterpriseBean(ejbDD);

                    // Entity beans always get an entity descriptor in the packaged copy, created
                    // when the clone has none, so the steps below can rely on it.
                    if (ejb instanceof EjbStandardData.EntityEjb) {
                        EntityDescriptor desc =
                            ejbDD.getEntityDescriptor();
                        if (desc == null) {
                            desc = new EntityDescriptor();
                            ejbDD.setEntityDescriptor(desc);
                        }

                        InvalidationTarget target =
                            desc.getInvalidationTarget();
                        // An invalidation target whose ejb name is null or only whitespace is
                        // removed instead of being written empty.
                        if (target != null) {
                            String ejbName = target.getEjbName();
                            if (ejbName == null || ejbName.trim().length() == 0)
                                desc.setInvalidationTarget(null);
                        }

                        // CMP entities get a persistence-type entry and a persistence-use entry,
                        // both filled from the CMP descriptor resource. The type is appended to
                        // any that the clone already holds, while the use is replaced.
                        if (((EjbStandardData.EntityEjb)ejb).getPersistenceType().equals("Container")) {
                            Persistence persistence = desc.getPersistence();
                            if (persistence == null) {
                                persistence = new Persistence();
                                desc.setPersistence(persistence);
                            }

                            PersistenceType type = new PersistenceType();
                            type.setTypeIdentifier(getCmpXmlDesc().getPersistenceTypeId());
                            type.setTypeVersion(getCmpXmlDesc().getPersistenceTypeVersion());
                            type.setTypeStorage(getCmpXmlDesc().getPersistenceTypeStorage());
                            persistence.addPersistenceType(type);

                            PersistenceUse use = new PersistenceUse();
                            use.setTypeIdentifier(getCmpXmlDesc().getPersistenceTypeId());
                            use.setTypeVersion(getCmpXmlDesc().getPersistenceTypeVersion());
                            persistence.setPersistenceUse(use);
                        }
                    }

                    // Each bean's isolation clone, if any, is merged by level into the packaged
                    // descriptor.
                    TransactionIsolation isolation =
                        customEjb.cloneTransactionIsolation();
                    if (isolation != null)
                        addTransactionIsolation(ejbJarDD, isolation);
                }

                // Second pass, run once all beans are in place: each packaged bean's ejb and local
                // references get a reference description and, where blank, a JNDI name.
                WeblogicEnterpriseBean[] weblogicEjbs =
                    ejbJarDD.getWeblogicEnterpriseBean();
                for (int i = 0; i < weblogicEjbs.length; ++i) {
                    WeblogicEnterpriseBean weblogicEjb = weblogicEjbs[i];
                    // Pairs the packaged element with its standard bean by ejb name, so references
                    // are taken from the standard data of the same bean.
                    EjbStandardData.Ejb ejb = lookupEjb(weblogicEjb.getEjbName(), ejbs);
                    resolveEjbRefs(weblogicEjb, ejb, ejbs);
                    resolveEjbLocalRefs(weblogicEjb, ejb, ejbs);
                }
            }

            private void resolveFieldGroups (WeblogicRdbmsBean cmpDD)
            {
                // For each relation sourced by this bean, the WebLogic role with the same relation
                // and role names is looked up in the live CMP subtree.
                String ejbName = cmpDD.getEjbName();
                StandardDDBean[] relations =
                    getRelationsBySource(ejbName);
                for (int i = 0; i < relations.length; ++i) {
                    StandardDDBean relation = relations[i];
                    StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole(relation);
                    for (int j = 0; j < roles.length; ++j) {
                        StandardDDBean role = roles[j];
                        if (ejbName.equals(RelationHelper.getRelationshipRoleSource(role))) {
                            WeblogicRelationshipRole weblogicRole = 
                                getWeblogicRelationshipRolesByName(
                                    RelationHelper.getEjbRelationName(relation),
                                    RelationHelper.getEjbRelationshipRoleName(role));
                            // When that role names a group, the role's cmr-field is added to the
                            // bean's field group of that name, and the group is created if
                            // missing. For example, group "g1" with cmr field "orders" yields
                            // field group g1 containing orders.
                            if (weblogicRole != null) {
                                String groupName = weblogicRole.getGroupName();
                                if (groupName != null) {
                                    FieldGroup[] groups = cmpDD.getFieldGroup();
                                    FieldGroup group = null;
                                    for (int k = 0; k < groups.length; ++k) {
                                        if (groupName.equals(groups[k].getGroupName())) {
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
                    }
                }
            }

            private void resolveWeblogicQueries (WeblogicRdbmsBean cmpDD)
            {
                // Drops queries in which description, weblogic-ql, group name, max elements,
                // include updates and sql select distinct are all null. For example, a query with
                // only a method set is removed; one with max elements "10" is kept.
                WeblogicQuery[] queries = cmpDD.getWeblogicQuery();
                for (int i = 0; i < queries.length; ++i) {
                    WeblogicQuery query = queries[i];
                    if (query.getDescription() == null &&
                        query.getWeblogicQl() == null &&
                        query.getGroupName() == null &&
                        query.getMaxElements() == null &&
                        query.getIncludeUpdates() == null &&
                        query.getSqlSelectDistinct() == null)
                        cmpDD.removeWeblogicQuery(query);
                }
            }

            private void collectCmpEjbs (WeblogicRdbmsJar rdbmsJarDD, EjbStandardData.Ejb[] ejbs)
            {
                // Beans whose item returns no rdbms clone, such as non-CMP beans, are skipped.
                for (int i = 0; i < ejbs.length; ++i) {
                    WeblogicEjbItem ejb = (WeblogicEjbItem)
                        ejbs[i].getCustomData(server);

                    WeblogicRdbmsBean cmpDD = ejb.cloneWeblogicRdbmsBean();
                    if (cmpDD != null) {
                        // The db schema setting is cleared in the packaged copy only.
                        cmpDD.setDbSchema(null);
                        resolveFieldGroups(cmpDD);
                        resolveWeblogicQueries(cmpDD);
                        rdbmsJarDD.addWeblogicRdbmsBean(cmpDD);
                    }
                }

                // Runs after resolveFieldGroups so that groups filled with cmr fields from
                // relations survive; a group left with neither cmp nor cmr fields is removed.
                WeblogicRdbmsBean[] cmpDDs =
                    rdbmsJarDD.getWeblogicRdbmsBean();
                for (int i = 0; i < cmpDDs.length; ++i) {
                    WeblogicRdbmsBean cmpDD = cmpDDs[i];
                    FieldGroup[] groups = cmpDD.getFieldGroup();
                    for (int j = 0; j < groups.length; ++j) {
                        FieldGroup group = groups[j];
                        if (group.getCmpField().length == 0 &&
                            group.getCmrField().length == 0)
                            cmpDD.removeFieldGroup(group);
                    }
                }
            }

            // Linear search of the bean's ejb-ref category for an exact name match; returns null
            // when no reference has that name.
            private EjbStandardData.EjbRef getEjbRef (EjbStandardData.Ejb ejb,
                                                      String ejbRefName)
            {
                EjbStandardData.EjbRef[] ejbRefs =
                    ejb.getEjbRefCategory().getEjbRef();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbStandardData.EjbRef ejbRef = ejbRefs[i];
                    if (ejbRef.getEjbRefName().equals(ejbRefName))
                        return ejbRef;
                }
                return null;
            }

            private EjbReferenceDescription getEjbReferenceDescription (WeblogicEnterpriseBean weblogicEjb,
                                                                        String ejbRefName)
            {
                // Get-or-create: the packaged bean receives a reference descriptor if it lacks
                // one, and an empty description named after the reference is added when none
                // matches. Every standard ejb-ref therefore ends up with a description.
                ReferenceDescriptor refDescriptor = weblogicEjb.getReferenceDescriptor();
                if (refDescriptor == null) {
                    refDescriptor = new ReferenceDescriptor();
                    weblogicEjb.setReferenceDescriptor(refDescriptor);
                }

                EjbReferenceDescription[] ejbRefs = refDescriptor.getEjbReferenceDescription();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbReferenceDescription ejbRef = ejbRefs[i];
                    if (ejbRef.getEjbRefName().equals(ejbRefName))
                        return ejbRef;
                }
                EjbReferenceDescription ejbRef = new EjbReferenceDescription();
                ejbRef.setEjbRefName(ejbRefName);
                refDescriptor.addEjbReferenceDescription(ejbRef);
                return ejbRef;
            }

            private void resolveEjbRefs (WeblogicEnterpriseBean weblogicEjb, EjbStandardData.Ejb ejb, EjbStandardData.Ejb[] ejbs)
            {
                EjbStandardData.EjbRefCategory ejbRefCategory = ejb.getEjbRefCategory();
                // A bean without an ejb-ref category has nothing to resolve.
                if (ejbRefCategory == null)
                    return;

                EjbStandardData.EjbRef[] ejbRefs = ejbRefCategory.getEjbRef();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbStandardData.EjbRef ejbRef = ejbRefs[i];
                    String ejbRefName = ejbRef.getEjbRefName();
                    EjbReferenceDescription ejbRefDescription =
                        getEjbReferenceDescription(weblogicEjb, ejbRefName);
                    String jndiName = ejbRefDescription.getJndiName();
                    // Only a missing or whitespace-only JNDI name is filled in; a name set by the
                    // user is kept.
                    if (jndiName == null || jndiName.trim().equals("")) {
                        EjbStandardData.Ejb referencedEjb =
                            lookupEjbByHome(ejbRef.getHome(), ejbs, true);
                        if (referencedEjb != null) {
                            WeblogicEnterpriseBean referencedWeblogicEjb =
                                ((WeblogicEjbItem)referencedEjb.getCustomData(server)).getEjbDD();
                            ejbRefDescription.setJndiName(
                                referencedWeblogicEjb.getJndiName());
                        }
                    }
                }
            }

            private EjbStandardData.EjbLocalRef getEjbLocalRef (EjbStandardData.Ejb ejb,
                                                                String ejbRefName)
            {
                // Same search as getEjbRef, over the ejb-local-ref category.
                EjbStandardData.EjbLocalRef[] ejbRefs =
                    ejb.getEjbLocalRefCategory().getEjbLocalRef();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbStandardData.EjbLocalRef ejbRef = ejbRefs[i];
                    if (ejbRef.getEjbRefName().equals(ejbRefName))
                        return ejbRef;
                }
                return null;
            }

            private EjbLocalReferenceDescription getEjbLocalReferenceDescription (WeblogicEnterpriseBean weblogicEjb,
                                                                                  String ejbRefName)
            {
                // Local counterpart of getEjbReferenceDescription: it ensures a reference
                // descriptor and returns or creates the local description with this name.
                ReferenceDescriptor refDescriptor = weblogicEjb.getReferenceDescriptor();
                if (refDescriptor == null) {
                    refDescriptor = new ReferenceDescriptor();
                    weblogicEjb.setReferenceDescriptor(refDescriptor);
                }

                EjbLocalReferenceDescription[] ejbRefs = refDescriptor.getEjbLocalReferenceDescription();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbLocalReferenceDescription ejbRef = ejbRefs[i];
                    if (ejbRef.getEjbRefName().equals(ejbRefName))
                        return ejbRef;
                }
                EjbLocalReferenceDescription ejbRef = new EjbLocalReferenceDescription();
                ejbRef.setEjbRefName(ejbRefName);
                refDescriptor.addEjbLocalReferenceDescription(ejbRef);
                return ejbRef;
            }

            private void resolveEjbLocalRefs (WeblogicEnterpriseBean weblogicEjb, EjbStandardData.Ejb ejb, EjbStandardData.Ejb[] ejbs)
            {
                EjbStandardData.EjbLocalRefCategory ejbRefCategory = ejb.getEjbLocalRefCategory();
                // A bean without an ejb-local-ref category has nothing to resolve.
                if (ejbRefCategory == null)
                    return;

                EjbStandardData.EjbLocalRef[] ejbRefs = ejbRefCategory.getEjbLocalRef();
                for (int i = 0; i < ejbRefs.length; ++i) {
                    EjbStandardData.EjbLocalRef ejbRef = ejbRefs[i];
                    String ejbRefName = ejbRef.getEjbRefName();
                    EjbLocalReferenceDescription ejbRefDescription =
                        getEjbLocalReferenceDescription(weblogicEjb, ejbRefName);
                    String jndiName = ejbRefDescription.getJndiName();
                    // As with remote references, only blank names are filled in; here the match is
                    // made on the local home and the local-jndi-name is copied.
                    if (jndiName == null || jndiName.trim().equals("")) {
                        EjbStandardData.Ejb referencedEjb =
                            lookupEjbByHome(ejbRef.getLocalHome(), ejbs, false);
                        if (referencedEjb != null) {
                            WeblogicEnterpriseBean referencedWeblogicEjb =
                                ((WeblogicEjbItem)referencedEjb.getCustomData(server)).getEjbDD();
                            ejbRefDescription.setJndiName(
                                referencedWeblogicEjb.getLocalJndiName());
                        }
                    }
                }
            }

            private EjbStandardData.Ejb lookupEjb (String name, EjbStandardData.Ejb[] ejbs )
            {
                // Returns the first bean with exactly this name, or null.
                for (int i = 0; i < ejbs.length; ++i) {
                    EjbStandardData.Ejb ejb = ejbs[i];
                    if (name.equals(ejb.getEjbName()))
                        return ejb;
                }
                return null;
            }

            /**
             * Search the given ejbs first, then the ejbs of every ejb module
             * of the application, for an ejb with the given (local) home.
             */
            private EjbStandardData.Ejb lookupEjbByHome (String home,
                                                         EjbStandardData.Ejb[] ejbs,
                                                         boolean remote)
            {
                // Without application data, length stays 0 and only the given ejbs are searched.
                int length = 0;
                J2eeAppStandardData.AppModule[] appModules = null;
                if (appData != null) {
                    appModules = appData.getAppModules();
                    length = appModules.length;
                }

                // Index -1 stands for the given ejbs, and 0 upward for the application's modules,
                // so beans of the module being packaged take precedence over same-home beans
                // elsewhere.
                for (int i = -1; i < length; ++i) {
                    EjbStandardData.Ejb[] theEjbs = null;
                    if (i == -1) {
                        theEjbs = ejbs;
                    } else {
                        J2eeAppStandardData.AppModule appModule = appModules[i];
                        // Modules of the application that are not EJB modules are skipped.
                        if (!appModule.isEjbModule())
                            continue;

                        EjbModuleStandardData.Module ejbModule =
                            (EjbModuleStandardData.Module)appModule.getModuleStandardData();
                        theEjbs = ejbModule.getBaseEjbs();
                    }

                    for (int j = 0; j < theEjbs.length; ++j) {
                        EjbStandardData.Ejb ejb = theEjbs[j];
                        // Only session and entity beans have homes; the remote flag picks the home
                        // or the local home, and the first match returns.
                        if (ejb instanceof EjbStandardData.SessionEjb ||
                            ejb instanceof EjbStandardData.EntityEjb) {
                            EjbStandardData.SessionOrEntityEjb sessOrEntityRef =
                                (EjbStandardData.SessionOrEntityEjb)ejb;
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
     * Maps null to the empty string so the property sheet shows an empty value instead of null.
     */
    private String getStringValue(String value) {
        return (value == null) ? "" : value;
    }
    
    public org.openide.nodes.Node[] getChildren(StandardData dataobj) {
        // This item provides no child nodes.
        return null;
    }
    
    /**
     * Possibly add or remove CMP-specific properties to/from the property
     * sheet if there is at least one CMP EJB.
     */
    private void updatePropertySheet ()
    {
        // Does nothing until createSheetSets has built the set; that method adds CMP properties
        // itself based on the count at that moment.
        if (set == null)
            return;

        // The presence of this property marks whether the CMP properties are currently shown.
        org.openide.nodes.Node.Property property = set.get("CreateDefaultDbmsTables");

        // Adds the properties only when there are CMP beans and they are absent, and removes them
        // only when there are none and they are present. Repeated calls therefore never add
        // duplicates.
        if (numberOfCmpEjbs > 0 && property == null) {
            createCMPSpecificProperties(set);
        } else if ( numberOfCmpEjbs == 0 && property != null) {
            removeCMPSpecificProperties(set);
        }
    }

    /**
     * Add any properties that are specific to CMP EJBs to the property set
     * being passed into this method.
     *
     * @param  set  the Sheet.Set to which properties specific to CMP EJBs
     *              should be added.
     */
    private void createCMPSpecificProperties (final Sheet.Set set)
    {

        // Reads and writes create-default-dbms-tables directly on the live CMP subtree, so edits
        // reach the graph that saved writes.
        set.put(new PropertySupport.ReadWrite("CreateDefaultDbmsTables", String.class, // NOI18N
                                              bundle.getString("TTL_CreateDefaultDbmsTables"), // NOI18N
                                              bundle.getString("TTL_CreateDefaultDbmsTables_Tip")) { // NOI18N
                public Object getValue() {
                    return theRdbmsJarDD.getCreateDefaultDbmsTables();
                }
                public void setValue(Object val) {
                    theRdbmsJarDD.setCreateDefaultDbmsTables((String)val);
                }
                public boolean supportsDefaultValue() {
                    return true;
                }
                public boolean canWrite() {
                    return true;
                }
                public boolean canRead() {
                    return true;
                }
                // A null value or "False" counts as the default, and restoring the default writes
                // "False".
                public boolean isDefaultValue() {
                    String val = (String)getValue();
                    return val == null || val.equals("False"); // NOI18N 
                }
                public void restoreDefaultValue() {
                    setValue("False"); // NOI18N
                }
            }
        );

        set.put(new PropertySupport.ReadWrite("ValidateDbSchemaWith", String.class, // NOI18N
                                              bundle.getString("TTL_ValidateDbSchemaWith"), // NOI18N
                                              bundle.getString("TTL_ValidateDbSchemaWith_Tip")) { // NOI18N
                public Object getValue() {
                    // Null is shown as an empty string, which isDefaultValue treats as the
                    // default.
                    return getStringValue(theRdbmsJarDD.getValidateDbSchemaWith());
                }
                public void setValue(Object val) {
                    theRdbmsJarDD.setValidateDbSchemaWith((String)val);
                }
                public boolean supportsDefaultValue() {
                    return true;
                }
                public boolean canWrite() {
                    return true;
                }
                public boolean canRead() {
                    return true;
                }
                public boolean isDefaultValue() {
                    String val = (String)getValue();
                    return val == null || val.equals(""); // NOI18N
                }
                public void restoreDefaultValue() {
                    // Restoring the default writes an empty string rather than null.
                    setValue(""); // NOI18N
                }
            }
        );
    }

    private void removeCMPSpecificProperties (Sheet.Set set) {
        // Both CMP properties are taken off the sheet when no CMP beans remain.
        set.remove("CreateDefaultDbmsTables"); // NOI18N
        set.remove("ValidateDbSchemaWith");

        // The values are reset as well, so a module without CMP beans is saved with
        // create-default-dbms-tables "False" and no validate-db-schema-with.
        theRdbmsJarDD.setCreateDefaultDbmsTables("False"); // NOI18N
        theRdbmsJarDD.setValidateDbSchemaWith(null);
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
        /**
         * Create a Sheet Set for all of the properties used in this object.
         */
        set = new Sheet.Set();
        // The set is kept in a field so updatePropertySheet can add or remove CMP properties
        // later; each call replaces the previous set.
        set.setName( bundle.getString("TTL_TabName")); // NOI18N
        set.setValue("helpID", "weblogicplgn_ejb_module_prop_weblogic"); // NOI18N

        // Edits the array of security-role assignments on the live ejb-jar graph;
        // securityRolesModified later prunes entries whose role disappears.
        set.put(new PropertySupport.ReadWrite("SecurityRoleAssignment", SecurityRoleAssignment.class, bundle.getString("TTL_SecurityRoleAssignment"), bundle.getString("TTL_SecurityRoleAssignment_Tip")) { // NOI18N
                public Object getValue() {
                    return theEjbJarDD.getSecurityRoleAssignment();
                }
                public void setValue(Object val) {
                    theEjbJarDD.setSecurityRoleAssignment((SecurityRoleAssignment[])val);
                }
                public boolean supportsDefaultValue() {
                    return false;
                }
                public boolean canWrite() {
                    return true;
                }
                public boolean canRead() {
                    return true;
                }
                public boolean isDefaultValue() {
                    // Always reported as default, and supportsDefaultValue returns false;
                    // restoring the default sets the assignments to null.
                    return true;
                }
                public void restoreDefaultValue() {
                    setValue(null);
                }
            }
        );

        // CMP properties appear only if CMP beans have already been counted when the sheet is
        // built; later changes go through updatePropertySheet.
        if (numberOfCmpEjbs > 0)
            createCMPSpecificProperties(set);

        Sheet.Set[] setArray = new Sheet.Set[] {set};

        return setArray;
    }

    public java.awt.Component createCustomizer(StandardData dataobj) {
        // This item offers no customizer component.
        return null;
    }

    /**
     * Get the server object to which this custom data instance is related.
     *
     * @return the server object to which this custom data instance is related.
     */
    public Server getServer ()
    {
        return server;
    }

    /**
     * Indicate whether the server property of this ejb module custom data
     * instance equals the server instance passed into this method.
     *
     * @param server with which this ejb module custom data instance should be
     *               compared.
     *
     * @return true if the given server is the same as that stored in this
     *         ejb module custom data instance.
     */
    public boolean forServer (Server server)
    {
        // Compares by reference identity, not with equals.
        return server == this.server;
    }

    /**
     * Called whenever a change is made to the roles in the assembly
     * descriptor.  We need to update the Security Role Assignment data
     * in the WeblogicEjbJar data.
     *
     * @param appData the application data which is being modified by the changes to users and groups.  This may be null if we are viewing an ejb
     * module that is not associated with an application.
     *
     * @param rolemapping an array of name mapping reflecting the changes.
     */
    public void securityRolesModified(J2eeAppStandardData appData,
                                      J2eeAppStandardData.NameMapping[] rolemapping)
    {
        // The application data and the role mapping are not used; the assignments are only pruned
        // against the roles that currently exist.
        updateSecurityRoleAssignments();
    }
    
    /**
     * A relation is mapped when its first role has column maps and its
     * second role, if present, has column maps too.
     */
    public static boolean isMapped(WeblogicRdbmsRelation relation) {
        // A relation with no WebLogic roles is not mapped.
        if (relation.sizeWeblogicRelationshipRole() == 0) {
            return false;
        }
        
        // The first role must have at least one column map. The second role is optional, but if
        // present it must also have one. Roles after the second are not checked.
        WeblogicRelationshipRole wlRole = relation.getWeblogicRelationshipRole(0);
        if (wlRole != null && wlRole.sizeColumnMap()!=0)
        {
            WeblogicRelationshipRole wlRole2 = null;
            // For example, roles with 2 maps and then 0 maps give false, while a single role with
            // 1 map gives true.
            if (relation.sizeWeblogicRelationshipRole() > 1) wlRole2 = relation.getWeblogicRelationshipRole(1);
            if (wlRole2 != null && wlRole2.sizeColumnMap() == 0) {
                return false;
            }
            return true;
        }
        else
            return false;
    }
}
