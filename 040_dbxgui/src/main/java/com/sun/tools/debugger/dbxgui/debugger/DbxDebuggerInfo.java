/*
 * Carries everything one dbx debug run needs: executable, process id, core file, data object and
 * startup behavior from the constructor. It also carries a run configuration and capture
 * information attached afterwards through setters. The constructor forwards the class, argument,
 * descriptor and path values to ProcessDebuggerInfo and keeps its own copies for the getters.
 * getDebuggerType names DbxDebugger as the debugger class, and getDebuggerImpl fetches the
 * implementation from DbxGuiModule rather than holding it.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.DbxGuiModule;
import com.sun.tools.debugger.dbxgui.capture.CaptureInfo;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.execution.NbProcessDescriptor;
import org.openide.loaders.DataObject;

/** Describes what the DbxDebugger should debug: executable, process id,
 * core file, startup behavior, run configuration and capture information.
 */

public final class DbxDebuggerInfo extends ProcessDebuggerInfo {

    /**
     * repositoryPath and libraryPath are also handed to the superclass; the local copies are used
     * only by toString.
     */
    private String repositoryPath, libraryPath, executable, corefile;
    /**
     * Has no access modifier, so other classes in this package can read or change pid directly,
     * bypassing getPid.
     */
    long pid;
    private DataObject dao;
    private int startupBehavior;

    /**
     * Remains null until setConfig is called; toString then prints <null> for it.
     */
    private RunConfig config = null;

    /**
     * A null value means the run is not captured; see isCaptured.
     */
    private CaptureInfo captureInfo;


    // Constructors ---------------------------------------------------------------------------

    public DbxDebuggerInfo(int startUpState,
               DataObject dao,
               String executable,
               long pid,
               String corefile,
               String className,
               String[] arguments,
               String stopClassName,
               NbProcessDescriptor procDescriptor,
               String repositoryPath,
               String libraryPath,
               String processName) {

        // The two empty strings, null and true fill superclass parameters that this constructor
        // does not expose to its callers.
        super(className, arguments, stopClassName, procDescriptor, "", "",
            repositoryPath, libraryPath, null, true, processName);

        this.repositoryPath = repositoryPath;
        this.libraryPath = libraryPath;
        this.executable = executable;
        this.pid = pid;
        this.corefile = corefile;
        this.dao = dao;
        // startUpState is stored unchanged as startupBehavior and returned as-is by
        // getStartupBehavior.
        this.startupBehavior = startUpState;
    }

   
    // Getters and Setters ---------------------------------------------------------------------

    public Class getDebuggerType () {
        // Resolves and caches the DbxDebugger Class on first call. A missing class surfaces as
        // NoClassDefFoundError from classForName.
        return dbxDebuggerClass == null ? dbxDebuggerClass = classForName ("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger") : dbxDebuggerClass;
    }

    static Class dbxDebuggerClass;
    
    public long getPid() { return pid; }

    public String getCorefile() { return corefile; }

    public String getExecutable() { return executable; }

    /**
     * Looked up from DbxGuiModule on every call, so the info object never holds an implementation
     * reference itself.
     */
    public DebuggerImpl getDebuggerImpl() { return DbxGuiModule.getDebuggerImpl(); }

    public DataObject getDataObject() { return dao; }

    public int getStartupBehavior() { return startupBehavior; }

    public RunConfig getConfig() { return config; }

    public void setConfig(RunConfig c) { this.config = c; }

    public void setCaptureInfo (CaptureInfo ci) {
        captureInfo = ci;
    }

    public CaptureInfo getCaptureInfo () {
        return captureInfo;
    }
    
    public boolean isCaptured () {
        // Turns true after setCaptureInfo gets a non-null value; setCaptureInfo(null) makes it
        // false again.
        return captureInfo != null;
    }

    // Other methods ---------------------------------------------------------------------------

    public String toString() {
        // The 256-character capacity only pre-sizes the buffer. Null fields print as <null>, and
        // dao and config print by getName. captureInfo and the superclass fields are not printed,
        // and a pid that was never set prints as 0.
        StringBuffer buf = new StringBuffer(256);
        buf.append("DbxDebuggerInfo = {\n");
        buf.append("    repositoryPath:  " + (repositoryPath == null ? "<null>\n" : repositoryPath + "\n"));
        buf.append("    libraryPath:     " + (libraryPath == null ? "<null>\n" : libraryPath + "\n"));
        buf.append("    executable:      " + (executable == null ? "<null>\n" : executable + "\n"));
        buf.append("    corefile:        " + (corefile == null ? "<null>\n" : corefile + "\n"));
        buf.append("    pid:             " + pid + "\n");
        buf.append("    dao:             " + (dao == null ? "<null>\n" : dao.getName() + "\n"));
        buf.append("    startupBehavior: " + startupBehavior + "\n");
        buf.append("    config:          " + (config == null ? "<null>\n" : config.getName() + "\n"));
        return buf.toString();
    }

    // Loads a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName(String name) {
        // The caught exception is kept so its message can be rethrown as an unchecked
        // NoClassDefFoundError after the try block.
        ClassNotFoundException e;
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException exc) {
            e = exc;
        }
        throw new NoClassDefFoundError (e.getMessage ());
    }

}
