/*
 * Generates ATMI client C code from a MIF file by way of a modal dialog. generateClient finds the
 * project that owns the file and that project's Tuxedo ATMI application, and it shows a message
 * and stops if either one is missing. It then shows GenerateClientPanel, and on OK it runs
 * OnCreationTask as a long task under ModalMessageDlg. The task asks TmunloadreposUtil for lines
 * of code: a standalone client when no existing client or no C file was chosen, otherwise only the
 * call. It then either builds a new client project from files staged in a temp folder, or writes
 * into a new or existing C file of the chosen client, and finally refreshes the source root.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIClientProjectCreatorFactory;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;
import com.sun.tools.tuxedo.sf.atmi.spi.ATMIClientGenerator;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class ATMIClientGeneratorImpl implements ATMIClientGenerator {

    public void generateClient(FileObject mifFileObject) {
        // FileOwnerQuery gives null when the MIF file belongs to no project it knows of.
        Project p = FileOwnerQuery.getOwner(mifFileObject);
        if (p == null) {
            String errMsg = NbBundle.getMessage(
                    ATMIClientGeneratorImpl.class,
                    "ATMIClientGeneratorImpl.FindProjectError");
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            return;
        }
        final TuxedoATMIApplication application =
                getTuxedoATMIApplication(p.getLookup());
        if (application == null) {
            String errMsg = NbBundle.getMessage(
                    ATMIClientGeneratorImpl.class,
                    "ATMIClientGeneratorImpl.FindTuxedoATMIApplicationError");
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            return;
        }
        
        final String title =
                NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIClientGeneratorImpl.dialog.title"); //NOI18N
        final GenerateClientPanel panel = new GenerateClientPanel(application, mifFileObject);
        final DialogDescriptor dd = new DialogDescriptor(
                panel, title, true, DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, null);
        // Keeps the OK button enabled or disabled in step with the panel's own validity check as
        // the user edits.
        panel.setChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                dd.setValid(panel.isOKEnabled());
            }
        });
        // The descriptor is modal, so this call blocks until the dialog closes.
        DialogDisplayer.getDefault().notify(dd);
        // Cancel or closing the dialog leaves everything untouched.
        if (DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
            submitCreationTask(application, mifFileObject, panel);
        }
    }

    private void submitCreationTask(final TuxedoATMIApplication application,
            final FileObject mifFileObject,
            final GenerateClientPanel params) {
        final String title = NbBundle.getMessage(
                ATMIClientGeneratorImpl.class, "ATMIClientGenerator.onCreate.dialogTitle.text");
        final String msg = NbBundle.getMessage(
                ATMIClientGeneratorImpl.class, "ATMIClientGenerator.onCreate.dialog.text");
        ModalMessageDlg.LongWorker task = new OnCreationTask(application, mifFileObject, params);
        // Shows a modal progress message over the main window while the task's doWork runs.
        ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
    }
    
    private static TuxedoATMIApplication getTuxedoATMIApplication(Lookup lookup) {
        TuxedoApplicationProvider appProvider = lookup.lookup(TuxedoApplicationProvider.class);
        // The isFor check guards the cast below; a missing provider, or one for another
        // application kind, gives null, which generateClient reports as an error.
        if (appProvider != null && TuxedoApplicationProvider.isFor(appProvider, TuxedoATMIApplication.class)) {
            return (TuxedoATMIApplication) appProvider.getTuxedoApplication();
        } else {
            return null;
        }
    }

    /**
     * An inner class rather than a static one, so it can call changeExistingClient on the
     * enclosing generator.
     */
    private class OnCreationTask implements ModalMessageDlg.LongWorker {

        private final TuxedoATMIApplication application;
        private final FileObject mifFileObject;
        private final GenerateClientPanel params;

        public OnCreationTask(TuxedoATMIApplication application,
                FileObject mifFileObject,
                GenerateClientPanel params) {
            this.application = application;
            this.mifFileObject = mifFileObject;
            this.params = params;
        }

        @Override
        public void doWork() {
            final TuxedoSCAMifSupport.AtmiService atmiService = params.getAtmiService();
            
            TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);

            List<String> content;
            final TuxedoATMIClient client = params.getClient();
            final FileObject cFile = params.getCFile();
            // Standalone code is chosen when either the client or the C file is missing, and
            // call-only code only when both are present. For example, an existing client with no C
            // file gets a full standalone client, which changeExistingClient then writes to a new
            // file named cFileName.
            if (client == null || cFile == null) {
                content = util.generateStandaloneClient(atmiService);
            } else {
                content = util.generateClientCall(atmiService);
            }
            
            // On empty output the user gets a message and nothing is written, but the source root
            // is still refreshed below.
            if (content.isEmpty()) {
                String errMsg = NbBundle.getMessage(
                        ATMIClientGeneratorImpl.class,
                        "ATMIClientGeneratorImpl.tmunloadrepos.EmptyContentError");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            } else {
                // A null client always means a new project, no matter what cFile holds.
                if (client == null) {
                    generateNewClientProject(application, content, mifFileObject, params.getNewClientName(), 
                                             atmiService, params.getCFileName());
                } else {
                    ATMIClientGeneratorImpl.this.changeExistingClient(application, content, client, mifFileObject, 
                                                                      atmiService, cFile, params.getCFileName());
                }
            }
            // Runs whatever the outcome, so file objects under the source root see any files
            // written during the task.
            application.getConfiguration().getSourceRoot().refresh(true);
        }

        @Override
        public void doPostRunInEDT() {
        }
    }

    private void changeExistingClient(final TuxedoATMIApplication application,
                                      List<String> content, 
                                      TuxedoATMIClient client, 
                                      FileObject mifFileObject, 
                                      TuxedoSCAMifSupport.AtmiService atmiService,
                                      FileObject cFile,
                                      String cFileName) {
        // With no C file chosen, a new file is created in the client's folder and registered with
        // the client through a helper; otherwise the chosen file is overwritten in place.
        if (cFile == null) {
            TuxedoATMIHelper filesworker = null;
            Collection<? extends TuxedoATMIHelperFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIHelperFactory.class);
            // Uses the first factory, in lookup order, that returns a non-null helper.
            for (TuxedoATMIHelperFactory f : factories) {
                TuxedoATMIHelper worker = f.get();
                if (worker != null) {
                    filesworker = worker;
                    break;
                }
            }
            if (filesworker == null) {
                // The error is posted through invokeLater, so the dialog is shown on the Swing
                // event thread.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        String errMsg = NbBundle.getMessage(
                        ATMIClientGeneratorImpl.class,
                        "ATMIClientGeneratorImpl.AddFileToProjectError");
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                    }
                });
                
            } else {
                try {
                    FileObject root = application.getConfiguration().getSourceRoot();        
                    // The file is created in the folder named by the client, resolved under the
                    // application's source root, and then handed to the helper to add to the
                    // client.
                    FileObject generatedFileFile = TuxedoSourceGenerator.generateATMIService(root.getFileObject(client.getFolderName()),
                                                              cFileName, 
                                                              content, false, false);
                    filesworker.addCFile(client, generatedFileFile);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } else {
            FileObject sourceFile = cFile;
            try {
                // Passing the parent folder and the full name with extension targets the same file
                // that was chosen.
                TuxedoSourceGenerator.generateATMIService(sourceFile.getParent(), 
                                                          sourceFile.getNameExt(), 
                                                          content, false, false);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    private void generateNewClientProject(final TuxedoATMIApplication application, List<String> content, 
                                      FileObject mifFileObject, String clientName, TuxedoSCAMifSupport.AtmiService atmiService,
                                      String cFileName) {
        final String newClientName = clientName;
        try {
            TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);
            // The configuration files are made first because every project creator below receives
            // them along with the C file.
            FileObject[] configurationFiles = util.generateConfigurationFiles(atmiService);
            // Recreate an empty temp folder named after the MIF file to hold the generated client source.
            ExecutionEnvironment execEnv = application.getConfiguration().getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(execEnv).getTempDir();
            FileObject tmpFO = FileSystemProvider.getFileObject(execEnv, tmp);
            char fs = FileSystemProvider.getFileSeparatorChar(execEnv);
            // Deletes the folder tmp + separator + MIF base name, recursively; for example, MIF
            // "bank.mif" with temp dir "/tmp" and separator '/' gives "/tmp/bank". The command
            // output goes to a discarded StringWriter.
            Future<Integer> rmDir = CommonTasksSupport.rmDir(execEnv, tmp + fs + mifFileObject.getName(), true, new StringWriter());
            // Waits for the delete to finish before the folder is recreated; the exit code is not
            // checked.
            rmDir.get();
            // Refreshes so the file system sees the deletion before createFolder runs.
            tmpFO.refresh(true);
            FileObject tmpDir = FileUtil.createFolder(tmpFO, mifFileObject.getName());
            FileObject cFile = TuxedoSourceGenerator.generateATMIService(tmpDir, cFileName, content, false);
            Collection<? extends TuxedoATMIClientProjectCreatorFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIClientProjectCreatorFactory.class);
            // Each factory whose canCreate is true runs in turn, and the code waits for its
            // result. The first false result shows an error and skips the remaining factories. If
            // no factory can create a project, nothing happens and no message appears.
            for (TuxedoATMIClientProjectCreatorFactory f : factories) {
                if (f.canCreate()) {
                    Future<Boolean> result = f.get(application, newClientName, cFile, configurationFiles).generate();
                    if (!result.get()) {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                String errMsg = NbBundle.getMessage(
                                        ATMIClientGeneratorImpl.class,
                                        "ATMIClientGeneratorImpl.ProjectGenerationError", newClientName);
                                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                            }
                        });
                        return;
                    }
                }
            }
        } catch (IOException ex) {
            // This and the following handlers only log the failure, so the user gets no message
            // and any files already staged remain in the temp folder.
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
 }
