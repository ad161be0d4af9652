/*
 * Starts the IDE's modules and checks, on a fresh copy of the samples, that each side file gets
 * its data object with an icon and actions. It also checks that the UBB and VIEW editors behave in
 * their windows, and that the UBB parser builds sections and reports errors. Window tests run on
 * the Swing event thread through invokeAndWait and close the windows they open. copySamples is
 * shared with SideFileModelsTest.
 */
package com.sun.tools.tuxedo.sf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.sf.fml.loaders.FmlDataObject;
import com.sun.tools.tuxedo.sf.mif.loaders.MifDataObject;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataLoader;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataObject;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParser;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParserError;
import com.sun.tools.tuxedo.sf.view.loaders.ViewDataObject;
import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.core.spi.multiview.MultiViewTopComponent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.modules.Main;
import org.openide.nodes.Node;
import org.openide.util.actions.Presenter;
import org.openide.windows.TopComponent;

/** The side files in the IDE start: their data objects, and UBB files parsed into their model. */
public class SideFilesTest {

    /**
     * The copied samples folder for the current test.
     */
    protected FileObject folder;

    @BeforeAll
    static void startModules() {
        Main.start();
    }

    @BeforeEach
    void copySamples(@TempDir Path dir) throws IOException, URISyntaxException {
        folder = copySamples(dir.toFile());
    }

