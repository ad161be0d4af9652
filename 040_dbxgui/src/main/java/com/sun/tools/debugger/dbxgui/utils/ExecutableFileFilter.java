package com.sun.tools.debugger.dbxgui.utils;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/** File chooser filter that shows folders and executable files. */
public class ExecutableFileFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.canExecute();
    }

    public String getDescription() {
        return "Executable"; // NOI18N
    }
}
