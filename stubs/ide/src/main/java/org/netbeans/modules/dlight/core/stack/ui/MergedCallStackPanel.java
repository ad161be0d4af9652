// Stand-in of the IDE host's API (native tools): MergedCallStackPanel as its callers use it.
package org.netbeans.modules.dlight.core.stack.ui;

public class MergedCallStackPanel extends javax.swing.JComponent {
    public void add(Object a0) {  }
    public static MergedCallStackPanel createInstance() { return null; }
    public void expandAll() {  }
    public void setSourceProvider(Object sourceProvider) {  }
}
