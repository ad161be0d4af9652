// Stand-in of the IDE host's API (native tools): FileChooserBuilder as its callers use it.
package org.netbeans.modules.remote.api.ui;

public class FileChooserBuilder {
    public FileChooserBuilder() { }
    public FileChooserBuilder(Object a0) { }
    public JFileChooserEx createFileChooser() { return null; }
    public JFileChooserEx createFileChooser(String a0) { return null; }
    public static class JFileChooserEx {
        public void addChoosableFileFilter(Object a0) {  }
        public void addPropertyChangeListener(Object a0) {  }
        public javax.swing.filechooser.FileSystemView getFileSystemView() { return null; }
        public org.openide.filesystems.FileObject getSelectedFileObject() { return null; }
        public void removePropertyChangeListener(Object a0) {  }
        public void setAccessory(Object a0) {  }
        public void setControlButtonsAreShown(boolean a0) {  }
        public void setFileFilter(Object a0) {  }
        public void setFileHidingEnabled(boolean a0) {  }
        public void setFileSelectionMode(int a0) {  }
        public void setMultiSelectionEnabled(boolean a0) {  }
        public void setSelectedFile(Object a0) {  }
        public void setVisible(boolean a0) {  }
        public int showOpenDialog(Object a0) { return 0; }
    }
}
