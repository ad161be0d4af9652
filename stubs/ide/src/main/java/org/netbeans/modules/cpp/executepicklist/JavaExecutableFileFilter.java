// Stand-in of the IDE host's API (native tools): a file chooser filter that shows folders, classes and jars.
package org.netbeans.modules.cpp.executepicklist;

import java.io.File;
import javax.swing.filechooser.FileFilter;

public class JavaExecutableFileFilter extends FileFilter {

    private static final JavaExecutableFileFilter INSTANCE = new JavaExecutableFileFilter();

    public static JavaExecutableFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().endsWith(".class") || file.getName().endsWith(".jar"); // NOI18N
    }

    @Override
    public String getDescription() {
        return "Java Executable Files"; // NOI18N
    }
}
