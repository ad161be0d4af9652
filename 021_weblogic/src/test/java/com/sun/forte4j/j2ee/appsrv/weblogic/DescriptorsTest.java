package com.sun.forte4j.j2ee.appsrv.weblogic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70WebItem;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbJarWrapper;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.Test;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** The server's descriptors read into their bean graphs and saved back. */
public class DescriptorsTest {

    static final String DD = "com.sun.forte4j.j2ee.appsrv.weblogic.";

    static BaseBean read(String root, InputStream in) throws Exception {
        try {
            return (BaseBean) Class.forName(DD + root).getMethod("createGraph", InputStream.class).invoke(null, in);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    static String save(BaseBean graph) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SchemaBeanHelper.saveBeanGraph(graph, out);
        return out.toString("UTF-8");
    }

    /** A bean of 019's ejb-jar sample, seen through EjbJarWrapper as the IDE's EJB data. */
    static EjbStandardData.SessionEjb sampleBean(int index) throws Exception {
        EjbJar jar;
        try (InputStream in = new FileInputStream("../019_j2ee/src/test/resources/datamap/ejb-jar.xml")) {
            jar = EjbJar.createGraph(in);
        }
        Object bean = new EjbJarWrapper(jar).getEjbs()[index];
        return (EjbStandardData.SessionEjb) Proxy.newProxyInstance(DescriptorsTest.class.getClassLoader(),
            new Class<?>[] {EjbStandardData.SessionEjb.class}, (proxy, method, args) -> {
                try {
                    return bean.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(bean, args);
                } catch (NoSuchMethodException e) {
                    return null;
                }
            });
    }

    public static ConfigInputStream in(String extension, String resource) {
        return new ConfigInputStream() {
            public String getFileExtension() {
                return extension;
            }

            public InputStream getInputStream() {
                return DescriptorsTest.class.getResourceAsStream(resource);
            }
        };
    }

    public static ConfigOutputStream out(String extension, OutputStream out) {
        return new ConfigOutputStream() {
            public String getFileExtension() {
                return extension;
            }

            public OutputStream getOutputStream() {
                return out;
            }
        };
    }

    static WeblogicEjbItem item61(EjbStandardData.Ejb ejb) throws Exception {
        return (WeblogicEjbItem) new WeblogicServer().getEjbConfigSupport().getEjbCustomData(ejb,
            new ConfigInputStream[] {in("ejbweblogic", "/dd/61/weblogic-ejb-jar.xml")});
    }

    static Node.Property pool(Sheet.Set[] sets) {
        return sets[0].get("PoolProperty");
    }

    @Test
    void theSheetOfTheStatelessBeanShowsAndChangesItsFreePool() throws Exception {
        EjbStandardData.SessionEjb catalog = sampleBean(1);
        assertEquals("Catalog", catalog.getEjbName());

        WeblogicEjbItem item61 = item61(catalog);
        Node.Property pool61 = pool(item61.createSheetSets(catalog));
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool p61 = (com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool) pool61.getValue();
        assertEquals("20", p61.getMaxBeansInFreePool());
        p61.setMaxBeansInFreePool("50");
        pool61.setValue(p61);
        ByteArrayOutputStream saved61 = new ByteArrayOutputStream();
        item61.saved(new ConfigOutputStream[] {out("ejbweblogic", saved61)});
        assertTrue(saved61.toString("UTF-8").contains("<max-beans-in-free-pool>50</max-beans-in-free-pool>"), saved61.toString("UTF-8"));

        com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem item70 = (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem)
            new Wl70Server().getEjbConfigSupport().getEjbCustomData(catalog, new ConfigInputStream[] {
                in("ejbwl7", "/dd/70/weblogic-ejb-jar.xml"), in("cmpwl7", "/dd/70/weblogic-cmp-rdbms-jar.xml")});
        Node.Property pool70 = pool(item70.createSheetSets(catalog));
        assertEquals("20", ((com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool) pool70.getValue()).getMaxBeansInFreePool());
        com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool p70 = new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool();
        p70.setMaxBeansInFreePool("30");
        pool70.setValue(p70);
        ByteArrayOutputStream saved70 = new ByteArrayOutputStream();
        item70.saved(new ConfigOutputStream[] {out("ejbwl7", saved70), out("cmpwl7", new ByteArrayOutputStream())});
        assertTrue(saved70.toString("UTF-8").contains("<max-beans-in-free-pool>30</max-beans-in-free-pool>"), saved70.toString("UTF-8"));
    }

    @Test
    void theIsolationLabelSetsTheLevelOfTheJarAndAnUnknownOneClearsThem() throws Exception {
        WeblogicEjbItem item = item61(sampleBean(1));
        TransactionIsolationPropertyEditor editor = new TransactionIsolationPropertyEditor(
            new TransactionIsolationProperty(item, "TransactionIsolation", String.class, "", ""), item.dd);
        String serializable = WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable");
        assertEquals(serializable, editor.getAsText());

        editor.setAsText("no such level");
        assertEquals(0, item.dd.getTransactionIsolation().length);
        assertEquals(WeblogicEjbItem.bundle.getString("LBL_None"), editor.getAsText());

        editor.setAsText(serializable);
        assertEquals("TRANSACTION_SERIALIZABLE", item.dd.getTransactionIsolation(0).getIsolationLevel());
        assertEquals("Catalog", item.dd.getTransactionIsolation(0).getMethod(0).getEjbName());
        assertEquals(serializable, editor.getAsText());
    }

    @Test
    void eachRootReadsItsSampleAndSavesItWithItsDtdComment() throws Exception {
        Map<String, String> samples = Map.of(
            "dd.ejb.WeblogicEjbJar", "61/weblogic-ejb-jar.xml",
            "dd.web.WeblogicWebApp", "61/weblogic.xml",
            "dd.appclient.ApplicationClient", "61/client.xml",
            "wl70.dd.ejb.WeblogicEjbJar", "70/weblogic-ejb-jar.xml",
            "wl70.dd.cmp.WeblogicRdbmsJar", "70/weblogic-cmp-rdbms-jar.xml",
            "wl70.dd.web.WeblogicWebApp", "70/weblogic.xml",
            "wl70.dd.appclient.ApplicationClient", "70/client.xml",
            "wl70.dd.app.WeblogicApplication", "70/weblogic-application.xml");
        for (Map.Entry<String, String> sample : samples.entrySet()) {
            BaseBean graph = read(sample.getKey(), getClass().getResourceAsStream("/dd/" + sample.getValue()));
            String saved = save(graph);
            String dtd = SchemaBeanHelper.getDtdFileName(graph.getClass());
            assertNotNull(dtd, sample.getKey());
            assertTrue(saved.contains("Do NOT edit directly.") && saved.contains(dtd + "\n"), saved);
            String again = save(read(sample.getKey(), new ByteArrayInputStream(saved.getBytes("UTF-8"))));
            assertEquals(saved, again, sample.getKey());
        }
        String ejbJar = save(read("wl70.dd.ejb.WeblogicEjbJar", getClass().getResourceAsStream("/dd/70/weblogic-ejb-jar.xml")));
        assertTrue(ejbJar.replaceAll("\\s", "").contains("<pool><max-beans-in-free-pool>20</max-beans-in-free-pool>"), ejbJar);
        String pool = save(read("wl70.dd.app.WeblogicApplication", getClass().getResourceAsStream("/dd/70/weblogic-application.xml")));
        assertTrue(pool.contains("<driver-class-name>org.mariadb.jdbc.Driver</driver-class-name>"), pool);
    }

    @Test
    void aDescriptorOfAnotherRootIsRefused() {
        Exception e = assertThrows(RuntimeException.class,
            () -> read("wl70.dd.ejb.WeblogicEjbJar", getClass().getResourceAsStream("/dd/70/weblogic.xml")));
        assertTrue(e.getMessage().contains("weblogic-ejb-jar") && e.getMessage().contains("weblogic-web-app"), e.getMessage());
    }

    @Test
    void anEjbModuleOfAnEarIsImportedWithItsServerDescriptors() throws Exception {
        // shop.ear holds cart.jar, which holds the 6.1 descriptors beside one the import doesn't take.
        ByteArrayOutputStream cart = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(cart)) {
            for (String name : new String[] {"weblogic-ejb-jar.xml", "weblogic-cmp-rdbms-jar.xml", "client.xml"}) {
                jar.putNextEntry(new JarEntry("META-INF/" + name));
                jar.write(getClass().getResourceAsStream("/dd/61/" + name).readAllBytes());
            }
        }
        ByteArrayOutputStream ear = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(ear)) {
            out.putNextEntry(new JarEntry("cart.jar"));
            out.write(cart.toByteArray());
        }
        WeblogicImport importer = new WeblogicImport();
        List<ConfigInputStream> streams = new ArrayList<>();
        try (JarInputStream earIn = new JarInputStream(new ByteArrayInputStream(ear.toByteArray()))) {
            earIn.getNextJarEntry();
            JarInputStream jarIn = new JarInputStream(earIn);
            for (JarEntry e = jarIn.getNextJarEntry(); e != null; e = jarIn.getNextJarEntry()) {
                String name = e.getName().substring("META-INF/".length());
                if (importer.acceptsXmlFile(name)) {
                    byte[] content = jarIn.readAllBytes();
                    streams.add(new ConfigInputStream() {
                        public String getFileExtension() {
                            return name;
                        }

                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(content);
                        }
                    });
                }
            }
        }
        assertEquals(2, streams.size());
        assertTrue(importer.acceptsXmlFile("weblogic.xml"));
        ImportDescription desc = importer.wrapStreams(streams.toArray(new ConfigInputStream[0]));

        J2eeAppStandardData.Module module = (J2eeAppStandardData.Module) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {J2eeAppStandardData.Module.class}, (proxy, method, args) -> method.getName().equals("getEjb") ? "cart.jar" : null);
        ByteArrayOutputStream moduleOut = new ByteArrayOutputStream();
        importer.importModule(module, null, desc, new ConfigOutputStream[] {out("ejbweblogic", moduleOut)});
        String moduleXml = moduleOut.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(moduleXml.contains("<ejb-name>Catalog</ejb-name>") && moduleXml.contains("<ejb-name>Order</ejb-name>"), moduleXml);
        assertTrue(moduleXml.contains("<weblogic-rdbms-jar><weblogic-rdbms-relation><relation-name>Customer-Order</relation-name>"), moduleXml);
        assertTrue(moduleXml.contains("<is-mapped>True</is-mapped>"), moduleXml);
        assertFalse(moduleXml.contains("<weblogic-rdbms-bean>"), moduleXml);

        ByteArrayOutputStream ejbOut = new ByteArrayOutputStream();
        importer.importEjb(sampleEntity("Order"), null, desc, new ConfigOutputStream[] {out("ejbweblogic", ejbOut)});
        String ejbXml = ejbOut.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(ejbXml.matches("<\\?xml.*><weblogic-ejb-jar><weblogic-enterprise-bean><ejb-name>Order</ejb-name>.*</weblogic-enterprise-bean>"
            + "<weblogic-rdbms-jar><weblogic-rdbms-bean><ejb-name>Order</ejb-name><data-source-name>jdbc/shop</data-source-name>"
            + "<table-name>ORDERS</table-name>.*</weblogic-rdbms-bean></weblogic-rdbms-jar></weblogic-ejb-jar>"), ejbXml);
    }

    static EjbStandardData.Ejb sampleEntity(String name) {
        return (EjbStandardData.Ejb) Proxy.newProxyInstance(DescriptorsTest.class.getClassLoader(),
            new Class<?>[] {EjbStandardData.EntityEjb.class}, (proxy, method, args) -> method.getName().equals("getEjbName") ? name : null);
    }

    @Test
    void aNewWebModulesSecurityPermissionIsReadEmptyAndSaved() throws Exception {
        WebStandardData.WebModule web = fake(WebStandardData.WebModule.class, Map.of("getDD", fake(WebStandardData.WebDDData.class, Map.of())));
        Wl70WebItem item = (Wl70WebItem) new Wl70Server().getWebModuleCustomData(web, new ConfigInputStream[0]);
        Node.Property spec = item.createSheetSets(web)[0].get("SecurityPermissionSpec");
        assertNull(spec.getValue());
        spec.setValue("grant { permission java.net.SocketPermission \"*\", \"connect\"; };");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {out("webwl70", saved)});
        assertTrue(saved.toString("UTF-8").contains("<security-permission-spec>grant { permission java.net.SocketPermission"),
            saved.toString("UTF-8"));
    }

    @Test
    void aPassivationStrategySetOnABeanWithoutLifecycleIsSaved() throws Exception {
        EjbStandardData.SessionEjb cart = sampleBean(0);
        WeblogicEjbItem item = (WeblogicEjbItem) new WeblogicServer().getEjbConfigSupport().getEjbCustomData(cart,
            new ConfigInputStream[] {in("ejbweblogic", "/dd/61/none.xml")});
        Node.Property strategy = item.createSheetSets(cart)[0].get("PassivationStrategyProperty");
        strategy.setValue("Transaction");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {out("ejbweblogic", saved)});
        assertTrue(saved.toString("UTF-8").replaceAll("\\s", "").contains(
            "<lifecycle><passivation-strategy>Transaction</passivation-strategy></lifecycle>"), saved.toString("UTF-8"));
    }

    /** A stand-in of the IDE's data answering each method, or getText and getChildBean by their element, from answers. */
    static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(DescriptorsTest.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
            answers.get(method.getName().matches("getText|getChildBean") ? args[0] : method.getName())));
    }

    static StandardDDBean role(String name, String ejb) {
        return fake(StandardDDBean.class, Map.of("ejb-relationship-role-name", new String[] {name}, "relationship-role-source",
            new StandardDDBean[] {fake(StandardDDBean.class, Map.of("ejb-name", new String[] {ejb}))}));
    }

    @Test
    void aOneToManyRelationIsMappedFromTheForeignKeyOfItsManySide() {
        StandardDDBean relation = fake(StandardDDBean.class, Map.of("ejb-relation-name", new String[] {"Customer-Order"},
            "ejb-relationship-role", new StandardDDBean[] {role("customer-has-orders", "Customer"), role("order-has-customer", "Order")}));
        EjbModuleRelationMapping key = fake(EjbModuleRelationMapping.class, Map.of("getColumnName", "ID", "isColumnFk", false));
        EjbModuleRelationMapping fk = fake(EjbModuleRelationMapping.class, Map.of("getColumnName", "CUSTOMER_ID", "isColumnFk", true));
        EjbModuleRelationInformation info = fake(EjbModuleRelationInformation.class, Map.of("getRoles", new EjbModuleRelationshipRoleInformation[] {
            fake(EjbModuleRelationshipRoleInformation.class, Map.of("getRoleName", "customer-has-orders", "getMapping", new EjbModuleRelationMapping[] {key})),
            fake(EjbModuleRelationshipRoleInformation.class, Map.of("getRoleName", "order-has-customer", "getMapping", new EjbModuleRelationMapping[] {fk}))}));
        EjbModuleStandardData.Module module = fake(EjbModuleStandardData.Module.class, Map.of("getDBInfo", info, "getRelationships",
            fake(EjbModuleStandardData.Relationships.class, Map.of("getStandardDDBean",
                fake(StandardDDBean.class, Map.of("ejb-relation", new StandardDDBean[] {relation}))))));

        WeblogicEjbModuleEjbCustomData customer = new WeblogicEjbModuleEjbCustomData(null, module,
            fake(EjbModuleStandardData.EntityEjb.class, Map.of("getEjbName", "Customer")), new WeblogicRdbmsJar());
        WeblogicRelationshipRole role = customer.theWeblogicRelations[0].getWeblogicRelationshipRole(0);
        assertEquals("order-has-customer", role.getRelationshipRoleName());
        assertEquals("CUSTOMER_ID", role.getColumnMap(0).getForeignKeyColumn());
        assertEquals("ID", role.getColumnMap(0).getKeyColumn());
    }

    @Test
    void theClusteringAndPersistenceEditorsOpenOnElementsWithoutTheirOptionalFlags() {
        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor entity = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor();
        entity.setPersistence(new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence());
        new com.sun.forte4j.j2ee.appsrv.weblogic.editors.PersistencePanel(entity).getPropertyValue();
        assertEquals("False", entity.getPersistence().getDbIsShared());

        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor stateful = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor();
        stateful.setStatefulSessionClustering(new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionClustering());
        new com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatefulSessionClusteringPanel(stateful).getPropertyValue();
        assertEquals("False", stateful.getStatefulSessionClustering().getHomeIsClusterable());

        com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessSessionDescriptor stateless = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessSessionDescriptor();
        stateless.setStatelessClustering(new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessClustering());
        new com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatelessClusteringPanel(stateless).getPropertyValue();
        assertEquals("False", stateless.getStatelessClustering().getStatelessBeanIsClusterable());

        com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessSessionDescriptor stateless70 = new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessSessionDescriptor();
        stateless70.setStatelessClustering(new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering());
        new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatelessClusteringPanel(stateless70).getPropertyValue();
        assertEquals("False", stateless70.getStatelessClustering().getStatelessBeanIsClusterable());
    }
}
