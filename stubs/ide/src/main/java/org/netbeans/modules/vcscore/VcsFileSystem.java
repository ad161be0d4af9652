// Stand-in of the IDE host's API: a file system of a folder under version control. No version control system is in
// the stand-in; such a file system holds files like a local one, and each of its files is important.
package org.netbeans.modules.vcscore;

import org.openide.filesystems.LocalFileSystem;

public class VcsFileSystem extends LocalFileSystem {

    /** Whether the file (by its package path) is one the version control keeps. */
    public boolean isImportant(String name) {
        return true;
    }
}
