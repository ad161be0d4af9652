package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.RelationshipMapPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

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

class WeblogicEjbModuleEjbCustomData implements EjbModuleCustomData.Ejb, WeblogicConstants {

  /** Bundle instance */
  static final ResourceBundle bundle = NbBundle.getBundle (WeblogicEjbModuleEjbCustomData.class);

  private EjbModuleStandardData.Module theEjbModule;
  private EjbModuleStandardData.EntityEjb theEjb;
  private Server server;

  WeblogicRdbmsJar theRdbmsJarDD;
  private StandardDDBean theRelationDDBean;
  StandardDDBean[] theRelations;  // Relations that have this EJB for source.
  WeblogicRdbmsRelation[] theWeblogicRelations;

  private HashMap theWeblogicRdbmsBeanMap = null;

  /**
   * For each weblogic-rdbms-bean that is related to this ejb, get all the relationships for
   * it from the weblogic ejb-jar dd and create a string key that is the relation name appended
   * with the RelationshipRole name.  This should be used to lookup something like a table or
   * primary key name.
   * The key is the relation + rolename, the value is the weblogic-rdbms-bean dd for the
   * EJB associated with the relationship role which is in the ejb-relation for this Ejb.
   *
   */
  final HashMap getWeblogicRdbmsBeanMap () {
    // Built lazily and cached. The listeners set the cache to null whenever relations, relation
    // names or role names change, so the next call rebuilds it from the current DD.
    if (theWeblogicRdbmsBeanMap != null) {
      return theWeblogicRdbmsBeanMap;
    }
    EjbStandardData.Ejb[] baseEjbs = theEjbModule.getBaseEjbs ();
    theWeblogicRdbmsBeanMap = new HashMap ();

    //for each ejb-relation for my ejb, there will be 2 ejb-relationship-rolename.
    //for each ejb-relationship-rolename, we need to get its WeblogicRelationshipRole
    //from the WeblogicRdbmsRelation with the same relation-name.
    //there will be one WeblogicRelationshipRole per ejb-relationsship-rolename.
    //need to build ejb -> wl7beans map here

    //for each ejb-relation
    for ( int i = 0; i < theRelations.length; i++) {
	StandardDDBean relation = theRelations[i];  //this should be the relation for this ejb
	String relationName = RelationHelper.getEjbRelationName (relation);

	//for each ejb-relationship-rolename
	StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole (relation);
	for ( int j = 0; j < roles.length; j++) {
            StandardDDBean role = roles[j];
	    String ejbName = RelationHelper.getRelationshipRoleSource (role);
	    String roleName = RelationHelper.getEjbRelationshipRoleName (role);
	
	    //get the ejb source, find its ejb custom data.
	    for ( int k = 0; k < baseEjbs.length; k++) {
		EjbStandardData.Ejb baseEjb = baseEjbs[k];
		if (baseEjb.getEjbName().equals (ejbName)) {
		    // This assumes the custom data this bean holds for this server is a WeblogicEjbItem.
		    WeblogicEjbItem customData = (WeblogicEjbItem)baseEjb.getCustomData (server);
		    if (customData != null) {
			// The key is plain concatenation, e.g. relation "Orders" and role "customer" give
			// "Orderscustomer". A bean with no custom data for this server gets no entry.
			theWeblogicRdbmsBeanMap.put (relationName + roleName, 
						     customData.getWeblogicRdbmsBean ());
		    }
		    // Only the first base EJB with a matching name is used.
		    break;
		}
	    }
	}
    }

    return theWeblogicRdbmsBeanMap;
  }

  public Node[] getChildren (StandardData dobj) {
    return null;
  }


  public WeblogicEjbModuleEjbCustomData (Server server,
                                         EjbModuleStandardData.Module ejbModule,
                                         EjbModuleStandardData.EntityEjb ejb,
			                 WeblogicRdbmsJar rdbmsJarDD) {
    this.server = server;
    theEjbModule = ejbModule;
    theEjb = ejb;
    theRdbmsJarDD = rdbmsJarDD;

    // Order matters: theRelationDDBean must be set before getRelationsBySource fills theRelations.
    // getWeblogicRelations and addListeners then read theRelations.
    theRelationDDBean = theEjbModule.getRelationships ().getStandardDDBean ();
    getRelationsBySource ();
    getWeblogicRelations ();
    addListeners ();
  }


