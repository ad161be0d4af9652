/*
 * Supplies the WebLogic 7.0 custom data for one entity EJB in an EJB module, keeping the
 * container-managed relations that involve that EJB in step with the weblogic-rdbms-jar
 * descriptor. The constructor collects each ejb-jar relation whose role source is this EJB into
 * theRelations, then builds the parallel theWeblogicRelations array, finding or creating a
 * weblogic-rdbms-relation for each, seeded from module database info when it is available. Xpath
 * listeners on the relationships bean, on each relation and on each role then rename, remove or
 * reset WeblogicRdbmsRelation data as the ejb-jar changes, and clear the cached rdbms-bean map.
 * The property sheet exposes one relationship-mapping property whose custom editor works directly
 * on these shared arrays.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.RelationshipMapPanel;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Implements the EJB-level custom data hook for the module, and takes on the WeblogicConstants
 * interface.
 */
class Wl70EjbModuleEjbCustomData extends Object implements EjbModuleCustomData.Ejb, WeblogicConstants
{
	/**
	 * Shared by all instances; supplies the property titles, tab name and summary texts used by
	 * the property sheet.
	 */
	static final ResourceBundle bundle = NbBundle.getBundle(Installer.class);
	
    /**
     * Back-pointer to the ejb-module.
     */
	private EjbModuleStandardData.Module theEjbModule;

    /**
     * The entity ejb.
     */
	private EjbModuleStandardData.EntityEjb theEjb;

    /**
     * Reference to the server where the ejb-module is to be deployed.
     */
    private Server server;

    /**
     * This is the weblogic-rdbms-jar root. It is pre-initialized.
     */
    WeblogicRdbmsJar theRdbmsJarDD;

    /**
     * relationships bean of the ejb-jar.xml.
     * This is used as the event source for xpath-restricted listeners.
     */
    private StandardDDBean theRelationDDBean;

    /**
     * array of the StandardBean relation i.e. ejb-jar/relationships/ejb-relation
     * StandardDDBean.
     */
    StandardDDBean[] theRelations;

    /**
     * array of the WeblogicRdbmsRelation beans.
     */
    WeblogicRdbmsRelation[] theWeblogicRelations;

    /**
	 * Map <String relationName+relationshipRoleName, WeblogicRdbmsBean rdbmsBean>
     * Used to track the relationship roles belonging to a weblogic
     * rdbms-bean. It is set to null when the relations change and
     * is recreated on demand.
	 */
	private HashMap theWeblogicRdbmsBeanMap = null;

    /**
     * Compared with the xpath of an event's bean so that the relationships listener only acts on
     * events whose bean is a whole ejb-relation.
     */
    public static final String EJB_RELATION = // per ejb-jar.xml DD
        "/ejb-jar/relationships/ejb-relation";

    /**
     * The steps must run in this order: theRelationDDBean must be set before getRelationsBySource
     * reads it, getWeblogicRelations sizes its array from theRelations, and addListeners walks
     * theRelations.
     */
    public Wl70EjbModuleEjbCustomData (Server server,
                                       EjbModuleStandardData.Module ejbModule,
                                       EjbModuleStandardData.EntityEjb ejb,
                                       WeblogicRdbmsJar rdbmsJarDD) {
        this.server = server;
		theEjbModule = ejbModule;
		theEjb = ejb;
        theRdbmsJarDD = rdbmsJarDD;
        theRelationDDBean = theEjbModule.getRelationships().getStandardDDBean();

        // 1. Get the relations for this ejb
        getRelationsBySource();

        // 2. Get weblogic-rdbms-relations data objects
        getWeblogicRelations();

        // 3. Add DDBean listers
        addListeners();
    }

    /**
     * We have no children.
     */
    public Node[] getChildren(StandardData dataobj) {
        return null;
    }

