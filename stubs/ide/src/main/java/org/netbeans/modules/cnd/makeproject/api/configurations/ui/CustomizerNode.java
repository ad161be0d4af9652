// Stand-in of the IDE host's API (native tools): CustomizerNode as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

public abstract class CustomizerNode {
    public CustomizerNode() { }
    public CustomizerNode(String a0, String a1, Object a2) { }
}
