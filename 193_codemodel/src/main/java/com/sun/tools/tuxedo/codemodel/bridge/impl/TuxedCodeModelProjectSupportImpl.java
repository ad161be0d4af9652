/*
 * Bridges Tuxedo application projects to the native code model by running tools, reporting the
 * host platform and supplying file search. Both execute and getPlatformName first resolve the
 * CodeModelProject's application and configuration, and return null if any link in that chain is
 * absent. They then rely on the configuration's ExecutionEnvironment to reach the target host.
 * File search is supplied but finds nothing.
 */
package com.sun.tools.tuxedo.codemodel.bridge.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

import org.netbeans.modules.cnd.api.project.NativeFileSearch;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectSupport;
import org.netbeans.modules.cnd.spi.project.NativeFileSearchProvider;
import org.netbeans.modules.cnd.spi.project.NativeProjectExecutionProvider;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.util.Exceptions;

public class TuxedCodeModelProjectSupportImpl implements NativeProjectExecutionProvider, NativeFileSearchProvider {
    
    @Override
    public NativeProjectSupport.NativeExitStatus execute(NativeProject project, String executable, String[] env, String... args) throws IOException {
        try {
            if (!(project instanceof CodeModelProject)) {
                return null;
            }
            TuxedoApplication app = ((CodeModelProject) project).getApplication();
            if (app == null) {
                return null;
            }
            
            TuxedoApplicationConfiguration cfg = app.getConfiguration();
            if (cfg == null) {
                return null;
            }
            
            ExecutionEnvironment execEnv = cfg.getExecutionEnvironment();
            //TODO: not user env vars
            ProcessUtils.ExitStatus exitStatus = ProcessUtils.execute(execEnv, executable, args);
            return new NativeProjectSupport.NativeExitStatus(exitStatus.exitCode, exitStatus.getOutputString(), exitStatus.getErrorString());
        } catch (Exception e) {
            // Any failure, including from the process run, becomes exit code -1 with empty output
            // and the exception message as error text, so callers never see the exception.
            return new NativeProjectSupport.NativeExitStatus(-1, "", e.getMessage());
        }
    }

    @Override
    public String getPlatformName(NativeProject project) {
        if (!(project instanceof CodeModelProject)) {
            return null;
        }
        TuxedoApplication app = ((CodeModelProject) project).getApplication();
        if (app == null) {
            return null;
        }
        
        TuxedoApplicationConfiguration cfg = app.getConfiguration();
        if (cfg == null) {
            return null;
        }
            
        ExecutionEnvironment execEnv = cfg.getExecutionEnvironment();
        // Host info is only read once it is already available; otherwise null is returned without
        // querying the host.
        if (!HostInfoUtils.isHostInfoAvailable(execEnv)) {
            return null;
        }
        try {
            HostInfo hi = HostInfoUtils.getHostInfo(execEnv);
            if (HostInfo.OSFamily.SUNOS.equals(hi.getOSFamily())) {
                return "Solaris";
            }
            return "Other";
        } catch (IOException ex) {
            // Lookup failures and cancelled connections are logged and fall through to the null
            // result.
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     * Each call returns a fresh searcher whose searchFile always yields an empty list, so this
     * provider never locates files.
     */
    public NativeFileSearch getNativeFileSearch(NativeProject project) {
        return new NativeFileSearch() {
            public Collection<FSPath> searchFile(NativeProject project, String fileName) {
                return Collections.<FSPath>emptyList();
            }
        };
    }    
}