    /**
     * This module adds listeners to the dd beans. The event source is
     * ejb-jar.xml - used for DD Bean generated events.
     */
    private void addListeners() {
        // The relationships-level listener handles relations being added or removed, while each
        // existing relation gets its own listener for renames and for its roles.
        addRelationDDBeanListener();
        for(int i = 0; i < theRelations.length; i ++)
            addRelationListener(theRelations[i]);
    }

    /**
     * We need to detect any change to
     * ejb-jar.xml/ejb-jar/relationships/ejb-relation
     */
	private void addRelationDDBeanListener () {
        // Events from beans that are not ejb-relation, or from relations that do not name this EJB
        // as a role source, are dropped. The rest are used to keep the weblogic relations and the
        // cached arrays current.
        theRelationDDBean.addXpathListener("", new XpathListener() {
                public void fireXpathEvent(XpathEvent xpe) {
                    StandardDDBean relation = xpe.getBean();
                    if (!relation.getXpath().equals(EJB_RELATION))
                        return;
                    // For a remove event this still reads the roles of the removed bean, so the
                    // match is made on the relation as it was.
                    if (!isRelationForEjb(relation, theEjb.getEjbName()))
                        return;

                    String relationName =
                        RelationHelper.getEjbRelationName(relation);
                    // Removing the matching weblogic-rdbms-relation stops the WebLogic descriptor
                    // from keeping an entry for a relation that no longer exists. For an added
                    // relation only listeners are attached here; its weblogic relation is created
                    // by the getWeblogicRelations call below.
                    if (xpe.isRemoveEvent()) {
                        WeblogicRdbmsRelation weblogicRelation =
                            getWeblogicRelationByName(relationName);
                        if (weblogicRelation != null)
                            theRdbmsJarDD.removeWeblogicRdbmsRelation(weblogicRelation);
                    } else {
                        if (xpe.isAddEvent())
                            addRelationListener(relation);
                    }
                    // Both arrays are rebuilt after every accepted event, and the bean map is
                    // cleared because its keys come from the relations.
                    getRelationsBySource();
                    getWeblogicRelations();
                    theWeblogicRdbmsBeanMap = null;
                }
            });
	}

    /**
     * Add a listener to the Dd Bean.
     */
    private void addRelationListener(StandardDDBean relation) {
        // Roles are read when the listener is attached, and each role found then gets its own
        // RelationshipRoleXpathListener.
        relation.addXpathListener("", new RelationXpathListener(relation));
        StandardDDBean[] roles =
            RelationHelper.getEjbRelationshipRole(relation);
        for (int j = 0; j < roles.length; j ++) {
            addRelationshipRoleListener(roles[j], relation);
        }
    }

    /**
     * Add a listener to the RelationshipRole Dd Bean.
     */
    private void addRelationshipRoleListener(StandardDDBean role,
                                             StandardDDBean relation) {
        role.addXpathListener("",
                              new RelationshipRoleXpathListener(role, relation));
    }

    /**
     * Remembers the relation name from when it was attached, so that after a rename the old name
     * can still find the weblogic relation that carries it.
     */
    class RelationXpathListener implements XpathListener {
        private StandardDDBean relation;
        private String relationName;
        public RelationXpathListener(StandardDDBean relation) {
            this.relation = relation;
            relationName = RelationHelper.getEjbRelationName(relation);
        }

        public void fireXpathEvent(XpathEvent xpe) {

            // Only change events can rename a relation. For example, if "A" is renamed to "B", the
            // weblogic relation named "A" is set to "B" and the stored name becomes "B". If no
            // weblogic relation matches, only the stored name and the cache are updated.
            if (!xpe.isChangeEvent())
                return;
            String newRelationName =
                RelationHelper.getEjbRelationName(relation);

            if (newRelationName.equals(relationName))
                return; //ignore
            WeblogicRdbmsRelation weblogicRelation =
                getWeblogicRelationByName(relationName);
            if (weblogicRelation != null)
                weblogicRelation.setRelationName(newRelationName);

            // Map keys start with the relation name, so a rename makes the cached map stale.
            theWeblogicRdbmsBeanMap = null;
            relationName = newRelationName;
        }
    }

