// Stand-in of the IDE host's API (native tools): CustomizerRootNodeProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

public class CustomizerRootNodeProvider {
    private static final CustomizerRootNodeProvider INSTANCE_ = new CustomizerRootNodeProvider();
    public void addCustomizerNode(Object a0) {  }
    public static CustomizerRootNodeProvider getInstance() { return INSTANCE_; }
}
