// Stand-in of the IDE host's API (native tools): JavaExecutableFileFilter as its callers use it.
package org.netbeans.modules.cpp.executepicklist;

public class JavaExecutableFileFilter {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
}
