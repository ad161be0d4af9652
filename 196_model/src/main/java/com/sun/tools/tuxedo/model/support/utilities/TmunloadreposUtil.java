/*
 * Produces configuration files and generated client or server code from a MIF file by running
 * tmunloadrepos. Every operation first loads the MIF into a fresh repository in the host's temp
 * directory through TmloadreposUtil, then runs tmunloadrepos on that repository.
 * generateConfigurationFiles writes files into a new "<repository>.cf" folder and returns them.
 * The call-based methods return the tool's output lines instead. changeApplicationEnv then copies
 * the configuration files into the source root and adds them to the view and field-table
 * environment lists.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.tuxenv.TuxEnv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public final class TmunloadreposUtil {
    private static final String tmunloadreposCMD = "tmunloadrepos"; //NOI18N
    
    private final TuxedoApplication tuxedoApplication;
    /**
     * Null when the temp directory could not be resolved; every operation then returns an empty
     * result without running anything.
     */
    private final FileObject tmpDir;

    private final FileObject mifFile;

    private TmunloadreposUtil(TuxedoApplication application, FileObject mifFile) {
        this.tuxedoApplication = application;        
        this.mifFile = mifFile;
        
        FileObject tempDir = null;
        try {
            TuxedoApplicationConfiguration cfg = application.getConfiguration();
            ExecutionEnvironment env = cfg.getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(env).getTempDir();
            tempDir = FileSystemProvider.getFileObject(env, tmp);            
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // Assigning in finally gives the final field exactly one value on each path, which is
            // null after a caught failure.
            tmpDir = tempDir;
        }          
    }

    public static TmunloadreposUtil get(TuxedoApplication application, FileObject mifFile) {
       return new TmunloadreposUtil(application, mifFile);
    }
    
    /**
     * Does unloadrepos of given service
     *
     * @param atmiService null or ALL_SERVICE for any service, otherwise unloadrepos of given service only
     * @return configuration files which are produced by tmunloadrepos
     */
    public FileObject[] generateConfigurationFiles(TuxedoSCAMifSupport.AtmiService atmiService) {
        try {
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, tmunloadreposCMD);
            if (npb == null || tmpDir == null) {
                return new FileObject[0];
            }        
            
            // Appending the current time in milliseconds keeps each run separate: "bank.xml"
            // becomes "bank.xml12345" and its folder "bank.xml12345.cf".
            String repositoryName = mifFile.getNameExt() + System.currentTimeMillis();

            ExecutionEnvironment env = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            char fs = FileSystemProvider.getFileSeparatorChar(env);
            String repositoryPath = tmpDir.getPath() + fs + repositoryName;
            TmloadreposUtil util = TmloadreposUtil.get(tuxedoApplication, mifFile, repositoryPath);
            if (!util.tmloadrepos()) {
                TuxedoExecution.LOG.fine("tmloadrepos failed"); //NOI18N
                return new FileObject[0];
            }
            String cfFolderName = repositoryName + ".cf"; //NOI18N
            // A folder left over with the same name is deleted so that the returned children come
            // from this run only.
            FileObject cfFolder = tmpDir.getFileObject(cfFolderName);
            if (cfFolder != null && cfFolder.isValid()) {
                cfFolder.delete();
            }

            // Refreshing before and after creating the folder keeps the cached file tree, which
            // may be remote, in step with the disk.
            tmpDir.refresh(true);
            cfFolder = tmpDir.createFolder(cfFolderName);
            tmpDir.refresh(true);
            //-V <cfFolder> [-s <service>] <repository>
            
            List<String> npbArgs = new ArrayList<String>();
            npbArgs.add("-V"); //NOI18N
            npbArgs.add(cfFolder.getPath());
            // ALL_SERVICE and null both mean all services, so -s is added only for one named
            // service.
            if (atmiService != null && atmiService != TuxedoSCAMifSupport.ALL_SERVICE) {
                npbArgs.add("-s"); //NOI18N
                npbArgs.add(atmiService.getServiceName());
            }
            npbArgs.add(repositoryPath);
            npb.setArguments(npbArgs.toArray(new String[0]));

            // The folder is also the working directory, so output the tool writes relative to it
            // lands in the same place.
            npb.setWorkingDirectory(cfFolder.getPath());
            TuxedoExecution.ExitStatus res = TuxedoExecution.execute(npb);
            
            if (res.isOK()) {
                // The folder is refreshed before listing so that files created by the process
                // become visible.
                cfFolder.refresh(true);
                return cfFolder.getChildren();
            } else {
                TuxedoExecution.LOG.fine("tmunloadrepos failed"); //NOI18N
            }

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return new FileObject[0];
    }
    
    /**
     * Generate client call code of the given service.
     * 
     * @param atmiService service, which client part will be generated
     * @return output lines of tmunloadrepos
     */
    public List<String> generateClientCall(TuxedoSCAMifSupport.AtmiService atmiService) {
        // -c asks for client call code; -C and -S below take the same path through call for a
        // standalone client and for server code.
        return call(atmiService, "-c");
    }
    
    public List<String> generateStandaloneClient(TuxedoSCAMifSupport.AtmiService atmiService) {
        return call(atmiService, "-C");
    }
    
    public List<String> generateServer(TuxedoSCAMifSupport.AtmiService atmiService) {
        return call(atmiService, "-S");
    }

    /**
     * The environment is copied into a new map and stored back once at the end, so the
     * configuration changes in a single set.
     */
    public static void changeApplicationEnv(TuxedoApplication application, FileObject[] generatedConfiguraionFiles) {
        TuxedoApplicationConfiguration cfg = application.getConfiguration();
        Map<String, String> changedEnv = new HashMap<String, String>(cfg.getEnvironmentVariables());
        for (FileObject cf : generatedConfiguraionFiles) {
            try {
                String env;
                String envExt = "";
                // Files are sorted by name suffix, and any file matching none of the four suffixes
                // is skipped; "x_info32.v" does not end in "info.v", so each branch is reached
                // only by its own suffix.
                if(cf.getNameExt().endsWith("info.v")) {
                    env = SideFilesSupport.VIEWFILES;
                    envExt = "V";
                } else if(cf.getNameExt().endsWith("info32.v")) {
                    env = SideFilesSupport.VIEWFILES32;
                    envExt = "V";
                } else if(cf.getNameExt().endsWith("_infoFML")) {
                    env = SideFilesSupport.FIELDTBLS;
                } else if(cf.getNameExt().endsWith("_infoFML32")) {
                    env = SideFilesSupport.FIELDTBLS32;
                } else {
                    continue;
                }
                FileObject srcRoot = cfg.getSourceRoot();
                // The file is copied into the source root only when no valid file with the same
                // name and extension is already there.
                FileObject cfo = srcRoot.getFileObject(cf.getName(), cf.getExt());
                if(cfo == null || !cfo.isValid()) {
                    cf.copy(srcRoot, cf.getName(), cf.getExt());
                }
                // For "svc_info.v" the VIEWFILES list receives "svc_info.V", while field tables
                // get the bare name such as "svc_infoFML"; the item is merged into the existing
                // comma-separated list.
                changedEnv.put(env, TuxEnv.mergeLists(changedEnv.get(env),
                        cf.getName() + (envExt.isEmpty() ? "" : "." + envExt), ','));
            } catch (IOException ex) {
                // A failed copy is printed and the loop moves on, so the remaining files are still
                // handled.
                Exceptions.printStackTrace(ex);
            }

        }
        cfg.setEnvironmentVariables(changedEnv);
    }

    /**
     * Loads a fresh temp repository, runs tmunloadrepos with the given mode flag and an optional
     * -s service, and returns standard output on success; on failure it logs the error lines and
     * returns an empty list.
     */
    private List<String> call(TuxedoSCAMifSupport.AtmiService atmiService, String argument) {
        NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, tmunloadreposCMD);
        if (npb == null || tmpDir == null) {
            return Collections.<String>emptyList();
        }

        TuxedoApplicationConfiguration cfg = tuxedoApplication.getConfiguration();
        ExecutionEnvironment env = cfg.getExecutionEnvironment();
        char fs = FileSystemProvider.getFileSeparatorChar(env);
        // Follows the same naming scheme as generateConfigurationFiles, so each call works on its
        // own repository.
        String repositoryName = tmpDir.getPath() + fs + mifFile.getNameExt() + System.currentTimeMillis();

        TmloadreposUtil util = TmloadreposUtil.get(tuxedoApplication, mifFile, repositoryName);
        if (!util.tmloadrepos()) {
            TuxedoExecution.LOG.fine("tmloadrepos failed"); //NOI18N
            return Collections.<String>emptyList();
        }

        //<argument> [-s <service>] <repository>
        
        List<String> npbArgs = new ArrayList<String>();
        npbArgs.add(argument);
        if (atmiService != null && atmiService != TuxedoSCAMifSupport.ALL_SERVICE) {
            npbArgs.add("-s"); //NOI18N
            npbArgs.add(atmiService.getServiceName());
        }

        npbArgs.add(repositoryName);

        npb.setArguments(npbArgs.toArray(new String[0]));

        // Unlike generateConfigurationFiles, code generation runs in APPDIR, and its result comes
        // only from the captured output.
        npb.setWorkingDirectory(cfg.getAppdir());
        TuxedoExecution.ExitStatus status = TuxedoExecution.execute(npb);
        if (status.isOK()) {
            return status.getOutput();
        } else {
            TuxedoExecution.LOG.fine("tmunloadrepos failed"); //NOI18N
            for (String err : status.getError()) {
                TuxedoExecution.LOG.fine("tmunloadrepos: " + err); //NOI18N                
            }
        }
        return Collections.emptyList();
    }
}
