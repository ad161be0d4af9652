/*
 * Starts the IDE once, then reads the actions that the module layer places in the Menu/Tools/J2EE
 * folder. Each action is instantiated from its instance file and kept under its simple class name.
 * The tests check what the layer registers: five actions, a service type and a test-app builder
 * entry. They also check when each action enables, by giving it a node whose lookup holds only
 * chosen cookies.
 */
package com.sun.forte4j.j2ee.lib.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.modules.Main;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.NodeAction;
import org.openide.util.lookup.Lookups;

import com.sun.forte4j.j2ee.lib.services.EjbRefServiceType;

/** The library as the IDE start loads it: its layer's actions and service types. */
class LayerActionsTest {

    /**
     * Keyed by simple class name, so a second action of the same class would replace the first,
     * and the count check would then fail.
     */
    static final Map<String, NodeAction> ACTIONS = new HashMap<>();

    @BeforeAll
    static void startTheIde() throws Exception {
        // Started first, so that the module layers are in the configuration tree that
        // getConfigFile reads.
        Main.start();
        FileObject menu = FileUtil.getConfigFile("Menu/Tools/J2EE");
        assertNotNull(menu);
        for (FileObject f : menu.getChildren()) {
            // Each file in the folder must be an instance file of a NodeAction, or the cast fails
            // the whole setup.
            NodeAction a = (NodeAction) ((InstanceDataObject) DataObject.find(f)).instanceCreate();
            ACTIONS.put(a.getClass().getSimpleName(), a);
        }
    }

    private static boolean enabledOn(String action, Object... cookies) {
        // A leaf node whose lookup holds exactly the given cookies; with no arguments its lookup
        // is empty.
        Node node = new AbstractNode(Children.LEAF, Lookups.fixed(cookies));
        // The context-aware copy sees only this node, so isEnabled depends on that node's cookies
        // and not on the global selection.
        Action a = ACTIONS.get(action).createContextAwareInstance(Lookups.singleton(node));
        return a.isEnabled();
    }

    @Test
    void layerRegistersTheFiveActionsAndTheServiceType() {
        assertEquals(5, ACTIONS.size(), ACTIONS.toString());
        assertEquals("View Deployment Descriptor", ACTIONS.get("ViewDDAction").getName());
        assertNotNull(Main.registered().lookup(EjbRefServiceType.class));
        assertNotNull(FileUtil.getConfigFile("Services/J2EE/J2EETestAppBuilder"));
    }

    @Test
    void actionsEnableOnNodesCarryingTheirCookie() throws Exception {
        ViewCookie view = () -> { };
        assertTrue(enabledOn("ViewDDAction", view));
        assertFalse(enabledOn("ViewDDAction"));
        // A data object made from a file in the same folder serves as the DataObject cookie.
        DataObject dob = DataObject.find(FileUtil.getConfigFile("Menu/Tools/J2EE").getChildren()[0]);
        assertTrue(enabledOn("InvalidateAction", dob));
        assertFalse(enabledOn("InvalidateAction", view));
        // Enabled even on a node that carries no cookie.
        assertTrue(enabledOn("NodeHelpAction"));
        // No application factory is registered here.
        assertFalse(enabledOn("NewApplicationFromModuleAction"));
    }
}
