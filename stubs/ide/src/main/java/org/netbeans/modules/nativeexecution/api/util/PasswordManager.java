// Stand-in of the IDE host's API (native tools): PasswordManager as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class PasswordManager {
    public static javax.swing.filechooser.FileFilter getInstance() { return null; }
}
