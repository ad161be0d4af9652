/*
 * Computes the application directory path as the execution host sees it. It starts from the source
 * root path and maps it to the remote path when the code runs on a connected remote host while the
 * sources are local. It then normalizes the separators for Windows-style or Unix-style paths.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.spi.TuxedoAppdirProvider;

import org.netbeans.modules.cnd.api.remote.HostInfoProvider;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.spi.FileSystemProvider;

public class TuxedoAppdirProviderImpl implements TuxedoAppdirProvider {

    @Override
    public String getAppdir(TuxedoApplicationConfiguration applicationConfiguration) {
        ExecutionEnvironment execEnv = applicationConfiguration.getExecutionEnvironment();
        ExecutionEnvironment sourceEnv = FileSystemProvider.getExecutionEnvironment(applicationConfiguration.getSourceRoot());
        String appDir = applicationConfiguration.getSourceRoot().getPath();
        // Mapping is applied only for a remote execution host with a local source file system and
        // an active connection; otherwise the local path is kept.
        if (execEnv.isRemote() && !sourceEnv.isRemote() && ConnectionManager.getInstance().isConnectedTo(execEnv)) {
            PathMap pathMap = HostInfoProvider.getMapper(execEnv);
            appDir = pathMap.getRemotePath(appDir);
        }
        // The path mapper can yield null when it has no mapping for the path.
        if(appDir == null) {
            return null;
        }
        // Any backslash marks the path as Windows-style, so forward slashes are turned into
        // backslashes before runs are collapsed.
        if(appDir.contains("\\")) {//path is for windows, replace / to \
           appDir = appDir.replaceAll("/", "\\\\");
           appDir = fix(appDir, '\\');
        } else {//path is for {Solaris, Linux}, normalize / separators
            appDir = fix(appDir, '/');
        }
        return appDir;
    }
    
    // collapses runs of the separator into one and drops trailing separators
    private static String fix(String path, char to) {
        StringBuilder fixed = new StringBuilder();
        boolean f = false;
        int lastIdx = 0;
        for(int i = 0; i < path.length(); i++) {
            char cc = path.charAt(i);
            if(cc == to) {
                if(!f) {
                    fixed.append(cc);
                }
                f = true;
            } else {
                fixed.append(cc);
                lastIdx = fixed.length();
                f = false;
            }
        }
        // For example, "a//b/" with '/' appends a and then one '/', skips the second '/', and
        // appends b, which sets lastIdx to 3; the trailing '/' is then cut, giving "a/b". A path
        // made only of separators yields "".
        return fixed.substring(0, lastIdx);
    }
    
}
