// Stand-in of the IDE host's API (native tools): CustomizerRootNodeProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

public class CustomizerRootNodeProvider {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
}