  private void addListeners () {
    addRelationDDBeanListener ();
    for (int i=0; i<theRelations.length; i++) {
      addRelationListener (theRelations [i]);
    }
  }

  private void addRelationDDBeanListener () {
    theRelationDDBean.addXpathListener ("",
	new XpathListener () {
	    public void fireXpathEvent (XpathEvent xpe) {
		StandardDDBean relation = xpe.getBean ();
		// The listener is registered with an empty path, so it also receives events from nested
		// beans. Only events on ejb-relation beans are handled here.
		if (! relation.getXpath ().equals ("/ejb-jar/relationships/ejb-relation"))
		    return;
		if (isRelationForEjb (relation, theEjb.getEjbName ())) {
		    String relationName = RelationHelper.getEjbRelationName (relation);
		    if (xpe.isRemoveEvent ()) {
			WeblogicRdbmsRelation weblogicRelation = getWeblogicRelationByName (relationName);
			if (weblogicRelation != null) {
			    theRdbmsJarDD.removeWeblogicRdbmsRelation (weblogicRelation);
			}
		    } else if (xpe.isAddEvent ()) {
			addRelationListener (relation); 
		    }
		    // Both arrays are rebuilt together because they are indexed in parallel. Rebuilding
		    // may also add WebLogic relations for newly added ejb-relations.
		    getRelationsBySource ();
		    getWeblogicRelations ();
		    theWeblogicRdbmsBeanMap = null;
		}
	    }
	}
    );
  }  


  private void addRelationListener (StandardDDBean relation) {
    relation.addXpathListener ("",
	new RelationXpathListener (relation)
    );
    StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole (relation);

    for ( int j = 0; j < roles.length; j ++ ) {
	addRelationshipRoleListener (roles[j], relation);
    }
  }  

  private void addRelationshipRoleListener (StandardDDBean role, StandardDDBean relation) {
      role.addXpathListener ("", 
	  new RelationshipRoleXpathListener (role, relation)
      );
  }
  
  /**
   * Returns null when either the relation or the role under these names is absent.
   */
  private WeblogicRelationshipRole getWeblogicRelationshipRoleByName (
      String relationName,
      String roleName
  ) {
      WeblogicRdbmsRelation relation = getWeblogicRelationByName (relationName);
      
      //we expect to find a relation, even if it has not yet been created.
      if (relation == null)
	  return null;

      //find the role with the specified name.
      WeblogicRelationshipRole[] roles = relation.getWeblogicRelationshipRole ();
      for ( int i = 0; i < roles.length; i++) {
	  WeblogicRelationshipRole role = roles[i];
	  if ( roleName.equals (role.getRelationshipRoleName ()) )
	    return role;
      }

      //do not necessarily expect to find a role here, for example when user has added a new role.
      return null;
  }

  
  /**
   * Exact, case-sensitive name match. The first match wins.
   */
  private WeblogicRdbmsRelation getWeblogicRelationByName (String name) {
      WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation ();
      for (int i = 0; i < relations.length; i++) {
	  WeblogicRdbmsRelation relation = relations[i];
	  if (relation.getRelationName ().equals (name))
	      return relation;
      }

      //do not necessarily expect to find a relation here: ex when user has added a new relation or changed the relation name.
      return null;
  }

