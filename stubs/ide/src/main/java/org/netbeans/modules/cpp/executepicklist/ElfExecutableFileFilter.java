// Stand-in of the IDE host's API (native tools): a file chooser filter that shows folders and ELF executables.
package org.netbeans.modules.cpp.executepicklist;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and any file beginning with the four ELF magic bytes, including object and core
 * files; files that cannot be read are rejected.
 */
public class ElfExecutableFileFilter extends FileFilter {

    private static final ElfExecutableFileFilter INSTANCE = new ElfExecutableFileFilter();

    public static ElfExecutableFileFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(magic) == 4 && magic[0] == 0x7f && magic[1] == 'E' && magic[2] == 'L' && magic[3] == 'F';
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public String getDescription() {
        return "ELF Executable Files"; // NOI18N
    }
}
