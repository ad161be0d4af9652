// Stand-in of the IDE host's API (native tools): AsynchronousAction as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class AsynchronousAction {
    public void invoke() {  }
    public void putValue(String a0, String a1) {  }
}