  /**
   * build WeblogicRelations for the relations where my ejb is the source.
   */
  private void getWeblogicRelations () {

      // Entry i always corresponds to theRelations[i]. RelationshipMapPanel and getPaintableString
      // rely on that pairing.
      theWeblogicRelations = new WeblogicRdbmsRelation[theRelations.length];
      for ( int i = 0; i < theRelations.length; i++ ) {
	  StandardDDBean relation = theRelations[i];

	  String relationName = RelationHelper.getEjbRelationName (relation);
	  WeblogicRdbmsRelation weblogicRelation = getWeblogicRelationByName (relationName);

	  // A WebLogic relation is created only when none with this name exists, and it is added to
	  // the rdbms jar DD as a side effect. Existing relations are reused unchanged.
	  if ( weblogicRelation == null ) {
	      weblogicRelation = new WeblogicRdbmsRelation ();
	      weblogicRelation.setRelationName (relationName);		  
	      theRdbmsJarDD.addWeblogicRdbmsRelation (weblogicRelation);

	      // Without DB info the new relation keeps only its name and has no isMapped value, so it
	      // counts as unmapped.
	      EjbModuleRelationInformation dbInfo = theEjbModule.getDBInfo (relation);
	      if (dbInfo != null) {
		  EjbModuleRelationshipRoleInformation[] roleInfo = dbInfo.getRoles ();
		  EjbModuleRelationshipRoleInformation role1 = roleInfo[0];  //my ejb role
		  EjbModuleRelationshipRoleInformation role2 = roleInfo[1];  //target ejb role

		  //determine type of relationship
		  String joinTableName = role1.getJoinTableName ();
		  // A join table name on the first role marks many-to-many. Each of the two roles then
		  // gets one column map per mapping, with the join column as the foreign key and the
		  // column as the key.
		  if (joinTableName != null) { //many-to-many.  
		      // mapping from: [0][0] ~ {[0][0] [1][0]} {[0][1] [1][1]}
		      weblogicRelation.setTableName (joinTableName);
		      //set WeblogicRelationshipRole for each role
		      for (int j = 0; j < 2; j++ ) {
			  EjbModuleRelationshipRoleInformation role = roleInfo[j];
			  WeblogicRelationshipRole weblogicRole = new WeblogicRelationshipRole ();
			  weblogicRelation.addWeblogicRelationshipRole (weblogicRole);
			  weblogicRole.setRelationshipRoleName (role.getRoleName ());
			  EjbModuleRelationMapping[] mappings = role.getMapping ();
			  for (int k = 0; k < mappings.length; k++) {
			      EjbModuleRelationMapping mapping = mappings[k];
			      ColumnMap columnMap = new ColumnMap ();
			      columnMap.setForeignKeyColumn (mapping.getJoinColumnName ());
			      columnMap.setKeyColumn (mapping.getColumnName ());
			      weblogicRole.addColumnMap (columnMap);
			  }			  
		      }
		  } else {  //one-to-one or one-to-many or many-to-one
		      // one-to-one: [0][0] ~ [1][0]
		      // one-to-many: [0][0] ~ {[1][0] [2][0]}
		      EjbModuleRelationMapping[] mappings = role1.getMapping ();
		      // Only the first mapping is inspected to decide which roles to use.
		      EjbModuleRelationMapping mapping = mappings[0];  //OK even for one-to-many -- unshared fk.
		      if (mapping.isColumnFk ()) { //many-to-one
			  role1 = roleInfo[0];
			  role2 = roleInfo[1];
		      } else { //one-to-many or one-to-one
			  role1 = roleInfo[1];
			  role2 = roleInfo[0];  //other side of relation
		      }
		      //set WeblogicRelationshipRole for role 1
		      WeblogicRelationshipRole weblogicRole = new WeblogicRelationshipRole ();
		      weblogicRelation.addWeblogicRelationshipRole (weblogicRole);
		      weblogicRole.setRelationshipRoleName (role1.getRoleName ());
		      EjbModuleRelationMapping[] mappings1 = role1.getMapping ();
		      EjbModuleRelationMapping[] mappings2 = role2.getMapping ();
		      // mappings1 and mappings2 are paired by index, so role2 needs at least as many
		      // mappings as role1.
		      for (int k = 0; k < mappings1.length; k++) {
			  EjbModuleRelationMapping mapping1 = mappings1[k];
			  EjbModuleRelationMapping mapping2 = mappings2[k];
			  ColumnMap columnMap = new ColumnMap ();
			  columnMap.setForeignKeyColumn (mapping1.getColumnName ());
			  columnMap.setKeyColumn (mapping2.getColumnName ());
			  weblogicRole.addColumnMap (columnMap);
		      }
		  }
		  // getPaintableString counts a relation as mapped only when this value is exactly "True".
		  weblogicRelation.setIsMapped ("True");


	      } //else, trouble.  This ejb probably does not pass weblogic validation.

	  }

	  theWeblogicRelations[i] = weblogicRelation;
      }  //for
  }

