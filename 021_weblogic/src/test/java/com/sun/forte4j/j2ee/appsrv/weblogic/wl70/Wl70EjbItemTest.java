package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** The 7.0 settings of a CMP entity bean, edited in its property sheet and written to the server descriptors. */
class Wl70EjbItemTest {

    /** An entity bean of the IDE's EJB data: the named answers, null for the rest. */
    static EjbStandardData.EntityEjb entity(Map<String, Object> answers) {
        return (EjbStandardData.EntityEjb) Proxy.newProxyInstance(Wl70EjbItemTest.class.getClassLoader(),
            new Class<?>[] {EjbStandardData.EntityEjb.class},
            (proxy, method, args) -> method.isDefault()
                ? java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args)
                : answers.get(method.getName()));
    }

    static ConfigOutputStream file(String extension, OutputStream out) {
        return new ConfigOutputStream() {
            public String getFileExtension() {
                return extension;
            }

            public OutputStream getOutputStream() {
                return out;
            }
        };
    }

    @Test
    void theSheetWritesTheEntitysSettingsToTheEjbAndCmpDescriptors() throws Exception {
        EjbStandardData.EntityEjb ejb = entity(Map.of("getEjbName", "Account", "getPersistenceType", "Container",
            "getCmpVersion", "2.x"));
        Wl70EjbItem item = (Wl70EjbItem) new Wl70Server().getEjbConfigSupport().getEjbCustomData(ejb, new ConfigInputStream[0]);
        Sheet.Set[] sets = item.createSheetSets(ejb);
        assertEquals(2, sets.length);

        ((Node.Property) sets[0].get("EnableDynamicQueries")).setValue("True");
        ((Node.Property) sets[1].get("DataSourceNameProperty")).setValue("jdbc/bank");
        ((Node.Property) sets[1].get("DelayDatabaseInsertUntilProperty")).setValue("ejbPostCreate");
        assertEquals("True", sets[0].get("EnableDynamicQueries").getValue());

        ByteArrayOutputStream ejbJar = new ByteArrayOutputStream();
        ByteArrayOutputStream cmpJar = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {file("ejbwl7", ejbJar), file("cmpwl7", cmpJar)});
        String ejbXml = ejbJar.toString("UTF-8").replaceAll("\\s", "");
        String cmpXml = cmpJar.toString("UTF-8").replaceAll("\\s", "");
        assertTrue(ejbXml.contains("<ejb-name>Account</ejb-name><entity-descriptor>"), ejbXml);
        assertTrue(ejbXml.matches(".*<entity-descriptor>.*<enable-dynamic-queries>True</enable-dynamic-queries>.*</entity-descriptor>.*"), ejbXml);
        assertTrue(cmpXml.matches(".*<weblogic-rdbms-bean><ejb-name>Account</ejb-name>.*<data-source-name>jdbc/bank</data-source-name>.*"
            + "<delay-database-insert-until>ejbPostCreate</delay-database-insert-until>.*"), cmpXml);
    }
}
