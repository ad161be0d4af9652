/*
 * Registers fake MBeans in a fresh MBeanServer under the object names the discovery strategy
 * queries, then checks the names, descriptor and locations it reads back. One application, app1,
 * has an EJB module and a web module whose deployment descriptors are attributes. A config bean's
 * location attribute gives the application's folder.
 */
package com.sun.tools.profiler.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import org.junit.jupiter.api.Test;

/** Discovery of the deployed applications from the server's JSR-77 and config MBeans. */
class JSR77DiscoveryStrategyTest {

    /** An MBean holding fixed attributes. */
    static final class Bean implements DynamicMBean {
        /**
         * Maps attribute names to values, fixed at construction since setAttribute is not
         * supported.
         */
        private final Map<String, Object> attributes;

        Bean(Map<String, Object> attributes) {
            this.attributes = attributes;
        }

        /**
         * A name missing from the map raises AttributeNotFoundException instead of returning null.
         */
        public Object getAttribute(String name) throws AttributeNotFoundException {
            if (!attributes.containsKey(name)) {
                throw new AttributeNotFoundException(name);
            }
            return attributes.get(name);
        }

        public void setAttribute(Attribute attribute) {
            throw new UnsupportedOperationException();
        }

        /**
         * Bulk reads and writes return an empty list and change nothing, so attributes can only be
         * read one at a time.
         */
        public AttributeList getAttributes(String[] names) {
            return new AttributeList();
        }

        public AttributeList setAttributes(AttributeList list) {
            return new AttributeList();
        }

        public Object invoke(String action, Object[] params, String[] signature) {
            throw new UnsupportedOperationException();
        }

        /**
         * The info declares no attributes or operations; getAttribute still answers because a
         * dynamic MBean handles it itself.
         */
        public MBeanInfo getMBeanInfo() {
            return new MBeanInfo(Bean.class.getName(), "", null, null, null, null);
        }
    }

    @Test
    void theApplicationsModulesAndLocationsComeFromTheMBeans() throws Exception {
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        // getAbsolutePath puts the folder in the platform's form, so the expected paths compare
        // equal on any system.
        String apps = new File("/as/domains/domain1/applications").getAbsolutePath();
        server.registerMBean(new Bean(Map.of()), new ObjectName("com.sun.appserv:j2eeType=J2EEApplication,name=app1"));
        server.registerMBean(new Bean(Map.of("deploymentDescriptor", "<ejb-jar/>")),
            new ObjectName("com.sun.appserv:j2eeType=EJBModule,J2EEApplication=app1,name=orders.jar"));
        server.registerMBean(new Bean(Map.of("deploymentDescriptor", "<web-app/>")),
            new ObjectName("com.sun.appserv:j2eeType=WebModule,J2EEApplication=app1,name=shop.war"));
        server.registerMBean(new Bean(Map.of("location", apps + File.separator + "j2ee-apps" + File.separator + "app1")),
            new ObjectName("ias:category=config,name=app1,type=j2ee-application"));

        JSR77DiscoveryStrategy strategy = new JSR77DiscoveryStrategy(server);
        assertEquals(List.of("app1"), List.copyOf(strategy.getAllJ2EEAppsNames()));
        assertEquals(List.of("orders.jar"), List.copyOf(strategy.getAllEJBJarsNames("app1")));
        assertEquals(List.of("shop.war"), List.copyOf(strategy.getAllWebModulesNames("app1")));
        assertEquals("<web-app/>", strategy.getWARDeploymentDescriptor("shop.war", "app1"));
        assertEquals(apps + File.separator + "j2ee-apps" + File.separator + "app1", strategy.getAppLocation("app1"));
        // For the name "null", which has no config bean, the expected location is the j2ee-modules
        // folder beside j2ee-apps in the same applications folder.
        assertEquals(apps + File.separator + "j2ee-modules", strategy.getAppLocation("null"));
    }
}
