// Stand-in of the IDE host's API (native tools): NativeProcessChangeEvent as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class NativeProcessChangeEvent {
    public static Object state;
    public Object getSource() { return null; }
}
