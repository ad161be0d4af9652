// Stand-in of the IDE host's API (native tools): CustomizerNode as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.configurations;

/**
 * Ignores its constructor arguments, so getName and getChildren give null, unlike NetBeans, which
 * returns the given ones.
 */
public abstract class CustomizerNode {
    public CustomizerStyle customizerStyle() { return null; }
    public javax.swing.JPanel getPanel(org.netbeans.modules.cnd.makeproject.api.configurations.Configuration configuration) { return null; }
    public org.openide.util.HelpCtx getHelpCtx() { return null; }
    public CustomizerNode() { }
    public CustomizerNode(String a0, String a1, Object a2, Object a3) { }
    public static org.openide.util.Lookup lookup;
    public CustomizerNode[] getChildren() { return null; }
    public String getName() { return null; }
    public void setChildren(Object children) {  }
    public static enum CustomizerStyle {
        PANEL
    }
}
