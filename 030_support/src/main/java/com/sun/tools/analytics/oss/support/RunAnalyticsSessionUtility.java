/*
 * Opens result views for the latest analytics run. Each public show method queues start on the
 * DLight executor with a result-file prefix. start reads the environment and executable from the
 * active DLight session, may first run codean to compute new or fixed results, then builds one
 * session configuration per analytic tool that has a matching result file. All configurations go
 * to the analytics manager in a single run, and nothing happens when there is no latest session
 * info.
 */
package com.sun.tools.analytics.oss.support;

import com.sun.tools.analytics.management.AnalyticTool;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;
import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.AnalyticsFileUtil;
import com.sun.tools.analytics.utils.CndFileUtilBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.filesystems.FileObject;

public class RunAnalyticsSessionUtility {

    /**
     * Shared provider that start queries for the latest session info and for that session's
     * analytic tools.
     */
    private static final AnalyticsServiceInfoProvider sessionInfoProvider = AnalyticsServiceInfoProviderSupport.create();

    /**
     * Reads the environment's unique ID stored in the active session's service info and turns it
     * back into an environment; returns null when no session is active.
     */
    private static ExecutionEnvironment getExecEnv() {
        DLightSession activeSession = DLightManager.getDefault().getActiveSession();

        if (activeSession == null) {
            return null;
        }

        ServiceInfoDataStorage serviceInfoDataStorage = activeSession.getServiceInfoDataStorage();
        Map<String, String> info = serviceInfoDataStorage.getInfo();

        String env = info.get("service.storage.execution.env.key"); // NOI18N
        ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.fromUniqueID(env);

        return execEnv;
    }

    /**
     * Same lookup as getExecEnv, but for the analyzed executable's path; null when no session is
     * active or the key is absent.
     */
    private static String getExecutable() {
        DLightSession activeSession = DLightManager.getDefault().getActiveSession();

        if (activeSession == null) {
            return null;
        }

        ServiceInfoDataStorage serviceInfoDataStorage = activeSession.getServiceInfoDataStorage();
        Map<String, String> info = serviceInfoDataStorage.getInfo();

        String executable = info.get("analytics_executable"); // NOI18N

        return executable;
    }

    /**
     * Tries each directory layout variant in turn, resolving the folder for this tool and binary.
     * The first child whose name without extension starts with the prefix wins, in getChildren
     * order. For example, prefix "new_" matches a child "new_report.txt". Returns null when no
     * layout has a match.
     */
    private static String findResult(String prefix, ExecutionEnvironment execEnv, String tool, String binary) {
        List<AnalyticsDirectoryStructure> directoryStructures = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();

        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsFolder = structure.getFolder(tool, binary);
            FileObject analyticsFolderFO = CndFileUtilBridge.getFileObject(execEnv, analyticsFolder);

            if (analyticsFolderFO != null && analyticsFolderFO.isValid() && analyticsFolderFO.isFolder()) {
                FileObject[] children = analyticsFolderFO.getChildren();

                for (FileObject f : children) {
                    if (f.getName().startsWith(prefix)) {
                        return f.getPath();
                    }
                }
            }
        }

