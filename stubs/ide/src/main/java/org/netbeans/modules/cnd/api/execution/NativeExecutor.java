// Stand-in of the IDE host's API (native tools): NativeExecutor as its callers use it.
package org.netbeans.modules.cnd.api.execution;

public class NativeExecutor {
    public NativeExecutor() { }
    public NativeExecutor(String a0, String a1, Object a2, String[] a3, String a4, String a5, boolean a6, boolean a7) { }
    public void addExecutionListener(Object a0) {  }
    public void execute() {  }
}
