/*
 * Parses a classpath resource into a GlassFish application-client graph and checks one referenced
 * EJB and the web-start settings against the values in that file.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1.GlassFishApplicationClient;
import org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1.JavaWebStartAccess;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef;

// An application-client descriptor's ejb-ref and java-web-start-access read into their beans.
class ClientDescriptorTest {

    @Test
    void ejbRefAndWebStartAccessAreRead() {
        // getResourceAsStream resolves the name relative to this class's package, so the XML must
        // sit beside the test among the resources.
        GlassFishApplicationClient client = GlassFishApplicationClient.createGraph(
                getClass().getResourceAsStream("glassfish-application-client.xml"));
        EjbRef ref = (EjbRef) client.getEjbRef(0);
        assertEquals("ejb/Orders", ref.getEjbRefName());
        assertEquals("java:global/orders/OrderBean", ref.getJndiName());
        JavaWebStartAccess access = (JavaWebStartAccess) client.getJavaWebStartAccess();
        assertEquals("/orders-client", access.getContextRoot());
        // Eligible comes back as the text from the file, not a boolean.
        assertEquals("true", access.getEligible());
    }
}
