/*
 * Lets the user map the two roles of a container-managed relationship to database columns in a
 * dialog, and writes the result into the WeblogicRdbmsRelation it was given. The constructor reads
 * role names and multiplicities from the standard descriptor bean, then builds and fills the
 * controls. One-to-one and one-to-many relations get a single column-map table for the first role.
 * Many-to-many relations get a join-table chooser and one table per role. Every table row holds
 * one ColumnMap that the cell editors change in place. getPropertyValue copies tables, group names
 * and the cascade flag back into the relation, and launchWindow runs that cycle inside an
 * OK/cancel dialog.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Form to edit weblogic Relationship specification
 */
public class RelationshipMapEditPanel extends JPanelWithTable
					            implements EnhancedCustomPropertyEditor,
							       WeblogicConstants 
{

  /**
   * Labels, tooltips and the two sentinel strings below all come from this bundle, so they follow
   * the locale and are compared by their localized text.
   */
  private static final ResourceBundle bundle = NbBundle.getBundle (RelationshipMapEditPanel.class);
	
  /**
   * The vendor relation, edited in place. Setting up the panel can already append, name or reorder
   * its roles, and getPropertyValue returns this same object.
   */
  private WeblogicRdbmsRelation weblogicRelation;
  /**
   * WeblogicRdbmsBean entries keyed by the relation name followed directly by a role name, as
   * getWeblogicRdbmsBean builds the key.
   */
  private HashMap weblogicRdbmsBeanMap;
  private StandardDDBean relation;
  /**
   * Standard role beans. Only a length of exactly two lets the multiplicity checks return anything
   * but false.
   */
  private StandardDDBean[] roles;
  /**
   * Role names in the same order as roles, so index i names roles[i];
   * getWeblogicRelationshipRoleAt and initRoleNameComboBox index into it.
   */
  private String[] roleNames;
  /**
   * The last ActionListener this panel put on each add or remove button, so a rebuild can take it
   * off before adding the new one.
   */
  private HashMap actionListenerMap;
  /**
   * Header tooltips in column order, foreign key first and key second, matching COLUMN_FOREIGN_KEY
   * and COLUMN_KEY.
   */
  private ArrayList toolTips;
  /**
   * True while the panel fills its own combo boxes. Adding or selecting items fires action events,
   * and the handlers return at once while this is set.
   */
  private boolean disableListener;
  /**
   * Shown for "no column" or "no join table". The editors turn it into null and the join table
   * handler ignores it, so it is never stored in the descriptor.
   */
  static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
  /**
   * First entry of each group combo; getGroupName turns it into null.
   */
  static final String VALUE_UNASSIGNED = bundle.getString("TXT_Unassigned");

  private static final String COLUMN_HEADER_FOREIGN_KEY = bundle.getString("LBL_ForeignKeyColumn");
  private static final String COLUMN_HEADER_KEY = bundle.getString("LBL_KeyColumn");
  /**
   * Model indices of the two editable columns. The header strings above name the same columns for
   * getColumn lookups.
   */
  private static final int COLUMN_FOREIGN_KEY = 0;
  private static final int COLUMN_KEY = 1;

  /** Creates new form RelationshipMapEditPanel
   */
  public RelationshipMapEditPanel(
		  StandardDDBean relation,
		  WeblogicRdbmsRelation weblogicRelation,
		  HashMap weblogicRdbmsBeanMap) {
	  this.relation = relation;
	  this.weblogicRelation = weblogicRelation;
          this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
          actionListenerMap = new HashMap();
          // Role names are read once here, and every later lookup by role name goes through
          // roleNames.
          roles = RelationHelper.getEjbRelationshipRole(relation);
          roleNames = new String[roles.length];
          for (int i = 0; i < roles.length; i++) {
	      roleNames[i] = RelationHelper.getEjbRelationshipRoleName(roles[i]);
	  }
          // The flag stays set for the whole build because filling and selecting combo items fires
          // action events, which would otherwise start a rebuild halfway through construction.
          disableListener();
          initComponents ();
          // initComponentsMore must follow initComponents, since it fills the controls created
          // there. initAccessibility comes after both because it uses toolTips and the tables set
          // up by them.
          initComponentsMore();
          initAccessibility();
	  HelpCtx.setHelpIDString (this, "weblogicplgn_relationship_map_editor");
          enableListener();
  }

  /**
   * Returns the selected entry or typed text of an editable group combo. The "unassigned" entry
   * becomes null, so no group name is stored for it.
   */
  private String getGroupName(JComboBox comboBox) {
	  String groupName = (String)comboBox.getSelectedItem();
	  if (groupName.equals(VALUE_UNASSIGNED)) {
	      groupName = null;
	  }
	  return groupName;
  }

  /**
   * Replaces the role's column maps with the complete rows of the table. Each cell of a row holds
   * the same ColumnMap, so column 0 gives the whole row. Rows with either column unset are
   * dropped. Example: rows (A,B), (C,unset), (D,E) add two maps and return 2.
   */
  private int collectColumnMaps(WeblogicRelationshipRole role, JTable table) {
          int mapCount = 0;
          DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
	  int rowCount = tableModel.getRowCount();
	  // Clearing first means rows removed in the table disappear from the role too, not just rows
	  // added.
	  role.setColumnMap(null);
          for (int i = 0; i < rowCount; i++) {
		  ColumnMap row = (ColumnMap)tableModel.getValueAt(i, 0);
		  if (row.getKeyColumn() != null && row.getForeignKeyColumn() != null) {
	              role.addColumnMap(row);
	              ++mapCount;
		  }
	  }
	  return mapCount;
  }
	  
  /**
   * Writes the dialog state into weblogicRelation and returns it. Role 0 takes the first table,
   * its group and, outside many-to-many, the cascade flag. Role 1 takes its group and, for
   * many-to-many, the second table. The IsMapped flag is set from the map counts.
   */
  public Object getPropertyValue() {
	  
	  int mapCount = 0;
	  saveLastCellValue(mappingTable1);
	  WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
	  // The checkbox is hidden for many-to-many relations, so the role's stored cascade flag is
	  // then left unchanged.
	  if (cascadeDeleteCheckBox1.isVisible()) {
	      role.setDbCascadeDelete(cascadeDeleteCheckBox1.isSelected());
	  }
	  role.setGroupName(getGroupName(groupNameComboBox1));
	  mapCount = collectColumnMaps(role, mappingTable1);
	  role = getWeblogicRelationshipRoleAt(1);
	  role.setGroupName(getGroupName(groupNameComboBox2));
	  // Many-to-many needs both tables. mapCount is already 0 when the first table is empty, and
	  // it is reset when the second is, so IsMapped is "True" only if both give a complete row.
	  // Example: counts 2 and 0 give "False", 2 and 1 give "True".
	  if (isManyToManyRelationship()) {
	      saveLastCellValue(mappingTable2);
	      if (collectColumnMaps(role, mappingTable2) == 0
	          && mapCount > 0) {
		  mapCount = 0;
	      }
	  } else if (role.getGroupName() == null) {
		  weblogicRelation.removeWeblogicRelationshipRole(role);
	  }
	  // IsMapped is stored as the strings "True" or "False", not as a boolean.
	  if (mapCount > 0) {
	      weblogicRelation.setIsMapped("True");
	  } else {
	      weblogicRelation.setIsMapped("False");
	  }
	  return weblogicRelation;
  }

  private void initComponentsMore() {
	  toolTips = new ArrayList();
	  toolTips.add(bundle.getString("LBL_ForeignKeyColumn_Tip"));
	  toolTips.add(bundle.getString("LBL_KeyColumn_Tip"));
	  // The layout is chosen once from the multiplicities, and a panel built for single-role
	  // editing never switches to the join-table layout.
	  if (!isManyToManyRelationship()) {
		  initSingleRolePanel();
	  } else {
		  initMultiRolePanels();
	  }
  }

  /**
   * True only when there are two roles and both multiplicities exceed 1. Example: 2 and 3 give
   * true, 1 and 3 give false.
   */
  private boolean isManyToManyRelationship() {
	  int thisSide = 0;
	  int otherSide = 0;

	  if (roles.length == 2) {
	      thisSide = RelationHelper.getMultiplicity(roles[0]);
	      otherSide = RelationHelper.getMultiplicity(roles[1]);
	      return thisSide > 1 && otherSide > 1;
	  }
	  else return false;
  }

  /**
   * True only when there are two roles and both have multiplicity 1; this is the one case where
   * the first role's name can be changed.
   */
  private boolean isOneToOneRelationship() {
	  int thisSide = 0;
	  int otherSide = 0;

	  if (roles.length == 2) {
	      thisSide = RelationHelper.getMultiplicity(roles[0]);
	      otherSide = RelationHelper.getMultiplicity(roles[1]);
	      return thisSide == 1 && otherSide == 1;
	  }
	  else return false;
  }

  /**
   * True when exactly one side has multiplicity 1 and the other more than 1, in either order; for
   * example, 1 and 5 or 5 and 1.
   */
  private boolean isOneToManyRelationship() {
	  int thisSide = 0;
	  int otherSide = 0;

	  if (roles.length == 2) {
	      thisSide = RelationHelper.getMultiplicity(roles[0]);
	      otherSide = RelationHelper.getMultiplicity(roles[1]);
	      return (thisSide == 1 && otherSide > 1)
		     || (thisSide > 1 && otherSide == 1);
	  }
	  else return false;
  }

  private void verifyWeblogicRelation() {
	  // Puts the role that holds the column maps first.
	  WeblogicRelationshipRole[] roles = weblogicRelation.getWeblogicRelationshipRole();
	  if (roles.length == 2) {
	      WeblogicRelationshipRole role1 = roles[0];
	      WeblogicRelationshipRole role2 = roles[1];
	      // Index 0 is the role shown in the first table, so a relation loaded with its maps on
	      // the second role would otherwise show an empty table. The list is cleared and rebuilt
	      // in reverse order, and only two-role relations are touched.
	      if (role1.getColumnMap().length == 0
		  && role2.getColumnMap().length > 0) {
	          weblogicRelation.setWeblogicRelationshipRole(null);
	          weblogicRelation.addWeblogicRelationshipRole(role2);
	          weblogicRelation.addWeblogicRelationshipRole(role1);
	      }
	  }
  }

  /**
   * Builds the layout for one-to-one and one-to-many relations. Only the first role gets a
   * column-map table; the second role shows its name and group and nothing else.
   */
  private void initSingleRolePanel() {
	  // The reorder must happen before role 0 is read, or the table would be filled from the role
	  // without maps.
	  verifyWeblogicRelation();
	  joinTablePanel.setVisible(false);
	  mappingPanel2.setVisible(false);
	  WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
	  String roleName = role.getRelationshipRoleName();
	  // Initialize
	  initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
	  initGroupNameComboBox(groupNameComboBox1, role);
          cascadeDeleteCheckBox1.setSelected(role.isDbCascadeDelete());
          // The first role's own bean table gives the foreign-key column choices and the other
          // role's bean table gives the key choices. A null list makes buildMappingTable fall back
          // to text editors for that column.
          WeblogicRdbmsBean relatedCmpDD = getWeblogicRdbmsBean(roleName);
	  WeblogicRdbmsBean inverseCmpDD = getInverseWeblogicRdbmsBean(roleName);
	  String foreignKeyColumns[] = getColumnNames(
		      relatedCmpDD.getDbSchema(),
		      relatedCmpDD.getTableName());
	  String keyColumns[] = getColumnNames(
		      inverseCmpDD.getDbSchema(),
		      inverseCmpDD.getTableName());
          buildMappingTable(mappingTable1, addButton1, removeButton1, keyColumns, foreignKeyColumns, role);
	  // In one-to-many with only one vendor role so far, the second role is created here under the
	  // other standard role name. That way both roles exist for the group combo and for
	  // getPropertyValue.
	  if (isOneToManyRelationship() &&
		  weblogicRelation.getWeblogicRelationshipRole().length == 1) {
		  // Get the sibling WeblogicRelationshipRole object.
		  for (int i = 0; i < roleNames.length; i++) {
			  if (!roleName.equals(roleNames[i])) {
				  roleName = roleNames[i];
				  break;
			  }
		  }
		  role = new WeblogicRelationshipRole();
		  role.setRelationshipRoleName(roleName);
		  weblogicRelation.addWeblogicRelationshipRole(role);
	  } else {
		  role = getWeblogicRelationshipRoleAt(1);
		  roleName = role.getRelationshipRoleName();
	  }
	  // The combo is filled directly and then again by initRoleNameComboBox, which for one-to-one
	  // replaces the single entry with every role name. This combo has no handler, so these
	  // selections start nothing.
	  relationshipRoleNameComboBox2.removeAllItems();
	  relationshipRoleNameComboBox2.addItem(roleName);
	  relationshipRoleNameComboBox2.setSelectedIndex(0);
          initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
          initGroupNameComboBox(groupNameComboBox2, role);
  }

  /**
   * Runs when the user picks another role for the first panel, which only one-to-one offers. The
   * roles swap names: the first takes the new name and loses its cascade flag, maps and group, and
   * the second takes the old name and loses its group. Example: A at index 0 and B at index 1, and
   * the user picks B; then index 0 is B, index 1 is A, and the panels refill.
   */
  private void reinitSingleRolePanel(String newRoleName) {
           WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
	   String oldRoleName = role.getRelationshipRoleName();
	   role.setRelationshipRoleName(newRoleName);
	   role.setDbCascadeDelete(false);
	   role.setColumnMap(null);
	   role.setGroupName(null);
           saveLastCellValue(mappingTable1);
	   // Re-initialize panels
	   role = getWeblogicRelationshipRoleAt(1);
	   role.setRelationshipRoleName(oldRoleName);
	   role.setGroupName(null);
	   initSingleRolePanel();
  }

  /**
   * Builds the many-to-many layout: the join table chooser and one table per role. Both tables
   * take foreign-key choices from the join table. Key choices come from the first role's bean
   * table for table one and from the other role's bean table for table two.
   */
  private void initMultiRolePanels() {
	  cascadeDeleteCheckBox1.setVisible(false);
	  // Initialize
	  WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
	  String roleName = role.getRelationshipRoleName();
	  initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
	  initGroupNameComboBox(groupNameComboBox1, role);
	  WeblogicRdbmsBean relatedCmpDD = getWeblogicRdbmsBean(roleName);
	  WeblogicRdbmsBean inverseCmpDD = getInverseWeblogicRdbmsBean(roleName);
	  String joinTableName = weblogicRelation.getTableName();
	  String schemaName = relatedCmpDD.getDbSchema();
	  // The join table is looked up in the first role's schema, or in the other role's schema when
	  // the first has none.
	  if (schemaName == null) {
	      schemaName = inverseCmpDD.getDbSchema();
	  }
	  initJoinTableComboBox(schemaName, joinTableName);
	  // One list of join-table columns serves both tables. It is null while no join table is
	  // stored, so both foreign-key columns then use text editors.
	  String foreignKeyColumns[] = getColumnNames(schemaName, joinTableName);
	  String keyColumns[] = getColumnNames(
		      relatedCmpDD.getDbSchema(),
		      relatedCmpDD.getTableName());
          buildMappingTable(mappingTable1, addButton1, removeButton1, keyColumns, foreignKeyColumns, role);
	  role = getWeblogicRelationshipRoleAt(1);
	  roleName = role.getRelationshipRoleName();
	  initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
          initGroupNameComboBox(groupNameComboBox2, role);
	  keyColumns = getColumnNames(
		      inverseCmpDD.getDbSchema(),
		      inverseCmpDD.getTableName());
          buildMappingTable(mappingTable2, addButton2, removeButton2, keyColumns, foreignKeyColumns, role);
  }

  /**
   * Runs after the user chooses another join table. The name is stored and both roles' maps are
   * cleared, because their foreign-key columns named columns of the old table. Then both tables
   * are rebuilt from the new one.
   */
  private void reinitMultiRolePanels(String newJoinTableName) {
	   weblogicRelation.setTableName(newJoinTableName);
	   getWeblogicRelationshipRoleAt(0).setColumnMap(null);
	   getWeblogicRelationshipRoleAt(1).setColumnMap(null);
           saveLastCellValue(mappingTable1);
           saveLastCellValue(mappingTable2);
	   // Re-initialize panels
	   initMultiRolePanels();
  }

  /**
   * The key joins relation name and role name with no separator; relation Orders and role customer
   * give Orderscustomer. Returns null when the map has no such entry.
   */
  private WeblogicRdbmsBean getWeblogicRdbmsBean(String roleName) {
          return (WeblogicRdbmsBean)weblogicRdbmsBeanMap.get(
			  (new StringBuffer()).append(
 	               weblogicRelation.getRelationName()).append(roleName).toString());
  }

  /**
   * Returns the bean of the first role whose name differs from roleName, or null when no role name
   * differs.
   */
  private WeblogicRdbmsBean getInverseWeblogicRdbmsBean(String roleName) {
	for (int i = 0; i < roles.length; i++) {
	    String inverseRoleName = roleNames[i];
	    if (!inverseRoleName.equals(roleName)) {
	        return getWeblogicRdbmsBean(inverseRoleName);
	    }
	}
	return null;
  }

  // Returns a WeblogicRelationshipRole to initialize the nth panel.

  private WeblogicRelationshipRole getWeblogicRelationshipRoleAt(int index) {
	  WeblogicRelationshipRole weblogicRole = null;
	  WeblogicRelationshipRole[] weblogicRoles = weblogicRelation.getWeblogicRelationshipRole();
	  int length = weblogicRoles.length;
	  // With too few vendor roles, a new empty role is appended to the relation, so even a read
	  // through this method can change weblogicRelation.
	  if (length > index) {
	      weblogicRole = weblogicRoles[index];
	  } else {
	      weblogicRole = new WeblogicRelationshipRole();
	      weblogicRelation.addWeblogicRelationshipRole(weblogicRole);
	  }
	  String roleName = weblogicRole.getRelationshipRoleName();
	  // A role without a name is named here. In one-to-many it takes the name of the first
	  // standard role with multiplicity above 1, whatever the index; otherwise it takes
	  // roleNames[index], so index must be below the number of standard roles.
	  if (roleName == null) {
	      if (isOneToManyRelationship()) {
	          for (int i = 0; i < roles.length; i++) {
		      StandardDDBean role = roles[i];
		      if (RelationHelper.getMultiplicity(role) > 1) {
		          roleName = roleNames[i];
		          break;
		      }
	          }
	      } else {
		  roleName = roleNames[index];
	      }
	      weblogicRole.setRelationshipRoleName(roleName);
	  }
	  return weblogicRole;
  }

  /**
   * Fills the join table chooser with the "unmapped" entry and then every table of the named
   * schema. A null or unknown schema leaves only "unmapped".
   */
  private void initJoinTableComboBox(String schemaName, String joinTableName) {
          // Initialize the Join Table combobox
          joinTableComboBox.removeAllItems();
  	  // Column name corresponding to "Unmapped" will not be persisted
	  joinTableComboBox.addItem(VALUE_UNMAPPED);
          if (schemaName != null) {
              SchemaElement schema = SchemaElement.forName(schemaName);
              if (schema != null) {
          	  TableElement[] tables = schema.getTables();
          	  for (int i = 0; i < tables.length; i++) {
	              joinTableComboBox.addItem(tables[i].getName().getName());
		  } 
              }
	  }                
	  // The combo is editable, so setSelectedItem shows a stored table name even when the schema
	  // does not list it.
	  if (joinTableName == null) {
	      joinTableComboBox.setSelectedIndex(0);
 	  } else {
	      joinTableComboBox.setSelectedItem(joinTableName);
	  }
  }
	
  /**
   * In one-to-one either role may come first, so every role name is offered and the one equal to
   * name is selected. In other cases the combo holds only name, leaving nothing to choose.
   */
  private void initRoleNameComboBox(JComboBox comboBox, String name) {
          comboBox.removeAllItems();
	  if (isOneToOneRelationship()) {
	      for(int i = 0; i < roleNames.length; i++) {
                  String roleName = roleNames[i];
		  comboBox.addItem(roleName);
		  if (roleName.equals(name)) {
		      comboBox.setSelectedIndex(i);
		  }
	      }
	  } else {
	      comboBox.addItem(name);
	      comboBox.setSelectedIndex(0);
	  }
  }

  /**
   * Offers "unassigned" and then the field groups of the bean found for the role's name; a null
   * group selects "unassigned". The combo is editable, so a stored group absent from the list
   * still shows.
   */
  private void initGroupNameComboBox(JComboBox comboBox, WeblogicRelationshipRole role) {
	  String groupName = role.getGroupName();
	  String roleName = role.getRelationshipRoleName();
	  WeblogicRdbmsBean cmpDD = getWeblogicRdbmsBean(roleName);
          FieldGroup[] fieldGroups = cmpDD.getFieldGroup();
          comboBox.removeAllItems();
  	  // "Unassigned" value will not be persisted.
	  comboBox.addItem(VALUE_UNASSIGNED);
          for(int i = 0; i < fieldGroups.length; i++) {
		  comboBox.addItem(fieldGroups[i].getGroupName());
	  }
          if (groupName == null) {
	      comboBox.setSelectedIndex(0);
	  } else {
	      comboBox.setSelectedItem(groupName);
	  }
  }

  /**
   * Returns null when the schema or table name is null, the schema is not found by name, or the
   * table is not in it. Otherwise it returns the column names after "unmapped" at index 0, so a
   * table with 3 columns gives 4 entries. A null result gives free-text editors in
   * buildMappingTable.
   */
  private String[] getColumnNames(String schemaName, String tableName) {
          if (schemaName == null || tableName == null) {
	      return null;
          }
          if (schemaName != null) {
              SchemaElement schema = SchemaElement.forName(schemaName);
              if (schema != null) {
          	  TableElement table = schema.getTable(DBIdentifier.create(tableName));
          	  if (table != null) {
                      ColumnElement[] columns = table.getColumns();
		      String[] columnNames = new String[columns.length + 1];
	              columnNames[0] = VALUE_UNMAPPED;
	              for (int i = 0; i < columns.length; i++) {
		          columnNames[i+1] = columns[i].getName().getName();
		      }
		      return columnNames; 
		  } 
              }
	  }
         return null;
  }

  /**
   * Installs a new two-column model on mappingTable, with renderers and editors for both columns,
   * the role's rows, and fresh add and remove actions. Each editor keeps the ColumnMap of the row
   * it opened on and writes the chosen name into it. It then returns that same object, so the
   * model stores it back.
   */
  private void buildMappingTable(
	      JTable mappingTable,
	      JButton addButton,
	      JButton removeButton,
	      String[] keyColumns,
	      String[] foreignKeyColumns,
	      WeblogicRelationshipRole role) {

	  String[] columns = { COLUMN_HEADER_FOREIGN_KEY, COLUMN_HEADER_KEY };
          // Both columns report ColumnMap as their class because every cell holds the row's
          // ColumnMap, not a column name.
          DefaultTableModel mappingTableModel = new DefaultTableModel(columns, 0) {
              public boolean isCellEditable(int row, int col) {
                  // Only the two mapping columns are editable.
                  switch (col) {
                  case COLUMN_FOREIGN_KEY:
                  case COLUMN_KEY:
                      return true;
                  default:
                      return false;
                  }
              }
              public Class getColumnClass(int column) {
                  return ColumnMap.class;
              }
          };
          mappingTable.setModel(mappingTableModel);
	  TableColumn column = mappingTable.getColumn(COLUMN_HEADER_FOREIGN_KEY);
	  // Draws the row's foreign-key column name, or the "unmapped" text when it is null. A null
	  // cell is drawn as it is.
	  column.setCellRenderer(new DefaultTableCellRenderer() {
	      public Component getTableCellRendererComponent(
		      JTable table, Object value,
		      boolean isSelected, boolean hasFocus,
	              int row, int col) {
		  if (value != null) {
		  String label = ((ColumnMap)value).getForeignKeyColumn();
	          if (label == null) {
		      label = VALUE_UNMAPPED;
		  }
		  return super.getTableCellRendererComponent(
			  table, label,
			  isSelected, hasFocus, row, col);
		  }
		  return super.getTableCellRendererComponent(
			  table, value,
			  isSelected, hasFocus, row, col);
	      }
	  });
	  // With no list of columns, the user types a name in a text field bordered in black while
	  // editing.
	  if (foreignKeyColumns == null) {
	      // Text editor
	      column.setCellEditor(new DefaultCellEditor(new JTextField()) {
	          private ColumnMap currentRow;
	          public Component getTableCellEditorComponent(
		          JTable table, Object value,
			  boolean isSelected,
	               	  int row, int col) {
		      // The editor opens on the row's current foreign-key name rather than on the
		      // ColumnMap itself.
		      currentRow = (ColumnMap)value;
		      JComponent c = (JComponent)super.getTableCellEditorComponent(
			  table, currentRow.getForeignKeyColumn(), isSelected, row, col);
		      c.setBorder(BorderFactory.createLineBorder(Color.black));
 		      return c;	
	          }
  	          // Input is trimmed, and blank input becomes null, which collectColumnMaps treats as
  	          // an incomplete row. Example: " ID " is stored as "ID".
  	          public Object getCellEditorValue() {
			  JTextField textField = (JTextField)editorComponent;
  		          ColumnMap row = currentRow;
			  String columnName = textField.getText();
			  if (columnName != null) {
			      columnName = columnName.trim();
			      if (columnName.length() == 0) {
			          columnName = null;
			      }
			  }
		          row.setForeignKeyColumn(columnName);
  		          return row;
	          }
	      });
	  } else {
	      // Drop down list editor
	      column.setCellEditor(new DefaultCellEditor(
		  new JComboBox(foreignKeyColumns)) {
	          private ColumnMap currentRow;
		  public Component getTableCellEditorComponent(
			      JTable table, Object value,
			      boolean isSelected,
	                      int row, int col) {
		      // The combo opens on the row's current foreign-key name; a null name leaves nothing
		      // matched in the list.
		      currentRow = (ColumnMap)value;
	      	      JComponent c = (JComponent)super.getTableCellEditorComponent(
			      table, currentRow.getForeignKeyColumn(), isSelected, row, col);
		      c.setBorder(BorderFactory.createLineBorder(Color.black));
	              return c;
		  }
   	          public Object getCellEditorValue() {   
			  JComboBox comboBox = (JComboBox)editorComponent;
  		          ColumnMap row = currentRow;
			  String columnName = (String)comboBox.getSelectedItem();
		          if (columnName != null) {
		              columnName = columnName.trim();
		              // Picking the "unmapped" entry clears the column just as blank text would.
		              if (columnName.length() == 0 || columnName.equals(VALUE_UNMAPPED)) {
		                  columnName = null;
		              }
		 	  }
			  row.setForeignKeyColumn(columnName);
  		          return row;
		  }
	      });
	  }
  	  column = mappingTable.getColumn(COLUMN_HEADER_KEY);
	  // Stop any active edit so that its value is saved.
	  if (mappingTable.isEditing()) {
	      mappingTable.editingStopped(new ChangeEvent(this));
	  }
	  // Same as the foreign-key renderer, but draws the key column name.
	  column.setCellRenderer(new DefaultTableCellRenderer() {
	      public Component getTableCellRendererComponent(
		      JTable table, Object value,
		      boolean isSelected, boolean hasFocus,
	              int row, int col) {
		  if (value != null) {
	          String label = ((ColumnMap)value).getKeyColumn();
		  if (label == null) {
		      label = VALUE_UNMAPPED;
		  }
		  return super.getTableCellRendererComponent(
			  table, label,
			  isSelected, hasFocus, row, col);
		  }
		  return super.getTableCellRendererComponent(
			  table, value,
			  isSelected, hasFocus, row, col);
	      }
	  });
	  // Key column editors repeat the foreign-key logic, reading and writing the key column of the
	  // shared ColumnMap.
	  if (keyColumns == null) {
	      // Text editor
	      column.setCellEditor(new DefaultCellEditor(new JTextField()) {
	          private ColumnMap currentRow;
                  public Component getTableCellEditorComponent(
		          JTable table, Object value,
		          boolean isSelected,
	               	  int row, int col) {
		      currentRow = (ColumnMap)value;
		      JComponent c = (JComponent)super.getTableCellEditorComponent(
			      table, currentRow.getKeyColumn(), isSelected, row, col);
		      c.setBorder(BorderFactory.createLineBorder(Color.black));
	              return c;
		  }   
	          public Object getCellEditorValue() {
			  JTextField textField = (JTextField)editorComponent;
  		          ColumnMap row = currentRow;
			  String columnName = textField.getText();
		          if (columnName != null) {
		              columnName = columnName.trim();
		              // A blank key name becomes null, so the row is skipped on save until a key
		              // column is set.
		              if (columnName.length() == 0) {
		                  columnName = null;
		              }
		 	  }
			  row.setKeyColumn(columnName);
  		          return row;
		  }
	      });
	  } else {
	      // Drop down list editor
	      column.setCellEditor(new DefaultCellEditor(
		      new JComboBox(keyColumns)) {
	          private ColumnMap currentRow;
		  public Component getTableCellEditorComponent(
			       JTable table, Object value,
			       boolean isSelected,
	                       int row, int col) {
		      	currentRow = (ColumnMap)value;
		      	JComponent c = (JComponent)super.getTableCellEditorComponent(
			            table, currentRow.getKeyColumn(), isSelected, row, col);
		      	c.setBorder(BorderFactory.createLineBorder(Color.black));
	                return c;
		  }
         	  public Object getCellEditorValue() {
			  JComboBox comboBox = (JComboBox)editorComponent;                
  		          ColumnMap row = currentRow;
			  String columnName = (String)comboBox.getSelectedItem();
		          if (columnName != null) {
		              columnName = columnName.trim();
		              // Picking "unmapped" or a blank entry clears the key column.
		              if (columnName.length() == 0 || columnName.equals(VALUE_UNMAPPED)) {
		                  columnName = null;
		              }
			  }
			  row.setKeyColumn(columnName);
  		          return row;
		  }
	      });
	  }
	  // Rows are added only after both editors exist. The remove button starts disabled because
	  // nothing is selected in the new model.
	  fillMappingTable(mappingTableModel, role);
          removeButton.setEnabled(false);
          // With single selection, the remove action deletes at most one row.
          mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
              public final void valueChanged(ListSelectionEvent evt) {
                  // Remove is enabled only while the table has rows and one of them is selected.
                  removeButton.setEnabled(mappingTable.getRowCount() > 0
                                          && mappingTable.getSelectedRowCount() > 0);
              }
          });

	  // Add button

	  ActionListener addButtonActionListener = new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
		      // Each new row gets its own ColumnMap, shared by all its cells, so both editors
		      // change the same object.
		      ColumnMap row = new ColumnMap();
                      // DefaultTableModel keeps only as many cells per row as it has columns, so
                      // only two of the three references stay.
                      mappingTableModel.addRow(new Object[] { row, row, row });
		  }
	  };
	  // The buttons outlive each rebuild. The previous build's listener is removed first, or one
	  // click would also add a row to the old model.
	  removeActionListener(addButton);
          addButton.addActionListener(addButtonActionListener);
	  actionListenerMap.put(addButton, addButtonActionListener);

	  // Remove button

	  ActionListener removeButtonActionListener = new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  int rows[] = mappingTable.getSelectedRows();
		  // Selection is cleared before the row is removed, and only the first selected index is
		  // used.
		  mappingTable.clearSelection();  
                  if (rows.length > 0) {
		      mappingTableModel.removeRow(rows[0]);
                  }
              }
	  };
	  removeActionListener(removeButton);
          removeButton.addActionListener(removeButtonActionListener);
	  actionListenerMap.put(removeButton, removeButtonActionListener);
  }

  /**
   * A role with no maps still gets one blank row for the user to fill. Otherwise each row holds
   * the clone() result of one of the role's maps. The role's own array is replaced only when
   * collectColumnMaps runs.
   */
  private void fillMappingTable(DefaultTableModel tableModel,
                                WeblogicRelationshipRole role) {
	  ColumnMap[] columnMap = role.getColumnMap();
	  if (columnMap.length == 0) {
	      ColumnMap row = new ColumnMap();
	      tableModel.addRow(new Object[] { row, row, row });
	  } else {
	      for (int i = 0; i < columnMap.length; i++) {
		  ColumnMap row = (ColumnMap)columnMap[i].clone();
	          tableModel.addRow(new Object[] { row, row, row });
	      }
	  }
  }

  /**
   * Takes off the listener this panel last put on the button; a button with no listener in the map
   * is left alone.
   */
  private void removeActionListener(JButton button) {
	ActionListener al = (ActionListener)actionListenerMap.get(button);
	if (al != null) {
            button.removeActionListener(al);
	}
  }  
  
  /**
   * Shows the panel in a dialog titled with the relation name. Only the OK option returns the
   * relation updated by getPropertyValue; any other result returns null. Building the panel may
   * already have appended, named or reordered roles in weblogicRelation, whichever option is
   * chosen.
   */
  public static WeblogicRdbmsRelation launchWindow(
			   StandardDDBean relation,
			   WeblogicRdbmsRelation weblogicRelation,
			   HashMap weblogicRdbmsBeanMap) {

     RelationshipMapEditPanel thePanel = new RelationshipMapEditPanel(relation, weblogicRelation, weblogicRdbmsBeanMap);
     DialogDescriptor descriptor = new DialogDescriptor(thePanel,
	NbBundle.getMessage (RelationshipMapEditPanel.class, "TTL_RelationshipMapping",
            weblogicRelation.getRelationName()));
     DialogDisplayer.getDefault().createDialog(descriptor).setVisible(true);
     Object ret = descriptor.getValue();
     if (ret == NotifyDescriptor.OK_OPTION) {
	return (WeblogicRdbmsRelation) thePanel.getPropertyValue ();
      }
      return null;
  }

  /**
   * Each mnemonic is the first character of its bundle string. The second table and its buttons
   * get accessible names and alternate mnemonics only for many-to-many, where they are shown. The
   * second role's labels always get theirs.
   */
  private void initAccessibility() {
    getAccessibleContext().setAccessibleName(bundle.getString ("ACSN_RelationshipMapPanel"));
    getAccessibleContext().setAccessibleDescription(bundle.getString ("ACSD_RelationshipMapPanel"));
    setHeaderToolTips(toolTips, mappingTable1);
    mappingTable1.getAccessibleContext().setAccessibleName(bundle.getString ("ACSN_Role1MappingTable"));
    mappingTable1.getAccessibleContext().setAccessibleDescription(bundle.getString ("ACSD_Role1MappingTable"));
    joinTableLabel.setDisplayedMnemonic (bundle.getString ("LBL_JoinTable_Mnemonic").charAt(0));
    relationshipRoleNameLabel1.setDisplayedMnemonic (bundle.getString ("LBL_RelationshipRoleName_Mnemonic").charAt(0));
    groupNameLabel1.setDisplayedMnemonic (bundle.getString ("LBL_GroupName_Mnemonic").charAt(0));
    cascadeDeleteCheckBox1.setMnemonic (bundle.getString ("LBL_CascadeDelete_Mnemonic").charAt(0));
    addButton1.setMnemonic (bundle.getString ("CTL_ADD_Mnemonic").charAt(0));
    removeButton1.setMnemonic (bundle.getString ("CTL_REMOVE_Mnemonic").charAt(0));
    joinTableLabel.setToolTipText (bundle.getString ("LBL_JoinTable_Tip"));
    relationshipRoleNameLabel1.setToolTipText (bundle.getString ("LBL_RelationshipRoleName_Tip"));
    groupNameLabel1.setToolTipText (bundle.getString ("LBL_FieldGroup_Tip"));
    cascadeDeleteCheckBox1.setToolTipText (bundle.getString ("LBL_CascadeDelete_Tip"));
    addButton1.setToolTipText (bundle.getString ("LBL_AddMapping_Tip"));
    removeButton1.setToolTipText (bundle.getString ("LBL_RemoveMapping_Tip"));
    if (isManyToManyRelationship()) {
	setHeaderToolTips(toolTips, mappingTable2);
        mappingTable2.getAccessibleContext().setAccessibleName(bundle.getString ("ACSN_Role2MappingTable"));
        mappingTable2.getAccessibleContext().setAccessibleDescription(bundle.getString ("ACSD_Role2MappingTable"));
        addButton2.setMnemonic (bundle.getString ("CTL_ADD_Mnemonic_Alt").charAt(0));
        removeButton2.setMnemonic (bundle.getString ("CTL_REMOVE_Mnemonic_Alt").charAt(0));
	addButton2.setToolTipText (bundle.getString ("LBL_AddMapping_Tip"));
	removeButton2.setToolTipText (bundle.getString ("LBL_RemoveMapping_Tip"));
    }
    relationshipRoleNameLabel2.setDisplayedMnemonic (bundle.getString ("LBL_RelationshipRoleName_Mnemonic_Alt").charAt(0));
    groupNameLabel2.setDisplayedMnemonic (bundle.getString ("LBL_GroupName_Mnemonic_Alt").charAt(0));
    relationshipRoleNameLabel2.setToolTipText (bundle.getString ("LBL_RelationshipRoleName_Tip"));
    groupNameLabel2.setToolTipText (bundle.getString ("LBL_FieldGroup_Tip"));
  }

  /**
   * Set this around any code that fills combo boxes; the handlers check it through
   * isListenerDisabled.
   */
  private void disableListener() {
	  disableListener = true;
  }

  private void enableListener() {
	  disableListener = false;
  }

  private boolean isListenerDisabled() {
	  return disableListener;
  }
