/*
 * Builds the string-to-string macro map that configures the dynamic (discover), coverage (uncover)
 * and static (previse) tools for one executable. create starts from the defaults of getMacros and
 * prepares a result folder on the target host with one subfolder per tool. It then fills in result
 * and output paths under those folders and writes the executable, host, user, runner, work dir and
 * argument entries. Each folder remove or create runs as a task future that is waited on before
 * the next step, so create blocks until all of them finish. createMysqlD returns a fixed preset
 * built on the same defaults.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.CndFileUtilBridge;

import java.io.IOException;
import java.io.StringWriter;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.Exceptions;

public final class AnalyticsConfigurationTable {

    /**
     * Returns a new mutable map on each call, so callers may overwrite entries freely. Values
     * written as {$key} refer to another entry of the same map and are stored unexpanded. For
     * example, $discover.output.file defaults to {$discover.executable.discoverResult}.out.txt,
     * which in turn points at {$discover.executable.toDiscover}.disc.
     */
    private static Map<String, String> getMacros() {
        Map<String, String> record = new HashMap<String, String>();

        // Host defaults to localhost and user to the empty string; create replaces both from the
        // execution environment.
        record.put("$discover.user", "");
        record.put("$discover.host", "localhost");
        record.put("$discover.work.dir", "");
        record.put("$discover.output.file", "{$discover.executable.discoverResult}.out.txt");
        // create overrides this false default with true.
        record.put("unbufferoutput", "false");

        record.put("$discover.executable.toDiscover", "");
        record.put("$discover.executable.discoverResult", "{$discover.executable.toDiscover}.disc");
        record.put("$discover.envs", "");
        record.put("$discover.trace.out", "{$discover.output.file}");

        record.put("$previse.user", "");
        record.put("$previse.host", "localhost");
        // The static tool's base dir and binary follow the dynamic tool's work dir and executable
        // through references.
        record.put("$previse.base.dir", "{$discover.work.dir}");
        record.put("$previse.binary", "{$discover.executable.toDiscover}");
        record.put("$previse.work.dir", "");

        record.put("$uncover.user", "");
        record.put("$uncover.host", "localhost");
        record.put("$uncover.work.dir", "");
        record.put("$uncover.output.file", "{$uncover.executable.uncoverResult}.uncover.out.txt");
        record.put("unbufferoutput", "false");

        record.put("$uncover.executable.toUncover", "");
        record.put("$uncover.executable.uncoverResult", "{$uncover.executable.toUncover}.instr.uncover");
        record.put("$uncover.envs", "");
        // Defaults to a fixed subfolder of the coverage work dir; create replaces it with a path
        // under the coverage result folder.
        record.put("$uncover.output.dir", "{$uncover.work.dir}/analytics_uncover_output");

        return record;
    }

    /**
     * Tries each directory-structure variant in list order and returns the first output path for
     * tool and binary that exists on execEnv. A probe that throws counts as not found, and the
     * next variant is tried. When none match, the empty string is returned.
     */
    private static String findResult(String tool, String binary, ExecutionEnvironment execEnv) {
        List<AnalyticsDirectoryStructure> directoryStructures = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsOutput = structure.getOutput(tool, binary);

            try {
                if (HostInfoUtils.fileExists(execEnv, analyticsOutput)) {
                    return analyticsOutput;
                }
            } catch (ConnectException ex) {
            } catch (IOException ex) {
            } catch (InterruptedException ex) {
            }
        }
        return "";
    }

    /**
     * Looks only under the tool name static; no alternate tool name is tried here.
     */
    private static String findStatic(String executable, ExecutionEnvironment env) {
        return findResult("static", executable, env);
    }

    /**
     * keepInDefault places the result folder beside the executable and leaves that folder itself
     * in place; otherwise it lives in the host temp dir and is wiped and recreated.
     * inPlaceInstrumentation makes the instrumented result paths equal the executable itself
     * instead of a copy in a tool subfolder. The checked failures caught below are logged, not
     * thrown, and a map is returned either way.
     */
    public static Map<String, String> create(
            ExecutionEnvironment env,
            String executable,
            String dynamicRunner, String dynamicWorkDir, String dynamicArgs,
            String coverageRunner, String coverageWorkDir, String coverageArgs,
            boolean keepInDefault,
            boolean inPlaceInstrumentation) {
        // A null or blank runner becomes the empty string, so $discover.target.executable is never
        // null.
        if (dynamicRunner == null || dynamicRunner.trim().isEmpty()) {
            dynamicRunner = "";
        }
        Map<String, String> macros = getMacros();

        try {
            String analyticsParentResultDir;
            String tempDir = keepInDefault
                    ? CndFileUtilBridge.getDirName(executable)
                    : HostInfoUtils.getHostInfo(env).getTempDir();
            // With parent dir T, host separator S and executable base name B, the result dir is T
            // + S + B + the default structure's folder postfix.
            analyticsParentResultDir = tempDir + CndFileUtilBridge.getFileSeparator(env) +
                    CndFileUtilBridge.getBaseName(executable) + AnalyticsDirectoryStructure.getDefault().getFolderPostfix();
            StringWriter errorsWriter = new StringWriter();
            // Only the temp-dir location is wiped recursively and recreated. A result folder
            // beside the executable keeps everything except the tool subfolders cleared below.
            if (!keepInDefault) {
                Future<Integer> exitCodeTask = CommonTasksSupport.rmDir(env, analyticsParentResultDir, true, errorsWriter);
                int exitCode = -1;
                try {
                    exitCode = exitCodeTask.get();
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
                errorsWriter = new StringWriter();
                exitCodeTask = CommonTasksSupport.mkDir(env, analyticsParentResultDir, errorsWriter);
                // Reset so that a failed wait on mkDir leaves -1 rather than the rmDir code; the
                // rmDir code itself is never inspected.
                exitCode = -1;
                try {
                    exitCode = exitCodeTask.get();
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // A nonzero or unknown (-1) code only prints a warning; the method goes on and
                // still builds paths inside this folder.
                if (exitCode != 0) {
                    System.err.println("Cannot create folder " + analyticsParentResultDir + " on " + env);
                }
            }
            // The dynamic subfolder is removed recursively and then recreated, so each call starts
            // it empty.
            String discoverFolder = analyticsParentResultDir + CndFileUtilBridge.getFileSeparator(env) + AnalyticsDirectoryStructure.getDefault().getDynamicFolderName();
            errorsWriter = new StringWriter();
            Future<Integer> exitCodeTask = CommonTasksSupport.rmDir(env, discoverFolder, true, errorsWriter);
            int exitCode = -1;
            try {
                exitCode = exitCodeTask.get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            exitCodeTask = CommonTasksSupport.mkDir(env, discoverFolder, errorsWriter);
            exitCode = -1;
            try {
                exitCode = exitCodeTask.get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (exitCode != 0) {
                 System.err.println("Cannot create folder " + discoverFolder+" on " + env);
            }
            // The coverage subfolder gets the same remove-then-create treatment as the dynamic
            // one.
            String uncoverFolder = analyticsParentResultDir + CndFileUtilBridge.getFileSeparator(env) + AnalyticsDirectoryStructure.getDefault().getCoverageFolderName();
            exitCodeTask = CommonTasksSupport.rmDir(env, uncoverFolder, true, errorsWriter);
            exitCode = -1;
            try {
                exitCode = exitCodeTask.get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            errorsWriter = new StringWriter();
            exitCodeTask = CommonTasksSupport.mkDir(env, uncoverFolder, errorsWriter);
            exitCode = -1;
            try {
                exitCode = exitCodeTask.get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (exitCode != 0) {
                 System.err.println("Cannot create folder " + uncoverFolder+" on " + env);
            }
            // The static subfolder is only created, not removed first, so static results already
            // there are kept.
            String previseFolder = analyticsParentResultDir + CndFileUtilBridge.getFileSeparator(env) + AnalyticsDirectoryStructure.getDefault().getStaticFolderName();
            errorsWriter = new StringWriter();
            exitCodeTask = CommonTasksSupport.mkDir(env, previseFolder, errorsWriter);
            exitCode = -1;
            try {
                exitCode = exitCodeTask.get();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            if (exitCode != 0) {
                System.err.println("Cannot create folder " + previseFolder + " on " + env);
            }
            // With inPlaceInstrumentation the instrumented binary is the executable path itself;
            // otherwise it is discoverFolder + S + B.
            String discoverInstrumentationResult = inPlaceInstrumentation ? executable : discoverFolder + CndFileUtilBridge.getFileSeparator(env) + CndFileUtilBridge.getBaseName(executable);
            // Dynamic output goes to a file named latest in the dynamic subfolder, replacing the
            // referenced .out.txt default.
            String dicoverOutputFile = discoverFolder + CndFileUtilBridge.getFileSeparator(env) + "latest";
            macros.put("$discover.executable.discoverResult", discoverInstrumentationResult);
            macros.put("$discover.output.file", dicoverOutputFile);
            String uncoverInstrumentationResult = inPlaceInstrumentation ? executable : uncoverFolder + CndFileUtilBridge.getFileSeparator(env) + CndFileUtilBridge.getBaseName(executable);
            // The coverage output dir is uncoverFolder + S + B + .output; for example, base name
            // app gives uncoverFolder/app.output.
            String uncoverOutputDir = uncoverFolder + CndFileUtilBridge.getFileSeparator(env) + CndFileUtilBridge.getBaseName(executable) + ".output";
            String uncoverOutputFile = uncoverFolder + CndFileUtilBridge.getFileSeparator(env) + "latest";
            macros.put("$uncover.executable.uncoverResult", uncoverInstrumentationResult);
            macros.put("$uncover.output.dir", uncoverOutputDir);
            macros.put("$uncover.output.file", uncoverOutputFile);
            // Static results are looked up, not produced here. The entry holds an existing path or
            // the empty string.
            String previseResult = findStatic(executable, env);
            macros.put("$previse.outputFile",previseResult);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }

        // These entries are set after the try block, so they are present even when folder
        // preparation failed.
        macros.put("$previse.binary", executable);
        macros.put("$previse.host", env.getHost());
        // A local environment gets an empty user and a remote one the environment's user name; the
        // same rule is applied to the other two tools below.
        macros.put("$previse.user", env.isLocal() ? "" : env.getUser());
        macros.put("$discover.executable.toDiscover", executable);
        macros.put("$discover.target.executable", dynamicRunner);
        macros.put("$discover.work.dir", dynamicWorkDir);
        macros.put("$discover.args", dynamicArgs);
        macros.put("unbufferoutput", "true");

        macros.put("$uncover.executable.toUncover", executable);
        macros.put("$uncover.target.executable", coverageRunner);
        macros.put("$uncover.work.dir", coverageWorkDir);
        macros.put("$uncover.args", coverageArgs);

        // Static analysis reuses the dynamic work dir, since create takes no separate static
        // work-dir argument.
        macros.put("$previse.work.dir", dynamicWorkDir);

        macros.put("$discover.host", env.getHost());
        macros.put("$discover.user", env.isLocal() ? "" : env.getUser());
        macros.put("$uncover.host", env.getHost());
        macros.put("$uncover.user", env.isLocal() ? "" : env.getUser());

        return macros;
    }

    // Preset configuration for a remote MySQL server test run.
    public static Map<String, String> createMysqlD() {
        // Overrides only hosts, users, passwords, runner, target, args, work dir, trace output and
        // the discover result. Other entries keep their {$key} references; for example,
        // $previse.binary still points at the discover executable.
        Map<String, String> macros = getMacros();
        macros.put("$discover.host", "testhost.example");
        macros.put("$discover.user", "qa-user");
        macros.put("$discover.password", "<password>");

        macros.put("$discover.target.executable", "/bin/perl");
        macros.put("$discover.executable.toDiscover", "/usr/local/mysql/libexec/mysqld_real");
        macros.put("$discover.args", "mysql-test-run.pl");
        macros.put("$discover.work.dir", "/usr/local/mysql/mysql-test");
        // The trace output is the discover output file with a .merged suffix, expressed as a
        // reference rather than a literal path.
        macros.put("$discover.trace.out", "{$discover.output.file}.merged");
        macros.put("$discover.executable.discoverResult", "/usr/local/mysql/libexec/mysqld.disc");

        macros.put("$previse.host", "testhost.example");
        macros.put("$previse.user", "qa-user");
        macros.put("$previse.password", "<password>");
        return macros;
    }
}
