// Stand-in of the IDE host's API (native tools): DualPaneSupport as its callers use it.
package org.netbeans.modules.dlight.util.ui;

public class DualPaneSupport<T> extends javax.swing.JComponent {
    public static class DataAdapter<S, T> {
    }
}
