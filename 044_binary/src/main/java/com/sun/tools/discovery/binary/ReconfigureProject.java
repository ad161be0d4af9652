/*
 * Re-runs build-log discovery on a makefile project that already exists, then enables the code
 * model for it. The constructor only stores the project, log file and trace flag and classifies
 * the log. discovery() takes the first absolute source root as the discovery root and puts it and
 * the log path in a new map. It applies the registered extension if that accepts the map, then
 * adds the native project to the trace model and reports parsing finished. Failures inside
 * discovery() are printed to standard error rather than thrown.
 */
package com.sun.tools.discovery.binary;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.discovery.api.DiscoveryExtensionInterface;
import org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.wizard.IteratorExtension;
import org.netbeans.modules.cnd.modelimpl.trace.TraceModel;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class ReconfigureProject {
    /**
     * Turns on the "#..." progress lines on standard output, and also the early return when the
     * project has no source root.
     */
    private final boolean TRACE;

    private final Project makeProject;
    private final File makeLog;
    private final boolean isExecLog;
    /**
     * Set only from the first source root; stays null when there is none.
     */
    private String nativeProjectPath;

    public ReconfigureProject(Project makeProject, File makeLog, boolean trace) {
        this.makeProject = makeProject;
        this.makeLog = makeLog;
        // An exec log or compile base is stored under EXEC_LOG_FILE, any other log under LOG_FILE.
        this.isExecLog = KnownProjectImpl.isLookLikeExecLogOrCompileBase(FileUtil.toFileObject(makeLog));
        this.TRACE = trace;
    }

    public void discovery(){
        try {
            ConfigurationDescriptorProvider cdp = makeProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
            MakeConfigurationDescriptor configurationDescriptor = cdp.getConfigurationDescriptor();
            List<String> absoluteSourceRoots = configurationDescriptor.getAbsoluteSourceRoots();
            // With several source roots, only the first is used as the discovery root.
            if (absoluteSourceRoots!= null && absoluteSourceRoots.size() >0) {
                nativeProjectPath = absoluteSourceRoots.get(0);
            } else {
                // The early return happens only when tracing. Without tracing, execution goes on
                // with nativeProjectPath still null, and that null is stored as ROOT_FOLDER.
                if (TRACE) {
                    System.out.println("#no source root"); //NOI18N
                    return;
                }
            }
            // If no extension is found, discovery is skipped, but the model is still enabled
            // below.
            DiscoveryExtensionInterface extension  = (DiscoveryExtensionInterface) Lookup.getDefault().lookup(IteratorExtension.class);
            if (extension != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                DiscoveryDescriptor.ROOT_FOLDER.toMap(map, nativeProjectPath);
                if (isExecLog) {
                    DiscoveryDescriptor.EXEC_LOG_FILE.toMap(map, makeLog.getAbsolutePath());
                } else {
                    DiscoveryDescriptor.LOG_FILE.toMap(map, makeLog.getAbsolutePath());
                }
                if (extension.canApply(map, makeProject)) {
                    if (TRACE) {
                        if (isExecLog) {
                            System.out.println("#start discovery by exec log file "+makeLog.getAbsolutePath()); //NOI18N
                        } else {
                            System.out.println("#start discovery by log file "+makeLog.getAbsolutePath()); //NOI18N
                        }
                    }
                    try {
                        // A failed apply is printed here, and the model is still enabled
                        // afterwards.
                        extension.apply(map, makeProject);
                    } catch (IOException ex) {
                        ex.printStackTrace(System.err);
                    }
                } else {
                    if (TRACE) {
                        if (isExecLog) {
                            System.out.println("#discovery cannot be done by exec log file "+makeLog.getAbsolutePath()); //NOI18N
                        } else {
                            System.out.println("#discovery cannot be done by log file "+makeLog.getAbsolutePath()); //NOI18N
                        }
                    }
                }
            }

            // Reached whether or not discovery ran or succeeded.
            switchModel();
            ProjectCreatorByBinary.onProjectParsingFinished(makeProject, true);
        } catch (Throwable ex) {
            ex.printStackTrace(System.err);
        }
    }

    private void switchModel() {
        if (makeProject != null) {
            NativeProject np = makeProject.getLookup().lookup(NativeProject.class);
            // The CsmProject returned by the trace model is not kept.
            TraceModel.addNativeProject(np);
            if (TRACE) {
                System.out.println("#enable model for "+np.getProjectDisplayName());  //NOI18N
            }
        }
    }
}
