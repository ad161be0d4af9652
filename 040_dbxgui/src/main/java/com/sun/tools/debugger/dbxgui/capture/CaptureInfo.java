package com.sun.tools.debugger.dbxgui.capture;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

/**
 * A program captured as it was started outside the IDE: the folder it ran in and its argument
 * vector, which the debugger sets again once it holds the program.
 */
public class CaptureInfo {

    public String workingDirectory;
    public String[] argv;

    public CaptureInfo(String workingDirectory, String[] argv) {
        this.workingDirectory = workingDirectory;
        this.argv = argv;
    }

    /** The arguments after the program name, each quoted where it needs it, as runargs takes them. */
    public String quotedArgvString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 1; argv != null && i < argv.length; i++) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(IpeUtils.quoteIfNecessary(argv[i]));
        }
        return sb.toString();
    }
}
