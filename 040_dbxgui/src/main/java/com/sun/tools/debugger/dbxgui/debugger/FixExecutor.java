package com.sun.tools.debugger.dbxgui.debugger;

import java.text.MessageFormat;

import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * Shows the progress of fix-and-continue in an output tab: the file being fixed, each compile
 * the debugger reports, and the summary when the fix is done.
 */
public class FixExecutor {

    private final InputOutput io;
    private String file;

    public FixExecutor() {
        io = IOProvider.getDefault().getIO(DbxDebugger.getText("FixOutputTab"), false); // NOI18N
    }

    /** A fix of the named file starts. */
    public void setFile(String name) {
        file = name;
        io.select();
        OutputWriter out = io.getOut();
        try {
            out.reset();
        } catch (java.io.IOException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        }
        out.println(MessageFormat.format(DbxDebugger.getText("FixBuildingFile"), new String[] {name})); // NOI18N
    }

    /** The debugger compiled fullname for the fix. */
    public void compile(String fullname) {
        io.getOut().println(fullname == null ? file : fullname);
    }

    public void done(String msg) {
        io.getOut().println(msg);
        io.getOut().flush();
    }
}
