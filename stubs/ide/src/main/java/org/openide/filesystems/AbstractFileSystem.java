// Stand-in of the IDE host's API: a file system built from parts; here the common base of such file systems.
package org.openide.filesystems;

public abstract class AbstractFileSystem extends FileSystem {
}
