/*
 * Builds and runs the codean command-line tool in an execution environment. The static factory
 * takes the tool path from the first located studio installation and expands predefined macros in
 * it. When there is no locator, no location or a macro parse error, it returns a shared instance
 * with no environment or command. Each instance method runs codean with one flag and the
 * executable's file name, in the executable's folder, and reports whether the process ended OK.
 */
package com.sun.tools.analytics.oss.support;

import com.sun.tools.analytics.utils.CndFileUtilBridge;
import com.sun.tools.analytics.utils.OSSAnalyticsLocatorFactory;

import java.text.ParseException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.spi.SunStudioLocator;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.filesystems.FileObject;

public final class CodeanCommandLineSupport {

    private static final Logger log = DLightLogger.getLogger(CodeanCommandLineSupport.class);

    /**
     * The tool's file name, appended after "/bin/" of the studio path or after the given bin
     * directory.
     */
    public static final String CODEAN_COMMAND_LINE = "codean"; // NOI18N
    private final ExecutionEnvironment execEnv;
    private final String command;
    /**
     * Shared fallback with a null environment and command; save, whatisfixed and whatisnew on it
     * return false at their first check, so no process is started.
     */
    private static final CodeanCommandLineSupport DEFAULT = new CodeanCommandLineSupport(null, null);

    private CodeanCommandLineSupport(ExecutionEnvironment execEnv, String command) {
        this.execEnv = execEnv;
        this.command = command;
    }

    public static CodeanCommandLineSupport getCodeanCommandLineSupport(ExecutionEnvironment execEnv) {
        SunStudioLocator locator = new OSSAnalyticsLocatorFactory().getInstance(execEnv);

        if (locator == null) {
            log.log(Level.INFO, "No OSSAnalyticsLocatorFactory is registered!");
            return DEFAULT;
        }

        // Only the first description in the collection is used; a null or empty collection leaves
        // studioPath null and leads to the fallback.
        Collection<SunStudioLocator.SunStudioDescription> searchPaths = locator.getSunStudioLocations();

        String studioPath = (searchPaths == null || searchPaths.isEmpty()) ? null
                : searchPaths.iterator().next().getPath();

        if (studioPath != null) {
            MacroExpanderFactory.MacroExpander expander = MacroExpanderFactory.getExpander(execEnv,
                    MacroExpanderFactory.ExpanderStyle.SUNSTUDIO_STYLE);
            try {
                // Example: a studio path "/opt/studio" gives "/opt/studio/bin/codean" before its
                // macros are expanded in the studio style for this environment.
                String command = expander.expandPredefinedMacros(studioPath + "/bin/" + CODEAN_COMMAND_LINE); // NOI18N
                return new CodeanCommandLineSupport(execEnv, command);
            } catch (ParseException ex) {
                log.log(Level.WARNING, "Bad studioPath: " + studioPath, ex);
            }
        }

        log.log(Level.INFO, "No OSSAnalyticsLocatorFactory is registered!");

        return DEFAULT;
    }

    /**
     * The bin directory is used as given, with no macro expansion and no check that the tool
     * exists there.
     */
    public static CodeanCommandLineSupport getCodeanCommandLineSupportForStudio(ExecutionEnvironment execEnv, String studioBinDir) {
        return new CodeanCommandLineSupport(execEnv, studioBinDir + "/" + CODEAN_COMMAND_LINE); // NOI18N
    }

    /**
     * Returns false for a null environment or executable, or when the path cannot be resolved to a
     * file object; otherwise runs "codean --save <name>" and returns true only if ProcessUtils
     * reports the run as OK.
     */
    public boolean save(String executable) {
        if (execEnv == null || executable == null) {
            return false;
        }

        FileObject executableFO = CndFileUtilBridge.getFileObject(execEnv, executable);
        if (executableFO == null) {
            return false;
        }
        // The parent folder becomes the working directory, so the bare file name passed as the
        // argument resolves against it.
        String workingDir = executableFO.getParent().getPath();
        NativeProcessBuilder result = NativeProcessBuilder.newProcessBuilder(execEnv);
        result.setWorkingDirectory(workingDir);
        result.setExecutable(command);
        result.setArguments("--save", executableFO.getNameExt()); // NOI18N
        return ProcessUtils.execute(result).isOK();
    }

    /**
     * Same steps and false cases as save, but passes "--whatisfixed".
     */
    public boolean whatisfixed(String executable) {
        if (execEnv == null || executable == null) {
            return false;
        }

        FileObject executableFO = CndFileUtilBridge.getFileObject(execEnv, executable);
        if (executableFO == null) {
            return false;
        }
        String workingDir = executableFO.getParent().getPath();
        NativeProcessBuilder result = NativeProcessBuilder.newProcessBuilder(execEnv);
        result.setWorkingDirectory(workingDir);
        result.setExecutable(command);
        result.setArguments("--whatisfixed", executableFO.getNameExt()); // NOI18N
        return ProcessUtils.execute(result).isOK();
    }

    /**
     * Same steps and false cases as save, but passes "--whatisnew".
     */
    public boolean whatisnew(String executable) {
        if (execEnv == null || executable == null) {
            return false;
        }

        FileObject executableFO = CndFileUtilBridge.getFileObject(execEnv, executable);
        if (executableFO == null) {
            return false;
        }
        String workingDir = executableFO.getParent().getPath();
        NativeProcessBuilder result = NativeProcessBuilder.newProcessBuilder(execEnv);
        result.setWorkingDirectory(workingDir);
        result.setExecutable(command);
        result.setArguments("--whatisnew", executableFO.getNameExt()); // NOI18N
        return ProcessUtils.execute(result).isOK();
    }
}
