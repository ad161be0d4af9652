/*
 * Builds an ATMI client C program for the services in a MIF file and turns it into a client
 * project through the registered client project-creator factories. generateClient works in a fresh
 * temporary folder on the application's execution environment. For one chosen service, or for
 * ALL_SERVICE when the MIF file has a single service, it writes a standalone client. Otherwise it
 * adds a client call for each service but the last, then a standalone client for the last, all
 * under the same file name. Problems with content or project creation are shown to the user, and
 * exceptions are only logged.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.spi.TuxedoATMIClientProjectCreatorFactory;
import com.sun.tools.tuxedo.model.support.utilities.TmunloadreposUtil;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport.AtmiService;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

import static com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport.ALL_SERVICE;

public class ATMIUtils {
    
    /**
     * The caller passes either one service from the MIF file or the ALL_SERVICE marker, which
     * stands for every service in it.
     */
    static void generateClient(TuxedoATMIApplication application, FileObject mifFileObject, AtmiService atmiService) {
        try {
            TmunloadreposUtil util = TmunloadreposUtil.get(application, mifFileObject);
            
            ExecutionEnvironment execEnv = application.getConfiguration().getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(execEnv).getTempDir();
            FileObject tmpFO = FileSystemProvider.getFileObject(execEnv, tmp);

            char fs = FileSystemProvider.getFileSeparatorChar(execEnv);
            // get() waits for the recursive delete of the MIF-named temporary folder, and the
            // refresh lets the file system see the change before a folder is created.
            Future<Integer> rmDir = CommonTasksSupport.rmDir(execEnv, tmp + fs + mifFileObject.getName(), true, new StringWriter());
            rmDir.get();
            tmpFO.refresh(true);

            // findFreeFolderName picks a name not yet used in the temporary directory, based on
            // the MIF name plus "_client", e.g. bank_client for bank.mif, so earlier output is not
            // reused.
            FileObject tmpDir = FileUtil.createFolder(tmpFO, FileUtil.findFreeFolderName(tmpFO,mifFileObject.getName() + "_client")); // NOI18N
            
            AtmiService[] services = TuxedoSCAMifSupport.getServices(mifFileObject);
            String cFileName = mifFileObject.getName() + ".c"; // NOI18N
            // A single service gets a standalone client; otherwise the client calls every service in turn
            if( atmiService.equals(ALL_SERVICE) && services.length == 1 ||
                    !atmiService.equals(ALL_SERVICE)) {
                List<String> clientContent = util.generateStandaloneClient(atmiService);
                // Empty content means tmunloadrepos gave no client code, so no file or project is
                // made.
                if(clientContent.isEmpty()) {
                    String errMsg = NbBundle.getMessage(ATMIClientGeneratorImpl.class, "ATMIClientGeneratorImpl.tmunloadrepos.EmptyContentError");
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                    return;
                }
                FileObject cFile = TuxedoSourceGenerator.generateATMIService(tmpDir, cFileName, clientContent, false, false, new String[0]);

                
                Collection<? extends TuxedoATMIClientProjectCreatorFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIClientProjectCreatorFactory.class);

                // Every factory whose canCreate is true is run, and the first false result stops
                // with an error message.
                for (TuxedoATMIClientProjectCreatorFactory f : factories) {
                    if(f.canCreate()) {
                        final Future<Boolean> result = f.get(application, cFile, util.generateConfigurationFiles(atmiService)).generate();
                        if(!result.get()) {
                            String errMsg = NbBundle.getMessage(ATMIUtils.class, "ATMIUtils.ClientProjectGenerationError", cFile.getName());
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                            return;
                        }
                    }
                }
                return;
            }
            
            // Reached only with ALL_SERVICE and a service count other than one, so zero services
            // ends here.
            if(services.length == 0) {
                String errMsg = NbBundle.getMessage(ATMIUtils.class, "ATMIUtils.NoServicesInMIF.error", mifFileObject.getNameExt());
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                return;
                
            }
            
            Collection<? extends TuxedoATMIClientProjectCreatorFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIClientProjectCreatorFactory.class);

            // All but the last service get a client call, e.g. with three services, calls for the
            // first two and a standalone client for the third.
            for(int i=0; i<services.length - 1; i++) {
                List<String> content = util.generateClientCall(services[i]);
                try {
                    // Each call writes under the same tmpDir and cFileName, and the file is looked
                    // up by that name once all services are done.
                    TuxedoSourceGenerator.generateATMIService(tmpDir, cFileName, content, false, new String[0]);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                }
            }
            List<String> content = util.generateStandaloneClient(services[services.length-1]);
            try {
                TuxedoSourceGenerator.generateATMIService(tmpDir, cFileName, content, false, new String[0]);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return;
            }
            // The combined client file is found by name, since these generateATMIService calls
            // return nothing that is kept.
            FileObject cFile = tmpDir.getFileObject(cFileName);
            for (TuxedoATMIClientProjectCreatorFactory f : factories) {
                if (f.canCreate()) {
                    // The configuration files come from the ALL_SERVICE marker here, not from a
                    // single service.
                    final Future<Boolean> result = f.get(application, cFile, util.generateConfigurationFiles(atmiService)).generate();
                    if (!result.get()) {
                        String errMsg = NbBundle.getMessage(ATMIUtils.class, "ATMIUtils.ClientProjectGenerationError", cFile.getName());
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                        return;
                    }
                }
            }
        } catch (IOException ex) {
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
