// Stand-in of the IDE host's API (native tools): FileChooserBuilder, a file chooser over the files of this machine.
package org.netbeans.modules.remote.api.ui;

public class FileChooserBuilder {
    public FileChooserBuilder() { }
    public FileChooserBuilder(Object env) { }
    public JFileChooserEx createFileChooser() { return new JFileChooserEx(); }
    /** A chooser that starts at the given path: in the folder itself, or beside the file. */
    public JFileChooserEx createFileChooser(String path) {
        JFileChooserEx chooser = new JFileChooserEx();
        java.io.File file = new java.io.File(path);
        if (file.isDirectory()) {
            chooser.setCurrentDirectory(file);
        } else {
            chooser.setSelectedFile(file);
        }
        return chooser;
    }
    public static class JFileChooserEx extends javax.swing.JFileChooser {
        public org.openide.filesystems.FileObject getSelectedFileObject() {
            return getSelectedFile() == null ? null : org.openide.filesystems.FileUtil.toFileObject(getSelectedFile());
        }
    }
}
