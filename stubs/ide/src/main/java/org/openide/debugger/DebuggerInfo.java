// Stand-in of the IDE host's API: what a debugger session starts: a class and its arguments.
package org.openide.debugger;

public class DebuggerInfo {

    private final String className;
    private final String[] argv;

    public DebuggerInfo(String className, String[] argv) {
        this.className = className;
        this.argv = argv.clone();
    }

    public String getClassName() {
        return className;
    }

    public String[] getArguments() {
        return argv.clone();
    }
}
