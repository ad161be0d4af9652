package com.sun.tools.analytics.utils;

import java.io.IOException;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;

/**
 * Whether an instrumented binary can be kept apart from the original on a host. Where it can't,
 * only instrumentation in place is possible.
 */
public final class BinaryExchangerSupport {

    private BinaryExchangerSupport() {
    }

    /** True for a host that can be reached and runs Solaris or Linux. */
    public static boolean isPlatformSupported(ExecutionEnvironment env) {
        try {
            HostInfo.OSFamily os = HostInfoUtils.getHostInfo(env).getOSFamily();
            return os == HostInfo.OSFamily.SUNOS || os == HostInfo.OSFamily.LINUX;
        } catch (IOException ex) {
            return false;
        } catch (ConnectionManager.CancellationException ex) {
            return false;
        }
    }
}
