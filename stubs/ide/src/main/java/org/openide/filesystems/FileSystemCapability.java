// Stand-in of the IDE host's API: what a file system is used for (compiling, running, debugging, docs).
package org.openide.filesystems;

public class FileSystemCapability {

    public static final FileSystemCapability ALL = new FileSystemCapability();
    public static final FileSystemCapability COMPILE = new FileSystemCapability();
    public static final FileSystemCapability EXECUTE = new FileSystemCapability();
    public static final FileSystemCapability DEBUG = new FileSystemCapability();
    public static final FileSystemCapability DOC = new FileSystemCapability();

    /** A capability made of flags that can be set one by one. */
    public static class Bean extends FileSystemCapability {
        private boolean compile;
        private boolean execute;
        private boolean debug;
        private boolean doc;

        public void setCompile(boolean value) {
            compile = value;
        }

        public void setExecute(boolean value) {
            execute = value;
        }

        public void setDebug(boolean value) {
            debug = value;
        }

        public void setDoc(boolean value) {
            doc = value;
        }
    }
}
