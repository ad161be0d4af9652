/*
 * Prepares the runtime of a server's application and runs the tmwsdlgen command so that a WSDL
 * file is written into the server's composite folder. tmwsdlgen works in a fixed order: it builds
 * the process, regenerates the tuxconfig, starts BBL, loads the MIF file through TmloadreposUtil,
 * starts TMMETADATA, and then runs the command in the composite folder. It returns false on a null
 * process builder, a failed tmloadrepos, a non-OK exit, a missing output file or an exception;
 * failed BBL or TMMETADATA starts are only logged. getWSDLFile looks the result up afresh on each
 * call.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.runtime.TuxedoRunTime;
import com.sun.tools.tuxedo.model.runtime.TuxedoRunTimeProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import java.util.logging.Level;

import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class TmwsdlgenUtil {

    private final FileObject wsdfFile;
    private final FileObject mifFile;
    private final TuxedoSCAServer server;
    private final TuxedoSCAApplication tuxedoApplication;
    private final String tmwsdlgenCMD = "tmwsdlgen"; //NOI18N

    private TmwsdlgenUtil(TuxedoSCAServer server, FileObject mifFile, FileObject wsdfFile) {
        this.wsdfFile = wsdfFile;
        this.mifFile = mifFile;
        this.server = server;
        this.tuxedoApplication = server.tuxedoApplication();
    }

    public static TmwsdlgenUtil get(TuxedoSCAServer server, FileObject mifFile, FileObject wsdfFile) {
        return new TmwsdlgenUtil(server, mifFile, wsdfFile);
    }

    public boolean tmwsdlgen() {
        try {
            // On a null builder nothing else runs, not even the tuxconfig generation.
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, tmwsdlgenCMD);
            if (npb == null) {
                return false;
            }

            TuxedoRunTime tuxedoRunTime = TuxedoRunTimeProvider.getTuxedoRunTime(tuxedoApplication);
            tuxedoRunTime.generateTuxconfig(tuxedoApplication);

            // A failed BBL start does not stop the run; the later steps are still tried.
            if (!TmUtil.startBBL(tuxedoApplication)) {
                TuxedoExecution.LOG.fine("start BBL failed");
            } else {
                TuxedoExecution.LOG.fine("BBL started");
            }
            TmloadreposUtil tmloadreposUtil = TmloadreposUtil.get(tuxedoApplication, mifFile);
            // Unlike the BBL and TMMETADATA starts, a failed repository load ends the run with
            // false.
            if (!tmloadreposUtil.tmloadrepos()) {
                TuxedoExecution.LOG.fine("tmloadrepos failed");
                return false;
            } else {
                TuxedoExecution.LOG.fine("tmloadrepos is executed");
            }

            if (!TmUtil.startServer(tuxedoApplication, "TMMETADATA")) {
                TuxedoExecution.LOG.fine("Failed to start TMMETADATA");
            } else {
                TuxedoExecution.LOG.fine("TMMETADATA started");
            }


            FileObject folder = TuxedoUtils.getCompositeFileObject(server);
            // For a wsdf file named bank.wsdf the arguments become -c bank.wsdf -o bank.wsdl -y,
            // since getName gives the name without its extension.
            npb.setArguments("-c", wsdfFile.getNameExt(), //NOI18N
                    "-o", wsdfFile.getName() + "." + "wsdl", //NOI18N
                    "-y"); //NOI18N
            // The relative names in the arguments resolve against the composite folder, which is
            // also where getWSDLFile searches.
            npb.setWorkingDirectory(folder.getPath());

            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);

            if (res.isOK()) {
                // A recursive refresh makes the files the process just wrote visible before they
                // are looked up.
                folder.refresh(true);
                FileObject[] children = folder.getChildren();
                for (FileObject fo : children) {
                    if (fo.isFolder()) {
                        TuxedoExecution.LOG.log(Level.FINE, "Folder created {0}", new Object[]{fo.getName()});
                    }
                }
                TuxedoExecution.LOG.fine("WSDL file generated is " + (getWSDLFile() == null ? "NULL" : getWSDLFile().getPath()));
                // An OK exit is not enough: success also needs bank.wsdl, in the example above, to
                // exist in the composite folder.
                return getWSDLFile() != null;
            }
            TuxedoExecution.LOG.fine("tmwsdlgen failed");

        } catch (Exception ex) {
            // Any exception is printed, and the method falls through to return false.
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    public FileObject getWSDLFile() {
        FileObject folder = TuxedoUtils.getCompositeFileObject(server);
        // Looks up the wsdf file's name without extension plus wsdl, so bank.wsdf maps to
        // bank.wsdl; null when that file is absent.
        return folder.getFileObject(wsdfFile.getName(), "wsdl");

    }
}
