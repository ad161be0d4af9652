// Stand-in of the IDE host's API (native tools): DataModelSchemeProvider as its callers use it.
package org.netbeans.modules.dlight.api.support;

public class DataModelSchemeProvider {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
}
