/*
 * Loads a MIF file into a Tuxedo repository by running tmloadrepos for an application.
 * Construction looks up the host's temp directory and keeps it in tmpDir, and chooses the
 * repository name, which by default is derived from APPDIR. tmloadrepos uploads the MIF into that
 * temp directory when the file is local but the application runs on a remote host. It then runs
 * the tool in APPDIR with -i and reports success as a boolean.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;

import java.io.IOException;
import java.util.concurrent.Future;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public class TmloadreposUtil {

    /**
     * Temp directory on the application's execution host; it stays null if the host info lookup
     * fails, and it is needed only when a MIF file must be uploaded.
     */
    private FileObject tmpDir;
    private final TuxedoApplication tuxedoApplication;
    private final FileObject mifFile;
    private static final String tmloadreposCMD = "tmloadrepos"; //NOI18N
    private final String repositoryName;

    /**
     * Lookup failures are printed rather than thrown, so construction always succeeds.
     */
    private TmloadreposUtil(TuxedoApplication application, FileObject mifFile, String repositoryName) {
        this.tuxedoApplication = application;
        this.mifFile = mifFile;
        this.repositoryName = repositoryName;
        try {
            String tmp = HostInfoUtils.getHostInfo(tuxedoApplication.getConfiguration().getExecutionEnvironment()).getTempDir();
            tmpDir = FileSystemProvider.getFileObject(tuxedoApplication.getConfiguration().getExecutionEnvironment(), tmp);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private TmloadreposUtil(TuxedoApplication application, FileObject mifFile) {
        // For an APPDIR of "/home/u/simpapp" the repository is "simpapp.repos"; this is a relative
        // name, resolved against the working directory set in tmloadrepos.
        this(application, mifFile, CndPathUtilities.getBaseName(application.getConfiguration().getAppdir()) + ".repos");//NOI18N
    }

    public static TmloadreposUtil get(TuxedoApplication application, FileObject mifFile) {
        return new TmloadreposUtil(application, mifFile);
    }

    /**
     * Package-private so that TmunloadreposUtil can load into a full temp path of its own
     * choosing.
     */
    static TmloadreposUtil get(TuxedoApplication application, FileObject mifFile, String repositoryName) {
        return new TmloadreposUtil(application, mifFile, repositoryName);
    }

    public boolean tmloadrepos() {
        try {
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, tmloadreposCMD);
            if (npb == null) {
                return false;
            }
            ExecutionEnvironment mifFileExecEnv = FileSystemProvider.getExecutionEnvironment(mifFile);
            ExecutionEnvironment execEnv = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            //-i mif.xml -> -i mif.xml <appname>.repos
            String pathToMif = mifFile.getPath();
            // A remote tmloadrepos cannot read a file on the local disk, so the MIF is first
            // copied to the remote temp directory under its own name.
            if (mifFileExecEnv.isLocal() && execEnv.isRemote()) {
                // mif file is local and application is remote
                // mif file is uploaded to remote tmp folder
                pathToMif = tmpDir.getPath() + FileSystemProvider.getFileSeparatorChar(execEnv) + mifFile.getNameExt();
                Future<CommonTasksSupport.UploadStatus> uploadStatus = CommonTasksSupport.uploadFile(FileUtil.toFile(mifFile), execEnv, pathToMif, 0777);
                // get() blocks until the upload has finished, so the tool never starts on a
                // partial file.
                CommonTasksSupport.UploadStatus st = uploadStatus.get();
                if (!st.isOK()) {
                    return false;
                }
            }

            npb.setArguments(new String[]{"-i", pathToMif, repositoryName});

            npb.setWorkingDirectory(tuxedoApplication.getConfiguration().getAppdir());
            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
            // Any exception, including an interrupted or failed upload wait, reaches the catch
            // below and turns into false.
            if (res.isOK()) {
                return true;
            } else {
                TuxedoExecution.LOG.fine("tmloadrepos failed"); //NOI18N
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }
}