        return null;
    }

    /**
     * The work runs on the DLight executor, so the caller returns before codean and the file reads
     * finish.
     */
    public static void showNew() {
        DLightExecutorService.submit(new Runnable() {

            public void run() {
                start("new_"); // NOI18N
            }
        }, "start_ew"); // NOI18N
    }

    public static void showFixed() {
        DLightExecutorService.submit(new Runnable() {

            public void run() {
                start("fixed_"); // NOI18N
            }
        }, "start_fixed"); // NOI18N
    }

    /**
     * The "latest" prefix matches neither codean branch in start, so only files already present
     * are opened.
     */
    public static void showLatest() {
        DLightExecutorService.submit(new Runnable() {

            public void run() {
                start("latest"); // NOI18N
            }
        }, "start_latest"); // NOI18N
    }

    private static void start(String prefix) {
        if (sessionInfoProvider.getLatestSessionInfo() != null) {
            ExecutionEnvironment execEnv = getExecEnv();
            String executable = getExecutable();

            // Without a studio location this is the fallback instance, whose codean calls return
            // false; start ignores that result and still scans for files.
            CodeanCommandLineSupport codeanCommandLineSupport = CodeanCommandLineSupport.getCodeanCommandLineSupport(execEnv);

            // codean runs before the folders are scanned, and its boolean result is not checked.
            if ("new_".equals(prefix)) { // NOI18N
                codeanCommandLineSupport.whatisnew(executable);
            } else if ("fixed_".equals(prefix)) { // NOI18N
                codeanCommandLineSupport.whatisfixed(executable);
            }

            List<DLightSessionConfiguration> sessions = new ArrayList<DLightSessionConfiguration>();

            List<AnalyticTool> analyticTools = sessionInfoProvider.getAnalyticTools(sessionInfoProvider.getLatestSessionInfo().getSessionNumber());

            // A tool with no matching file gets a null configuration and is skipped.
            for (AnalyticTool analyticTool : analyticTools) {
                DLightSessionConfiguration configuration = getConfiguration(execEnv, executable, analyticTool.getName(),
                        findResult(prefix, execEnv, analyticTool.getName(), executable));

                if (configuration != null) {
                    sessions.add(configuration);
                }
            }

            // With no configurations, no run is started.
            if (!sessions.isEmpty()) {
                AnalyticsManager.getDefault().run(sessions);
            }
        }

    }

    /**
     * Returns null when no result file was found. The file's first line identifies the output
     * format; if it cannot be read, the tool name from the directory structure is used instead.
     */
    private static DLightSessionConfiguration getConfiguration(ExecutionEnvironment execEnv, String executable,
            String toolType, String sFile) {

        if (sFile == null) {
            return null;
        }

        File selectedFile = new File(sFile);
        String firstLine = AnalyticsFileUtil.catFileFirstLine(execEnv, selectedFile.getPath());

        if (firstLine == null) {
            firstLine = AnalyticsDirectoryStructure.getToolName(toolType);
        }


        // A registered factory that accepts the first line supplies the configuration name;
        // otherwise the built-in default below supplies "AnalyticsOutputReader".
        OutputDLightSessionSupport support = OutputReaderDLightSupport.findFor(firstLine);

        if (support == null) {
            support = new OutputDLightSessionSupportImpl();
        }

        AnalyticsOutputReaderDLightTargetConfiguration conf = new AnalyticsOutputReaderDLightTargetConfiguration(execEnv, executable,
                selectedFile.getPath(), firstLine, toolType);
        AnalyticsOutputReaderDLightTarget target = new AnalyticsOutputReaderDLightTarget(conf);
        DLightSessionConfiguration sessionConfiguration = new DLightSessionConfiguration();
        sessionConfiguration.setDLightTarget(target);
        sessionConfiguration.setDLightConfigurationName(support.getDLightConfigurationName());
        // The session name is the text before the first "|", so "toolA|x|y" gives "toolA".
        sessionConfiguration.setSessionName(getToolName(firstLine));

        return sessionConfiguration;
    }

    private static String getToolName(String line) {
        if (line != null && !line.trim().isEmpty()) {
            // LITERAL makes "|" the bar character itself and not regex alternation. A line with no
            // bar is returned whole.
            Pattern p = Pattern.compile("|", Pattern.LITERAL); // NOI18N
            String[] data = p.split(line);
            return data[0];
        }

        return null;
    }

    /**
     * Fallback support used when no registered factory accepts the first line.
     */
    public static class OutputDLightSessionSupportImpl implements OutputDLightSessionSupport {

        public String getDLightConfigurationName() {
            return "AnalyticsOutputReader"; // NOI18N
        }
    }
}