    /** A copy of the samples folder of the test resources. */
    static FileObject copySamples(File dir) throws IOException, URISyntaxException {
        // The samples folder is looked up beside this class among the test resources.
        Path samples = Paths.get(SideFilesTest.class.getResource("samples").toURI());
        try (Stream<Path> files = Files.walk(samples)) {
            // A for loop rather than forEach lets an IOException from Files.copy leave the method.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The relative path is resolved as text, so the samples' file system and the
                // target's need not be the same.
                Path target = dir.toPath().resolve(samples.relativize(p).toString());
                // Only files are copied, and their parent folders are made as needed, so an empty
                // folder in the samples is not copied.
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target);
                }
            }
        }
        // toFileObject needs a normalized file.
        return FileUtil.toFileObject(FileUtil.normalizeFile(dir));
    }

    @Test
    void aClonedUbbEditorWindowShowsItsOwnViews() throws Exception {
        UbbDataObject dao = (UbbDataObject) DataObject.find(folder.getFileObject("ubbconfig"));
        // A failed assertion on the event thread comes back as an exception from invokeAndWait and
        // fails the test.
        SwingUtilities.invokeAndWait(() -> {
            dao.getSupport().open();
            // Opening the editor activates its new multiview window.
            MultiViewTopComponent first = (MultiViewTopComponent) TopComponent.getRegistry().getActivated();
            first.tabs().setSelectedIndex(0);
            // the clone opens on the text view, as the window it comes from shows it, then shows its visual view
            MultiViewTopComponent second = (MultiViewTopComponent) first.cloneTopComponent();
            second.open();
            // The two windows now show different tabs, so each must have built its own text and
            // visual views.
            second.tabs().setSelectedIndex(1);
            for (MultiViewTopComponent window : List.of(first, second)) {
                assertTrue(((Container) window.tabs().getComponentAt(0)).getComponentCount() > 0);
                assertTrue(((Container) window.tabs().getComponentAt(1)).getComponentCount() > 0);
            }
            second.close();
            first.close();
        });
    }

    /**
     * Depth-first search for the first JTable under the container, or null when there is none.
     */
    private static JTable table(Container container) {
        for (Component c : container.getComponents()) {
            JTable table = c instanceof JTable ? (JTable) c : c instanceof Container ? table((Container) c) : null;
            if (table != null) {
                return table;
            }
        }
        return null;
    }

    @Test
    void aDashTypedIntoACountOfTheViewEditorClearsIt() throws Exception {
        ViewDataObject dao = (ViewDataObject) DataObject.find(folder.getFileObject("emp.v"));
        SwingUtilities.invokeAndWait(() -> {
            dao.getSupport().open();
            MultiViewTopComponent window = (MultiViewTopComponent) TopComponent.getRegistry().getActivated();
            window.tabs().setSelectedIndex(1);
            JTable table = table((Container) window.tabs().getComponentAt(1));
            // Model column 3, the count, converted to its place in the view.
            int count = table.convertColumnIndexToView(3);
            // A number goes in first, so the cell holds a value that the dash must then clear.
            for (String text : new String[]{"5", "-"}) {
                table.editCellAt(0, count);
                ((JTextField) table.getEditorComponent()).setText(text);
                assertTrue(table.getCellEditor().stopCellEditing());
            }
            // The dash leaves the count unset.
            assertNull(table.getValueAt(0, count));
            window.close();
        });
    }

    @Test
    void anActionTheSelectionDisablesIsDisabledInThePopupToo() throws Exception {
        ViewDataObject dao = (ViewDataObject) DataObject.find(folder.getFileObject("emp.v"));
        SwingUtilities.invokeAndWait(() -> {
            dao.getSupport().open();
            MultiViewTopComponent window = (MultiViewTopComponent) TopComponent.getRegistry().getActivated();
            window.tabs().setSelectedIndex(1);
            Container tab = (Container) window.tabs().getComponentAt(1);
            JTable table = table(tab);
            // Selecting and then clearing a row fires selection changes and ends with no row
            // selected.
            table.setRowSelectionInterval(0, 0);
            table.clearSelection();
            // the toolbar's delete-rows button, which needs a selected row
            int disabled = 0;
            // The tab's first component is its toolbar; each disabled button's action must also
            // give a disabled popup item.
            for (Component c : ((Container) tab.getComponent(0)).getComponents()) {
                if (c instanceof AbstractButton && !c.isEnabled()) {
                    assertFalse(((Presenter.Popup) ((AbstractButton) c).getAction()).getPopupPresenter().isEnabled());
                    disabled++;
                }
            }
            // At least one disabled button was checked.
            assertTrue(disabled > 0);
            window.close();
        });
    }

    /**
     * Finds a sample's data object and requires its node to give a small color icon and at least
     * one action.
     */
    private DataObject find(String path) throws IOException {
        DataObject dao = DataObject.find(folder.getFileObject(path));
        Node node = dao.getNodeDelegate();
        assertNotNull(node.getIcon(BeanInfo.ICON_COLOR_16x16), path);
        assertTrue(node.getActions(false).length > 0, path);
        return dao;
    }

    @Test
    void eachSideFileHasItsDataObject() throws IOException {
        assertInstanceOf(UbbDataObject.class, find("ubbconfig"));
        assertInstanceOf(FmlDataObject.class, find("fields.fml32"));
        assertInstanceOf(ViewDataObject.class, find("emp.v"));
        assertInstanceOf(MifDataObject.class, find("svc.mif"));
        DataObject root = find("root.composite");
        assertInstanceOf(ScaDataObject.class, root);
        // Both composites get ScaDataObject, but the root file gets its own MIME type.
        assertEquals(ScaDataLoader.ROOT_COMPOSITE_MIME_NAME, root.getPrimaryFile().getMIMEType());
        DataObject composite = find("Bank/Bank.composite");
        assertInstanceOf(ScaDataObject.class, composite);
        assertEquals(ScaDataLoader.COMPOSITE_MIME_NAME, composite.getPrimaryFile().getMIMEType());
    }

    @Test
    void ubbFileParsesIntoSectionsAndParameters() throws IOException {
        UbbFile ubb = UbbFile.get(folder.getFileObject("ubbconfig"));
        assertEquals(List.of(), ubb.getErrors());
        List<UbbSection.Kind> kinds = new ArrayList<UbbSection.Kind>();
        for (UbbSection section : ubb.getSections()) {
            kinds.add(section.getKind());
        }
        assertEquals(List.of(UbbSection.Kind.RESOURCES, UbbSection.Kind.MACHINES, UbbSection.Kind.GROUPS,
                UbbSection.Kind.SERVERS, UbbSection.Kind.SERVICES), kinds);
        assertEquals("simple", ubb.getSection(UbbSection.Kind.GROUPS).getNode("GROUP1").getParameter(UbbKey.LMID).getStringValue());
        // SRVID is read as an integer.
        assertEquals(1, ubb.getSection(UbbSection.Kind.SERVERS).getNode("simpserv").getParameter(UbbKey.SRVID).getValue());
        assertEquals(List.of("simpserv"), ubb.getAvailableServersIDs());
        assertNotNull(ubb.getService("TOUPPER"));
    }

    /**
     * Parses the text on its own and returns the error texts in order.
     */
    private static List<String> errors(String text) {
        UbbParser parser = new UbbParser();
        parser.parse(text, null);
        List<String> result = new ArrayList<String>();
        for (UbbParserError error : parser.getResult(null).getErrors()) {
            result.add(error.getText());
        }
        return result;
    }

    @Test
    void unknownSectionsAndWordsAreErrors() {
        // An unknown section and a word that is no RESOURCES parameter both give the same section
        // error.
        assertEquals(List.of("Unexpected token, should be the section: *NOSUCH"), errors("*RESOURCES\nIPCKEY 123456\n*NOSUCH\n"));
        assertEquals(List.of("Unexpected token, should be the section: FOO"), errors("*RESOURCES\nIPCKEY 123456\nFOO 1\n"));
    }

    @Test
    void wrongParameterValuesAreErrors() {
        // A non-numeric MAXACCESSERS gives an error naming both the value and the key.
        assertEquals(List.of("Wrong value ten for parameter MAXACCESSERS"), errors("*RESOURCES\nMAXACCESSERS ten\n"));
    }
}
