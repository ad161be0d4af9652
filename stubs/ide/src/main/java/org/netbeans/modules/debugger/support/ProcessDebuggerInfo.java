// Stand-in of the IDE host's API: what starts a debugger on a process: the program, its arguments and the debugger's own process.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.openide.debugger.DebuggerInfo;
import org.openide.execution.NbProcessDescriptor;

public class ProcessDebuggerInfo extends DebuggerInfo {
    private final String stopClassName;
    private final NbProcessDescriptor debuggerProcess;
    private final String classPath;
    private final String bootClassPath;
    private final String repositoryPath;
    private final String libraryPath;
    private final String javaHome;
    private final boolean classic;
    private final String processName;

    public ProcessDebuggerInfo(String className, String[] argv, String stopClassName,
            NbProcessDescriptor debuggerProcess, String classPath, String bootClassPath, String repositoryPath,
            String libraryPath, String javaHome, boolean classic, String processName) {
        super(className, argv);
        this.stopClassName = stopClassName;
        this.debuggerProcess = debuggerProcess;
        this.classPath = classPath;
        this.bootClassPath = bootClassPath;
        this.repositoryPath = repositoryPath;
        this.libraryPath = libraryPath;
        this.javaHome = javaHome;
        this.classic = classic;
        this.processName = processName;
    }

    public String getStopClassName() {
        return stopClassName;
    }

    public NbProcessDescriptor getDebuggerProcess() {
        return debuggerProcess;
    }

    public String getProcessName() {
        return processName;
    }

    /** The implementation whose engine debugs this; null lets the core choose. */
    public DebuggerImpl getDebuggerImpl() {
        return null;
    }
}