  private boolean isRelationForEjb (StandardDDBean relation, String ejbName) {
      StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole (relation);
      for ( int j = 0; j < roles.length; j++) {
	  StandardDDBean role = roles[j];
	  // True if any role has this EJB as its source, so a relation whose two roles both name this
	  // EJB is still listed once.
	  if (RelationHelper.getRelationshipRoleSource (role).equals (ejbName))
	      return true;
      }
      return false;
  }





  /**
   * Store in theRelations the ejb-relations that have a role whose source
   * is this EJB. Each relation includes the roles also.
   */
  private void getRelationsBySource () {
      StandardDDBean[] relations = RelationHelper.getEjbRelation (theRelationDDBean);
      ArrayList relationList = new ArrayList ();
      String ejbName = theEjb.getEjbName ();
      for ( int i = 0; i < relations.length; i++) {
	  StandardDDBean relation = relations[i];
	  if (isRelationForEjb (relation, ejbName))
	      relationList.add (relation);
      }
      // A new array is built on every call, in the order RelationHelper.getEjbRelation returns the
      // relations.
      theRelations = (StandardDDBean[]) relationList.toArray (
					    new StandardDDBean[relationList.size ()]);
  }

  private Node.Property createRelationshipMappingProperty () {
    return new PropertySupport.ReadWrite ("RelationshipMapping",  //no i18n
	  WeblogicRdbmsRelation.class,
	  bundle.getString ("TTL_RelationshipMapping"),
	  bundle.getString ("TTL_RelationshipMapping")
	  ) {
      public void setValue (Object value) {
	  //not supported
      }
	
      public Object getValue () {
	  //not supported
	  return null;
      }
	
      public PropertyEditor getPropertyEditor() {
	  return new WeblogicPropertyEditor (theRdbmsJarDD) {
	      public boolean supportsCustomEditor () {
		  // The custom editor is offered only when this EJB takes part in at least one relation.
		  return (theRelations.length > 0);
	      }
	      public java.awt.Component getCustomEditor () {
		  return new RelationshipMapPanel (
		                   theRelations, theWeblogicRelations, getWeblogicRdbmsBeanMap ());
	      }
	      private boolean isMapped (WeblogicRdbmsRelation relation) {
		  String isMapped = relation.getIsMapped ();
		  //can this happen?
		  if (isMapped != null && isMapped.equals ("True")) {
		      return true;
		  }
		  return false;
	      }
	      // Example: 3 relations with 2 mapped passes 2 and 3 to the plural message. A single
	      // relation uses the singular message with only the mapped count, 0 or 1.
	      protected String getPaintableString () {
		  int numRelations = theRelations.length;
		  if ( numRelations == 0 ) {
		      return bundle.getString ("TXT_NoRelationship");
		  }
		  int numMappedRelations = 0;
		  for (int i = 0; i < numRelations; i++) {
		      WeblogicRdbmsRelation weblogicRelation = theWeblogicRelations[i];
		      if (isMapped (weblogicRelation)) {
			  numMappedRelations++;
		      }
		  }
		  if (numRelations == 1) {
		      return NbBundle.getMessage (WeblogicEjbModuleEjbCustomData.class,
			      "TXT_NumberOfRelationshipMapped",
			      new Integer (numMappedRelations));
		  } else {
		      return NbBundle.getMessage (WeblogicEjbModuleEjbCustomData.class,
			      "TXT_NumberOfRelationshipsMapped",
			      new Integer (numMappedRelations),
			      new Integer (numRelations));
		  }
	      }
	  };
      }
    };
  }

