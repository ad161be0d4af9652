/*
 * Opens sample application folders, copied into a temporary folder, through
 * TuxedoApplicationFactory and checks the model built from them. It covers servers, components,
 * services and references, listener events, files written on change, a data file added through its
 * action, and the runtime root node. Each test first copies a sample with copySample, which
 * returns the copy as a folder of the local host found through FileSystemProvider, and then hands
 * that folder to the factory. startModules must run before any application is opened, because
 * RuntimeToolsTest.installFakeTools has to write its tools and start the module system first.
 * TypingDialogs answers the dialogs that the data-file action opens.
 */
package com.sun.tools.tuxedo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoActionsProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.impl.actions.AddExistingDataFilePanel;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.swing.Action;
import javax.swing.JComboBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.nodes.Node;

/** An application folder opened into its model, as the project types open it. */
public class ApplicationModelTest {

    /**
     * installFakeTools returns at once if it has already run, so running both test classes in one
     * JVM installs the tools and starts the modules a single time.
     */
    @BeforeAll
    static void startModules() throws IOException {
        // the installation is found once, at the first application: the fake tools' folder is made first
        RuntimeToolsTest.installFakeTools();
    }

    /** A copy of one sample application of the test resources. */
    static FileObject copySample(String name, File dir) throws IOException, URISyntaxException {
        // Resolving the resource to a Path needs the samples to be plain folders on the class
        // path, because a sample packed in a jar would not map to the default file system.
        Path sample = Paths.get(ApplicationModelTest.class.getResource("samples/" + name).toURI());
        // try-with-resources closes the directory walk, which holds directory handles open until
        // it is closed.
        try (Stream<Path> files = Files.walk(sample)) {
            // The cast turns the stream's iterator method into an Iterable, so the walk can be
            // looped with for-each and IOException from copying still propagates.
            for (Path p : (Iterable<Path>) files::iterator) {
                // Each file keeps its path relative to the sample root, so
                // samples/sca/root.composite lands as dir/root.composite.
                Path target = dir.toPath().resolve(sample.relativize(p).toString());
                // Directories are skipped and only created as parents of files, so an empty folder
                // of a sample is not copied.
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    // Files.copy without options fails if the target exists, so dir must not
                    // already hold the sample's files.
                    Files.copy(p, target);
                }
            }
        }
        // as the project types find it: a folder of the host's file system, by its absolute path
        return FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.getPath());
    }

    /**
     * The sca sample is expected to hold one server, Bank, whose first component is Account and
     * whose first promoted service is Deposit.
     */
    @Test
    void scaFolderOpensIntoServersComponentsAndPromotedServices(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("sca", dir.toFile());
        TuxedoApplicationProvider<TuxedoApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(folder);
        assertNotNull(provider);
        TuxedoSCAApplication app = (TuxedoSCAApplication) provider.getTuxedoApplication();
        assertEquals(1, app.getServers().size());
        TuxedoSCAServer bank = app.getServerByName("Bank");
        assertNotNull(bank);
        assertEquals("Account", bank.getComponents().iterator().next().getName());
        assertEquals("Deposit", bank.getServices().iterator().next().getName());
        // the server node's actions, named from the bundle
        List<Object> actionNames = new ArrayList<>();
        // The composite provider's actions are compared by their NAME values, in the order it
        // returns them.
        for (Action a : TuxedoActionsProviderFactory.getCompositeProvider(bank).getActions()) {
            actionNames.add(a.getValue(Action.NAME));
        }
        assertEquals(List.of("Add Service from WSDL", "Add Service from MIF..."), actionNames);
    }

    @Test
    void addedServerIsFiredToTheProviderListenersAndWrittenToTheFiles(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("sca", dir.toFile());
        TuxedoApplicationProvider<TuxedoApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(folder);
        TuxedoSCAApplication app = (TuxedoSCAApplication) provider.getTuxedoApplication();
        List<String> events = new ArrayList<>();
        // The listener records only property names, so the assertion below checks that adding one
        // server fires exactly one event, for the servers list.
        provider.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
        app.addServer("Teller", "Teller");
        assertEquals(List.of("tuxedo.application.servers.list"), events);
        assertNotNull(app.getServerByName("Teller"));
        // Both the composite and the ubbconfig must name the new server, so addServer writes the
        // two files as well as updating the model.
        assertTrue(folder.getFileObject("root.composite").asText().contains("Teller"));
        assertTrue(folder.getFileObject("ubbconfig").asText().contains("Teller"));
    }

    @Test
    void serverReferencesAnotherServersServiceOncePerBinding(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("sca", dir.toFile());
        TuxedoSCAApplication app = (TuxedoSCAApplication) TuxedoApplicationFactory.findApplicationProviderFor(folder).getTuxedoApplication();
        TuxedoSCAServer teller = app.addServer("Teller", "Teller");
        // deposit is the first service of the first component of Bank.
        TuxedoSCAService deposit = app.getServerByName("Bank").getComponents().iterator().next().getServices().iterator().next();
        // The same service is referenced twice, once with an ATMI binding and once with a WSDL
        // binding, and each call must return a reference.
        assertNotNull(teller.addReference(deposit, ServiceBinding.create(ATMIServiceBindingType.get())));
        // the second binding finds the interface header already copied beside the server's composite
        assertNotNull(teller.addReference(deposit, ServiceBinding.create(WSDLServiceBindingType.get())));
        assertEquals(2, teller.getReferences().size());
        // reopened from its composite, each reference comes back under the name it was given
        List<String> names = new ArrayList<>();
        teller.getReferences().forEach(r -> names.add(r.getName()));
        // reload rereads the references from the composite, and the names must come back equal and
        // in the same order.
        teller.reload();
        List<String> reloaded = new ArrayList<>();
        teller.getReferences().forEach(r -> reloaded.add(r.getName()));
        assertEquals(names, reloaded);
    }

    @Test
    void atmiFolderOpensIntoTheServersOfItsUbbThatHaveAFolder(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        TuxedoApplicationProvider<TuxedoApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(folder);
        TuxedoATMIApplication app = (TuxedoATMIApplication) provider.getTuxedoApplication();
        // The atmi sample is expected to give exactly one server, simpserv, whose folder has the
        // same name.
        TuxedoATMIServer server = app.getServerByName("simpserv");
        assertEquals("simpserv", server.getFolderName());
        assertEquals(1, app.getServers().size());

        // a listener added twice hears each change of the server's services once, until it is removed
        List<PropertyChangeEvent> events = new ArrayList<>();
        PropertyChangeListener listener = events::add;
        app.addPropertyChangeListener(listener);
        // The same listener is added twice, yet the single createService below must produce
        // exactly one event.
        app.addPropertyChangeListener(listener);
        server.createService("TOUPPER", folder.getFileObject("simpserv/simpserv.c"));
        assertEquals(1, events.size());
        // The event carries the server's service collection before and after the change: empty,
        // then holding TOUPPER.
        assertEquals(0, ((Collection<?>) events.get(0).getOldValue()).size());
        assertEquals(1, ((Collection<?>) events.get(0).getNewValue()).size());
        // One removal drops the listener entirely despite the two adds, so the second
        // createService leaves the count at 1.
        app.removePropertyChangeListener(listener);
        server.createService("TOLOWER", folder.getFileObject("simpserv/simpserv.c"));
        assertEquals(1, events.size());
    }

    /** The user of the add-data-file dialog: types a path into it and presses OK; closes any other dialog. */
    public static class TypingDialogs extends DialogDisplayer {
        /**
         * Set by a test before it triggers the action, and kept static so the test can reach it
         * without a handle on the displayer instance.
         */
        static String typed;

        /**
         * Answers CLOSED_OPTION for every descriptor except an AddExistingDataFilePanel that holds
         * a JComboBox. For that panel it types the path into the combo box's editor and answers
         * OK_OPTION. setValue records the answer on the descriptor, so code that reads getValue
         * afterwards sees the same choice as the returned value.
         */
        @Override
        public Object notify(NotifyDescriptor descriptor) {
            Object answer = NotifyDescriptor.CLOSED_OPTION;
            if (descriptor.getMessage() instanceof AddExistingDataFilePanel) {
                // Only the panel's direct children are searched, so a combo box nested deeper is
                // not found and the dialog is closed instead.
                for (Component c : ((Container) descriptor.getMessage()).getComponents()) {
                    if (c instanceof JComboBox) {
                        ((JComboBox<?>) c).getEditor().setItem(typed);
                        answer = NotifyDescriptor.OK_OPTION;
                    }
                }
            }
            descriptor.setValue(answer);
            return answer;
        }

        /**
         * No test expects a dialog to be built, so any call fails with
         * UnsupportedOperationException.
         */
        @Override
        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    void dataFileTypedIntoTheDialogJoinsTheApplicationsFieldTables(@TempDir Path dir) throws Exception {
        // The sample goes into dir/app so that the field table can sit in a separate folder,
        // dir/flds.
        TuxedoApplication app = TuxedoApplicationFactory.findApplicationProviderFor(
                copySample("atmi", dir.resolve("app").toFile())).getTuxedoApplication();
        // The field table is created empty, because only its path matters to the action.
        Path fields = Files.createFile(Files.createDirectories(dir.resolve("flds")).resolve("emp.fml32"));
        TypingDialogs.typed = fields.toString();
        // The action command names the variable the file is added to, here FIELDTBLS32.
        TuxedoActionsSupport.addExstingDataFileAction(app).actionPerformed(new ActionEvent(this, 0, "FIELDTBLS32"));
        Map<String, String> env = app.getConfiguration().getEnvironmentVariables();
        // String.valueOf turns a missing variable into "null", so the check fails with the whole
        // map as its message rather than with a NullPointerException. For .../flds/emp.fml32 the
        // expected FIELDTBLS32 ends in emp.fml32 and FLDTBLDIR32 ends in .../flds.
        assertTrue(String.valueOf(env.get("FIELDTBLS32")).endsWith("emp.fml32"), env.toString());
        assertTrue(String.valueOf(env.get("FLDTBLDIR32")).endsWith(fields.getParent().toString()), env.toString());
    }

    @Test
    void folderWithoutRootCompositeOrUbbIsNoApplication(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        // With ubbconfig deleted from the atmi sample, the factory must return null rather than a
        // provider.
        folder.getFileObject("ubbconfig").delete();
        assertNull(TuxedoApplicationFactory.findApplicationProviderFor(folder));
    }

    @Test
    void runtimeRootNodeOfTheLayerShowsTheRegisteredApplications(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        TuxedoApplication app = TuxedoApplicationFactory.findApplicationProviderFor(folder).getTuxedoApplication();
        TuxedoApplicationRegistry.getRegistry().register(app);
        // The root node is created from its instance file in the layer under UI/Runtime, the same
        // way the runtime view would find it.
        FileObject instance = FileUtil.getConfigFile("UI/Runtime/com-sun-tools-tuxedo-model-runtime-impl-nodes-TuxedoRootNode.instance");
        Node root = (Node) ((InstanceDataObject) DataObject.find(instance)).instanceCreate();
        List<String> names = new ArrayList<>();
        // getNodes(true) waits for the children to be computed, so the registered application's
        // node is present when the names are read.
        for (Node n : root.getChildren().getNodes(true)) {
            names.add(n.getDisplayName());
        }
        // The application is unregistered before the check can fail, so later tests start with it
        // removed.
        TuxedoApplicationRegistry.getRegistry().unregister(app, true);
        assertTrue(names.contains(folder.getName()), names.toString());
    }
}
