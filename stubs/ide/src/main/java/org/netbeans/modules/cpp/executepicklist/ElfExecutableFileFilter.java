// Stand-in of the IDE host's API (native tools): ElfExecutableFileFilter as its callers use it.
package org.netbeans.modules.cpp.executepicklist;

public class ElfExecutableFileFilter {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
}