    /**
     * Tracks one role's name and multiplicity so that renames carry over to the weblogic role, and
     * so that a change from many to one clears the join-table mapping.
     */
    class RelationshipRoleXpathListener implements XpathListener {
        private StandardDDBean relation; // ejb-relation
        private StandardDDBean role; // ejb-relationship-role
        private String roleName;

        /** ejb-relationship-role count. Valid values 1..n */
        private int multiplicity;

        public RelationshipRoleXpathListener(StandardDDBean role,
                                             StandardDDBean relation) {
            this.relation = relation;
            this.role = role;
            roleName = RelationHelper.getEjbRelationshipRoleName(role);
            multiplicity = RelationHelper.getMultiplicity(role);
        }

        public void fireXpathEvent(XpathEvent xpe) {
            if (!xpe.isChangeEvent())
                return;
            // Are we interested in this events?
            String relationName =
                RelationHelper.getEjbRelationName(relation);
            String newRoleName =
                RelationHelper.getEjbRelationshipRoleName(role);

            int newMultiplicity =
                RelationHelper.getMultiplicity(role);
            // The lookup uses the old stored roleName, since that is the name the weblogic role
            // still has.
            WeblogicRelationshipRole weblogicRole =
                getWeblogicRelationshipRoleByName(relationName, roleName);
            if (!newRoleName.equals(roleName)) {
                if (weblogicRole != null)
                    weblogicRole.setRelationshipRoleName(newRoleName);
                // Map keys end with the role name, so the cache is cleared after a role rename.
                theWeblogicRdbmsBeanMap = null;
            }
            if (multiplicity != newMultiplicity) {
                WeblogicRdbmsRelation weblogicRelation =
                    getWeblogicRelationByName(relationName);
                // Only a change from many to exactly one clears the relation's table name and this
                // role's map. A change from one to many, or between two values above one, leaves
                // the mapping as it is.
                if (multiplicity > 1 && newMultiplicity == 1) {
                    weblogicRelation.setTableName(null);
                    if (weblogicRole != null)
                        weblogicRole.setRelationshipRoleMap(null);
                }
            }
            // finally...
            roleName = newRoleName;
            multiplicity = newMultiplicity;
        }
    }

    /**
     * Return the weblogic-rdbms-relationship-role for the given relationshipName
     * and roleName.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRoleByName
        (String relationName, String roleName) {
        WeblogicRdbmsRelation relation =
            getWeblogicRelationByName(relationName);
        if (relation == null || relation.sizeWeblogicRelationshipRole() < 1)
            return null;
        WeblogicRelationshipRole role1 =
            relation.getWeblogicRelationshipRole(0);
        WeblogicRelationshipRole role2 = null;
        if (relation.sizeWeblogicRelationshipRole() > 1)
            role2 = relation.getWeblogicRelationshipRole(1);
        if (roleName.equals(role1.getRelationshipRoleName()))
            return role1;
        if (role2 != null &&
            roleName.equals(role2.getRelationshipRoleName()))
            return role2;
        return null;
    }

    /**
     * Return weblogic-rdbms-relation for the given relationName.
     */
    private WeblogicRdbmsRelation getWeblogicRelationByName(String name) {
        // Linear scan of the rdbms jar; the first relation whose name equals the given one is
        // returned, or null when none does.
        WeblogicRdbmsRelation[] relations =
            theRdbmsJarDD.getWeblogicRdbmsRelation();
        for (int i = 0; i < relations.length; i ++) {
            WeblogicRdbmsRelation relation = relations[i];
            if (relation.getRelationName().equals(name))
                return relation;
        }
        return null;
    }

