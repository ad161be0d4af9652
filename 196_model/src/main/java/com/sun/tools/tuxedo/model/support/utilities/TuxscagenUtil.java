/*
 * Runs the tuxscagen tool on a MIF file and turns its output into a component project. tuxscagen()
 * first rewrites the MIF file through changeMIFFileContent. It uploads the file when it is local
 * but the application runs remotely, recreates a tuxscagen_generated/<MIF name> folder under the
 * target directory, builds the tool's arguments from the optional service, argument count and view
 * flag, and runs the process. After a successful run, the services from the generated composite
 * are merged into the server composite, and the first registered
 * TuxedoComponentProjectCreatorFactory generates the project. Instances come from get and keep
 * their settings in final fields.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.spi.TuxedoComponentProjectCreatorFactory;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

class TuxscagenUtil {

    /**
     * The directoryToGenerateFile argument: the process's working directory, the parent of
     * tuxscagen_generated, and the upload target for a local MIF file.
     */
    private final FileObject tmpDir;
    private final FileObject mifFile;
    private final TuxedoSCAApplication tuxedoApplication;
    private final TuxedoServerImpl server;
    private static final String tuxscagenCMD = "tuxscagen"; // NOI18N
    private final boolean generateView;
    /**
     * When null or ALL_SERVICE, no -d option is passed, so generation is not limited to one
     * service.
     */
    private final TuxedoSCAMifSupport.AtmiService service;
    /**
     * The value -1 selects the default of 8 for the -m option.
     */
    private final int numOfArgs;

    private TuxscagenUtil(TuxedoServerImpl server,  FileObject mifFile, FileObject directoryToGenerateFile, TuxedoSCAMifSupport.AtmiService service, int numOfArgs, boolean generateView) {
        this.server = server;
        this.service = service;
        this.numOfArgs = numOfArgs;
        this.tuxedoApplication = server.tuxedoApplication();
        this.tmpDir = directoryToGenerateFile;
        this.mifFile = mifFile; 
        this.generateView = generateView;
    }

    /**
     * Short form: no service filter, -m 8, and no -S option.
     */
    static TuxscagenUtil get (TuxedoServerImpl server, FileObject mifFile, FileObject directoryToGenerateFile) {
        return get (server, mifFile, directoryToGenerateFile, null, -1, false);
    }
    
    static TuxscagenUtil get (TuxedoServerImpl server, FileObject mifFile, FileObject directoryToGenerateFile, TuxedoSCAMifSupport.AtmiService service, int numOfArgs, boolean generateView) {
        return new TuxscagenUtil (server, mifFile, directoryToGenerateFile, service, numOfArgs, generateView);
    }   
    
    /**
     * Returns true only when the project creator's generate future yields true. Every earlier
     * failure, a creator that declines the server and directory, and each caught exception all end
     * in false.
     */
    boolean tuxscagen() {
        try {
            if (!changeMIFFileContent ()) {
                return false;
            }
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, tuxscagenCMD);
            if (npb == null) {
                return false;
            }
            ExecutionEnvironment execEnv = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            ExecutionEnvironment mifFileExecEnv = FileSystemProvider.getExecutionEnvironment(mifFile);
            String pathToMifFile = mifFile.getPath();
            
            // The tool runs in the application's environment, where a local MIF file cannot be
            // read. The file is copied into tmpDir on that host with mode 0777, and -tinfile
            // points at the copy. In every other case the MIF file's own path is used.
            if (mifFileExecEnv.isLocal() && execEnv.isRemote()) {
                pathToMifFile = tmpDir.getPath() + FileSystemProvider.getFileSeparatorChar(execEnv) + mifFile.getNameExt();
                Future<CommonTasksSupport.UploadStatus> uploadStatus = CommonTasksSupport.uploadFile (FileUtil.toFile(mifFile), execEnv, pathToMifFile, 0777);
                // Blocks until the upload finishes; a failed upload stops before any folders are
                // touched.
                CommonTasksSupport.UploadStatus st = uploadStatus.get();
                if (!st.isOK()) {
                    return false;
                }
            }
            
            // Recursively removes earlier output and waits for it, because FileObject.createFolder
            // throws IOException when the folder already exists. The StringWriter only collects
            // the command's error output, which is then dropped.
            Future<Integer> rmdir = CommonTasksSupport.rmDir(execEnv, tmpDir.getPath() + "/tuxscagen_generated", true, new StringWriter());
            rmdir.get();
            // Makes the file system notice the deletion before the folder is created again.
            tmpDir.refresh();
            FileObject generatedDir = tmpDir.createFolder("tuxscagen_generated");
            tmpDir.refresh(true);

            // The output folder is named after the MIF file without its extension, for example
            // bank.mif gives tuxscagen_generated/bank. It is passed to -s and later searched for
            // the composite.
            FileObject serviceFolder = generatedDir.createFolder(mifFile.getName());
            generatedDir.refresh(true);
            
            List<String> args = new ArrayList<String> ();
            if (service != null && ! service.equals(TuxedoSCAMifSupport.ALL_SERVICE)) {
                args.add("-d" + service.getServiceName()); //  NOI18N
            }
            args.add("-m");   // NOI18N
            // For example, numOfArgs -1 gives "-m 8" and 3 gives "-m 3".
            args.add(numOfArgs == -1 ? "8" : String.valueOf(numOfArgs));  // NOI18N
            args.add("-s");   // NOI18N
            args.add(serviceFolder.getPath());
            args.add("-gais"); // NOI18N

            // The MIF path is either the original one or the uploaded copy; -i and -o below both
            // get the MIF base name.
            args.add("-tinfile="+pathToMifFile);   // NOI18N
            args.add("-i"); // NOI18N
            args.add(mifFile.getName()); // NOI18N
            args.add("-o"); // NOI18N
            args.add(mifFile.getName()); // NOI18N
            if (generateView) {
                args.add("-S"); // NOI18N
            }
            npb.setArguments(args.toArray(new String[args.size()]));
            npb.setWorkingDirectory(tmpDir.getPath());
            // Blocks until the tool exits. A failing exit status returns false without printing
            // the tool's output.
            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
            if (!res.isOK()) {
                return false;
            }
            // Output from a successful run is only echoed to standard error.
            if (!res.getOutputString().isEmpty()) {
                System.err.println(res.getOutputString());
            }
            // Refreshes the folder so the generated composite is visible to
            // TuxedoUtils.getCompositeFile.
            generatedDir.refresh(true);
            Collection<? extends TuxedoComponentProjectCreatorFactory> projectCreators = Lookup.getDefault().lookupAll(TuxedoComponentProjectCreatorFactory.class);
            if (projectCreators.isEmpty()) {
                return false;
            }
            // Only the first registered creator is used
            TuxedoComponentProjectCreatorFactory projectCreator = projectCreators.iterator().next();
            if (projectCreator.canCreate(server, tmpDir)) {
                ScaCompositeFile serverCompositeFile = server.getServerCompositeFile();
                // Add the generated services to the server composite before generating the project
                FileObject compositeFile = TuxedoUtils.getCompositeFile(serviceFolder);
                // A generated composite that cannot be read is only logged, and project generation
                // still goes ahead.
                try {
                    ScaCompositeFile scaCompositeFile = ScaCompositeFile.get(compositeFile);
                    // Services are added under the MIF base name, the same name given to the
                    // service folder.
                    serverCompositeFile.addServicesFrom(scaCompositeFile, mifFile.getName());
                } catch (DataObjectNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ScaFileFormatException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // Blocks on the generation future; its Boolean becomes the method's result.
                boolean result =  projectCreator.get(server, tmpDir).generate().get();
                return result;
            }
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }
    /**
     * Rewrites the MIF file in place and comments out each line equal to servicemode=webservice
     * after trimming. For example, "  servicemode=webservice " becomes "#servicemode=webservice"
     * and loses its surrounding spaces. Other lines are kept, and each is ended by the platform
     * line separator from newLine. Reading and writing use the platform default charset. Returns
     * true only when writing succeeds and waitWrites does not report mifFile's path.
     */
    private boolean changeMIFFileContent() {
        
        List<String> content = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            // The whole file is read into memory before the output stream is opened, because both
            // streams work on the same file.
            reader = new BufferedReader(new InputStreamReader(mifFile.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().equals("servicemode=webservice")) {
                    line = "#servicemode=webservice";
                }
                content.add(line);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // DO Nothing ignore
                }
            }
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(mifFile.getOutputStream()));
            for (String st : content) {
                writer.write(st);
                writer.newLine();
            }
            writer.flush();
            Collection<String> failedFiles = new ArrayList<String>();
            try {
                // Waits for the write of mifFile in the application's execution environment; paths
                // that could not be written are added to failedFiles.
                FileSystemProvider.waitWrites (tuxedoApplication.getConfiguration().getExecutionEnvironment(), Collections.<FileObject>singleton(mifFile), failedFiles);
                // Only the MIF file's own path counts as a failure; other reported paths are
                // ignored.
                if (!failedFiles.isEmpty()) {
                    for (String f : failedFiles) {
                        if (f.equals(mifFile.getPath())) {
                            return false;
                        }
                    }
                }
                return true;
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    // Do nothing
                }
            }
        }
        return false;
    }


}
