package com.sun.tools.debugger.dbxgui.utils;

import java.io.File;
import java.io.IOException;
import javax.swing.filechooser.FileSystemView;

/**
 * The file system view of a file chooser, seen as on Unix: files are shown by their names,
 * hidden ones (starting with a dot) included, and the chooser's own view does the rest.
 */
public class UnixFileSystemView extends FileSystemView {

    private final FileSystemView view;

    public UnixFileSystemView(FileSystemView view) {
        this.view = view;
    }

    public File createNewFolder(File containingDir) throws IOException {
        return view.createNewFolder(containingDir);
    }

    public boolean isHiddenFile(File f) {
        return false;
    }

    public File[] getRoots() {
        return view.getRoots();
    }

    public File getHomeDirectory() {
        return view.getHomeDirectory();
    }

    public String getSystemDisplayName(File f) {
        String name = f.getName();
        return name.length() == 0 ? f.getPath() : name;
    }
}
