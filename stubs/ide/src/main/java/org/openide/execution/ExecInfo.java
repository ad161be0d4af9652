// Stand-in of the IDE host's API: what to run: a class name and its arguments.
package org.openide.execution;

public class ExecInfo {

    private final String className;
    private final String[] argv;

    public ExecInfo(String className) {
        this(className, new String[0]);
    }

    public ExecInfo(String className, String[] argv) {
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
