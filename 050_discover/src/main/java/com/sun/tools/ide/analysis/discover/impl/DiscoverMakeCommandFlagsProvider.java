/*
 * Answers the make system's "build-first" question for Discover runs. It forces a build when the
 * output binary lacks the discover library and the project is not configured for instrumentation.
 * Every other flag keeps its default.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.analytics.utils.CheckLibrary;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.cnd.api.remote.RemoteProject;
import org.netbeans.modules.cnd.api.remote.RemoteSyncSupport;
import org.netbeans.modules.cnd.makeproject.api.MakeCommandFlagsProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Lookup;

public class DiscoverMakeCommandFlagsProvider implements MakeCommandFlagsProvider {

    DiscoverMakeCommandFlagsProvider() {
    }

    @Override
    public boolean flagValue(String commandID, Lookup context, Project project, MakeConfiguration conf, String flag, boolean defaultFlagValue) {
        // Only the "build-first" flag of a non-null command is decided here.
        if (commandID != null && "build-first".equals(flag)) { // NOI18N
            //If the action is instrumentation-specific, then rebuild only if needed

            ExecutionEnvironment execEnv = conf.getDevelopmentHost().getExecutionEnvironment();
            String executable = conf.getAbsoluteOutputValue();
            RemoteProject remoteProject = project.getLookup().lookup(RemoteProject.class);
            // For remote projects, the local output path is mapped to the host's path so the
            // library check runs against the remote binary.
            if (remoteProject != null) {
                PathMap mapper = RemoteSyncSupport.getPathMap(project);
                executable = mapper.getRemotePath(executable);
            }

            CheckLibrary libraryChecker = CheckLibrary.createInstance(executable, execEnv);
            // Checks on the development host whether the executable is already linked with
            // libdiscover.
            boolean isInstrumented = libraryChecker.hasLibrary("libdiscover");

            DiscoverProjectSupport support = DiscoverProjectSupport.getSupportFor(project);

            boolean needToRebuild = !support.isConfiguredForInstrumentation();

            // For example, an uninstrumented binary in an unconfigured project gives true and
            // triggers a build. An already instrumented binary gives defaultFlagValue. A default
            // of true always wins.
            return (!isInstrumented && needToRebuild) || defaultFlagValue;
        }
        return defaultFlagValue;
    }
}
