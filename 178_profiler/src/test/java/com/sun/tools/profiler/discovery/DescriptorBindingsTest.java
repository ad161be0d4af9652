/*
 * Checks the JAXB binding packages for the server, EJB and web descriptors and the parsers built
 * on them. A web descriptor with a DOCTYPE yields its module and servlet. The EJB and server
 * parsers are held to the exceptions they throw on small but complete descriptors.
 */
package com.sun.tools.profiler.discovery;

import static org.junit.jupiter.api.Assertions.*;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import com.sun.tools.profiler.discovery.deployment.DeployedServlet;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.EJBJAXBParser;
import com.sun.tools.profiler.discovery.deployment.WebJAXBParser;

class DescriptorBindingsTest {

    @Test
    void eachBindingPackageIsItsOwnContext() throws Exception {
        // For each package, JAXBContext.newInstance returns a context of that package's own
        // ObjectFactory class, so each package forms a context by itself.
        for (String binding : new String[] {"server", "ejb", "web"}) {
            String pkg = "com.sun.tools.profiler.discovery.jaxb." + binding;
            assertEquals(pkg + ".ObjectFactory", JAXBContext.newInstance(pkg).getClass().getName());
        }
    }

    @Test
    void webDescriptorGivesItsServlets() throws Exception {
        String dd = "<?xml version='1.0'?>\n<!DOCTYPE web-app PUBLIC '-//x//DTD Web Application 2.3//EN' 'http://x/web-app_2_3.dtd'>\n"
                + "<web-app><servlet><servlet-name>hello</servlet-name><servlet-class>a.Hello</servlet-class></servlet></web-app>";
        // The second argument becomes the WAR's name, and the single servlet element gives the one
        // DeployedServlet read below.
        DeployedWAR war = new WebJAXBParser(dd, "hello.war").extractWebDeploymentDescriptorContent();
        assertEquals("hello.war", war.getName());
        DeployedServlet servlet = (DeployedServlet) war.getDeployedServlets().iterator().next();
        assertEquals("hello", servlet.getServletName());
        assertEquals("a.Hello", servlet.getServletClass());
    }

    @Test
    void ejbDescriptorFailsOnTheEmptiedElementNames() {
        // EjbJarImpl's own element name is an emptied string, so nothing below <ejb-jar> binds.
        String dd = "<?xml version='1.0'?>\n<ejb-jar><enterprise-beans><session><ejb-name>Cart</ejb-name>"
                + "<ejb-class>a.CartBean</ejb-class></session></enterprise-beans></ejb-jar>";
        // The parser is expected to throw a NullPointerException for this one-bean descriptor, and
        // the test holds that outcome.
        assertThrows(NullPointerException.class,
                () -> new EJBJAXBParser(dd, "cart.jar").extractEJBDeploymentDescriptorContent());
    }

    @Test
    void serverDescriptorFailsOnTheEmptiedDatatypes() {
        String dd = "<?xml version='1.0'?>\n<server name='server1'><http-service/><iiop-service/><admin-service/>"
                + "<web-container/><ejb-container/><mdb-container/><jms-service/><log-service/><security-service/>"
                + "<transaction-service/><java-config/><applications><j2ee-application name='shop' location='/apps/shop'/>"
                + "</applications></server>";
        InternalError failure = assertThrows(InternalError.class,
                () -> new ServerJAXBParser(dd, "server1").getJ2EEAppLocations());
        // The top stack frame ties the InternalError to the JAXB runtime's DatatypeDeserializer
        // rather than to the parser's own code.
        assertEquals("com.sun.xml.bind.unmarshaller.DatatypeDeserializer", failure.getStackTrace()[0].getClassName());
    }
}
