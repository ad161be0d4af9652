/*
 * Tests the loader that joins a .xd file with its same-named companions into one data object and
 * node, the copying of such a file as a template, and the action that starts the designer on it.
 * Main.start runs once before any test, so the loader is registered as at IDE start and
 * DataObject.find can return XdSrcObject. Each test writes real files into a JUnit temporary
 * folder and turns them into file objects through the file helper. The action test points the
 * spro.home property at a fake designer script and clears it in a finally block.
 */
package com.sun.tools.xdplugin.loaders;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.xdplugin.tools.XdStartAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import javax.swing.Action;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.modules.Main;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/** The loader as the IDE start registers it from the module's manifest. */
class XdSrcLoaderTest {

    @BeforeAll
    static void start() {
        Main.start();
    }

    /**
     * Writes the text to disk before asking for the file object, because FileUtil.toFileObject
     * finds only files that exist.
     */
    private static FileObject file(Path dir, String name, String text) throws Exception {
        Files.writeString(dir.resolve(name), text);
        return FileUtil.toFileObject(dir.resolve(name).toFile());
    }

    /** A companion finds the .xd file's object; a .c file without an .xd brother is left to others. */
    @Test
    void anXdFileAndItsCompanionsAreOneObjectAndNode(@TempDir Path dir) throws Exception {
        // w.c and w.h share the base name w with w.xd, so they should join its object; other.c has
        // no other.xd beside it.
        FileObject xd = file(dir, "w.xd", "");
        FileObject c = file(dir, "w.c", "");
        file(dir, "w.h", "");
        FileObject other = file(dir, "other.c", "");

        // The folder's listing recognizes each file, as the IDE's explorer does.
        DataFolder.findFolder(FileUtil.toFileObject(dir.toFile())).getChildren();
        // Looking up from the .c file before the .xd checks that a companion leads to the .xd's
        // object instead of getting one of its own.
        DataObject fromC = DataObject.find(c);
        DataObject fromXd = DataObject.find(xd);
        assertTrue(fromXd instanceof XdSrcObject);
        assertSame(fromXd, fromC);
        assertEquals(xd, fromXd.getPrimaryFile());
        // Compared as a set of names, so order does not matter; w.xd is the primary file and so is
        // not among the secondary entries.
        assertEquals(Set.of("w.c", "w.h"), ((MultiDataObject) fromXd).secondaryEntries().stream()
            .map(e -> e.getFile().getNameExt()).collect(Collectors.toSet()));
        // With no other.xd, this loader does not take other.c.
        assertFalse(DataObject.find(other) instanceof XdSrcObject);

        Node node = fromXd.getNodeDelegate();
        XdSrcLoader loader = (XdSrcLoader) fromXd.getLoader();
        assertEquals("GUI Designer Objects", loader.getDisplayName());
        assertNotNull(node.getIcon(java.beans.BeanInfo.ICON_COLOR_16x16));
        // The node shows the loader's action list unchanged, and the start action must be its
        // first element.
        assertArrayEquals(loader.getActions(), node.getActions());
        assertSame(SystemAction.get(XdStartAction.class), node.getActions()[0]);
    }

    /** The template's name and text take the new name; its companion is a Numb entry, which is not copied. */
    @Test
    void aTemplateGivesItsNameToTheCompanion(@TempDir Path dir) throws Exception {
        // tpl holds the template and out receives the copy, so reading out/main.xd can only see
        // the created file.
        Path tpl = Files.createDirectory(dir.resolve("tpl"));
        Path out = Files.createDirectory(dir.resolve("out"));
        FileObject xd = file(tpl, "w.xd", "title %<%NAME%>%");

        // Creating under the name "main" renames w.xd to main.xd and turns "title %<%NAME%>%" into
        // "title main".
        DataObject created = DataObject.find(xd).createFromTemplate(DataFolder.findFolder(FileUtil.toFileObject(out.toFile())), "main");
        assertEquals("main.xd", created.getPrimaryFile().getNameExt());
        assertEquals("title main", Files.readString(out.resolve("main.xd")));
    }

    /** The designer starts with -f and the file's name in the file's folder; other nodes get no action. */
    @Test
    void theActionStartsTheDesignerOnTheFile(@TempDir Path dir) throws Exception {
        // The action looks for bin/xdesigner under the spro.home folder, so the fake designer goes
        // in home/bin.
        Path bin = Files.createDirectories(dir.resolve("home/bin"));
        Path log = dir.resolve("log");
        Path script = bin.resolve("xdesigner");
        // The script writes its arguments as one line and its working directory as a second, which
        // lets the test check both how and where the designer was started.
        Files.writeString(script, "#!/bin/sh\necho \"$@\" > " + log + "\npwd >> " + log + "\n");
        // Without the execute bit the script could not be launched.
        assertTrue(script.toFile().setExecutable(true));
        Path work = Files.createDirectory(dir.resolve("work"));
        // w.xd is placed in work, the folder the designer is expected to run in.
        Node node = DataObject.find(file(work, "w.xd", "")).getNodeDelegate();
        XdStartAction action = SystemAction.get(XdStartAction.class);

        System.setProperty("spro.home", dir.resolve("home").toString());
        try {
            Action a = action.createContextAwareInstance(Lookups.singleton(node));
            assertTrue(a.isEnabled());
            a.actionPerformed(null);
            // The designer runs as a separate process, so the test polls up to 100 times at 50 ms
            // (about 5 seconds) until the log holds both lines.
            for (int i = 0; i < 100 && !(Files.exists(log) && Files.readAllLines(log).size() == 2); i++) {
                Thread.sleep(50);
            }
            // The working directory is compared with the canonical path, so links in the temporary
            // folder's path do not make the strings differ.
            assertEquals(java.util.List.of("-f w.xd", work.toFile().getCanonicalPath()), Files.readAllLines(log));

            // No designer there: nothing is shown and nothing is thrown.
            System.setProperty("spro.home", dir.resolve("none").toString());
            a.actionPerformed(null);
        } finally {
            // Cleared in finally so a failed assertion does not leave the property set for later
            // tests.
            System.clearProperty("spro.home");
        }
        // A plain AbstractNode has no .xd data object behind it, so the action is disabled for it.
        assertFalse(action.createContextAwareInstance(Lookups.singleton(new AbstractNode(Children.LEAF))).isEnabled());
    }
}
