/*
 * Offers a menu action that lets the user pick an ATMI service from a MIF repository file and
 * generates C client-call code for it in a Tuxedo ATMI server. actionPerformed shows a modal
 * dialog and, on OK, hands the chosen service and target file to a background task. That task
 * resolves the MIF file on the host of the application's source root. It then calls
 * changeExistingServer, which updates the application environment and writes the C source, either
 * into a new file registered through a helper or into an existing file.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

public class UseServiceFromMifAction extends AbstractAction {

    /**
     * Throughput 1 makes posted creation tasks run one at a time, in submission order, off the
     * event thread.
     */
    private static final RequestProcessor RP = new RequestProcessor("UseServiceFromMif", 1);
    private final TuxedoATMIServer server;

    public UseServiceFromMifAction(TuxedoATMIServer server) {
        super(NbBundle.getMessage(UseServiceFromMifAction.class, "UseServiceFromMifAction.text")); //NOI18N
        this.server = server;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final String title = NbBundle.getMessage(UseServiceFromMifAction.class, "UseServiceFromMIFPanel.dialog.title"); //NOI18N
        final UseServiceFromMIFPanel panel = new UseServiceFromMIFPanel(server);
        final DialogDescriptor dd = new DialogDescriptor(panel, title, true, DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, null);
        // Re-evaluates OK validity on every panel change, so the dialog can only be confirmed
        // while the panel reports a complete selection.
        panel.setChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                dd.setValid(panel.isOKEnabled());
            }
        });
        DialogDisplayer.getDefault().notify(dd);
        // Cancel, Escape or closing the window leaves a value other than OK_OPTION, so nothing is
        // generated.
        if (DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
            submitCreationTask(panel.getAtmiService(), panel.getCFile(), panel.getCFileName());
        }
    }

    private void submitCreationTask(final TuxedoSCAMifSupport.AtmiService atmiService,
            final FileObject cFile, final String cFileName) {
        RP.post(new Runnable() {

            @Override
            public void run() {
                // The path is read from the preferences of the AddFromWSDLServicePanel module
                // under tuxedo.mifFile, then resolved in the same execution environment, local or
                // remote, as the application's source root.
                String mifFile = NbPreferences.forModule(AddFromWSDLServicePanel.class).get(
                        "tuxedo.mifFile", null); //NOI18N
                ExecutionEnvironment executionEnvironment = FileSystemProvider.getExecutionEnvironment(
                        server.tuxedoApplication().getConfiguration().getSourceRoot());
                FileObject mifFO = FileSystemProvider.getFileObject(executionEnvironment, mifFile);
                changeExistingServer(server, mifFO, atmiService, cFile, cFileName);
            }
        });
    }

    /**
     * Returns true only when C source was written; every failure path returns false after showing
     * a message or logging the exception.
     */
    private boolean changeExistingServer(TuxedoATMIServer server, FileObject mifFileObject,
            TuxedoSCAMifSupport.AtmiService atmiService, FileObject cFile, String cFileName) {
        TmunloadreposUtil util = TmunloadreposUtil.get(server.tuxedoApplication(), mifFileObject);
        FileObject[] configurationFiles = util.generateConfigurationFiles(atmiService);
        List<String> headerFiles = new ArrayList<String>();
        for (FileObject fo : configurationFiles) {
            // Header names come from the configuration files' base names, e.g. a generated file
            // foo.fml yields foo.h, and are handed to the source generator.
            headerFiles.add(fo.getName() + ".h"); //NOI18N
        }
        // Runs before the cFile and helper checks, so the environment is updated even when source
        // generation later returns false.
        TmunloadreposUtil.changeApplicationEnv(server.tuxedoApplication(), configurationFiles);
        List<String> content = util.generateClientCall(atmiService);
        TuxedoATMIHelper filesworker = null;
        // Uses the first registered factory that returns a non-null helper; later factories are
        // not consulted.
        final Collection<? extends TuxedoATMIHelperFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIHelperFactory.class);
        for (TuxedoATMIHelperFactory f : factories) {
            final TuxedoATMIHelper worker = f.get();
            if (null != worker) {
                filesworker = worker;
                break;
            }
        }
        // No existing file was chosen, so a new file named cFileName is created in the server's
        // folder under the source root, and a helper is required to add it to the server.
        if (cFile == null) {
            if (filesworker == null) {
                String errMsg = NbBundle.getMessage(UseServiceFromMifAction.class, "UseServiceFromMIFPanel.failedToAddFile");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                return false;
            } else {
                try {
                    FileObject generatedFileFile = TuxedoSourceGenerator.generateATMIService(
                            server.tuxedoApplication().getConfiguration().getSourceRoot().
                            getFileObject(server.getFolderName()), cFileName, content, false, headerFiles.toArray(new String[0]));
                    filesworker.addCFile(server, generatedFileFile);
                    return true;
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return false;
        }
        // An existing file is regenerated in place from its parent folder and full name with
        // extension; no helper is needed on this path.
        FileObject sourceFile = cFile;
        try {
            TuxedoSourceGenerator.generateATMIService(sourceFile.getParent(), sourceFile.getNameExt(),
                    content, false, headerFiles.toArray(new String[0]));
            return true;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }
}
