/*
 * Static checks that decide whether analytics can be used on an execution environment, based on
 * the host's operating system family when host information is available.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.management.AnalyticsManager;

import java.io.IOException;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.NbPreferences;

public final class AnalyticsHelperUtility {

    /**
     * With host info available, only SunOS and Linux qualify. If fetching the info fails, or none
     * is available, the steps below decide.
     */
    public static boolean isPlatformSupported(ExecutionEnvironment execEnv) {
        if (HostInfoUtils.isHostInfoAvailable(execEnv)) {
            try {
                HostInfo host = HostInfoUtils.getHostInfo(execEnv);
                return host.getOSFamily() == HostInfo.OSFamily.SUNOS || host.getOSFamily() == HostInfo.OSFamily.LINUX;
            } catch (IOException ex) {
            } catch (ConnectionManager.CancellationException ex) {
            }
        }
        // A local environment is allowed unless the LocalOSSupported preference is false; the
        // preference defaults to true.
        if (execEnv.isLocal()) {
            boolean isRemoteModeOnly = !NbPreferences.forModule(AnalyticsManager.class).getBoolean("LocalOSSupported", true);
            return !isRemoteModeOnly;
        }
        // A remote environment without usable host info is treated as supported.
        return true;
    }

    /**
     * A stricter check for running: only SunOS qualifies, and unavailable host info or any failure
     * to fetch it gives false.
     */
    public static boolean isPlatformSupportedForRun(ExecutionEnvironment execEnv) {
        if (HostInfoUtils.isHostInfoAvailable(execEnv)) {
            try {
                HostInfo host = HostInfoUtils.getHostInfo(execEnv);
                return host.getOSFamily() == HostInfo.OSFamily.SUNOS;
            } catch (IOException ex) {
                return false;
            } catch (ConnectionManager.CancellationException ex) {
                return false;
            }
        }
        return false;
    }
}