    /**
     * Create a RelationshipMap.
     */
    private static void
        setRelationshipMapCaseJointTable(WeblogicRelationshipRole weblogicRole,
                                         EjbModuleRelationshipRoleInformation role) {
        RelationshipRoleMap roleMap = new RelationshipRoleMap();
        weblogicRole.setRelationshipRoleName(role.getRoleName());
        weblogicRole.setRelationshipRoleMap(roleMap);
        EjbModuleRelationMapping[] mappings = role.getMapping();
        for (int k = 0; k < mappings.length; k ++) {
            EjbModuleRelationMapping mapping = mappings[k];
            ColumnMap columnMap = new ColumnMap();
            columnMap.setForeignKeyColumn(mapping.getJoinColumnName());
            columnMap.setKeyColumn(mapping.getColumnName());
            roleMap.addColumnMap(columnMap);
        }
    }

    /**
     * Pre-process the weblogic-rdbms-relations. This method would
     * create the corresponding weblogic-rdbms-object if it does not
     * exist. It would then set the WeblogicRdbmsRelation beans.
     */
    private void getWeblogicRelations() {
        // Index i of theWeblogicRelations always holds the weblogic relation for theRelations[i].
        // Relations that already exist in the rdbms jar are reused unchanged, and only newly
        // created ones are seeded from database info.
        theWeblogicRelations = new WeblogicRdbmsRelation[theRelations.length];
        for (int i = 0; i < theRelations.length; i ++) {
            StandardDDBean relation = theRelations[i];
            String relationName =
                RelationHelper.getEjbRelationName(relation);
            WeblogicRdbmsRelation weblogicRelation =
                getWeblogicRelationByName(relationName);
            if (weblogicRelation == null) {
                weblogicRelation = new WeblogicRdbmsRelation();
                weblogicRelation.setRelationName(relationName);
                theRdbmsJarDD.addWeblogicRdbmsRelation(weblogicRelation);

                // This means that EjbModuleDatabaseInfo is available.
                EjbModuleRelationInformation dbInfo =
                    theEjbModule.getDBInfo(relation);
                // With no database info, the new weblogic relation holds only its name.
                if (dbInfo != null) {
                    EjbModuleRelationshipRoleInformation[] roleInfo =
                        dbInfo.getRoles();

                    // Reads index 0 and 1 directly, so the database info must supply at least two
                    // roles.
                    EjbModuleRelationshipRoleInformation role1 = roleInfo[0];
                    EjbModuleRelationshipRoleInformation role2 = roleInfo[1];
                    String joinTableName = role1.getJoinTableName();
                    // A join table name on the first role selects the join-table layout: the
                    // relation gets the table name and both roles get their own column maps.
                    if (joinTableName != null) { // step 1a.

                        weblogicRelation.setTableName(joinTableName);

                        WeblogicRelationshipRole[] weblogicRoles =
                            new WeblogicRelationshipRole[2];
                        weblogicRoles[0] = new WeblogicRelationshipRole();
                        weblogicRoles[1] = new WeblogicRelationshipRole();

                        setRelationshipMapCaseJointTable(weblogicRoles[0],
                                                         role1);
                        setRelationshipMapCaseJointTable(weblogicRoles[1],
                                                         role2);
                        weblogicRelation.
                            setWeblogicRelationshipRole(weblogicRoles);
                    } else {
                        // step-1b. Either we have multiplicity of n-1 or
                        // 1-n. There is a chance role1 and role2 are not
                        // set appropriately
                        EjbModuleRelationMapping[] mappings =
                            role1.getMapping();
                        // The first mapping of roleInfo[0] decides which side holds the foreign
                        // key. If its column is a foreign key the order stays; otherwise the two
                        // are swapped, so role1 is the foreign-key side and gives its name to the
                        // single weblogic role.
                        EjbModuleRelationMapping mapping = mappings[0]; // first mapping
                        if (mapping.isColumnFk()) {
                            role1 = roleInfo[0];
                            role2 = roleInfo[1];
                        } else {
                            role1 = roleInfo[1];
                            role2 = roleInfo[0];
                        }
                        WeblogicRelationshipRole[] weblogicRoles =
                            new WeblogicRelationshipRole[1];
                        weblogicRoles[0] = new WeblogicRelationshipRole();
                        weblogicRelation.
                            setWeblogicRelationshipRole(weblogicRoles);
                        weblogicRoles[0].
                            setRelationshipRoleName(role1.getRoleName());
                        RelationshipRoleMap roleMap =
                            new RelationshipRoleMap();
                        weblogicRoles[0].setRelationshipRoleMap(roleMap);
                        EjbModuleRelationMapping[] mappings1 =
                            role1.getMapping();
                        EjbModuleRelationMapping[] mappings2 =
                            role2.getMapping();
                        // Mappings are paired by index: the kth column of the foreign-key role
                        // becomes the foreign-key column and the kth column of the other role
                        // becomes the key column. For example, columns [DEPT_ID] and [ID] give one
                        // column-map DEPT_ID to ID. mappings2 needs at least as many entries as
                        // mappings1.
                        for (int k = 0; k < mappings1.length; k ++) {
                            EjbModuleRelationMapping mapping1 = mappings1[k];
                            EjbModuleRelationMapping mapping2 = mappings2[k];
                            ColumnMap columnMap = new ColumnMap();
                            columnMap.
                                setForeignKeyColumn(mapping1.getColumnName());
                            columnMap.
                                setKeyColumn(mapping2.getColumnName());
                            roleMap.addColumnMap(columnMap);
                        }
                    }
                }
            }
            // Set for both reused and newly created relations, so no slot is left null.
            theWeblogicRelations[i] = weblogicRelation;
        }
    }

