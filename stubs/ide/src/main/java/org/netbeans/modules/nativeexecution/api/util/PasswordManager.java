// Stand-in of the IDE host's API (native tools): PasswordManager as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class PasswordManager {
    private static final PasswordManager INSTANCE = new PasswordManager();
    public static PasswordManager getInstance() { return INSTANCE; }
    public void storePassword(Object env, char[] password, boolean a2) {  }
}
