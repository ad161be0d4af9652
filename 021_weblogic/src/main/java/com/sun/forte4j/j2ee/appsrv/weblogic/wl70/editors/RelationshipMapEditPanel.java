/*
 * Presents a dialog panel where a user maps a container-managed relationship between two beans
 * onto database columns, and writes the choices into a WebLogic relation descriptor. The
 * constructor reads the standard relation's roles and then builds one of two layouts. One-to-one
 * and one-to-many relations get a single mapping table. Many-to-many relations get two mapping
 * tables plus a join-table chooser. Each table row is backed by a ColumnMap that cell edits update
 * in place. Combo-box handlers rebuild the panels when the role or join table changes, guarded by
 * a shared flag so that filling combos from code does not trigger them again. launchWindow shows
 * the panel and, on OK, getPropertyValue copies rows, group names and cascade delete into the
 * roles and sets the relation's mapped flag.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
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

/**
 * A custom property editor panel used to view/set the relationship mapping
 * information between beans' tables.
 */
public class RelationshipMapEditPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Cached Class of WeblogicConstants, filled on first use through classForName and shared by
     * the bundle initializer and launchWindow so the lookup runs at most once per successful load.
     */
    static Class weblogicConstantsClass;
    /**
     * Loaded once during class initialization; if WeblogicConstants cannot be found, classForName
     * throws NoClassDefFoundError and this class fails to initialize.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(weblogicConstantsClass == null ? (weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) : weblogicConstantsClass);
    /**
     * Descriptor being edited; the methods here change it in place, including while the panel is
     * being built, and getPropertyValue returns this same object.
     */
    private WeblogicRdbmsRelation weblogicRelation;
    /**
     * Keyed by relation name concatenated with role name, as getWeblogicRdbmsBean builds the key;
     * values are cast to WeblogicRdbmsBean.
     */
    private HashMap weblogicRdbmsBeanMap;
    /**
     * Standard relation the roles are read from; it is used only in the constructor.
     */
    private StandardDDBean relation;
    /**
     * Standard roles of the relation; their count and multiplicities decide which layout is built
     * and how unnamed WebLogic roles get their names.
     */
    private StandardDDBean[] roles;
    /**
     * Parallel to roles: roleNames[i] is the name of roles[i], so loops can use either array with
     * the same index.
     */
    private String[] roleNames;
    /**
     * Maps each add or remove button to the listener buildMappingTable last installed on it, so a
     * rebuild can detach the old listener first; without this a rebuild would stack listeners and
     * one click would add or remove several rows.
     */
    private HashMap actionListenerMap;
    /**
     * Header tool tips in column order, foreign key first and key second, matching
     * COLUMN_FOREIGN_KEY and COLUMN_KEY.
     */
    private ArrayList toolTips;
    /**
     * True while the constructor or a combo handler is rebuilding widgets; the combo handlers
     * return at once while it is set.
     */
    private boolean disableListener;
    /**
     * Header texts double as column identifiers for JTable.getColumn in buildMappingTable, so the
     * two must differ.
     */
    private static final String COLUMN_HEADER_FOREIGN_KEY = bundle.getString("LBL_ForeignKeyColumn");
    private static final String COLUMN_HEADER_KEY = bundle.getString("LBL_KeyColumn");
    /**
     * Model column indexes used by setValueAt to choose which ColumnMap field an edit writes.
     */
    private static final int COLUMN_FOREIGN_KEY = 0;
    private static final int COLUMN_KEY = 1;
    /**
     * Placeholder shown as the first entry of column and join-table choices; setValueAt turns it
     * into null and the join handler ignores it.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    /**
     * First entry of each group combo; getGroupName turns it back into null so no group name is
     * stored.
     */
    static final String VALUE_UNASSIGNED = bundle.getString("TXT_Unassigned");

    /** Creates new RelationshipMapEditPanel */
    public RelationshipMapEditPanel(StandardDDBean relation, WeblogicRdbmsRelation weblogicRelation, HashMap weblogicRdbmsBeanMap) {
        // Listener handling is switched off before any widget exists, because the init methods
        // fill combo boxes and each fill fires actionPerformed. initComponents must run before
        // initComponentsMore and initAccessibility, since both use the widgets it creates.
        this.relation = relation;
        this.weblogicRelation = weblogicRelation;
        this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
        this.actionListenerMap = new HashMap();
        // Standard roles are read once; everything below uses these arrays rather than asking the
        // relation again.
        roles = RelationHelper.getEjbRelationshipRole(relation);
        roleNames = new String[roles.length];
        for (int i = 0; i < roles.length; i++) {
            roleNames[i] = RelationHelper.getEjbRelationshipRoleName(roles[i]);
        }
        disableListener();
        initComponents();
        initComponentsMore();
        initAccessibility();
        // Registers the help topic shown for this panel inside the NetBeans help system.
        HelpCtx.setHelpIDString(this, "weblogic7plgn_relationship_map_editor");
        // Only after every combo is filled do user selections start triggering rebuilds.
        enableListener();
    }

    /**
     * Returns the combo's current text, or null for the Unassigned entry. The group combos are
     * editable, so a typed name that is not in the list is returned unchanged. Example: selecting
     * Unassigned gives null, and typing "g1" gives "g1".
     */
    private String getGroupName(JComboBox comboBox) {
        String groupName = (String) comboBox.getSelectedItem();
	    if (groupName.equals(VALUE_UNASSIGNED)) {
	        groupName = null;
        }
        return groupName;
    }

    /**
     * Rebuilds the role's column maps from the table rows and returns how many were kept. The
     * existing entries are cleared first, so rows removed in the table also disappear from the
     * descriptor. Rows with either column left unmapped are skipped. If nothing is kept, the whole
     * role map is dropped rather than left empty. Example: with three rows where one has only a
     * key column, two maps are stored and 2 is returned.
     */
    private int collectColumnMaps(WeblogicRelationshipRole role, JTable table) {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int rowCount = tableModel.getRowCount();
        // The role map may be absent, for example after collectColumnMaps dropped it on an earlier
        // save, so one is created before rows are added.
        RelationshipRoleMap roleMap = role.getRelationshipRoleMap();
        if (roleMap == null) {
            roleMap = new RelationshipRoleMap();
            role.setRelationshipRoleMap(roleMap);
        }
        // Clears all current column maps so the loop below rebuilds the list from the table alone.
        roleMap.setColumnMap(null);
        int mapCount = 0;
        for (int i = 0; i < rowCount; i++) {
            // Every cell of a row holds the same ColumnMap, so reading column 0 gives the whole
            // row.
            ColumnMap row = (ColumnMap) tableModel.getValueAt(i, 0);
            if (row.getKeyColumn() == null || row.getForeignKeyColumn() == null) {
                continue;
            }
            roleMap.addColumnMap(row);
            mapCount++;

        }
        // No complete row means no mapping for this role, so the empty role map is removed.
        if (mapCount == 0) {
            role.setRelationshipRoleMap(null);
        }
        return mapCount;
    }

    /**
     * Copies the panel state into the descriptor and returns it. Role 0 always receives its group
     * name and column maps, and receives cascade delete only when the checkbox is shown, which is
     * not the case for many-to-many relations. Role 1 receives its group name. Many-to-many
     * relations also store role 1's maps and count as mapped only if both tables kept rows.
     * Example: two complete rows in table 1 and none in table 2 give "False".
     */
    public Object getPropertyValue() {
        saveLastCellValue(mappingTable1);
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        if (cascadeDeleteCheckBox1.isVisible()) {
            role.setDbCascadeDelete(cascadeDeleteCheckBox1.isSelected());
        }
        role.setGroupName(getGroupName(groupNameComboBox1));
        int mapCount = collectColumnMaps(role, mappingTable1);
        // Re-fetched by index because getWeblogicRelationshipRoleAt may create and name the second
        // role if the descriptor has only one.
        role = getWeblogicRelationshipRoleAt(1);
        role.setGroupName(getGroupName(groupNameComboBox2));
        if (isManyToManyRelationship()) {
            saveLastCellValue(mappingTable2);
            if (collectColumnMaps(role, mappingTable2) == 0) {
                if (mapCount > 0) {
                    // even if there are any in role1, whole thing counts as not mapped
	                mapCount = 0;
	            }
            }
        } else {
            // In the single-table layout role 1 holds nothing but a group name, so a role without
            // one is taken out of the relation.
            if (role.getGroupName() == null) {
                weblogicRelation.removeWeblogicRelationshipRole(role);
            }
        }
        // The mapped flag is stored as the strings "True" or "False" and depends only on mapCount
        // as adjusted above.
        if (mapCount > 0) {
            weblogicRelation.setIsMapped("True");
        } else {
            weblogicRelation.setIsMapped("False");
        }
        return weblogicRelation;
    }

    /**
     * Tips are gathered before the layout is built because initAccessibility later applies them to
     * the table headers.
     */
    private void initComponentsMore() {
        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_ForeignKeyColumn_Tip"));
        toolTips.add(bundle.getString("LBL_KeyColumn_Tip"));
        // Any relation that is not many-to-many, including one whose role count is not two, gets
        // the single-table layout.
        if (!isManyToManyRelationship()) {
            initSingleRolePanel();
        } else {
            initMultiRolePanels();
        }
    }

    /**
     * True only for exactly two roles whose multiplicities are both above 1. Example:
     * multiplicities 2 and 3 give true, while 1 and 3 give false. Any other role count gives
     * false.
     */
    private boolean isManyToManyRelationship() {
        int thisSide = 0;
        int otherSide = 0;
        if (roles.length == 2) {
            thisSide = RelationHelper.getMultiplicity(roles[0]);
            otherSide = RelationHelper.getMultiplicity(roles[1]);
            return thisSide > 1 && otherSide > 1;
        }
        return false;
    }

    /**
     * True only for exactly two roles that both have multiplicity 1; the role-name combos offer a
     * choice of name only in this case.
     */
    private boolean isOneToOneRelationship() {
        int thisSide = 0;
        int otherSide = 0;
        if (roles.length == 2) {
            thisSide = RelationHelper.getMultiplicity(roles[0]);
            otherSide = RelationHelper.getMultiplicity(roles[1]);
            return thisSide == 1 && otherSide == 1;
        }
        return false;
    }

    /**
     * True when exactly one of two roles has multiplicity 1 and the other is above 1. Example: 1
     * and 3 or 3 and 1 give true, while 1 and 1 give false.
     */
    private boolean isOneToManyRelationship() {
        int thisSide = 0;
        int otherSide = 0;
        if (roles.length == 2) {
            thisSide = RelationHelper.getMultiplicity(roles[0]);
            otherSide = RelationHelper.getMultiplicity(roles[1]);
            return thisSide == 1 && otherSide > 1 || thisSide > 1 && otherSide == 1;
        }
        return false;
    }

    /**
     * When both WebLogic roles have role maps, role 0's map is empty and role 1's map has columns,
     * the two roles swap places. This is needed because the single-table layout shows and saves
     * only role 0's columns.
     */
    private void verifyWeblogicRelation() {
        if (weblogicRelation.sizeWeblogicRelationshipRole() != 2) {
            return;
        }
        WeblogicRelationshipRole role1 = weblogicRelation.getWeblogicRelationshipRole(0);
        WeblogicRelationshipRole role2 = weblogicRelation.getWeblogicRelationshipRole(1);
        if (role1 == null || role2 == null || role1.getRelationshipRoleMap() == null || role2.getRelationshipRoleMap() == null) {
            return;
        }
        if (role1.getRelationshipRoleMap().getColumnMap().length == 0 && role2.getRelationshipRoleMap().getColumnMap().length > 0) {
            weblogicRelation.setWeblogicRelationshipRole(0, role2);
            weblogicRelation.setWeblogicRelationshipRole(1, role1);
        }
    }

    // One-to-one and one-to-many relationships
    private void initSingleRolePanel() {
        // Builds the single-table layout. Role 0's table offers the columns of its own bean's
        // table as foreign-key choices and the other bean's columns as key choices. If a bean's
        // table cannot be resolved, getColumnNames returns null and that column falls back to
        // free-text editing. It then sets up role 1, which carries only a role name and a group
        // name.
        verifyWeblogicRelation();
        // The join-table panel is hidden here; the join-table handler checks this visibility and
        // ignores events while it is hidden.
        joinTablePanel.setVisible(false);
        mappingPanel2.setVisible(false);
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        String roleName = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
        initGroupNameComboBox(groupNameComboBox1, role);
        cascadeDeleteCheckBox1.setSelected(role.isDbCascadeDelete());
        WeblogicRdbmsBean relatedCmpDD = getWeblogicRdbmsBean(roleName);
        WeblogicRdbmsBean inverseCmpDD = getInverseWeblogicRdbmsBean(roleName);
        String[] foreignKeyColumns = getColumnNames(relatedCmpDD);
        String[] keyColumns = getColumnNames(inverseCmpDD);
        buildMappingTable(mappingTable1, addButton1, removeButton1, keyColumns, foreignKeyColumns, role);
        // For one-to-many relations with only one WebLogic role, a second role is created using
        // the first standard role name that differs from role 0's. Example: role names "a" and "b"
        // with role 0 named "b" give a new role named "a".
        if (isOneToManyRelationship() && weblogicRelation.sizeWeblogicRelationshipRole() == 1) {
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
        relationshipRoleNameComboBox2.removeAllItems();
        relationshipRoleNameComboBox2.addItem(roleName);
        relationshipRoleNameComboBox2.setSelectedIndex(0);
        // In a one-to-one relation this lists both role names with role 1's selected; otherwise it
        // leaves just this role's name.
        initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
        initGroupNameComboBox(groupNameComboBox2, role);
    }

    /**
     * Called when the user picks the other role name for role 0. The names are swapped: role 0
     * takes the new name and role 1 takes the old one. Cascade delete, column maps and group names
     * are cleared because they belonged to the other side. Example: role 0 "a" and role 1 "b",
     * picking "b", give role 0 "b" and role 1 "a". The panel is then rebuilt from the changed
     * roles.
     */
    private void reinitSingleRolePanel(String newRoleName) {
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        String oldRoleName = role.getRelationshipRoleName();
        role.setRelationshipRoleName(newRoleName);
        role.setDbCascadeDelete(false);
        role.setRelationshipRoleMap(null);
        role.setGroupName(null);
        saveLastCellValue(mappingTable1);
        role = getWeblogicRelationshipRoleAt(1);
        role.setRelationshipRoleName(oldRoleName);
        role.setGroupName(null);
        initSingleRolePanel();
    }

    // Many-to-many relationships
    private void initMultiRolePanels() {
        // Hiding the checkbox also tells getPropertyValue not to store cascade delete for this
        // layout.
        cascadeDeleteCheckBox1.setVisible(false);
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        String roleName = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
        initGroupNameComboBox(groupNameComboBox1, role);
        WeblogicRdbmsBean relatedCmpDD = getWeblogicRdbmsBean(roleName);
        WeblogicRdbmsBean inverseCmpDD = getInverseWeblogicRdbmsBean(roleName);
        String joinTableName = weblogicRelation.getTableName();
        String schemaName = relatedCmpDD.getDbSchema();
        if (schemaName == null) {
            schemaName = inverseCmpDD.getDbSchema();
        }
        // Filling and selecting the join combo fires its action handler, which returns early
        // because the listener flag is set during construction and rebuilds.
        initJoinTableComboBox(schemaName, joinTableName);
        String[] foreignKeyColumns = getColumnNames(schemaName, joinTableName);
        String[] keyColumns = getColumnNames(relatedCmpDD);
        buildMappingTable(mappingTable1, addButton1, removeButton1, keyColumns, foreignKeyColumns, role);
        role = getWeblogicRelationshipRoleAt(1);
        roleName = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
        initGroupNameComboBox(groupNameComboBox2, role);
        keyColumns = getColumnNames(inverseCmpDD);
        buildMappingTable(mappingTable2, addButton2, removeButton2, keyColumns, foreignKeyColumns, role);
    }

    /**
     * A new join table makes both roles' existing column maps meaningless, so both are dropped and
     * the table name is stored before the panels are rebuilt from it.
     */
    private void reinitMultiRolePanels(String newJoinTableName) {
        weblogicRelation.setTableName(newJoinTableName);
        getWeblogicRelationshipRoleAt(0).setRelationshipRoleMap(null);
        getWeblogicRelationshipRoleAt(1).setRelationshipRoleMap(null);
        saveLastCellValue(mappingTable1);
        saveLastCellValue(mappingTable2);
        initMultiRolePanels();
    }

    /**
     * Looks up the bean by relation name followed by role name. Example: relation "R" and role "a"
     * use the key "Ra". It returns null when the map has no such entry.
     */
    private WeblogicRdbmsBean getWeblogicRdbmsBean(String roleName) {
        return (WeblogicRdbmsBean) weblogicRdbmsBeanMap.get(weblogicRelation.getRelationName() + roleName);
    }

    /**
     * Returns the bean of the first role name that differs from the given one, or null when there
     * is none. Example: names "a" and "b" with "a" given return the bean for "b".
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

    /**
     * Returns the WebLogic role at index 0 or 1, appending a new role when the relation has no
     * more than index roles. A role without a name is named here. In a one-to-many relation it
     * takes the name of the first standard role whose multiplicity is above 1, whatever the index.
     * Otherwise it takes the name at the same index. Example: multiplicities 1 and 3 with names
     * "a" and "b" give "b".
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRoleAt(int index) {
        WeblogicRelationshipRole wlRole = null;
        if (index > 1) {
            throw new IllegalArgumentException("Invalid index: max is 1, get index=" + index);
        }
        int roleSize = weblogicRelation.sizeWeblogicRelationshipRole();
        if (roleSize > index) {
            wlRole = weblogicRelation.getWeblogicRelationshipRole(index);
        } else {
            wlRole = new WeblogicRelationshipRole();
            weblogicRelation.addWeblogicRelationshipRole(wlRole);
        }
        String roleName = wlRole.getRelationshipRoleName();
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
            wlRole.setRelationshipRoleName(roleName);
        }
        return wlRole;
    }

    /**
     * Lists Unmapped first and then every table of the named schema; a null or unknown schema
     * leaves only the placeholder. The combo is editable, so selecting a stored name that is not
     * among the listed tables still shows it.
     */
    private void initJoinTableComboBox(String schemaName, String joinTableName) {
        joinTableComboBox.removeAllItems();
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
        // No stored join table selects the placeholder, which the join handler ignores.
        if (joinTableName == null) {
            joinTableComboBox.setSelectedIndex(0);
        } else {
            joinTableComboBox.setSelectedItem(joinTableName);
        }
    }

    /**
     * In a one-to-one relation the combo lists every role name, with the given one selected, so
     * the user can switch sides. Otherwise it holds just the given name, so the role cannot be
     * changed. The index passed to setSelectedIndex matches because items are added in roleNames
     * order.
     */
    private void initRoleNameComboBox(JComboBox comboBox, String name) {
        comboBox.removeAllItems();
        if (isOneToOneRelationship()) {
            for (int i = 0; i < roleNames.length; i++) {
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
     * Fills the combo with Unassigned followed by the field-group names of the bean that the
     * role's name points to, then selects the stored group. The combo is editable, so a stored
     * name absent from the bean's groups is still shown.
     */
    private void initGroupNameComboBox(JComboBox comboBox, WeblogicRelationshipRole role) {
        String groupName = role.getGroupName();
        String roleName = role.getRelationshipRoleName();
        WeblogicRdbmsBean cmpDD = getWeblogicRdbmsBean(roleName);
        FieldGroup[] fieldGroups = cmpDD.getFieldGroup();
        comboBox.removeAllItems();
        comboBox.addItem(VALUE_UNASSIGNED);
        for (int i = 0; i < fieldGroups.length; i++) {
            comboBox.addItem(fieldGroups[i].getGroupName());
        }
        if (groupName == null) {
            comboBox.setSelectedIndex(0);
        } else {
            comboBox.setSelectedItem(groupName);
        }
    }

    /**
     * Finds the bean's table through its table map and lists its columns in the bean's schema; a
     * missing table map yields null.
     */
    private String[] getColumnNames(WeblogicRdbmsBean cmpDD) {
        TableMap tm = Wl70EjbItem.getTableMap(cmpDD);
        String tableName = (tm == null) ? null : tm.getTableName();
        return getColumnNames(cmpDD.getDbSchema(), tableName);
    }

    /**
     * Returns null when the schema or table is null or cannot be found. Otherwise it returns
     * Unmapped followed by each column name, so the array is one longer than the column count.
     * Example: a table with 3 columns gives 4 entries with the placeholder at index 0. Callers
     * treat null as a request for free-text editing.
     */
    private String[] getColumnNames(String schemaName, String tableName) {
        if (schemaName == null || tableName == null) {
            return null;
        }
        SchemaElement schema = SchemaElement.forName(schemaName);
        if (schema == null) {
            return null;
        }
        TableElement table = schema.getTable(DBIdentifier.create(tableName));
        if (table == null) {
            return null;
        }
        ColumnElement[] columns = table.getColumns();
        String[] columnNames = new String[columns.length + 1];
        columnNames[0] = VALUE_UNMAPPED;
        for (int i = 0; i < columns.length; i++) {
            columnNames[i + 1] = columns[i].getName().getName();
        }
        return columnNames;
    }

    /**
     * Installs a fresh model on the table, then renderers and editors for both columns, then fills
     * the rows and wires selection and the add and remove buttons. A null column list gives a
     * text-field editor, and a non-null one gives a combo editor. The same table and buttons are
     * reused on every rebuild, so listeners already on the buttons are replaced rather than added.
     */
    private void buildMappingTable(final JTable mappingTable, final JButton addButton, final JButton removeButton, final String[] keyColumns, final String[] foreignKeyColumns, WeblogicRelationshipRole role) {
        String[] columns = {COLUMN_HEADER_FOREIGN_KEY, COLUMN_HEADER_KEY};
        // Every cell of a row holds the same ColumnMap; edits are written into it
        final DefaultTableModel mappingTableModel = new DefaultTableModel(columns, 0) {
            // Edits never replace a cell's object; they write into the row's shared ColumnMap.
            // Empty text and the placeholder become null, so that row side counts as unmapped and
            // collectColumnMaps skips the row. Example: picking Unmapped in the key column sets
            // the key column to null. The update event makes the renderer repaint the cell.
            public void setValueAt(Object value, int row, int columnIndex) {
                ColumnMap columnMap = (ColumnMap) getValueAt(row, columnIndex);
                String columnName = (String) value;
                if (columnName == null || columnName.length() == 0 || columnName.equals(VALUE_UNMAPPED)) {
                    columnName = null;
                }
                if (columnIndex == COLUMN_FOREIGN_KEY) {
                    columnMap.setForeignKeyColumn(columnName);
                } else {
                    columnMap.setKeyColumn(columnName);
                }
                fireTableCellUpdated(row, columnIndex);
            }
        };
        mappingTable.setModel(mappingTableModel);
        // Columns are found by header text, which is why the two header strings must differ.
        TableColumn column = mappingTable.getColumn(COLUMN_HEADER_FOREIGN_KEY);
        column.setCellRenderer(new DefaultTableCellRenderer() {
            // Cells hold ColumnMap objects, so the renderer pulls out the foreign-key column and
            // shows Unmapped when it is null.
            protected void setValue(Object value) {
                String columnName = ((ColumnMap) value).getForeignKeyColumn();
                super.setValue(columnName == null ? VALUE_UNMAPPED : columnName);
            }
        });
        if (foreignKeyColumns == null) {
            // The text field gets the column name rather than the ColumnMap, so it shows an
            // editable string that returns through setValueAt.
            column.setCellEditor(new DefaultCellEditor(new JTextField()) {
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int columnIndex) {
                    return super.getTableCellEditorComponent(table, ((ColumnMap) value).getForeignKeyColumn(), isSelected, row, columnIndex);
                }
            });
        } else {
            // The combo editor gets the placeholder for a null column so the value matches the
            // first entry of its choice list.
            column.setCellEditor(new ComboCellEditor(foreignKeyColumns, new DefaultListCellRenderer()) {
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int columnIndex) {
                    String columnName = ((ColumnMap) value).getForeignKeyColumn();
                    return super.getTableCellEditorComponent(table, columnName == null ? VALUE_UNMAPPED : columnName, isSelected, row, columnIndex);
                }
            });
        }
        column = mappingTable.getColumn(COLUMN_HEADER_KEY);
        // Ends any edit still open on this table, for example from a rebuild, before the key
        // column's renderer and editor are replaced.
        if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new javax.swing.event.ChangeEvent(this));
        }
        // Same rule as the foreign-key renderer, applied to the key column of the row's ColumnMap.
        column.setCellRenderer(new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                String columnName = ((ColumnMap) value).getKeyColumn();
                super.setValue(columnName == null ? VALUE_UNMAPPED : columnName);
            }
        });
        if (keyColumns == null) {
            // Free-text editing for the key column when the bean's table could not be resolved,
            // mirroring the foreign-key case.
            column.setCellEditor(new DefaultCellEditor(new JTextField()) {
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int columnIndex) {
                    return super.getTableCellEditorComponent(table, ((ColumnMap) value).getKeyColumn(), isSelected, row, columnIndex);
                }
            });
        } else {
            column.setCellEditor(new ComboCellEditor(keyColumns, new DefaultListCellRenderer()) {
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int columnIndex) {
                    String columnName = ((ColumnMap) value).getKeyColumn();
                    return super.getTableCellEditorComponent(table, columnName == null ? VALUE_UNMAPPED : columnName, isSelected, row, columnIndex);
                }
            });
        }
        // Rows are filled after the columns are configured; remove starts disabled because a new
        // model has no selection.
        fillMappingTable(mappingTableModel, role);
        removeButton.setEnabled(false);
        // Single selection keeps the remove handler right, since it only removes the first
        // selected row.
        mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent evt) {
                // Remove is enabled only while a row is selected, so clearing the selection or
                // emptying the table disables it.
                removeButton.setEnabled(mappingTable.getRowCount() > 0 && mappingTable.getSelectedRowCount() > 0);
            }
        });
        // Each click appends a row backed by a new, blank ColumnMap; it stays out of the
        // descriptor until both of its columns are chosen.
        ActionListener addButtonActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ColumnMap row = new ColumnMap();
                mappingTableModel.addRow(new Object[]{row, row, row});
            }
        };
        // Detaches the listener a previous build put on this button, so one click still adds
        // exactly one row.
        removeActionListener(addButton);
        addButton.addActionListener(addButtonActionListener);
        actionListenerMap.put(addButton, addButtonActionListener);
        ActionListener removeButtonActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int[] rows = mappingTable.getSelectedRows();
                // The selection is cleared before the row is removed, which fires the selection
                // listener and disables remove until a new row is picked.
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
     * Makes sure the role has a role map, then adds one row per existing ColumnMap, using a clone
     * of each. A role without maps gets one blank row so the table has a row to edit. Example: a
     * role with two column maps gives two rows, and a role with none gives one empty row.
     */
    private void fillMappingTable(DefaultTableModel tableModel, WeblogicRelationshipRole role) {
        RelationshipRoleMap roleMap = role.getRelationshipRoleMap();
        if (roleMap == null) {
            roleMap = new RelationshipRoleMap();
            role.setRelationshipRoleMap(roleMap);
        }
        ColumnMap[] columnMap = roleMap.getColumnMap();
        if (columnMap == null || columnMap.length == 0) {
            ColumnMap row = new ColumnMap();
            tableModel.addRow(new Object[]{row, row, row});
        } else {
            for (int i = 0; i < columnMap.length; i++) {
                ColumnMap row = (ColumnMap) columnMap[i].clone();
                tableModel.addRow(new Object[]{row, row, row});
            }
        }
    }

    /**
     * Removes only the listener recorded in actionListenerMap for this button; buttons without a
     * recorded listener are left as they are.
     */
    private void removeActionListener(JButton button) {
        ActionListener al = (ActionListener) actionListenerMap.get(button);
        if (al != null) {
            button.removeActionListener(al);
        }
    }

    /**
     * Builds the panel and shows it in a dialog titled with the relation name. DialogDescriptor is
     * modal by default, so getValue is read after the dialog closes. OK returns the edited
     * relation; any other outcome, such as cancel or closing the window, returns null. Changes
     * made while the panel was being built stay in weblogicRelation either way.
     */
    public static WeblogicRdbmsRelation launchWindow(StandardDDBean relation, WeblogicRdbmsRelation weblogicRelation, HashMap weblogicRdbmsBeanMap) {
        RelationshipMapEditPanel thePanel = new RelationshipMapEditPanel(relation, weblogicRelation, weblogicRdbmsBeanMap);
        DialogDescriptor descriptor = new DialogDescriptor(thePanel, NbBundle.getMessage(weblogicConstantsClass == null ? (weblogicConstantsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) : weblogicConstantsClass, "TTL_RelationshipMapping", weblogicRelation.getRelationName()));
        DialogDisplayer.getDefault().createDialog(descriptor).setVisible(true);
        Object ret = descriptor.getValue();
        if (ret == NotifyDescriptor.OK_OPTION) {             // get the info from the editor component
            return (WeblogicRdbmsRelation) thePanel.getPropertyValue();
        } else {
            return null;
        }
    }

    /**
     * Sets accessible names, tool tips and mnemonics, each mnemonic being the first character of
     * its bundle string. Table 2's controls are set only for many-to-many relations, since the
     * other layout hides that table. Role 2's labels are set in every layout because that panel is
     * always shown.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMapPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMapPanel")); // NOI18N
        setHeaderToolTips(toolTips, mappingTable1);
        mappingTable1.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_Role1MappingTable")); // NOI18N
        mappingTable1.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_Role1MappingTable")); // NOI18N
        joinTableLabel.setDisplayedMnemonic(bundle.getString("LBL_JoinTable_Mnemonic").charAt(0)); // NOI18N
        relationshipRoleNameLabel1.setDisplayedMnemonic(bundle.getString("LBL_RelationshipRoleName_Mnemonic").charAt(0)); // NOI18N
        groupNameLabel1.setDisplayedMnemonic(bundle.getString("LBL_GroupName_Mnemonic").charAt(0)); // NOI18N
        cascadeDeleteCheckBox1.setMnemonic(bundle.getString("LBL_CascadeDelete_Mnemonic").charAt(0)); // NOI18N
        addButton1.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0)); // NOI18N
        removeButton1.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0)); // NOI18N
        joinTableLabel.setToolTipText(bundle.getString("LBL_JoinTable_Tip")); // NOI18N
        relationshipRoleNameLabel1.setToolTipText(bundle.getString("LBL_RelationshipRoleName_Tip")); // NOI18N
        groupNameLabel1.setToolTipText(bundle.getString("LBL_FieldGroup_Tip")); // NOI18N
        cascadeDeleteCheckBox1.setToolTipText(bundle.getString("LBL_CascadeDelete_Tip")); // NOI18N
        addButton1.setToolTipText(bundle.getString("LBL_AddMapping_Tip")); // NOI18N
        removeButton1.setToolTipText(bundle.getString("LBL_RemoveMapping_Tip")); // NOI18N
        if (isManyToManyRelationship()) {
            setHeaderToolTips(toolTips, mappingTable2);
            mappingTable2.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_Role2MappingTable")); // NOI18N
            mappingTable2.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_Role2MappingTable")); // NOI18N
            addButton2.setMnemonic(bundle.getString("CTL_ADD_Mnemonic_Alt").charAt(0)); // NOI18N
            removeButton2.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic_Alt").charAt(0)); // NOI18N
            addButton2.setToolTipText(bundle.getString("LBL_AddMapping_Tip")); // NOI18N
            removeButton2.setToolTipText(bundle.getString("LBL_RemoveMapping_Tip")); // NOI18N
        }
        relationshipRoleNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_RelationshipRoleName_Mnemonic_Alt").charAt(0)); // NOI18N
        groupNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_GroupName_Mnemonic_Alt").charAt(0)); // NOI18N
        relationshipRoleNameLabel2.setToolTipText(bundle.getString("LBL_RelationshipRoleName_Tip")); // NOI18N
        groupNameLabel2.setToolTipText(bundle.getString("LBL_FieldGroup_Tip")); // NOI18N
    }

    /**
     * A plain flag rather than a counter: the outer caller re-enables it at the end, so rebuild
     * helpers called in between must not enable it themselves.
     */
    private void disableListener() {
        this.disableListener = true;
    }

    private void enableListener() {
        this.disableListener = false;
    }

    private boolean isListenerDisabled() {
        return this.disableListener;
    }

    /**
     * Creates every widget with GridBagLayout. The join-table row sits at the top, then role 1's
     * panel with name, group, cascade delete and a mapping table with add and remove buttons, then
     * role 2's panel. The tables start with empty models that buildMappingTable replaces. It must
     * run before any method that touches these fields.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints1;

        joinTablePanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        joinTableLabel = new javax.swing.JLabel();
        joinTableComboBox = new javax.swing.JComboBox();
        relationshipRolePanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        relationshipRoleNameLabel1 = new javax.swing.JLabel();
        relationshipRoleNameComboBox1 = new javax.swing.JComboBox();
        groupNameLabel1 = new javax.swing.JLabel();
        groupNameComboBox1 = new javax.swing.JComboBox();
        jPanel5 = new javax.swing.JPanel();
        cascadeDeleteCheckBox1 = new javax.swing.JCheckBox();
        mappingPanel1 = new javax.swing.JPanel();
        mappingScrollPane1 = new javax.swing.JScrollPane();
        mappingTable1 = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        addButton1 = new javax.swing.JButton();
        removeButton1 = new javax.swing.JButton();
        relationshipRolePanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        relationshipRoleNameLabel2 = new javax.swing.JLabel();
        relationshipRoleNameComboBox2 = new javax.swing.JComboBox();
        groupNameLabel2 = new javax.swing.JLabel();
        groupNameComboBox2 = new javax.swing.JComboBox();
        mappingPanel2 = new javax.swing.JPanel();
        mappingScrollPane2 = new javax.swing.JScrollPane();
        mappingTable2 = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        addButton2 = new javax.swing.JButton();
        removeButton2 = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        joinTablePanel.setLayout(new java.awt.GridBagLayout());

        jPanel7.setLayout(new java.awt.GridBagLayout());

        joinTableLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JoinTable"));
        joinTableLabel.setLabelFor(joinTableComboBox);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(6, 0, 0, 6);
        jPanel7.add(joinTableLabel, gridBagConstraints1);

        // Editable, so the user may type a table name that the schema does not list; the handler
        // receives the typed text as the selected item.
        joinTableComboBox.setEditable(true);
        joinTableComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                joinTableComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(6, 0, 0, 6);
        jPanel7.add(joinTableComboBox, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(11, 12, 0, 12);
        joinTablePanel.add(jPanel7, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(13, 12, 0, 12);
        add(joinTablePanel, gridBagConstraints1);

        relationshipRolePanel1.setLayout(new java.awt.GridBagLayout());

        relationshipRolePanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        relationshipRoleNameLabel1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName1"));
        relationshipRoleNameLabel1.setLabelFor(relationshipRoleNameComboBox1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel3.add(relationshipRoleNameLabel1, gridBagConstraints1);

        // Selecting another name here swaps the two roles through reinitSingleRolePanel, unless
        // the listener flag is set.
        relationshipRoleNameComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relationshipRoleNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel3.add(relationshipRoleNameComboBox1, gridBagConstraints1);

        groupNameLabel1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel1.setLabelFor(groupNameComboBox1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        jPanel3.add(groupNameLabel1, gridBagConstraints1);

        // Editable so a field-group name not defined on the bean can be typed; getGroupName passes
        // it through unchanged.
        groupNameComboBox1.setEditable(true);
        groupNameComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        jPanel3.add(groupNameComboBox1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel3, gridBagConstraints1);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        cascadeDeleteCheckBox1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CascadeDelete"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        jPanel5.add(cascadeDeleteCheckBox1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel5, gridBagConstraints1);

        mappingPanel1.setLayout(new java.awt.GridBagLayout());

        mappingPanel1.setBorder(new javax.swing.border.EtchedBorder());
        mappingScrollPane1.setPreferredSize(new java.awt.Dimension(500, 80));
        // Placeholder model only; buildMappingTable installs the real one before the panel is
        // shown.
        mappingTable1.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
        mappingScrollPane1.setViewportView(mappingTable1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        mappingPanel1.add(mappingScrollPane1, gridBagConstraints1);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        addButton1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel1.add(addButton1, gridBagConstraints1);

        removeButton1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel1.add(removeButton1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        mappingPanel1.add(jPanel1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        relationshipRolePanel1.add(mappingPanel1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // Both role panels use weighty 0.5, so they split extra vertical space equally.
        gridBagConstraints1.weighty = 0.5D;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(relationshipRolePanel1, gridBagConstraints1);

        relationshipRolePanel2.setLayout(new java.awt.GridBagLayout());

        relationshipRolePanel2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        relationshipRoleNameLabel2.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName2"));
        relationshipRoleNameLabel2.setLabelFor(relationshipRoleNameComboBox2);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel4.add(relationshipRoleNameLabel2, gridBagConstraints1);

        // Role 2's name combo has no action listener, so its entries are display only and changing
        // them triggers nothing.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel4.add(relationshipRoleNameComboBox2, gridBagConstraints1);

        groupNameLabel2.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel2.setLabelFor(groupNameComboBox2);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        jPanel4.add(groupNameLabel2, gridBagConstraints1);

        // Editable for the same reason as role 1's group combo.
        groupNameComboBox2.setEditable(true);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        jPanel4.add(groupNameComboBox2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        relationshipRolePanel2.add(jPanel4, gridBagConstraints1);

        mappingPanel2.setLayout(new java.awt.GridBagLayout());

        mappingPanel2.setBorder(new javax.swing.border.EtchedBorder());
        // Both scroll panes prefer a height of 80 so that each role's table has the same initial
        // size.
        mappingScrollPane2.setPreferredSize(new java.awt.Dimension(500, 80));
        mappingTable2.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
        mappingScrollPane2.setViewportView(mappingTable2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        mappingPanel2.add(mappingScrollPane2, gridBagConstraints1);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        addButton2.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel2.add(addButton2, gridBagConstraints1);

        removeButton2.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel2.add(removeButton2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        mappingPanel2.add(jPanel2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        relationshipRolePanel2.add(mappingPanel2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5D;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(relationshipRolePanel2, gridBagConstraints1);

    }//GEN-END:initComponents

    private void groupNameComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupNameComboBox1ActionPerformed
    }//GEN-LAST:event_groupNameComboBox1ActionPerformed


    /**
     * Reacts to join-table changes only in the many-to-many layout and only when not already
     * rebuilding. Choosing Unmapped leaves the stored table and maps unchanged. Choosing the
     * stored name again does nothing. Any other name clears both roles' maps and rebuilds.
     * Example: stored "T1" and choosing "T2" give empty tables built from T2's columns.
     */
    private void joinTableComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_joinTableComboBoxActionPerformed
        if (!joinTablePanel.isVisible()) {
            return;
        }
        if (isListenerDisabled()) {
            return;
        }
        // Set before rebuilding because reinitMultiRolePanels refills this combo, which fires this
        // handler again.
        disableListener();
        String newJoinTableName = (String) joinTableComboBox.getSelectedItem();
        if (newJoinTableName.equals(VALUE_UNMAPPED)) {
            // Re-enabled on this early exit too; otherwise later selections would all be ignored.
            enableListener();
            return;
        }
        String oldJoinTableName = weblogicRelation.getTableName();
        if (oldJoinTableName == null || !newJoinTableName.equals(oldJoinTableName)) {
            reinitMultiRolePanels(newJoinTableName);
        }
        enableListener();
    }//GEN-LAST:event_joinTableComboBoxActionPerformed


    /**
     * Only a one-to-one relation lists two names here, so only there can the choice differ from
     * role 0's current name and start a swap. The flag is set around the swap because
     * initSingleRolePanel refills this combo.
     */
    private void relationshipRoleNameComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_relationshipRoleNameComboBox1ActionPerformed
        if (isListenerDisabled()) {
            return;
        }
        disableListener();
        String newRoleName = (String) relationshipRoleNameComboBox1.getSelectedItem();
        if (!newRoleName.equals(getWeblogicRelationshipRoleAt(0).getRelationshipRoleName())) {
            reinitSingleRolePanel(newRoleName);
        }
        enableListener();
    }//GEN-LAST:event_relationshipRoleNameComboBox1ActionPerformed

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside field initializers and expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JButton addButton1;
    private javax.swing.JButton addButton2;
    /**
     * Its visibility is read by getPropertyValue to decide whether to store cascade delete.
     */
    private javax.swing.JCheckBox cascadeDeleteCheckBox1;
    private javax.swing.JComboBox groupNameComboBox1;
    private javax.swing.JComboBox groupNameComboBox2;
    private javax.swing.JLabel groupNameLabel1;
    private javax.swing.JLabel groupNameLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JComboBox joinTableComboBox;
    private javax.swing.JLabel joinTableLabel;
    /**
     * Hidden in the single-table layout; joinTableComboBoxActionPerformed uses this visibility to
     * ignore events there.
     */
    private javax.swing.JPanel joinTablePanel;
    private javax.swing.JPanel mappingPanel1;
    private javax.swing.JPanel mappingPanel2;
    private javax.swing.JScrollPane mappingScrollPane1;
    private javax.swing.JScrollPane mappingScrollPane2;
    /**
     * Edits role 0's column maps in both layouts.
     */
    private javax.swing.JTable mappingTable1;
    /**
     * Edits role 1's column maps and is shown only in the many-to-many layout.
     */
    private javax.swing.JTable mappingTable2;
    private javax.swing.JButton removeButton1;
    private javax.swing.JButton removeButton2;
    private javax.swing.JComboBox relationshipRoleNameComboBox1;
    private javax.swing.JComboBox relationshipRoleNameComboBox2;
    private javax.swing.JLabel relationshipRoleNameLabel1;
    private javax.swing.JLabel relationshipRoleNameLabel2;
    private javax.swing.JPanel relationshipRolePanel1;
    private javax.swing.JPanel relationshipRolePanel2;
    // End of variables declaration//GEN-END:variables

}