    /**
     * Map for detecting if a relation rolesource has already been
     * previously mapped. Key = Relationshipname + relationshiprolename
     * Value = weblogic-rdbms-bean
     */
    final HashMap getWeblogicRdbmsBeanMap () {
        // Built lazily and reused until a listener or rename clears it.
        if (theWeblogicRdbmsBeanMap != null)
            return theWeblogicRdbmsBeanMap;

        // Each role is matched to the module's base EJB named as its role source. The key joins
        // relation name and role name with no separator, and the value is that EJB's
        // weblogic-rdbms-bean.
        EjbStandardData.Ejb[] baseEjbs = theEjbModule.getBaseEjbs();
        theWeblogicRdbmsBeanMap =
            new HashMap();
        for (int i = 0; i < theRelations.length; i ++) {
            StandardDDBean relation = theRelations[i];      // ejb-relation
            String relationName =
                RelationHelper.getEjbRelationName(relation);
            StandardDDBean[] roles =
                RelationHelper.getEjbRelationshipRole(relation);
            for (int j = 0; j < roles.length; j ++) {
                StandardDDBean role = roles[j];
                String ejbName =
                    RelationHelper.getRelationshipRoleSource(role);
                String roleName =
                    RelationHelper.getEjbRelationshipRoleName(role);
                for (int k = 0; k < baseEjbs.length; k ++) {
                    EjbStandardData.Ejb baseEjb = baseEjbs[k];
                    if (baseEjb.getEjbName().equals(ejbName)) {
                        // Assumes that the custom data an EJB returns for this server is a
                        // Wl70EjbItem. A role whose EJB has none gets no entry.
                        Wl70EjbItem customData = (Wl70EjbItem)
                            baseEjb.getCustomData(server);
                        if (customData != null)
                            theWeblogicRdbmsBeanMap.put(relationName + roleName,
                                                        customData.getWeblogicRdbmsBean());
                        // Stops at the first base EJB with a matching name.
                        break;
                    }
                }
            }
        }
        return theWeblogicRdbmsBeanMap;
    }

    /**
     * Return true if the ejb-relation has a rolesource for the given
     * ejbName.
     */
    private boolean isRelationForEjb(StandardDDBean relation,
                                     String ejbName) {
        // Returns true as soon as any role's relationship-role-source names ejbName, and false for
        // a relation with no roles.
        StandardDDBean[] roles =
            RelationHelper.getEjbRelationshipRole(relation);
        for (int j = 0; j < roles.length; j ++) {
            StandardDDBean role = roles[j];
            if (RelationHelper.getRelationshipRoleSource(role).
                equals(ejbName))
                return true;
        }
        return false;
    }
    
