// Stand-in of the IDE host's API: an external process to start: its program and arguments (split like a shell
// line, double quotes keeping blanks).
package org.openide.execution;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.openide.util.Utilities;

public final class NbProcessDescriptor implements java.io.Serializable {

    private final String processName;
    private final String arguments;
    private final String info;

    public NbProcessDescriptor(String processName, String arguments) {
        this(processName, arguments, null);
    }

    public NbProcessDescriptor(String processName, String arguments, String info) {
        this.processName = processName;
        this.arguments = arguments;
        this.info = info;
    }

    public String getProcessName() {
        return processName;
    }

    public String getArguments() {
        return arguments;
    }

    public String getInfo() {
        return info;
    }

    public Process exec() throws IOException {
        return exec(null, null);
    }

    public Process exec(String[] envp, File cwd) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(processName);
        for (String a : Utilities.parseParameters(arguments)) {
            cmd.add(a);
        }
        return Runtime.getRuntime().exec(cmd.toArray(new String[0]), envp, cwd);
    }
}