/** This method is called from within the constructor to
 * initialize the form.
 */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        // Every control is created here. initComponentsMore later hides the parts a relation type
        // does not use.
        joinTablePanel = new JPanel();
        jPanel7 = new JPanel();
        joinTableLabel = new JLabel();
        joinTableComboBox = new JComboBox();
        relationshipRolePanel1 = new JPanel();
        jPanel3 = new JPanel();
        relationshipRoleNameLabel1 = new JLabel();
        relationshipRoleNameComboBox1 = new JComboBox();
        groupNameLabel1 = new JLabel();
        groupNameComboBox1 = new JComboBox();
        jPanel5 = new JPanel();
        cascadeDeleteCheckBox1 = new JCheckBox();
        mappingPanel1 = new JPanel();
        mappingScrollPane1 = new JScrollPane();
        mappingTable1 = new JTable();
        jPanel1 = new JPanel();
        addButton1 = new JButton();
        removeButton1 = new JButton();
        relationshipRolePanel2 = new JPanel();
        jPanel4 = new JPanel();
        relationshipRoleNameLabel2 = new JLabel();
        relationshipRoleNameComboBox2 = new JComboBox();
        groupNameLabel2 = new JLabel();
        groupNameComboBox2 = new JComboBox();
        mappingPanel2 = new JPanel();
        mappingScrollPane2 = new JScrollPane();
        mappingTable2 = new JTable();
        jPanel2 = new JPanel();
        addButton2 = new JButton();
        removeButton2 = new JButton();

        // The panel stacks three rows: the join table chooser at row 0, the first role at row 1
        // and the second role at row 2. The two role panels share extra height equally, with
        // weighty 0.5 each.
        setLayout(new GridBagLayout());

        joinTablePanel.setLayout(new GridBagLayout());

        jPanel7.setLayout(new GridBagLayout());

        joinTableLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JoinTable"));
        joinTableLabel.setLabelFor(joinTableComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 0, 6);
        jPanel7.add(joinTableLabel, gridBagConstraints);

        // Editable, so a table name not listed for the schema can be typed in. Each commit fires
        // the handler, which rebuilds both tables.
        joinTableComboBox.setEditable(true);
        joinTableComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                joinTableComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 0, 6);
        jPanel7.add(joinTableComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(11, 12, 0, 12);
        joinTablePanel.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(13, 12, 0, 12);
        add(joinTablePanel, gridBagConstraints);

        relationshipRolePanel1.setLayout(new GridBagLayout());

        relationshipRolePanel1.setBorder(new LineBorder(new Color(102, 102, 153)));
        jPanel3.setLayout(new GridBagLayout());

        jPanel3.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        relationshipRoleNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName1"));
        relationshipRoleNameLabel1.setLabelFor(relationshipRoleNameComboBox1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        jPanel3.add(relationshipRoleNameLabel1, gridBagConstraints);

        // Only the first role's name combo has a handler, because the second role's name is always
        // derived from the first.
        relationshipRoleNameComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                relationshipRoleNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        jPanel3.add(relationshipRoleNameComboBox1, gridBagConstraints);

        groupNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel1.setLabelFor(groupNameComboBox1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        jPanel3.add(groupNameLabel1, gridBagConstraints);

        // Group combos are editable, so a new group name can be typed. getGroupName passes such
        // text through unchanged.
        groupNameComboBox1.setEditable(true);
        groupNameComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                groupNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        jPanel3.add(groupNameComboBox1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel3, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        cascadeDeleteCheckBox1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CascadeDelete"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        jPanel5.add(cascadeDeleteCheckBox1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel5, gridBagConstraints);

        mappingPanel1.setLayout(new GridBagLayout());

        mappingPanel1.setBorder(new EtchedBorder());
        mappingScrollPane1.setPreferredSize(new Dimension(500, 80));
        // A placeholder model with no columns; buildMappingTable replaces it for each table that
        // is shown.
        mappingTable1.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        mappingScrollPane1.setViewportView(mappingTable1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        mappingPanel1.add(mappingScrollPane1, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        addButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        jPanel1.add(addButton1, gridBagConstraints);

        removeButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        jPanel1.add(removeButton1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        mappingPanel1.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        relationshipRolePanel1.add(mappingPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(relationshipRolePanel1, gridBagConstraints);

        relationshipRolePanel2.setLayout(new GridBagLayout());

        relationshipRolePanel2.setBorder(new LineBorder(new Color(102, 102, 153)));
        jPanel4.setLayout(new GridBagLayout());

        relationshipRoleNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName2"));
        relationshipRoleNameLabel2.setLabelFor(relationshipRoleNameComboBox2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        jPanel4.add(relationshipRoleNameLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        jPanel4.add(relationshipRoleNameComboBox2, gridBagConstraints);

        groupNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel2.setLabelFor(groupNameComboBox2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        jPanel4.add(groupNameLabel2, gridBagConstraints);

        // The second group combo has no handler; its value is read only in getPropertyValue.
        groupNameComboBox2.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        jPanel4.add(groupNameComboBox2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        relationshipRolePanel2.add(jPanel4, gridBagConstraints);

        mappingPanel2.setLayout(new GridBagLayout());

        mappingPanel2.setBorder(new EtchedBorder());
        mappingScrollPane2.setPreferredSize(new Dimension(500, 80));
        mappingTable2.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        mappingScrollPane2.setViewportView(mappingTable2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        mappingPanel2.add(mappingScrollPane2, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        addButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        jPanel2.add(addButton2, gridBagConstraints);

        removeButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        jPanel2.add(removeButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        mappingPanel2.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        relationshipRolePanel2.add(mappingPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(relationshipRolePanel2, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Empty handler; the group choice takes effect only when getPropertyValue runs.
     */
    private void groupNameComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_groupNameComboBox1ActionPerformed
    }//GEN-LAST:event_groupNameComboBox1ActionPerformed

    private void joinTableComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_joinTableComboBoxActionPerformed//GEN-END:event_joinTableComboBoxActionPerformed
        // The join table panel is hidden in the single-role layout, so events from it are ignored
        // there.
        if (!joinTablePanel.isVisible()) {
	        return;
	}
	if (isListenerDisabled())
	{
		return;
	}

	// The flag stays set through the rebuild, because refilling the combo fires this handler
	// again.
	disableListener();
        String newJoinTableName = (String)joinTableComboBox.getSelectedItem();
	// Picking "unmapped" keeps the stored join table and both tables as they are; nothing is
	// cleared.
	if (newJoinTableName.equals(VALUE_UNMAPPED)) {
		enableListener();
		return;
	}

	String oldJoinTableName = weblogicRelation.getTableName();

	// The rebuild runs only on a real change, and it clears both roles' column maps.
	if (oldJoinTableName == null || !newJoinTableName.equals(oldJoinTableName)) {
	    reinitMultiRolePanels(newJoinTableName);
	}

	enableListener();
    }

    private void relationshipRoleNameComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_relationshipRoleNameComboBox1ActionPerformed//GEN-END:event_relationshipRoleNameComboBox1ActionPerformed
	if (isListenerDisabled())
	{
		return;
	}

	disableListener();
        String newRoleName = (String)relationshipRoleNameComboBox1.getSelectedItem();
	// Reading role 0 here can create and name it, as getWeblogicRelationshipRoleAt does. The swap
	// and rebuild run only when the picked name differs.
	if (!newRoleName.equals(getWeblogicRelationshipRoleAt(0).getRelationshipRoleName())) {
	   reinitSingleRolePanel(newRoleName);
        }

	enableListener();
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox groupNameComboBox2;
    private JComboBox groupNameComboBox1;
    private JPanel mappingPanel2;
    private JLabel relationshipRoleNameLabel2;
    private JPanel mappingPanel1;
    private JLabel relationshipRoleNameLabel1;
    private JLabel joinTableLabel;
    private JButton addButton2;
    private JButton addButton1;
    private JCheckBox cascadeDeleteCheckBox1;
    private JScrollPane mappingScrollPane2;
    private JButton removeButton2;
    private JLabel groupNameLabel2;
    private JScrollPane mappingScrollPane1;
    private JButton removeButton1;
    private JLabel groupNameLabel1;
    private JPanel jPanel7;
    private JPanel jPanel5;
    private JPanel jPanel4;
    private JPanel jPanel3;
    private JPanel jPanel2;
    /**
     * The second table and its buttons are used only for many-to-many relations; in other layouts
     * their panel is hidden.
     */
    private JTable mappingTable2;
    private JPanel jPanel1;
    private JTable mappingTable1;
    private JComboBox joinTableComboBox;
    private JComboBox relationshipRoleNameComboBox2;
    private JPanel relationshipRolePanel2;
    private JPanel joinTablePanel;
    private JComboBox relationshipRoleNameComboBox1;
    private JPanel relationshipRolePanel1;
    // End of variables declaration//GEN-END:variables

}
