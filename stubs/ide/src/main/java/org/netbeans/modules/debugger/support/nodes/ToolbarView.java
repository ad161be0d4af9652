// Stand-in of the IDE host's API: the toolbar of a debugger view.
package org.netbeans.modules.debugger.support.nodes;

public class ToolbarView extends javax.swing.JToolBar {
}
