// Stand-in of the IDE host's API (native tools): DiscoverInstrumentationSupport; the studio's memory checker
// supports a host when the tools' bin folder holds it as an executable on this machine (a remote host is never
// reached). Outside Solaris the checker needs the program built with its flags: instrumentation is needed there.
package org.netbeans.modules.dlight.discover.api;

import java.io.File;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class DiscoverInstrumentationSupport {
    private final boolean supported;

    private DiscoverInstrumentationSupport(boolean supported) {
        this.supported = supported;
    }

    public static DiscoverInstrumentationSupport getSupport(Object env, String binDir) {
        return new DiscoverInstrumentationSupport(((ExecutionEnvironment) env).isLocal() && new File(binDir, "discover").canExecute()); // NOI18N
    }
    public boolean isInstrumentationNeeded(Object env) {
        try {
            return org.netbeans.modules.nativeexecution.api.util.HostInfoUtils.getHostInfo((ExecutionEnvironment) env).getOSFamily()
                    != org.netbeans.modules.nativeexecution.api.HostInfo.OSFamily.SUNOS;
        } catch (java.io.IOException | org.netbeans.modules.nativeexecution.api.util.ConnectionManager.CancellationException ex) {
            return true;
        }
    }
    public boolean isSupported() { return supported; }
}
