package com.sun.tools.debugger.dbxgui.utils;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/** File chooser filter that shows folders and core files ("core" or "core.*"). */
public class CorefileFilter extends FileFilter {

    public boolean accept(File f) {
        String name = f.getName();
        return f.isDirectory() || name.equals("core") || name.startsWith("core."); // NOI18N
    }

    public String getDescription() {
        return "core"; // NOI18N
    }
}
