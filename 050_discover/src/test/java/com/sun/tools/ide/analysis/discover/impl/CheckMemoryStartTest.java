package com.sun.tools.ide.analysis.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.ide.analysis.discover.RecordingDialogDisplayer;
import com.sun.tools.ide.analysis.discover.ui.DiscoverIndicatorsTopComponent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.modules.cnd.makeproject.MakeProject;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.modules.Main;
import org.openide.windows.TopComponent;

/** Run > Check Memory of Main Project from the IDE's start, on a make project opened by --open whose configuration names the studio's tools. */
class CheckMemoryStartTest {

    @Test
    void startRunsTheMemoryCheckerOnTheProjectsExecutableAndOpensItsWindow(@TempDir Path dir) throws Exception {
        // The studio's bin folder, whose memory checker records how it is called.
        Path studio = Files.createDirectories(dir.resolve("studio/bin")); // NOI18N
        Path calls = dir.resolve("calls"); // NOI18N
        Path discover = Files.write(studio.resolve("discover"), Arrays.asList("#!/bin/sh", "echo \"$@\" >> " + calls)); // NOI18N
        discover.toFile().setExecutable(true);
        System.setProperty("spro.home", studio.toString()); // NOI18N
        Path project = Files.createDirectories(dir.resolve("app")); // NOI18N
        MakeProject.write(project.toFile(), "app", null); // NOI18N
        Files.write(project.resolve("nbproject/configurations.xml"), Arrays.asList("<configurationDescriptor>", // NOI18N
                "  <conf name=\"Debug\" type=\"1\">", "    <output>dist/app</output>", // NOI18N
                "    <compilerSet>OracleSolarisStudio_12.4</compilerSet>", "  </conf>", "</configurationDescriptor>")); // NOI18N
        Files.createDirectories(project.resolve("dist")); // NOI18N
        Files.copy(new File("/bin/true").toPath(), project.resolve("dist/app")); // NOI18N
        // Start in the action's dialog, OK to the rebuild question.
        RecordingDialogDisplayer.answer = d -> d instanceof DialogDescriptor ? d.getOptions()[1] : NotifyDescriptor.OK_OPTION;
        Main.start();
        CommandLine.process("--open", project.toString()); // NOI18N
        JMenuItem[] check = new JMenuItem[1];
        SwingUtilities.invokeAndWait(() -> check[0] = DiscoverMenusTest.item(Main.menuBar(), "Run", "Check Memory of Main Project")); // NOI18N
        SwingUtilities.invokeAndWait(() -> { }); // the action's enablement, computed on the event thread
        assertTrue(check[0].isEnabled());
        assertEquals("Start", ((AbstractButton) ((DialogDescriptor) click(check[0])).getOptions()[1]).getText()); // NOI18N
        String executable = project.resolve("dist/app").toString(); // NOI18N
        for (int i = 0; i < 200 && !(Files.exists(calls) && opened() != null); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("-o " + executable + " " + executable), Files.readAllLines(calls)); // NOI18N
        assertEquals("Memory Check - app", opened().getName()); // NOI18N
    }

    private static NotifyDescriptor click(JMenuItem item) throws Exception {
        RecordingDialogDisplayer.SHOWN.clear();
        SwingUtilities.invokeAndWait(item::doClick);
        return RecordingDialogDisplayer.SHOWN.get(0);
    }

    private static TopComponent opened() {
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (tc instanceof DiscoverIndicatorsTopComponent) {
                return tc;
            }
        }
        return null;
    }
}
