/*
 * Runs the Tuxedo tmboot and tmshutdown utilities for an application. Each public method picks a
 * command and its flags, then calls execute or executeStatus. executeStatus builds the process
 * through TuxedoExecution, runs it in the application's APPDIR and returns its exit status. The
 * boolean methods reduce that status to success or failure, while getServersCmds reads the error
 * output of a tmboot run instead.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.util.Exceptions;

/**
 * Support call of tmboot, tmshutdown utilities
 */
public class TmUtil {

    private static final String tmbootCMD = "tmboot"; //NOI18N
    private static final String tmshutdownCMD = "tmshutdown"; //NOI18N
    
    /**
     * Boots only the process for the application's LMID with -B; the result is true only when a
     * process builder exists and tmboot exits OK.
     */
    public static boolean startBBL(final TuxedoApplication tuxedoApplication) {
        String lmid = TuxedoUtils.getLMID(tuxedoApplication);
        return TmUtil.execute(tuxedoApplication, tmbootCMD, "-B", lmid);
    }

    public static boolean stopBBL(final TuxedoApplication tuxedoApplication) {
        String lmid = TuxedoUtils.getLMID(tuxedoApplication);
        return TmUtil.execute(tuxedoApplication, tmshutdownCMD, "-B", lmid);
    }

    /**
     * Runs tmboot -n -d1 and collects one command line for each "exec" that follows the "Booting
     * server processes" marker in its error output, not in its standard output.
     */
    public static Collection<String> getServersCmds(final TuxedoApplication tuxedoApplication) {
        ArrayList<String> cmds = new ArrayList<String>();
        ProcessUtils.ExitStatus res = TmUtil.executeStatus(tuxedoApplication, tmbootCMD, "-n", "-d1");
        if (res != null) {
            String output = res.getErrorString();
            int pos = output.indexOf("Booting server processes");//NOI18N
            while (pos != -1) {
                // indexOf returns -1 when nothing is found, so this guard only stops a position
                // that has been pushed past the end of the text.
                if (pos >= output.length()) {
                    break;
                }
                pos = output.indexOf("exec", pos);//NOI18N
                if (pos != -1) {
                    int end = output.indexOf('\n', pos);
                    if (end != -1) {
                        // Skips "exec" and the character after it, and drops the character just
                        // before the newline: for "exec srv -A\r\n" the slice is "srv -A".
                        cmds.add(output.substring(pos + 5, end - 1).trim());
                        pos = end + 1;
                    } else {
                        // The last "exec" line has no newline after it, so the rest of the text is
                        // taken and the scan ends.
                        cmds.add(output.substring(pos + 5).trim());
                        break;
                    }
                }
            }
        }
        // Callers get a read-only view; the list is empty when tmboot could not run or printed no
        // marker.
        return Collections.unmodifiableCollection(cmds);
    }

    public static boolean startServer(final TuxedoApplication tuxedoApplication, final String serverName) {
        return TmUtil.execute(tuxedoApplication, tmbootCMD, "-s", serverName); //NOI18N
    }

    public static boolean stopServer(final TuxedoApplication tuxedoApplication, final String serverName) {
        return TmUtil.execute(tuxedoApplication, tmshutdownCMD, "-s", serverName); //NOI18N
    }

    public static boolean isStarted(final TuxedoApplication tuxedoApplication) {
          return false;
    }

    public static boolean tmshutdown(final TuxedoApplication tuxedoApplication) {
        return TmUtil.execute(tuxedoApplication, tmshutdownCMD, "-y", "-c"); //NOI18N
    }

    /**
     * A null status means no process could be built or an exception was thrown, and both count as
     * failure.
     */
    private static boolean execute(final TuxedoApplication tuxedoApplication, final String executable, final String... arguments) {
        ProcessUtils.ExitStatus res = TmUtil.executeStatus(tuxedoApplication, executable, arguments);
        return res != null ? res.isOK() : false;
    }

    /**
     * Every exception is printed and turned into a null return, so callers see a null status
     * rather than an exception.
     */
    private static ProcessUtils.ExitStatus executeStatus(final TuxedoApplication tuxedoApplication, final String executable, final String... arguments) {
        try {
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, executable);
            if (npb == null) {
                return null;
            }
            npb.setArguments(arguments);
            npb.setWorkingDirectory(tuxedoApplication.getConfiguration().getAppdir());

            return ProcessUtils.execute(npb);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }
}
