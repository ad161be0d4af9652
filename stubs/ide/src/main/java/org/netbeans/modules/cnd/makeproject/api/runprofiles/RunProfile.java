// Stand-in of the IDE host's API (native tools): RunProfile as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.runprofiles;

public class RunProfile {
    public Object getArgsArray() { return null; }
    public Object getBuildFirst() { return null; }
    public java.util.Map<String,String> getEnvironment() { return null; }
    public boolean getRunCommand() { return false; }
    public String getRunDirectory() { return null; }
}
