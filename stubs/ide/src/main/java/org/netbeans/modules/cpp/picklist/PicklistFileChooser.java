// Stand-in of the IDE host's API (native tools): PicklistFileChooser as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class PicklistFileChooser extends javax.swing.JFileChooser {
    public PicklistFileChooser() { }
    public PicklistFileChooser(String title, String approveButtonText, int fileSelectionMode, Object filter, String currentDirectory) { }
}
