/*
 * Locates the jar holding the SaltdeployGenerator class once, at class load, and builds java
 * command lines or processes that run a given class from that jar on a local or remote execution
 * environment. For a remote environment, the jar is first uploaded into a tools folder under the
 * host's temp directory. Each environment is then recorded in a shared set, so the upload runs
 * once per environment. When the jar could not be found, its paths are null; callers then fall
 * back to the current directory or return null.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.cmdtools.SaltdeployGenerator;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcess;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.modules.InstalledFileLocator;
import org.openide.util.Exceptions;

public class CommandLineServiceProvider {
    // environments the tools jar has already been uploaded to
    private static final Set<ExecutionEnvironment> uploads =
            new HashSet<ExecutionEnvironment>();
    /**
     * The class whose code source decides which jar is located and uploaded.
     */
    private static final Class<?> service = SaltdeployGenerator.class;
    private static final String prefix = "/modules/";
    private static final String relativePath;
    private static final String localAbsPath;

    static {
        // Both paths are resolved together; on any failure both stay null for the life of the
        // class.
        String[] paths = findPaths();
        relativePath = paths[0];
        localAbsPath = paths[1];
    }

    private CommandLineServiceProvider() {
    }

    private static String[] findPaths() {
        try {
            String path = service.getProtectionDomain()
                    .getCodeSource().getLocation().getPath();
            path = path.replace('\\', '/'); // NOI18N
            // Keeps the text after the slash that starts the last "/modules/", so
            // ".../x/modules/foo.jar" becomes "modules/foo.jar"; if there is no such folder,
            // lastIndexOf gives -1 and the whole path is kept.
            path = path.substring(path.lastIndexOf(prefix) + 1);
            if (path.indexOf('!') > 0) {
                // trim jar url to absolute path to jar
                path = path.substring(0, path.indexOf('!'));
            }
            final String relPath = path;
            path = null;
            // Resolves the relative path against the installation, giving null when the file is
            // not present.
            File ff = InstalledFileLocator.getDefault().locate(
                    relPath, // resource name which needs to be located
                    null, // code name base
                    false); // whether to localize the file
            if (ff != null) {
                path = ff.getAbsolutePath();
            }
            // Drops the leading "modules/" (prefix length 9 minus 1 = 8 chars), so
            // "modules/foo.jar" yields "foo.jar", the name used under the remote tools folder.
            return new String[] {relPath.substring(prefix.length() - 1), path};
        } catch (Throwable thr) {
            Exceptions.printStackTrace(thr);
            return new String[] {null, null};
        }
    }

    private static String getLibDir(ExecutionEnvironment env)
            throws IOException, ConnectionManager.CancellationException {
        // Ensures exactly one trailing slash, so "/var/tmp" and "/var/tmp/" both give
        // "/var/tmp/tools/".
        String tempDir = HostInfoUtils.getHostInfo(env).getTempDir();
        if (!tempDir.endsWith("/")) { // NOI18N
            tempDir = tempDir + "/"; // NOI18N
        }
        return tempDir + "tools/"; // NOI18N
    }

    private static void ensureJarUploaded(ExecutionEnvironment env)
            throws IOException {
        if (localAbsPath == null || relativePath == null) {
            throw new IOException(
                    "Unable to locate files"); // NOI18N
        }
        // The lock is held across the whole remote upload, so concurrent callers for any
        // environment wait until it ends.
        synchronized (uploads) {
            // add is true only for an environment not yet recorded, so later calls return at once
            // without touching the host.
            if (uploads.add(env)) {
                boolean uploaded = false;
                try {
                    String libDir = getLibDir(env);
                    StringWriter err = new StringWriter();
                    // A non-zero exit from creating the folder ends the upload with the captured
                    // error text.
                    if (org.netbeans.modules.nativeexecution.api.
                            util.CommonTasksSupport.mkDir(env, libDir,
                            err).get() != 0) {
                        throw new IOException(err.toString());
                    }
                    err.getBuffer().setLength(0);
                    org.netbeans.modules.nativeexecution.api.util.
                            CommonTasksSupport.UploadStatus status =
                            org.netbeans.modules.nativeexecution.api.util.
                            CommonTasksSupport.uploadFile(
                            localAbsPath, env, libDir + relativePath,
                            0644).get();
                    if (!status.isOK()) {
                        throw new IOException(status.getError());
                    }
                    uploaded = true;
                } catch (ConnectionManager.CancellationException ex) {
                    throw new IOException(ex);
                } catch (InterruptedException ex) {
                    throw new IOException(ex);
                } catch (ExecutionException ex) {
                    throw new IOException(ex);
                } finally {
                    // Unmarking the environment on any failure lets the next call retry the
                    // upload.
                    if (!uploaded) {
                        uploads.remove(env);
                    }
                }
            }
        }
    }
    
    /**
     * Starts "java -cp <jar> <class> <arguments...>" on the environment with UTF-8 process
     * streams; for a remote host it uploads the jar first and passes upload or connection failures
     * to the caller.
     */
    public static NativeProcess getJavaProcess(Class<?> clazz, 
            ExecutionEnvironment env, String[] arguments) 
            throws IOException, ConnectionManager.CancellationException {
        NativeProcessBuilder npb = NativeProcessBuilder.newProcessBuilder(env);
        npb.setCharset(Charset.forName("UTF-8"));
        npb.setExecutable("java"); // NOI18N
        List<String> args = new ArrayList<String>();
        args.add("-cp"); // NOI18N
        if (env.isLocal()) {
            // Falls back to the current directory when the jar was not located.
            args.add(localAbsPath == null ? "." : localAbsPath); // NOI18N
        } else {
            ensureJarUploaded(env);
            args.add(getLibDir(env) + relativePath);
        }
        args.add(clazz.getName());
        args.addAll(Arrays.asList(arguments));
        npb.setArguments(args.toArray(new String[args.size()]));
        return npb.call();
    }

    /**
     * Builds the same command as getJavaProcess, but as text and without throwing: upload errors
     * are logged and cancellations ignored, and both fall back to ".".
     */
    public static String getCommandLine(Class<?> clazz, 
            ExecutionEnvironment env, String[] arguments) {
        List<String> args = new ArrayList<String>();
        args.add("-cp"); // NOI18N
        if (env.isLocal()) {
            args.add(localAbsPath == null ? "." : localAbsPath); // NOI18N
        } else {
            try {
                ensureJarUploaded(env);
                args.add(getLibDir(env) + relativePath);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                args.add("."); // NOI18N
            } catch (ConnectionManager.CancellationException ex) {
                // cancelled connection is ignored
                args.add("."); // NOI18N
            }
        }
        args.add(clazz.getName());
        args.addAll(Arrays.asList(arguments));
        StringBuilder commandLine = new StringBuilder("java "); // NOI18N
        for (String arg : args) {
            // Each argument is followed by one space, so the result ends with a space, e.g. "java
            // -cp foo.jar a.B x ".
            commandLine.append(arg).append(" "); // NOI18N
        }
        return commandLine.toString();
    }
    
    /**
     * Returns the local absolute path, which may be null, or the uploaded remote path; any remote
     * failure gives null.
     */
    public static String getToolsJarFilePath(ExecutionEnvironment env) {
        if (env.isLocal()) {
            return localAbsPath;
        } else {
            try {
                ensureJarUploaded(env);
                return getLibDir(env) + relativePath;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ConnectionManager.CancellationException ex) {
                // cancelled connection is ignored
            }
            return null;
        }
    }


}
