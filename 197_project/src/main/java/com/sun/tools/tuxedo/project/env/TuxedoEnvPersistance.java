/*
 * Writes an application's runtime environment variables to a per-host makefile fragment,
 * ".env/env-<host>.mk", under the application's source root. write takes the project write lock
 * and calls writeImpl. writeImpl finds or creates the file through getFileObject and writes one
 * NAME=value line per variable, then a TUXEDO_ENVIRONMENT macro that lists them all.
 * getMakefileIncludeEntry produces the makefile text that locates the application root and
 * includes that same file, so the two naming schemes must stay in step.
 */
package com.sun.tools.tuxedo.project.env;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.common.SmartOutputStream;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Mutex;
import org.openide.util.MutexException;

public final class TuxedoEnvPersistance {

    public static void write(final TuxedoApplication app) throws IOException {
        // Returns without writing anything when the application's file system is not connected.
        if (!TuxedoBuildUtils.isFileSystemConnected(app)) {
            return;
        }
        try {
            ProjectManager.mutex().writeAccess(new Mutex.ExceptionAction<Void>() {
                public Void run() throws IOException {
                    writeImpl(app);
                    return null;
                }
            });
        } catch (MutexException ex) {
            // The action can only throw IOException, so the wrapped cause is always of that type.
            throw (IOException) ex.getException();
        }
    }

    /**
     * Does nothing when the env file cannot be found or created, or when the application has no
     * runtime environment map.
     */
    private static void writeImpl(TuxedoApplication app) throws IOException {
        TuxedoApplicationConfiguration cfg = app.getConfiguration();
        FileObject envFile = getFileObject(cfg, true);
        if (envFile == null) {
            return;
        }
        Map<String, String> data = app.getRuntimeEnvironment();
        if (data == null) {
            return;
        }
        PrintWriter w = null;
        try {
            w = new PrintWriter(SmartOutputStream.getSmartOutputStream(envFile));
            String OS_ENV_NAME = "TUXEDO_ENVIRONMENT";
            // For data {A=1, B=2} the loop writes "A=1" and "B=2", and sb becomes
            // "TUXEDO_ENVIRONMENT=\", then "\tA=$(A)\", then "\tB=$(B)\", each on its own line;
            // lines follow the map's iteration order.
            StringBuilder sb = new StringBuilder(OS_ENV_NAME.concat("=\\\n"));
            for (Map.Entry<String, String> e : data.entrySet()) {
                String varName = e.getKey();
                w.println(varName.concat("=").concat(e.getValue()));
                sb.append("\t").append(varName.concat("="));
                sb.append("$(").append(varName).append(")\\\n");
            }
            // Strips the line continuation after the last entry so the macro ends there. The
            // header itself contains "\\\n", so an empty map leaves just "TUXEDO_ENVIRONMENT=".
            int lastSlash = sb.lastIndexOf("\\\n"); //NOI18N
            if (lastSlash > 0) {
                sb.replace(lastSlash, sb.length(), ""); //NOI18N
            }
            w.println(sb.toString());
        } finally {
            if (w != null) {
                w.close();
            }
        }
        // Reached only after a successful constructor, so w is non-null here; checkError reports
        // any write failure the PrintWriter recorded, since PrintWriter swallows IOExceptions
        // itself.
        if (w.checkError()) {
            throw new IOException("Failed to write " + envFile.getPath()); //NOI18N
        }
    }

    /**
     * Returns null if the source root is missing or invalid, or if creating the file fails.
     * FileUtil.createData builds the ".env" folder as part of the relative path when needed.
     */
    private static FileObject getFileObject(TuxedoApplicationConfiguration cfg,
            boolean createIfMissing) {

        FileObject sourceRootFO = cfg.getSourceRoot();
        if (sourceRootFO == null || !sourceRootFO.isValid()) {
            System.err.println("error: appdir doesn't exists");
            return null;
        }

        FileObject envFileObject = FileSystemProvider.getFileObject(sourceRootFO,
                getEnvFileName(cfg));
        if (envFileObject == null && createIfMissing) {
            try {
                envFileObject = FileUtil.createData(sourceRootFO,
                        getEnvFileName(cfg));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return null;
            }
        }
        return envFileObject;
    }

    /** Return a name of the application env file, including relative path.
     */
    public static String getEnvFileName(TuxedoApplicationConfiguration cfg) {
        // For a host named "myhost" this gives ".env/env-myhost.mk".
        String hostName = TuxedoUtils.getHostNameFast(cfg.getExecutionEnvironment());
        return ".env/" + ("env-") + hostName + ".mk";
    }

    public static String getMakefileIncludeEntry(TuxedoApplication app) {
        TuxedoApplicationConfiguration cfg = app.getConfiguration();
        String hostName = TuxedoUtils.getHostNameFast(cfg.getExecutionEnvironment());
        StringBuilder sb = new StringBuilder();
        // Walks up from the current directory until it finds root.composite or reaches "/", and
        // uses that directory as APPDIR. The same search is written both as a $(shell) assignment
        // and as a :sh assignment, so either make syntax can set it.
        sb.append("APPDIR = $(shell while test ! -f root.composite -a ! `pwd` = / ; do cd ..; done; pwd)\n");
        sb.append("APPDIR:sh = while test ! -f root.composite -a ! `pwd` = / ; do cd ..; done; pwd\n");
        sb.append("ENV=").append(hostName).append('\n');
        // Rebuilds the path from getEnvFileName out of $(APPDIR) and $(ENV), so the fragment
        // written by writeImpl is the one that gets included.
        sb.append("include $(APPDIR)/.env/env-$(ENV).mk\n");
        return sb.toString();
    }
}
