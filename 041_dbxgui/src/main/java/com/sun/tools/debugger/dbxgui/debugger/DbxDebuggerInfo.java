/*
 * Holds what one dbx session needs to start: executable path, process id, core file, source data
 * object, startup behavior code and an optional run configuration.
 * DbxDebuggerType.getDbxDebuggerInfo builds it and passes it to the IDE's Debugger.startDebugger.
 * getDebuggerType and getDebuggerImpl send the session to DbxDebugger and to the module's debugger
 * implementation. The constructor does not set the run configuration; it is attached afterwards
 * through setConfig.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.DbxGuiModule;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.execution.NbProcessDescriptor;
import org.openide.loaders.DataObject;

/*
 * Debugger info for a dbx session: executable, pid, core file, data object,
 * startup behavior and run configuration.
 */

public final class DbxDebuggerInfo extends ProcessDebuggerInfo {
    /*
     * Fields
     */
    private String repositoryPath;
    private String libraryPath;
    private String executable;
    private String corefile;
    /**
     * Package-visible. getDbxDebuggerInfo passes -1 here when there is no live process to attach
     * to.
     */
    long pid;
    private DataObject dao;
    private int startupBehavior;

    /**
     * Stays null until setConfig is called; toString then prints <null> for it.
     */
    private RunConfig config = null;

    public DbxDebuggerInfo(
    int startupBehavior,
    DataObject dao,
    String executable,
    long pid,
    String corefile,
    String className,
    String[] argv,
    String stopClassName,
    NbProcessDescriptor processDescriptor,
    String repositoryPath,
    String libraryPath,
    String processName
    ) {
        // The superclass gets the class name, argv and stop class name, which getDbxDebuggerInfo
        // fills with the binary name. The executable, pid and core file are kept only in this
        // class's own fields.
        super(className, argv, stopClassName, processDescriptor,
                "", "", // No Env support yet
                repositoryPath, libraryPath, null, true, processName);

        this.repositoryPath = repositoryPath;
        this.libraryPath = libraryPath;
        this.executable = executable;
        this.pid = pid;
        this.corefile = corefile;
        this.dao = dao;
        this.startupBehavior = startupBehavior;
    }

    /**
     * Cache for the DbxDebugger class, resolved by the first getDebuggerType call.
     */
    static Class dbxDebuggerClass;

    public Class getDebuggerType() {
        return (dbxDebuggerClass == null) ? (dbxDebuggerClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger")) : dbxDebuggerClass;
    }

    public long getPid() {
        return pid;
    }

    public String getCorefile() {
        return corefile;
    }

    public String getExecutable() {
        return executable;
    }

    public DebuggerImpl getDebuggerImpl() {
        // Asks the module for its debugger implementation on every call instead of holding a
        // reference.
        return DbxGuiModule.getDebuggerImpl();
    }

    public DataObject getDataObject() {
        return dao;
    }

    public int getStartupBehavior() {
        return startupBehavior;
    }

    public RunConfig getConfig() {
        return config;
    }

    public void setConfig(RunConfig c) {
        config = c;
    }

    public String toString() {
        // Builds a multi-line dump with one indented label per field. The data object and config
        // appear by their getName values, not by their own toString.
        StringBuffer buf = new StringBuffer(256);
        buf.append("DbxDebuggerInfo = {\n");

        buf.append((new StringBuffer())
                .append("    repositoryPath:  ")
                .append(repositoryPath == null ? "<null>"
                : (new StringBuffer()).append(repositoryPath).append("\n").toString())
                .toString());

        buf.append((new StringBuffer())
                .append("    libraryPath:     ")
                .append(libraryPath == null ? "<null>"
                : (new StringBuffer()).append(libraryPath).append("\n").toString())
                .toString());

        buf.append((new StringBuffer())
                .append("    executable:      ")
                .append(executable == null ? "<null>"
                : (new StringBuffer()).append(executable).append("\n").toString())
                .toString());

        buf.append((new StringBuffer())
                .append("    corefile:        ")
                .append(corefile == null ? "<null>"
                : (new StringBuffer()).append(corefile).append("\n").toString())
                .toString());

        // Printed as a plain number, so a session without a process shows -1.
        buf.append((new StringBuffer())
                .append("    pid:             ")
                .append(pid)
                .append("\n").toString());

        buf.append((new StringBuffer())
                .append("    dao:             ")
                .append(dao == null ? "<null>"
                : (new StringBuffer()).append(dao.getName()).append("\n").toString())
                .toString());

        buf.append((new StringBuffer())
                .append("    startupBehavior: ")
                .append(startupBehavior)
                .append("\n").toString());

        buf.append((new StringBuffer())
                .append("    config:          ")
                .append(config == null ? "<null>"
                : (new StringBuffer()).append(config.getName()).append("\n").toString())
                .toString());

        return buf.toString();
    }


        /**
         * Same lazy-lookup helper as in the other debugger classes: a missing class becomes
         * NoClassDefFoundError.
         */
        static Class loadClass(String className) {
		try {
			return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
