package com.sun.tools.ide.analysis.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.modules.cnd.api.toolchain.CompilerFlavor;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.api.toolchain.ToolchainDescriptor;
import org.netbeans.modules.cnd.makeproject.MakeProject;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.modules.Main;

/** The memory check's menu item and the analysis toolbar as the IDE's start shows them, with a make project opened by --open. */
class DiscoverMenusTest {

    @Test
    void checkMemoryIsEnabledOnTheOpenedMakeProjectOfAStudioCompilerSet(@TempDir Path dir) throws Exception {
        // The tool collection the host finds where the studio is installed, its default (before this machine's GNU one).
        final ToolchainDescriptor toolchain = new ToolchainDescriptor() {
            public String getName() { return "OracleSolarisStudio_12.4"; } // NOI18N
        };
        CompilerSetManager.get(ExecutionEnvironmentFactory.getLocal()).getCompilerSets().add(0, new CompilerSet() {
            public String getName() { return "studio"; } // NOI18N
            public String getDirectory() { return dir.resolve("studio/bin").toString(); } // NOI18N
            public CompilerFlavor getCompilerFlavor() {
                return new CompilerFlavor() {
                    public ToolchainDescriptor getToolchainDescriptor() { return toolchain; }
                    public boolean isSunStudioCompiler() { return true; }
                };
            }
        });
        MakeProject.write(dir.toFile(), "app", null); // NOI18N
        Files.write(dir.resolve("nbproject/configurations.xml"), Arrays.asList("<configurationDescriptor>", // NOI18N
                "  <conf name=\"Debug\" type=\"1\"/>", "</configurationDescriptor>")); // NOI18N
        Main.start();
        CommandLine.process("--open", dir.toString()); // NOI18N
        JMenuBar[] bar = new JMenuBar[1];
        Container[] toolbars = new Container[1];
        SwingUtilities.invokeAndWait(() -> {
            bar[0] = Main.menuBar();
            toolbars[0] = Main.toolbars();
        });
        SwingUtilities.invokeAndWait(() -> { }); // the actions' enablement, computed on the event thread
        JMenuItem check = item(bar[0], "Run", "Check Memory of Main Project"); // NOI18N
        assertTrue(check.isEnabled());
        // The activate action's name is an id: it is in no menu.
        assertNull(item(bar[0], "Window", "activateDiscoverMonitor")); // NOI18N
        // The toolbar's analysis button shows its icon and drop-down arrow, not the action's label with its mnemonic sign.
        AbstractButton analyze = buttons(toolbars[0]).stream().filter(b -> "Analyze Main Project".equals(b.getToolTipText())) // NOI18N
                .findFirst().get();
        assertEquals("\u25BE", analyze.getText());
        assertTrue(analyze.isEnabled());
    }

    static JMenuItem item(JMenuBar bar, String menu, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) {
                    return m.getItem(j);
                }
            }
        }
        return null;
    }

    private static List<AbstractButton> buttons(Container c) {
        List<AbstractButton> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                found.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                found.addAll(buttons((Container) child));
            }
        }
        return found;
    }
}