  public Sheet.Set[] createSheetSets(StandardData dobj) {
    Sheet.Set propSet = new Sheet.Set ();
    propSet.setName (bundle.getString ("TTL_TabName"));
    propSet.setValue("helpID", "weblogicplgn_related_ejb_prop_weblogic");

    propSet.put (createRelationshipMappingProperty ());

    Sheet.Set[] propSets = { propSet };
    return propSets;

  }

  public java.awt.Component createCustomizer (StandardData dobj) {
    return null;
  }

  public boolean forServer(org.netbeans.modules.j2ee.server.Server theServer) {
    // Compares by identity, not equals.
    return this.server == theServer;
  }

  public Server getServer() {
    return server;
  }

  public void remove() {
  }

  /**
   * Keeps the role name and multiplicity seen at the last event, so the WebLogic role can still be
   * found under its old name after a rename.
   */
  class RelationshipRoleXpathListener implements XpathListener {

      private StandardDDBean relation;
      private StandardDDBean role;
      private String roleName;
      private int multiplicity;
      
      public RelationshipRoleXpathListener (StandardDDBean role, StandardDDBean relation) { 
	  this.relation = relation;
	  this.role = role;
	  roleName = RelationHelper.getEjbRelationshipRoleName (role);
	  multiplicity = RelationHelper.getMultiplicity (role);
      }
      
      public void fireXpathEvent (XpathEvent xpe) {
	  if (xpe.isChangeEvent ()) {
	      String relationName = RelationHelper.getEjbRelationName (relation);
	      String newRoleName = RelationHelper.getEjbRelationshipRoleName (role);
	      int newMultiplicity = RelationHelper.getMultiplicity (role);

	      // The lookup uses the previous role name, because the WebLogic DD still holds the old
	      // name at this point.
	      WeblogicRelationshipRole weblogicRole = getWeblogicRelationshipRoleByName (
	                                                relationName, roleName);
	      if (!newRoleName.equals (roleName)) {
		  //roleName has changed
		  if (weblogicRole != null) {  //don't expect it to be null
		      weblogicRole.setRelationshipRoleName (newRoleName);
		  } 
		  theWeblogicRdbmsBeanMap = null;
	      } 
	      if (multiplicity != newMultiplicity) {
		  WeblogicRdbmsRelation weblogicRelation = getWeblogicRelationByName (relationName);
		  // Dropping from many to one clears the join table name and the role's column maps. Any
		  // multiplicity change marks the relation unmapped.
		  if (multiplicity > 1 && newMultiplicity == 1) {
		      //MANY_TO_MANY is no longer supported.
		      //unset table-name and column-map
		      weblogicRelation.setTableName (null);
		      if (weblogicRole != null)  //don't expect it to be null
			  weblogicRole.setColumnMap (null);
		  }
		  //multiplicity has changed.
		  weblogicRelation.setIsMapped ("False");
	      }
	      // The new values are stored so that the next event is compared against them.
	      roleName = newRoleName;
	      multiplicity = newMultiplicity;
	  }
      }
  }
  /**
   * Keeps the last seen relation name, so the WebLogic relation can be found and renamed after the
   * ejb-relation name changes.
   */
  class RelationXpathListener implements XpathListener {
      private StandardDDBean relation;
      private String relationName;
      public RelationXpathListener (StandardDDBean relation) {
	  super ();
	  this.relation = relation;
	  relationName = RelationHelper.getEjbRelationName (relation);
      }
      public void fireXpathEvent (XpathEvent xpe) {
	  if (xpe.isChangeEvent()) {
	      String newRelationName = RelationHelper.getEjbRelationName (relation);

	      if (! newRelationName.equals (relationName)) {

		  //name has changed
		  WeblogicRdbmsRelation weblogicRelation = getWeblogicRelationByName (relationName);
		  if (weblogicRelation != null) {
		      weblogicRelation.setRelationName (newRelationName);
		  } 
		  // Cache keys contain the relation name, so the cache must be rebuilt.
		  theWeblogicRdbmsBeanMap = null;

		  relationName = newRelationName;
	      } 
	  }
      }
  }

}
