// Stand-in of the IDE host's API (native tools): Env as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.runprofiles;

public class Env {
    public void putenv(String a0, String a1) {  }
}
