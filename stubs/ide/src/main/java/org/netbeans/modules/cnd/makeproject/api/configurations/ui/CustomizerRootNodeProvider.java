// Stand-in of the IDE host's API (native tools): CustomizerRootNodeProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

public class CustomizerRootNodeProvider {
    private static final org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider INSTANCE_ = new org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider();
    public void addCustomizerNode(Object a0) {  }
    public static org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider getInstance() { return INSTANCE_; }
}
