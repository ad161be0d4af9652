package com.sun.forte4j.j2ee.lib.dd.ejb2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

/** The ejb-jar bean graph as the server plug-ins see it through the standard-data view. */
class EjbJarWrapperTest {

    @Test
    void ejbsAreSessionsThenEntitiesWithTheirEntries() {
        Session cart = new Session();
        cart.setEjbName("Cart");
        cart.setSessionType("Stateful");
        EnvEntry max = new EnvEntry();
        max.setEnvEntryName("maxItems");
        max.setEnvEntryType("java.lang.Integer");
        max.setEnvEntryValue("10");
        cart.addEnvEntry(max);
        Entity order = new Entity();
        order.setEjbName("Order");
        EnterpriseBeans beans = new EnterpriseBeans();
        beans.addEntity(order);
        beans.addSession(cart);
        EjbJar jar = new EjbJar();
        jar.setEnterpriseBeans(beans);
        jar.setDisplayName("Shop");

        EjbJarWrapper view = new EjbJarWrapper(jar);
        EjbModuleStandardData.Ejb[] ejbs = view.getEjbs();
        assertEquals(2, ejbs.length);
        assertTrue(ejbs[0] instanceof EjbJarWrapper.SessionWrapper);
        assertEquals("Cart", ejbs[0].getEjbName());
        assertEquals("Stateful", ((EjbJarWrapper.SessionWrapper) ejbs[0]).getSessionType());
        assertEquals(max, ((EjbJarWrapper.SessionWrapper) ejbs[0]).getEnvEntry()[0]);
        assertEquals("Order", ejbs[1].getEjbName());
        assertEquals("Shop", view.getDisplayName());
    }
}
