/*
 * Generates ATMI server code for the services described in a MIF file and adds it either to an
 * existing server in the owning Tuxedo ATMI application or to a new server project.
 * generateService shows a modal panel and, on OK, runs OnCreationTask under a modal message
 * dialog. The task rejects services the application already has, then calls changeExistingServer
 * or generateNewServerProject, and may finish with ATMIUtils.generateClient. Both server paths get
 * code and configuration files from TmunloadreposUtil and then look up helper or project-creator
 * factories through the global Lookup.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIServerProjectCreatorFactory;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport.AtmiService;
import com.sun.tools.tuxedo.sf.atmi.spi.ATMIServiceGenerator;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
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
import org.openide.util.RequestProcessor;
import org.openide.windows.WindowManager;

public class ATMIServiceGeneratorImpl implements ATMIServiceGenerator {
    private static final RequestProcessor RP = new RequestProcessor("ATMIServiceGeneratorImpl", 1);
    
    /**
     * Returns null when no project owns the file, or when that project's lookup holds no ATMI
     * application provider.
     */
    private TuxedoATMIApplication getApplication(FileObject fo) {
        Project project = FileOwnerQuery.getOwner(fo);
        if (project == null) {
            return null;
        }
        return getTuxedoATMIApplication(project.getLookup());
    }
    
    @Override
    public void generateService(FileObject mifFileObject) {
        
        // Without an ATMI application nothing can be checked or generated, so the user only gets a
        // message.
        final TuxedoATMIApplication application = getApplication(mifFileObject);
        if(application == null) {
            String errMsg = NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIServiceGeneratorImpl.FindTuxedoATMIApplicationError");
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            return;
        }
    
        String title = NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIServiceGeneratorImpl.dialog.title");
        
        final GenerateServicePanel panel = new GenerateServicePanel(application, mifFileObject);
        final DialogDescriptor dd = new DialogDescriptor(panel, title, true, DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, null);
        panel.setChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Keeps the dialog's OK button in step with the panel's own validation each time
                // the panel reports a change.
                dd.setValid(panel.isOKEnabled());
            }
        });
        DialogDisplayer.getDefault().notify(dd);
        // Cancel or closing the dialog leaves the application untouched; the panel is read only
        // after OK.
        if (DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
            submitCreationTask(application, mifFileObject, panel);
        }
    }
    
    private void submitCreationTask(
            final TuxedoATMIApplication application,
            final FileObject mifFileObject,
            final GenerateServicePanel params) {
        final String title = NbBundle.getMessage(
                ATMIServiceGeneratorImpl.class,
                "ATMIServiceGenerator.onCreate.dialogTitle.text"); // NOI18N
        final String msg = NbBundle.getMessage(
                ATMIServiceGeneratorImpl.class,
                "ATMIServiceGenerator.onCreate.dialog.text"); // NOI18N
        ModalMessageDlg.LongWorker task = new OnCreationTask(application, mifFileObject, params);
        // Shows a modal message dialog with this title and text over the main window while the
        // task's doWork runs.
        ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
    }
    
    /**
     * Returns the names of the given services that the application already defines, in input
     * order, or an empty array when none clash.
     */
    String[] checkApplication(TuxedoApplication application, AtmiService[] servicesToCheck, FileObject mifFO) {
        List<String> haveTheServicesAlready = new ArrayList<String>();
        for(AtmiService s : servicesToCheck) {
            if(TuxedoUtils.hasService(application, s.getTuxservice())) {

                haveTheServicesAlready.add(s.getTuxservice());
            }
        }
        return haveTheServicesAlready.toArray(new String[0]);
    }

    /**
     * Regenerates server code for an existing server, either into a new C file in the server's
     * folder or over the chosen C file, and opens the result at goToService. Returns true only
     * when the file was written.
     */
    private boolean changeExistingServer(TuxedoATMIApplication application, TuxedoATMIServer server, FileObject mifFileObject, AtmiService atmiService, AtmiService goToService, FileObject cFile, String cFileName) {
        TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);
        // Configuration files are generated and put into the application environment before the
        // server code, and each one gives a header name from its base name, e.g. a file named
        // bank.fml32 gives bank.h.
        FileObject[] configurationFiles = util.generateConfigurationFiles(atmiService);
        List<String> headerFiles = new ArrayList<String>();
        for(FileObject fo : configurationFiles) {
            headerFiles.add(fo.getName()+".h");
        }
        TmunloadreposUtil.changeApplicationEnv(application, configurationFiles);
        List<String> content = util.generateServer(atmiService);
        // An empty result means tmunloadrepos produced no server code, so nothing is written.
        if(content.isEmpty()) {
            String errMsg = NbBundle.getMessage(ATMIClientGeneratorImpl.class, "ATMIClientGeneratorImpl.tmunloadrepos.EmptyContentError");
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            return false;
        }
                
        // The first factory that returns a non-null helper is used; the helper may stay null if no
        // factory supplies one.
        TuxedoATMIHelper filesworker = null;
        Collection<? extends TuxedoATMIHelperFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIHelperFactory.class);
        for (TuxedoATMIHelperFactory f : factories) {
            TuxedoATMIHelper worker = f.get();
            if (worker != null) {
                filesworker = worker;
                break;
            }
        }
        // A null cFile means a new file named cFileName is created under the server's folder in
        // the source root, and it must be registered with the server, so a missing helper aborts
        // before anything is written.
        if(cFile == null) {
            if(filesworker == null) {
                // The error is shown on the event thread through invokeLater.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        String errMsg = NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIServiceGeneratorImpl.AddFileToProjectError");
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                    }
                });
                return false;
            }
            try {
                FileObject generatedFileFile = TuxedoSourceGenerator.generateATMIService(application.getConfiguration().getSourceRoot().getFileObject(server.getFolderName()), cFileName, content, true, headerFiles.toArray(new String[0]));
                filesworker.addCFile(server, generatedFileFile);
                filesworker.openService(generatedFileFile, goToService.getTuxservice());
                return true;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            return false;
        }
        // The chosen file is rewritten in place under its own parent and name; here the helper is
        // optional and only opens the editor.
        FileObject sourceFile = cFile;
        try {
            TuxedoSourceGenerator.generateATMIService(sourceFile.getParent(), sourceFile.getNameExt(), content, true, headerFiles.toArray(new String[0]));
            if(filesworker != null) {
                filesworker.openService(cFile, goToService.getTuxservice());
            }
            return true;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;

    }
    
    /**
     * Builds the server C file in an empty temporary folder on the application's execution
     * environment, then asks every capable project-creator factory to make a project named
     * serverName from it. Returns false on empty content, a failed factory or any caught
     * exception.
     */
    private boolean generateNewServerProject(final TuxedoATMIApplication application, FileObject mifFileObject, final String serverName, AtmiService atmiService, 
            String cFileName) {
        try {
            TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);
            List<String> content = util.generateServer(atmiService);
            if(content.isEmpty()) {
                String errMsg = NbBundle.getMessage(ATMIClientGeneratorImpl.class, "ATMIClientGeneratorImpl.tmunloadrepos.EmptyContentError");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                return false;
            }
            FileObject[] configurationFiles = util.generateConfigurationFiles(atmiService);
            List<String> headerFiles = new ArrayList<String>();
            for(FileObject fo : configurationFiles) {
                headerFiles.add(fo.getName()+".h");
            }
            
            ExecutionEnvironment execEnv = application.getConfiguration().getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(execEnv).getTempDir();
            FileObject tmpFO = FileSystemProvider.getFileObject(execEnv, tmp);

            // Start from an empty temporary folder named after the MIF file
            char fs = FileSystemProvider.getFileSeparatorChar(execEnv);
            // get() waits for the recursive delete to finish, and the refresh makes the file
            // system see the removal before the folder is created again.
            Future<Integer> rmDir = CommonTasksSupport.rmDir(execEnv, tmp + fs + mifFileObject.getName(), true, new StringWriter());
            rmDir.get();
            tmpFO.refresh(true);

            FileObject tmpDir = FileUtil.createFolder(tmpFO,mifFileObject.getName()); // NOI18N

            FileObject cFile = TuxedoSourceGenerator.generateATMIService(tmpDir, cFileName, content, true, headerFiles.toArray(new String[0]));
            
            Collection<? extends TuxedoATMIServerProjectCreatorFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIServerProjectCreatorFactory.class);

            // Every factory whose canCreate accepts the inputs is run in turn, and the first false
            // result stops with an error. If no factory accepts, the method still returns true.
            for (TuxedoATMIServerProjectCreatorFactory f : factories) {
                final String newServerName = serverName;
                if(f.canCreate(application, newServerName, cFile, configurationFiles)) {
                    final Future<Boolean> result = f.get(application, newServerName, cFile, configurationFiles).generate();
                    // get() blocks until the factory's generation finishes.
                    if(!result.get()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                String errMsg = NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIServiceGeneratorImpl.ProjectGenerationError", newServerName);
                                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                            } 
                        });
                        return false;
                    }
                }
            }

            return true;
        } catch (IOException ex) {
            // These failures are only logged and end in false, with no dialog.
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Returns the provider's application only when the provider is for the ATMI kind; any other
     * application type yields null.
     */
    private static TuxedoATMIApplication getTuxedoATMIApplication(Lookup lookup) {
        TuxedoApplicationProvider appProvider = lookup.lookup(TuxedoApplicationProvider.class);
        if(appProvider != null && TuxedoApplicationProvider.isFor(appProvider, TuxedoATMIApplication.class)) {
            return (TuxedoATMIApplication) appProvider.getTuxedoApplication();
        }
        return null;
    }

    @Override
    public boolean hasService(String serviceName, FileObject fo) {
        TuxedoATMIApplication application = getApplication(fo);
        if(application == null) {
            return false;
        }
        return TuxedoUtils.hasService(application, serviceName);
    }
    
    /**
     * Holds the panel itself, so the chosen service, server and file names are read from it when
     * the task runs.
     */
    private class OnCreationTask implements ModalMessageDlg.LongWorker {
        
        private final TuxedoATMIApplication application;
        private final FileObject mifFileObject;
        private final GenerateServicePanel params;

        public OnCreationTask(TuxedoATMIApplication application, FileObject mifFileObject,
                GenerateServicePanel params) {
            this.application = application;
            this.mifFileObject = mifFileObject;
            this.params = params;
        }
        
        @Override
        public void doWork() {
        
            // ALL_SERVICE is a marker compared by identity below, meaning every service in the MIF
            // file.
            final AtmiService atmiService = params.getService();
            
            final AtmiService[] existingServices = TuxedoSCAMifSupport.getServices(mifFileObject);
            // Only the chosen service is checked, unless ALL_SERVICE was chosen, in which case
            // every service in the MIF file is.
            String[] services = checkApplication(application, atmiService == TuxedoSCAMifSupport.ALL_SERVICE ? existingServices : new AtmiService[] { atmiService }, mifFileObject);
            if(services.length > 0) {
                StringBuilder serviceNames = new StringBuilder();
                // Each name is prefixed with ", " and substring(2) drops the first prefix, e.g. A
                // and B give ", A, B" and then "A, B"; the key differs for one name and for
                // several.
                for(String service : services) {
                    serviceNames.append(", ").append(service);
                }
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.
                        getMessage(ATMIServiceGeneratorImpl.class, services.length > 1 ? "HAS_SERVICES" : "HAS_SERVICE", serviceNames.substring(2)), NotifyDescriptor.ERROR_MESSAGE ));
                return;
            }
            // The service whose code is opened in the editor afterwards; with ALL_SERVICE it is
            // the MIF file's first service.
            AtmiService goToService = atmiService == TuxedoSCAMifSupport.ALL_SERVICE ? existingServices[0] : atmiService;
            TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);
            // Content is generated here only to find out whether server code is supported; the
            // server methods generate it again themselves.
            List<String> content = util.generateServer(atmiService);
            if(content.isEmpty()) {
                String errMsg = NbBundle.getMessage(ATMIServiceGeneratorImpl.class, "ATMIServiceGeneratorImpl.ServerCodeGenerationUnsupported");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg, NotifyDescriptor.ERROR_MESSAGE ));
            } else {
                
                TuxedoATMIServer server = params.getServer();
                boolean isServerOK;
                // A null server means the panel asked for a new server project, named by the
                // panel.
                if(server == null) {
                    isServerOK = generateNewServerProject(application, mifFileObject, params.getNewServerName(), atmiService, params.getCFileName());
                } else {
                    isServerOK = changeExistingServer(application, server, mifFileObject, atmiService, goToService, params.getCFile(), params.getCFileName());
                }
                // A client is made only when the server step succeeded and the panel asks for one.
                if(isServerOK && params.generateClient()) {
                    ATMIUtils.generateClient(application, mifFileObject, atmiService);
                }
            }
            // Refreshes the source root so the files written on the other host show up; this runs
            // on every path that gets past the duplicate check.
            application.getConfiguration().getSourceRoot().refresh(true);
        }

        @Override
        public void doPostRunInEDT() {
        }
    }
}
