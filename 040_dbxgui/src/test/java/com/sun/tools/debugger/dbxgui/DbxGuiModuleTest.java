/*
 * Checks the debugger module from both sides: a started IDE must hold its debugger, a node for its
 * threads and its Debug menu items, and a module without spro.home must be refused. The first test
 * sets spro.home before Main.start, since validate throws when it is missing, as the second test
 * shows.
 */
package com.sun.tools.debugger.dbxgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.IpeThread;
import com.sun.tools.debugger.dbxgui.nodes.DbxThreadNode;
import com.sun.tools.swdev.glue.dbx.GPDbxThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.debugger.NodesRegistry;
import org.netbeans.modules.debugger.Register;
import org.openide.modules.Main;
import org.openide.modules.ModuleInstall;

/** The module as the IDE's start joins it: read from its manifest, validated and restored. */
class DbxGuiModuleTest {

    @Test
    void startRegistersTheDebuggerItsNodesAndItsMenu() throws Exception {
        // System properties are shared by the whole JVM, so this value stays set for any later
        // test.
        System.setProperty("spro.home", System.getProperty("java.io.tmpdir"));
        DbxGuiModule module = null;
        // Main.start returns the ModuleInstall objects it started, and the loop keeps the last
        // DbxGuiModule among them.
        for (ModuleInstall mi : Main.start())
            if (mi instanceof DbxGuiModule)
                module = (DbxGuiModule) mi;
        assertNotNull(module, "started from its manifest");
        assertTrue(Arrays.asList(Register.getDebuggerImpls()).contains(DbxGuiModule.getDebuggerImpl()));
        assertTrue(DbxGuiModule.getDebuggerImpl() instanceof DbxDebuggerImpl);

        // A thread with tid 2 is wrapped for the debugger, and the registry must map it to a
        // DbxThreadNode.
        GPDbxThread t = new GPDbxThread();
        t.tid = 2;
        t.state = "sleeping";
        DbxDebugger debugger = new DbxDebugger();
        IpeThread thread = new IpeThread(debugger, t);
        assertTrue(NodesRegistry.getNode(thread, new Object[] {thread, debugger}) instanceof DbxThreadNode);

        List<String> items = new ArrayList<>();
        JMenuBar bar = Main.menuBar();
        // Items are collected as "Menu/Item" texts; getItem gives null for separators, so those
        // are skipped.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (m.getItem(j) != null)
                    items.add(m.getText() + "/" + m.getItem(j).getText());
        }
        assertTrue(items.contains("Debug/Load Program..."), items.toString());
        assertTrue(items.contains("Debug/Detach"), items.toString());
    }

    @Test
    void withoutSproHomeTheModuleIsRejected() {
        // clearProperty returns the old value, or null when none was set, so the finally block
        // restores it only if there was one.
        String home = System.clearProperty("spro.home");
        try {
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DbxGuiModule().validate());
            // The message must match the bundle's MSG_MISSING_SPRO_HOME text for the default
            // locale.
            assertEquals(ResourceBundle.getBundle("com.sun.tools.debugger.dbxgui.Bundle").getString("MSG_MISSING_SPRO_HOME"),
                         e.getMessage());
        } finally {
            if (home != null)
                System.setProperty("spro.home", home);
        }
    }
}
