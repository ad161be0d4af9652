// Stand-in of the IDE host's API: what a file system is used for (compiling, running, debugging, docs).
package org.openide.filesystems;

public class FileSystemCapability {

    public static final FileSystemCapability ALL = new FileSystemCapability();
    public static final FileSystemCapability COMPILE = new FileSystemCapability();
    public static final FileSystemCapability EXECUTE = new FileSystemCapability();
    public static final FileSystemCapability DEBUG = new FileSystemCapability();
    public static final FileSystemCapability DOC = new FileSystemCapability();
}
