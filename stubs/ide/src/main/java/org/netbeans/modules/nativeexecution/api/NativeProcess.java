// Stand-in of the IDE host's API (native tools): NativeProcess as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class NativeProcess {
    public static Object State;
    public void destroy() {  }
    public Object getInputStream() { return null; }
    public Object getOutputStream() { return null; }
    public Object getPID() { return null; }
    public static class State {
    }
}
