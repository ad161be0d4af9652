/*
 * Converts a WSDL, given either as a file or as a URL, into a MIF file with the wsdlcvt command,
 * then generates service code from that MIF file through TuxscagenUtil. Construction prepares a
 * fresh temporary folder named after the service on the application's execution host. generate
 * runs on a background executor: wsdlcvt must succeed first because it is what sets mifFile, and
 * only then is TuxscagenUtil created with the MIF file and the temporary folder. A non-OK exit of
 * wsdlcvt, or an OK exit without a MIF file, is reported in an error dialog and ends in FALSE.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import java.io.IOException;
import java.io.StringWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class TuxedoSCAWsdlSupport {

    private FileObject tmpDir;
    private final FileObject wsdlFile;
    private final String wsdlURL;
    private final String serviceName;
    /**
     * Not final: it stays null until wsdlcvt finds serviceName.mif in tmpDir.
     */
    private FileObject mifFile;
    private final TuxedoSCAApplication tuxedoApplication;
    private final TuxedoServerImpl server;
    private static final String wsdlcvtCMD = "wsdlcvt";				//NOI18N
    private TuxscagenUtil tuxscagenUtil;

    /**
     * URL variant: wsdlFile stays null, so wsdlcvt passes the URL to the command unchanged.
     */
    public static TuxedoSCAWsdlSupport getInstance(TuxedoServerImpl serverImpl, String wsdlURL, FileObject schema, String serviceName) {
        return new TuxedoSCAWsdlSupport(serverImpl, null, wsdlURL, serviceName);
    }

    /**
     * File variant: wsdlURL stays null, and wsdlcvt uses the file's path, uploading the file first
     * when needed.
     */
    public static TuxedoSCAWsdlSupport getInstance(TuxedoServerImpl serverImpl, FileObject wsdlFile, FileObject schema, String serviceName) {
        return new TuxedoSCAWsdlSupport(serverImpl, wsdlFile, null, serviceName);
    }

    private TuxedoSCAWsdlSupport(TuxedoServerImpl server, FileObject wsdlFile, String wsdlURL, String serviceName) {
        this.server = server;
        this.tuxedoApplication = server.tuxedoApplication();
        // Removes any folder named after the service under the temp directory, waits for that,
        // then creates it anew; exceptions are only printed, leaving tmpDir null, which generate
        // turns into FALSE.
        try {
            ExecutionEnvironment env = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(env).getTempDir();
            FileObject tmpFO = FileSystemProvider.getFileObject(env, tmp);
            // The separator comes from the execution environment, so the path is built the way
            // that host expects.
            char fs = FileSystemProvider.getFileSeparatorChar(env);
            Future<Integer> rmDir = CommonTasksSupport.rmDir(env, tmp + fs + serviceName, true, new StringWriter());
            rmDir.get();
            // Refreshing after the removal makes the file object cache drop the old folder before
            // createFolder runs.
            tmpFO.refresh(true);
            tmpDir = FileUtil.createFolder(tmpFO, serviceName);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
        this.wsdlFile = wsdlFile;
        this.wsdlURL = wsdlURL;
        this.serviceName = serviceName;

    }

    public Future<Boolean> generate() {
        return DLightExecutorService.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                // Order matters: the short-circuit skips wsdlcvt when tmpDir is null, and
                // TuxscagenUtil.get must follow wsdlcvt because wsdlcvt assigns mifFile.
                if (tmpDir != null && wsdlcvt()) {
                    tuxscagenUtil = TuxscagenUtil.get(server, mifFile, tmpDir);
                    return tuxscagenUtil.tuxscagen();
                }
                return Boolean.FALSE;
            }
        }, "Generate Service from WSDL"); // NOI18N

    }

    private boolean wsdlcvt() {
        NativeProcessBuilder npb = null;
        try {
            npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, wsdlcvtCMD);
            if (npb == null) {
                return false;
            }
            ExecutionEnvironment execEnv = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            String wsdlUrlOrWsdl;
            // A file takes precedence over the URL; only a local file with a remote execution
            // environment is copied, and any other file is passed by its own path.
            if (wsdlFile != null) {
                ExecutionEnvironment wsdlFileExecEnv = FileSystemProvider.getExecutionEnvironment(wsdlFile);
                wsdlUrlOrWsdl = wsdlFile.getPath();
                if (wsdlFileExecEnv.isLocal() && execEnv.isRemote()) {
                    // Example: for a local calc.wsdl and service Calc, the file goes to
                    // tmpDir/calc.wsdl on the remote host, and the command gets -i with that path
                    // and -o Calc.
                    wsdlUrlOrWsdl = tmpDir.getPath() + FileSystemProvider.getFileSeparatorChar(execEnv) + wsdlFile.getNameExt();
                    Future<CommonTasksSupport.UploadStatus> uploadStatus = CommonTasksSupport.uploadFile(FileUtil.toFile(wsdlFile), execEnv, wsdlUrlOrWsdl, 511);
                    // Waits for the upload to finish; a failed upload returns false without any
                    // dialog.
                    CommonTasksSupport.UploadStatus st = uploadStatus.get();
                    if(!st.isOK()){
                        return false;
                    }
                }
            } else {
                wsdlUrlOrWsdl = wsdlURL;
            }
            npb.setArguments("-i", wsdlUrlOrWsdl, "-o", serviceName);
            // The command runs inside tmpDir, so output named after serviceName lands there and is
            // looked up as serviceName.mif.
            npb.setWorkingDirectory(tmpDir.getPath());
            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
            // Refreshed before the exit status is checked, so the new MIF file is visible to
            // getFileObject.
            tmpDir.refresh(true);
            if (res.isOK()) {
                mifFile = tmpDir.getFileObject(serviceName, "mif");
                // An OK exit without the expected MIF file still counts as failure and is shown
                // with the exit code and both output streams.
                if (mifFile == null) { // error in generating mif file.
                    StringBuilder sb = new StringBuilder(NbBundle.getMessage(TuxedoSCAWsdlSupport.class, "ERR_LAUNCHING_WSDLCVT", wsdlcvtCMD, res.exitCode)); //NOI18N
                    sb.append(res.getOutputString());
                    sb.append(res.getErrorString());
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(sb.toString(), NotifyDescriptor.ERROR_MESSAGE));
                }
                return mifFile != null;
            }
            // Reached only on a non-OK exit; the message joins the bundle text with the command's
            // standard output and error output.
            StringBuilder sb = new StringBuilder(NbBundle.getMessage(TuxedoSCAWsdlSupport.class, "ERR_LAUNCHING_WSDLCVT", wsdlcvtCMD, res.exitCode)); //NOI18N
            sb.append(res.getOutputString());
            sb.append(res.getErrorString());
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(sb.toString(), NotifyDescriptor.ERROR_MESSAGE));
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }
}
