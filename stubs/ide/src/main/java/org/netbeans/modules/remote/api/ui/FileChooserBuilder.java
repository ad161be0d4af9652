// Stand-in of the IDE host's API (native tools): FileChooserBuilder as its callers use it.
package org.netbeans.modules.remote.api.ui;

public class FileChooserBuilder {
    public FileChooserBuilder() { }
    public FileChooserBuilder(Object a0) { }
    public JFileChooserEx createFileChooser() { return null; }
    public JFileChooserEx createFileChooser(String a0) { return null; }
    public static class JFileChooserEx extends javax.swing.JFileChooser {
        public org.openide.filesystems.FileObject getSelectedFileObject() { return null; }
    }
}
