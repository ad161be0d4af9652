/*
 * Drives the WebLogic 7.0 plugin's per-bean and per-module configuration end to end. The IDE's EJB
 * data is faked with dynamic proxies that answer named getters from a map. The server builds a
 * Wl70EjbItem or Wl70EjbModuleItem from zero or more named descriptor streams, and the tests then
 * change sheet properties or Swing editors. Saved output streams are read back as XML with all
 * whitespace stripped. Two tests mount the db/shop schema into the default Repository, and two
 * flip the global 6.1 support option and restore it afterwards. Sheet properties are looked up by
 * string name, so a renamed property comes back as null here.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.forte4j.j2ee.appsrv.weblogic.DescriptorsTest;
import com.sun.forte4j.j2ee.appsrv.weblogic.PluginOptions;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.QueryMethod;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.CmpSqlEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldMapPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.RelationshipMapEditPanel;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.nodes.Node;
import org.openide.options.SystemOption;
import org.openide.nodes.Sheet;

/** The 7.0 settings of a CMP entity bean, edited in its property sheet and written to the server descriptors. */
class Wl70EjbItemTest {

    /** An entity bean of the IDE's EJB data: the named answers, null for the rest. */
    static EjbStandardData.EntityEjb entity(Map<String, Object> answers) {
        return data(EjbStandardData.EntityEjb.class, answers);
    }