	/**
	 * Get all the relations that has a rolesource is 'this' ejb.
	 * ejb-jar/relationships/ejb-relation[ejb-relationship-role/relationship-role-source/ejb-name = thisEjb]
	 */
	private void getRelationsBySource () {
		// Keeps the relations in the order the relationships bean returns them, and replaces
		// theRelations with a new array on each call.
		StandardDDBean[] relations =
			RelationHelper.getEjbRelation(theRelationDDBean);
        ArrayList relationList = new ArrayList();
        String ejbName = theEjb.getEjbName();
		for (int i = 0; i < relations.length; i ++) {
			StandardDDBean relation = relations[i];
			if (isRelationForEjb(relation, ejbName))
                relationList.add(relation);
		}
        theRelations = (StandardDDBean[]) relationList.
            toArray(new StandardDDBean[relationList.size()]);
	}

    private Node.Property createRelationshipMappingProperty() {
        // getValue and setValue do nothing; editing happens through the custom editor, which works
        // on the shared arrays and the rdbms jar descriptor.
        return new PropertySupport.ReadWrite("RelationshipMapping", // NOI18N
                                             WeblogicRdbmsRelation.class,
                                             bundle.getString("TTL_RelationshipMapping"), // NOI18N
                                             bundle.getString("TTL_RelationshipMapping")) {
                public void setValue(Object value) {}

                public Object getValue() {
                    return null;
                }

                public PropertyEditor getPropertyEditor() {
                    return new WeblogicPropertyEditor(theRdbmsJarDD) {
                            public boolean supportsCustomEditor() {
                                // A custom editor is offered only when this EJB takes part in at
                                // least one relation.
                                return theRelations.length > 0;
                            }

                            public java.awt.Component getCustomEditor() {
                                // The panel is given the arrays and the map as they are when the
                                // editor opens, building the map first if it is not cached.
                                return new RelationshipMapPanel(theRelations,
                                                                theWeblogicRelations,
                                                                getWeblogicRdbmsBeanMap());
                            }

                            protected String getPaintableString() {
                                // Counts the relations that Wl70EjbModuleItem.isMapped accepts.
                                // With exactly one relation the singular message gets only the
                                // mapped count. Otherwise both counts are passed, so 3 relations
                                // with 2 mapped gives the plural message with 2 and 3.
                                int numRelations = theRelations.length;
                                if (numRelations == 0)
                                    return bundle.getString("TXT_NoRelationship"); // NOI18N
                                int numMappedRelations = 0;
                                for (int i = 0; i < numRelations; i ++) {
                                    WeblogicRdbmsRelation weblogicRelation =
                                        theWeblogicRelations[i];
                                    if (Wl70EjbModuleItem.isMapped(weblogicRelation))
                                        numMappedRelations++;
                                }
                                if (numRelations == 1)
                                    return NbBundle
                                        .getMessage(Installer.class,
                                                    "TXT_NumberOfRelationshipMapped", // NOI18N
                                                    new Integer(numMappedRelations));
                                else
                                    return NbBundle
                                        .getMessage(Installer.class,
                                                    "TXT_NumberOfRelationshipsMapped", // NOI18N
                                                    new Integer(numMappedRelations),
                                                    new Integer(numRelations));
                            }
                        };
                }
            };
    }
    
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        // Returns a single set holding only the relationship-mapping property, with the 7.0 tab
        // name and a help ID.
        Sheet.Set set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName70"));
        set.setValue("helpID", "weblogic7plgn_related_ejb_prop_weblogic"); // NOI18N

        set.put(createRelationshipMappingProperty());

        Sheet.Set[] setArray = {set};

        return setArray;
    }

	
    public java.awt.Component createCustomizer(StandardData dataobj) {
		// No customizer is supplied, so null is returned.
		return null;
	}

    public boolean forServer(Server server) {
        // Compares by reference, so only the same Server instance matches.
        return this.server == server;
    }

    public Server getServer() {
        return server;
    }

    public void remove() {
    }
}
