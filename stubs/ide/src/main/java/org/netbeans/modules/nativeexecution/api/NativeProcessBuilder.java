// Stand-in of the IDE host's API (native tools): NativeProcessBuilder as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class NativeProcessBuilder {
    public void addNativeProcessListener(Object a0) {  }
    public Process call() { return null; }
    public void getEnvironment() {  }
    public static org.netbeans.modules.nativeexecution.api.NativeProcessBuilder newProcessBuilder(Object a0) { return null; }
    public void setArguments(String a0) {  }
    public Object setArguments(String a0, String a1) { return null; }
    public void setArguments(String a0, String a1, String a2, String a3) {  }
    public Object setArguments(String a0, String a1, String a2, String a3, String a4) { return null; }
    public void setArguments(String[] a0) {  }
    public void setCharset(Object a0) {  }
    public Object setExecutable(String a0) { return null; }
    public void setWorkingDirectory(String a0) {  }
    public void setX11Forwarding(boolean a0) {  }
    public void unbufferOutput(boolean a0) {  }
}
