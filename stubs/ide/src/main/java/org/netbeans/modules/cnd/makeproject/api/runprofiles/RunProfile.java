// Stand-in of the IDE host's API (native tools): RunProfile as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.runprofiles;

public class RunProfile {
    private final Env env = new Env();
    private String args = "";
    private final org.netbeans.modules.cnd.makeproject.api.configurations.StringConfiguration runCommand = new org.netbeans.modules.cnd.makeproject.api.configurations.StringConfiguration();
    public void setArgsRaw(String args) { this.args = args; }
    /**
     * Splits on whitespace alone, so a quoted argument with spaces breaks apart, unlike NetBeans,
     * which keeps quoted arguments whole.
     */
    public String[] getArgsArray() { return args.trim().isEmpty() ? new String[0] : args.trim().split("\\s+"); }
    private boolean buildFirst;
    public boolean getBuildFirst() { return buildFirst; }
    public Env getEnvironment() { return env; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.StringConfiguration getRunCommand() { return runCommand; }
    private String runDirectory;
    public String getRunDirectory() { return runDirectory; }
    public void setRunDirectory(String runDirectory) { this.runDirectory = runDirectory; }
    public void setBuildFirst(boolean buildFirst) { this.buildFirst = buildFirst; }
}
