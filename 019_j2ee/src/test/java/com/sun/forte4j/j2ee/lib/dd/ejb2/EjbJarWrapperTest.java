/*
 * Reads the sample ejb-jar descriptor into its generated bean graph and wraps it in EjbJarWrapper.
 * The test reads the beans, their references, an entity's fields and query, and the assembly
 * descriptor through the wrapper's standard-data view. It checks the values found in the sample.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.InputStream;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;

/** The ejb-jar sample read into its bean graph, as the server plug-ins see it through the standard-data view. */
class EjbJarWrapperTest {

    @Test
    void sampleDescriptorComesOutThroughTheStandardDataView() throws Exception {
        EjbJar jar;
        try (InputStream in = getClass().getResourceAsStream("/datamap/ejb-jar.xml")) {
            // The try block closes the resource stream once the graph has been read.
            jar = EjbJar.createGraph(in);
        }
        EjbJarWrapper view = new EjbJarWrapper(jar);
        assertEquals("Shop", view.getDisplayName());
        EjbModuleStandardData.Ejb[] ejbs = view.getEjbs();
        // The beans come out in the file's order: two sessions, then the Order entity.
        assertEquals(3, ejbs.length);

        EjbJarWrapper.SessionWrapper cart = (EjbJarWrapper.SessionWrapper) ejbs[0];
        assertEquals("Stateful", cart.getSessionType());
        assertEquals("shop.CartHome", cart.getHome());
        // getEnvEntry returns the view's general type, so the entry is cast to the generated
        // EnvEntry to read its value.
        assertEquals("10", ((EnvEntry) cart.getEnvEntry()[0]).getEnvEntryValue());
        assertEquals("ejb/Order", cart.getEjbRef()[0].getEjbRefName());
        assertEquals("jdbc/Shop", cart.getResourceRef()[0].getResRefName());
        assertEquals("Stateless", ((EjbJarWrapper.SessionWrapper) ejbs[1]).getSessionType());

        EjbJarWrapper.EntityWrapper order = (EjbJarWrapper.EntityWrapper) ejbs[2];
        assertEquals("Order", order.getEjbName());
        assertEquals("Container", order.getPersistenceType());
        // Index 1 is the second cmp-field of Order.
        assertEquals("total", order.getCmpField()[1].getFieldName());
        EjbStandardData.Query q = order.getQuery()[0];
        assertEquals("SELECT OBJECT(o) FROM Order o", q.getEjbQl());
        assertEquals("findAll", q.getQueryMethod().getMethodName());
        // A query method without parameters gives an empty array, not null.
        assertEquals(0, q.getQueryMethod().getMethodParams().getMethodParam().length);

        EjbModuleStandardData.AssemblyDescriptor ad = view.getAssemblyDescriptor();
        assertEquals("customer", ad.getSecurityRole()[0].getRoleName());
        EjbModuleStandardData.MethodPermission mp = ad.getMethodPermission()[0];
        assertArrayEquals(new String[] {"customer"}, mp.getRoleName());
        assertEquals("Cart", mp.getMethod()[0].getEjbName());
        // With no container-transaction in the sample, the view returns null rather than an empty
        // array.
        assertNull(ad.getContainerTransaction());
    }
}