    /**
     * Implements the given interface with a proxy. A default method runs its own body; any other
     * method returns the value stored under its bare method name, so overloads share one answer
     * and unanswered getters return null. A getter with a primitive return type must be answered,
     * because a null result there makes the proxy throw a NullPointerException.
     */
    static <T> T data(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(Wl70EjbItemTest.class.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> method.isDefault()
                ? java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args)
                : answers.get(method.getName())));
    }

    /**
     * Starts from no stored descriptors. The first sheet set feeds the EJB descriptor and the
     * second the CMP descriptor, as the save shows: dynamic queries land inside entity-descriptor,
     * while the data source and insert delay land in Account's weblogic-rdbms-bean.
     */
    @Test
    void theSheetWritesTheEntitysSettingsToTheEjbAndCmpDescriptors() throws Exception {
        EjbStandardData.EntityEjb ejb = entity(Map.of("getEjbName", "Account", "getPersistenceType", "Container",
            "getCmpVersion", "2.x"));
        // The configuration support returns the item loosely typed, so it is cast; the empty
        // stream array gives the item nothing to read.
        Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(ejb, new ConfigInputStream[0]);
        Sheet.Set[] sets = item.createSheetSets(ejb);
        assertEquals(2, sets.length);

        ((Node.Property) sets[0].get("EnableDynamicQueries")).setValue("True");
        ((Node.Property) sets[1].get("DataSourceNameProperty")).setValue("jdbc/bank");
        ((Node.Property) sets[1].get("DelayDatabaseInsertUntilProperty")).setValue("ejbPostCreate");
        // Reading the value back confirms the property holds it before anything is saved.
        assertEquals("True", sets[0].get("EnableDynamicQueries").getValue());

        ByteArrayOutputStream ejbJar = new ByteArrayOutputStream();
        ByteArrayOutputStream cmpJar = new ByteArrayOutputStream();
        // The stream tagged ejbwl7 receives the EJB descriptor and the one tagged cmpwl7 the CMP
        // descriptor, as the assertions below read them.
        item.saved(new ConfigOutputStream[] {DescriptorsTest.out("ejbwl7", ejbJar), DescriptorsTest.out("cmpwl7", cmpJar)});
        // Removing all whitespace makes the checks independent of indentation and line breaks. It
        // also lets the .* in matches span the whole text, since . does not match line terminators
        // and none remain.
        String ejbXml = ejbJar.toString("UTF-8").replaceAll("\\s", "");
        String cmpXml = cmpJar.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(ejbXml.contains("<ejb-name>Account</ejb-name><entity-descriptor>"), ejbXml);
        assertTrue(ejbXml.matches(".*<entity-descriptor>.*<enable-dynamic-queries>True</enable-dynamic-queries>.*</entity-descriptor>.*"), ejbXml);
        assertTrue(cmpXml.matches(".*<weblogic-rdbms-bean><ejb-name>Account</ejb-name>.*<data-source-name>jdbc/bank</data-source-name>.*"
            + "<delay-database-insert-until>ejbPostCreate</delay-database-insert-until>.*"), cmpXml);
    }

    /**
     * A message-driven bean's first sheet set carries TransactionIsolation, which is written
     * inside message-driven-descriptor.
     */
    @Test
    void theMessageDrivenBeansSheetWritesItsTransactionIsolation() throws Exception {
        EjbStandardData.MessageDrivenEjb mdb = data(EjbStandardData.MessageDrivenEjb.class, Map.of("getEjbName", "Orders"));
        Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(mdb, new ConfigInputStream[0]);
        Node.Property isolation = item.createSheetSets(mdb)[0].get("TransactionIsolation");
        isolation.setValue("TRANSACTION_READ_COMMITTED");
        assertEquals("TRANSACTION_READ_COMMITTED", isolation.getValue());
        ByteArrayOutputStream ejbJar = new ByteArrayOutputStream();
        // The CMP output goes to a stream that is never read; only the EJB descriptor is checked
        // here.
        item.saved(new ConfigOutputStream[] {DescriptorsTest.out("ejbwl7", ejbJar), DescriptorsTest.out("cmpwl7", new ByteArrayOutputStream())});
        String ejbXml = ejbJar.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(ejbXml.matches(".*<message-driven-descriptor>.*<transaction-isolation>TRANSACTION_READ_COMMITTED</transaction-isolation>"
            + "</message-driven-descriptor>.*"), ejbXml);
    }

    /** The Order entity of the samples (CMP fields id, total, note) with its 7.0 descriptors, and the db/shop schema mounted. */
    static Wl70EjbItem order(EjbStandardData.EntityEjb[] ejb) throws Exception {
        // The schema name db/shop is resolved through the default Repository, so a local
        // filesystem is mounted at the resource root: the parent of shop.dbschema is db, and its
        // parent is the root. Nothing here unmounts it, so each call adds one more filesystem.
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(new File(Wl70EjbItemTest.class.getResource("/db/shop.dbschema").toURI()).getParentFile().getParentFile());
        Repository.getDefault().addFileSystem(fs);
        // The three CMP fields, in the order id, total, note, set the row order that the field map
        // panel test expects.
        EjbStandardData.CmpField[] fields = new EjbStandardData.CmpField[3];
        String[] names = {"id", "total", "note"};
        for (int i = 0; i < names.length; i++) {
            fields[i] = data(EjbStandardData.CmpField.class, Map.of("getFieldName", names[i]));
        }
        // The entity is handed back through the one-slot array because the method returns the
        // item, and callers need both to build sheets.
        ejb[0] = entity(Map.of("getEjbName", "Order", "getPersistenceType", "Container",
            "getCmpVersion", "2.x", "getCmpFieldCategory", data(EjbStandardData.CmpFieldCategory.class, Map.of("getCmpFields", fields))));
        // Reads the 7.0 sample descriptors; the tests below find their table name ORDERS and their
        // Customer-Order relation again.
        return (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(ejb[0], new ConfigInputStream[] {
            DescriptorsTest.in("ejbwl7", "/dd/70/weblogic-ejb-jar.xml"), DescriptorsTest.in("cmpwl7", "/dd/70/weblogic-cmp-rdbms-jar.xml")});
    }

    /**
     * Checks that changing the schema drops the stored table, then builds the default table map
     * from the bean's fields and saves it together with the schema and the untouched relation.
     */
    @Test
    void theDefaultTableMapOfTheEntityIsCheckedAgainstTheSchemaAndSaved() throws Exception {
        EjbStandardData.EntityEjb[] order = new EjbStandardData.EntityEjb[1];
        Wl70EjbItem item = order(order);
        Sheet.Set cmp = item.createSheetSets(order[0])[1];
        assertEquals("ORDERS", cmp.get("TableNameProperty").getValue());

        // Another schema: the old table goes.
        ((Node.Property) cmp.get("MappedDBSchemaProperty")).setValue("db/shop");
        assertNull(cmp.get("TableNameProperty").getValue());

        // The default map is built from the bean's own deployment descriptor. It names the table
        // after the bean, Order, and has one field map for each of the three CMP fields.
        TableMap tm = TableMapUtils.getDefaultTableMap(DDUtils.getDeploymentDescriptor(order[0]), null);
        assertEquals("Order", tm.getTableName());
        assertEquals(3, tm.getFieldMap().length);
        // Checked against the schema's Order table. Of the three field maps, only id and total
        // come out in the saved table-map below, in that order.
        tm.deepCheckTableMap(SchemaElement.forName("db/shop").findTable(tm.getTableName()));
        ((Node.Property) cmp.get("TableNameProperty")).setValue(tm.getTableName());
        ((Node.Property) cmp.get("FieldMapProperty")).setValue(tm.getFieldMap());

        ByteArrayOutputStream cmpJar = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {DescriptorsTest.out("ejbwl7", new ByteArrayOutputStream()), DescriptorsTest.out("cmpwl7", cmpJar)});
        String cmpXml = cmpJar.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(cmpXml.contains("<table-map><table-name>Order</table-name><field-map><cmp-field>id</cmp-field><dbms-column>id</dbms-column>"
            + "</field-map><field-map><cmp-field>total</cmp-field><dbms-column>total</dbms-column></field-map></table-map>"), cmpXml);
        // The schema set through the sheet is saved as db-schema, and the relation read from the
        // sample descriptor survives the rewrite.
        assertTrue(cmpXml.contains("<db-schema>db/shop</db-schema>"), cmpXml);
        assertTrue(cmpXml.contains("<relation-name>Customer-Order</relation-name>"), cmpXml);
    }

    /**
     * Searches a component tree depth-first for its first JTable, descending into every child
     * container; it returns null when none is found.
     */
    static JTable table(Container c) {
        for (Component child : c.getComponents()) {
            JTable t = child instanceof JTable ? (JTable) child : child instanceof Container ? table((Container) child) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * The panel should show one row per CMP field with that field's mapped column, offer the
     * schema table's columns, and write the mapped fields back in row order.
     */
    @Test
    void theFieldMapPanelOffersTheSchemaTablesColumnsAndKeepsTheMappedFields() throws Exception {
        EjbStandardData.EntityEjb[] order = new EjbStandardData.EntityEjb[1];
        Wl70EjbItem item = order(order);
        Sheet.Set cmp = item.createSheetSets(order[0])[1];
        ((Node.Property) cmp.get("MappedDBSchemaProperty")).setValue("db/shop");
        ((Node.Property) cmp.get("TableNameProperty")).setValue("Order");
        FieldMap mapped = new FieldMap();
        mapped.setCmpField("total");
        mapped.setDbmsColumn("total");
        ((Node.Property) cmp.get("FieldMapProperty")).setValue(new FieldMap[] {mapped});

        // The panel edits item.cmpDD directly, and the second column of each row holds that row's
        // FieldMap.
        FieldMapPanel panel = new FieldMapPanel(item.cmpDD, order[0]);
        JTable rows = table(panel);
        // Rows follow the CMP fields id, total, note: id has no column yet, and total keeps the
        // column set through the sheet.
        assertEquals(3, rows.getRowCount());
        assertNull(((FieldMap) rows.getValueAt(0, 1)).getDbmsColumn());
        assertEquals("total", ((FieldMap) rows.getValueAt(1, 1)).getDbmsColumn());
        // The cell editor of the column cell is a combo box of the Order table's columns in
        // db/shop. The list is compared from index 1, leaving out the combo's first entry.
        JComboBox<?> columns = (JComboBox<?>) rows.getCellEditor(0, 1).getTableCellEditorComponent(rows, null, true, 0, 1);
        assertEquals(List.of("id", "total", "CUSTOMER_ID"), IntStream.range(1, columns.getItemCount()).mapToObj(columns::getItemAt).collect(Collectors.toList()));

        // Storing the row's own FieldMap back and then giving it column id maps id; note stays
        // unmapped.
        rows.setValueAt(rows.getValueAt(0, 1), 0, 1);
        ((FieldMap) rows.getValueAt(0, 1)).setDbmsColumn("id");
        // The panel's value is the same bean object, and the table map in it now lists id then
        // total, leaving out the unmapped note.
        assertSame(item.cmpDD, panel.getPropertyValue());
        FieldMap[] maps = Wl70EjbItem.getTableMap(item.cmpDD).getFieldMap();
        assertEquals(List.of("id", "total"), Arrays.stream(maps).map(FieldMap::getCmpField).collect(Collectors.toList()));
    }

    /**
     * With 6.1 support on, a bean that has only a 6.1 ejbweblogic descriptor is saved as 7.0 EJB
     * and CMP descriptors.
     */
    @Test
    void withBothServersOnAnEntitys61SettingsAreUpgradedTo70Descriptors() throws Exception {
        // PluginOptions is a global system option, so the old 6.1 flag is kept and put back in the
        // finally block whatever the test's outcome.
        PluginOptions options = SystemOption.findObject(PluginOptions.class, true);
        boolean wl6 = options.getWl6Support();
        options.getWl7Support();
        options.setWl6Support(true);
        try {
            EjbStandardData.EntityEjb order = entity(Map.of("getEjbName", "Order", "getPersistenceType", "Container",
                "getCmpVersion", "2.x"));
            Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(order,
                new ConfigInputStream[] {DescriptorsTest.in("ejbweblogic", "/dd/61/order.ejbweblogic")});
            ByteArrayOutputStream ejbJar = new ByteArrayOutputStream();
            ByteArrayOutputStream cmpJar = new ByteArrayOutputStream();
            item.saved(new ConfigOutputStream[] {DescriptorsTest.out("ejbwl7", ejbJar), DescriptorsTest.out("cmpwl7", cmpJar)});
            String ejbXml = ejbJar.toString("UTF-8").replaceAll("\\s", "");
            String cmpXml = cmpJar.toString("UTF-8").replaceAll("\\s", "");
            // The entity descriptor points at the CMP RDBMS storage file with type version 6.0,
            // and neither weblogic-rdbms-jar nor lifecycle appears anywhere in the EJB descriptor.
            assertTrue(ejbXml.contains("<entity-descriptor><persistence><persistence-use><type-identifier>WebLogic_CMP_RDBMS</type-identifier>"
                + "<type-version>6.0</type-version><type-storage>META-INF/weblogic-cmp-rdbms-jar.xml</type-storage></persistence-use>"
                + "</persistence></entity-descriptor>"), ejbXml);
            assertFalse(ejbXml.contains("weblogic-rdbms-jar") || ejbXml.contains("lifecycle"), ejbXml);
            // Table ORDERS, column ID, data source jdbc/shop and the foreign key CUSTOMER_ID of
            // the order-of-customer role all come from the 6.1 sample and end up in Order's
            // weblogic-rdbms-bean.
            assertTrue(cmpXml.contains("<weblogic-rdbms-bean><ejb-name>Order</ejb-name><data-source-name>jdbc/shop</data-source-name><table-map>"
                + "<table-name>ORDERS</table-name><field-map><cmp-field>id</cmp-field><dbms-column>ID</dbms-column></field-map>"), cmpXml);
            assertTrue(cmpXml.contains("<relationship-role-name>order-of-customer</relationship-role-name><relationship-role-map><column-map>"
                + "<foreign-key-column>CUSTOMER_ID</foreign-key-column>"), cmpXml);
        } finally {
            options.setWl6Support(wl6);
        }
    }

    /**
     * When a 7.0 EJB descriptor sits beside a 6.1 one, the module and the bean both still take
     * their RDBMS settings from the 6.1 descriptor.
     */
    @Test
    void besideA70EjbDescriptorTheModuleAndTheBeanUpgradeTheirRdbmsDescriptorFrom61() throws Exception {
        PluginOptions options = SystemOption.findObject(PluginOptions.class, true);
        boolean wl6 = options.getWl6Support();
        options.getWl7Support();
        options.setWl6Support(true);
        try {
            // The module reads its streams under the ejbmod names. Bean 0 of its RDBMS jar is
            // Order with data source jdbc/shop, both taken from the 6.1 sample.
            Wl70EjbModuleItem module = (Wl70EjbModuleItem) new Wl70Server().getEjbModuleCustomData(
                data(EjbModuleStandardData.Module.class, Map.of("getName", "shop")), new ConfigInputStream[] {
                    DescriptorsTest.in("ejbmodwl7", "/dd/70/weblogic-ejb-jar.xml"), DescriptorsTest.in("ejbmodweblogic", "/dd/61/order.ejbweblogic")});
            assertEquals("Order", module.theRdbmsJarDD.getWeblogicRdbmsBean(0).getEjbName());
            assertEquals("jdbc/shop", module.theRdbmsJarDD.getWeblogicRdbmsBean(0).getDataSourceName());

            EjbStandardData.EntityEjb order = entity(Map.of("getEjbName", "Order", "getPersistenceType", "Container",
                "getCmpVersion", "2.x"));
            // The bean item gets the same pair of samples under the bean-level names and fills its
            // CMP bean's data source the same way.
            Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(order, new ConfigInputStream[] {
                DescriptorsTest.in("ejbwl7", "/dd/70/weblogic-ejb-jar.xml"), DescriptorsTest.in("ejbweblogic", "/dd/61/order.ejbweblogic")});
            assertEquals("jdbc/shop", item.cmpDD.getDataSourceName());
        } finally {
            options.setWl6Support(wl6);
        }
    }

    /**
     * Only the 7.0 EJB descriptor is read, so the sheet has no security roles to pick from.
     */
    @Test
    void theSheetOfAModuleWithoutAnAssemblyDescriptorOffersNoRoleToAssign() throws Exception {
        Wl70EjbModuleItem module = (Wl70EjbModuleItem) new Wl70Server().getEjbModuleCustomData(
            data(EjbModuleStandardData.Module.class, Map.of("getName", "shop")), new ConfigInputStream[] {
                DescriptorsTest.in("ejbmodwl7", "/dd/70/weblogic-ejb-jar.xml")});
        // The module sheet is built with no bean data.
        Sheet.Set sheet = module.createSheetSets(null)[0];
        Node.Property roles = (Node.Property) sheet.get("SecurityRoleAssignment");
        // With no roles, the property editor offers no tags, and the value is a placeholder
        // assignment with the role name < to be added? >.
        assertNull(roles.getPropertyEditor().getTags());
        assertEquals("< to be added? >", ((SecurityRoleAssignment) roles.getValue()).getRoleName());
        // Nor a security permission, which the sheet reads as empty and adds when its spec is set.
        assertEquals("", sheet.get("SecurityPermissionSpec").getValue());
        ((Node.Property) sheet.get("SecurityPermissionSpec")).setValue("grant {};");
        // Setting the spec creates the permission in the module's EJB descriptor bean.
        assertEquals("grant {};", module.theEjbJarDD.getSecurityPermission().getSecurityPermissionSpec());
    }

    /**
     * Returns a StandardDDBean proxy answered by the given handler. The lambdas below answer only
     * the method they name and return null for every other call.
     */
    static StandardDDBean ddBean(java.lang.reflect.InvocationHandler answers) {
        return (StandardDDBean) Proxy.newProxyInstance(Wl70EjbItemTest.class.getClassLoader(), new Class<?>[] {StandardDDBean.class}, answers);
    }

    /**
     * Both roles have multiplicity One, and the stored relation lists role B, the one holding the
     * column map, first. Opening either editor version must leave that order and that map as they
     * are.
     */
    @Test
    void theRelationshipEditorsOpenAOneToOneRelationStoredFromItsSecondRoleUnchanged() {
        // Each role's getText returns One when asked for multiplicity and its role name, A or B,
        // for any other element.
        StandardDDBean[] roles = {
            ddBean((proxy, method, args) -> "getText".equals(method.getName()) ? new String[] {"multiplicity".equals(args[0]) ? "One" : "A"} : null),
            ddBean((proxy, method, args) -> "getText".equals(method.getName()) ? new String[] {"multiplicity".equals(args[0]) ? "One" : "B"} : null)};
        ColumnMap column = new ColumnMap();
        column.setForeignKeyColumn("A_ID");
        column.setKeyColumn("ID");
        RelationshipRoleMap map = new RelationshipRoleMap();
        map.setColumnMap(new ColumnMap[] {column});
        WeblogicRelationshipRole b = new WeblogicRelationshipRole();
        b.setRelationshipRoleName("B");
        b.setRelationshipRoleMap(map);
        WeblogicRelationshipRole a = new WeblogicRelationshipRole();
        a.setRelationshipRoleName("A");
        WeblogicRdbmsRelation relation = new WeblogicRdbmsRelation();
        relation.setRelationName("R");
        // B comes first in the stored relation, although the descriptor's roles come back from
        // getChildBean as A then B.
        relation.setWeblogicRelationshipRole(new WeblogicRelationshipRole[] {b, a});

        // The EJB relation bean answers getChildBean with the two roles, and the RDBMS beans keyed
        // RA and RB are passed in as a mutable HashMap.
        new RelationshipMapEditPanel(ddBean((proxy, method, args) -> "getChildBean".equals(method.getName()) ? roles : null),
            relation, new HashMap(Map.of("RA", new WeblogicRdbmsBean(), "RB", new WeblogicRdbmsBean())));
        // After construction, role 0 is still B and still holds its A_ID column map.
        assertEquals("B", relation.getWeblogicRelationshipRole(0).getRelationshipRoleName());
        assertEquals("A_ID", relation.getWeblogicRelationshipRole(0).getRelationshipRoleMap().getColumnMap(0).getForeignKeyColumn());

        // The 6.1 editor, whose roles hold their column maps themselves.
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap column61 = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap();
        column61.setForeignKeyColumn("A_ID");
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole b61 = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole();
        b61.setRelationshipRoleName("B");
        b61.setColumnMap(new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap[] {column61});
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole a61 = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole();
        a61.setRelationshipRoleName("A");
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation relation61 = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation();
        relation61.setRelationName("R");
        relation61.setWeblogicRelationshipRole(new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole[] {b61, a61});
        // Runs the same check on the 6.1 editor, with the relation's roles in the same B, A order.
        new com.sun.forte4j.j2ee.appsrv.weblogic.editors.RelationshipMapEditPanel(ddBean((proxy, method, args) -> "getChildBean".equals(method.getName()) ? roles : null),
            relation61, new HashMap(Map.of("RA", new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean(), "RB", new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean())));
        assertEquals("B", relation61.getWeblogicRelationshipRole(0).getRelationshipRoleName());
        assertEquals("A_ID", relation61.getWeblogicRelationshipRole(0).getColumnMap(0).getForeignKeyColumn());
    }

    /**
     * Searches depth-first for the first BeanTreeView, as table does for JTable, and returns null
     * when there is none.
     */
    static Component treeView(Container c) {
        for (Component child : c.getComponents()) {
            Component t = child instanceof BeanTreeView ? child : child instanceof Container ? treeView((Container) child) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Setting the SQL editor to its bean again while a query is selected, then changing the
     * selection, must leave that query's WL-QL as it was.
     */
    @Test
    void theSqlEditorSetToItsBeanAgainKeepsTheSelectedQuerysSql() throws Exception {
        EjbStandardData.EntityEjb ejb = entity(Map.of("getEjbName", "Order", "getPersistenceType", "Container",
            "getCmpVersion", "2.x", "getQuery", new EjbStandardData.Query[0]));
        Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(ejb, new ConfigInputStream[0]);
        QueryMethod findAll = new QueryMethod();
        findAll.setMethodName("findAll");
        WeblogicQuery query = new WeblogicQuery();
        query.setQueryMethod(findAll);
        query.setWeblogicQl("SELECT OBJECT(o) FROM Order o");
        // The findAll query exists only in the CMP bean, since the IDE's query data is an empty
        // array.
        item.cmpDD.addWeblogicQuery(query);

        CmpSqlEditor editor = new CmpSqlEditor(item);
        editor.setValue(item.cmpDD);
        // The explorer manager is found from the editor's tree view, and the root's first child is
        // selected.
        ExplorerManager manager = ExplorerManager.find(treeView(editor));
        Node root = manager.getRootContext();
        manager.setSelectedNodes(new Node[] {root.getChildren().getNodes()[0]});
        // The bean is set again while that child is selected, then the root is selected; the
        // assertion checks that this sequence leaves the stored WL-QL unchanged.
        editor.setValue(item.cmpDD);
        manager.setSelectedNodes(new Node[] {root});
        assertEquals("SELECT OBJECT(o) FROM Order o", query.getWeblogicQl());
    }
}
