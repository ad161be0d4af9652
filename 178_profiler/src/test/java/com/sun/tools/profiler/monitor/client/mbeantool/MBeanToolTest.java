/*
 * Registers two standard MBeans in a fresh MBeanServer and runs the MBean tool over a gatherer
 * that serves them in place of the admin command line. The tool's tree gets one instance node
 * whose children are the server's test-domain beans. Refreshing a node, and later watching it,
 * each bring a changed attribute value into the node's wrapper; the test waits for both by
 * polling.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.profiler.monitor.client.mbeantool.watch.WatchManager;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

/** The MBean tool's tree, refresh and watch over the MBeans of a server. */
class MBeanToolTest {

    /**
     * The interface is named after the implementing class plus MBean, so a registered Counter
     * becomes a standard MBean with one read-only attribute, Count.
     */
    public interface CounterMBean {
        int getCount();
    }

    public static class Counter implements CounterMBean {
        /**
         * Volatile so a value written by the test thread is seen by reads made on other threads.
         */
        volatile int count;

        public int getCount() {
            return count;
        }
    }

    /** Lists a server's "test:name=…" MBeans under the instance, as the admin command line lists them. */
    static final class ServerGatherer implements MBeanGatherer {
        final MBeanServer server;

        ServerGatherer(MBeanServer server) {
            this.server = server;
        }

        /**
         * Sets this gatherer as the wrapper's definer before the wrapper is handed out.
         */
        private MBeanWrapper wrap(CLIMBeanWrapper mbean) {
            mbean.setDefiner(this);
            return mbean;
        }

        public MBeanWrapper createMBean(String name) {
            return wrap(new CLIMBeanWrapper(name));
        }

        /**
         * Only the wrapper named instance has children, one for each bean in the test domain,
         * named after the bean's name key; every other wrapper has none.
         */
        public Vector gatherChildren(MBeanWrapper mbean) {
            Vector children = new Vector();
            if (mbean.getName().equals("instance")) {
                for (ObjectName on : server.queryNames(null, null)) {
                    if (on.getDomain().equals("test")) {
                        children.add(wrap(new CLIMBeanWrapper(new CLI_ObjectName("instance", on.getKeyProperty("name")))));
                    }
                }
            }
            return children;
        }

        /**
         * Builds the object name from the wrapper's name and turns each attribute listed in the
         * bean's info into a string. Any JMX failure is rethrown as an unchecked exception.
         */
        public Properties getAttributes(MBeanWrapper mbean) {
            Properties p = new Properties();
            try {
                ObjectName on = new ObjectName("test:name=" + mbean.getName());
                for (MBeanAttributeInfo a : server.getMBeanInfo(on).getAttributes()) {
                    p.setProperty(a.getName(), String.valueOf(server.getAttribute(on, a.getName())));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return p;
        }

        public void fullyDefineMBean(MBeanWrapper mbean) {
            mbean.setAttributes(getAttributes(mbean));
        }

        public boolean setupConnector() {
            return true;
        }

        public boolean connectionEstablished() {
            return true;
        }

        public void close() {
        }

        public MBeanWrapper[] createMBeans(String pattern) {
            return new MBeanWrapper[] {createMBean(pattern)};
        }

        public MBeanWrapper createShallowMBean(String name) {
            return createMBean(name);
        }

        public String getConnectionName() {
            return "test";
        }

        public long getUpdateDelay() {
            return 50;
        }

        public Object invoke(MBeanWrapper mbean, String command) {
            return null;
        }
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, then asserts once more so a
     * timeout fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void theTreeListsTheBeansAndRefreshAndWatchFollowTheirAttributes() throws Exception {
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        Counter orders = new Counter();
        server.registerMBean(orders, new ObjectName("test:name=orders"));
        server.registerMBean(new Counter(), new ObjectName("test:name=carts"));
        MBeanTool tool = new MBeanTool(new ServerGatherer(server));
        tool.start();

        Node instance = tool.getExplorerManager().getRootContext().getChildren().getNodes()[0];
        assertEquals("instance", instance.getDisplayName());
        MBeanNode node = null;
        Vector names = new Vector();
        for (Node n : instance.getChildren().getNodes()) {
            names.add(n.getDisplayName());
            if (n.getDisplayName().equals("orders")) {
                node = (MBeanNode) n;
            }
        }
        // Both registered beans appear under the instance, and the orders node is kept for the
        // refresh and watch steps.
        assertEquals(2, names.size());
        assertTrue(names.contains("carts"), names.toString());
        MBeanWrapper mbean = (MBeanWrapper) node.getBean();

        // The value changes only in the bean. refreshMBeanData makes the tool read it again, and
        // the wrapper's Count becomes "3" some time later.
        orders.count = 3;
        node.refreshMBeanData();
        await(() -> "3".equals(mbean.getAttribute("Count")));

        // The watch picks up the next change, 8, without another refresh call.
        WatchManager.addWatches(new Node[] {node}, 50);
        orders.count = 8;
        await(() -> "8".equals(mbean.getAttribute("Count")));
        // Removing the watches and turning the node's watch off stops further reads once the test
        // is done.
        WatchManager.removeAllWatches();
        node.setWatchActive(false);
    }
}
