// Stand-in of the IDE host's API (native tools): DLightToolkitManagement as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class DLightToolkitManagement {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
    public static class DLightSessionHandler {
    }
}
