// Stand-in of the IDE host's API (native tools): DebugTarget as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger.debugtarget;

/**
 * Both constructors and every setter here ignore their arguments, and every getter gives null,
 * unlike the IDE's class, which keeps the target's values and returns them.
 */
public class DebugTarget {
    public DebugTarget() { }
    public DebugTarget(String name) { }
    public Object getCaptureInfo() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.Configuration getConfig() { return null; }
    public org.netbeans.modules.cnd.debugger.common2.debugger.remote.Host getHostName() { return null; }
    public Object getPid() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getRunProfile() { return null; }
    public void setExecutable(String executable) {  }
    public void setHostName(String hostName) {  }
    public void setPid(long pid) {  }
    public void setRunDir(String runDir) {  }
}
