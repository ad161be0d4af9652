// Stand-in of the IDE host's API (native tools): NativeExecutionDescriptor as its callers use it.
package org.netbeans.modules.nativeexecution.api.execution;

public class NativeExecutionDescriptor {
    public Object controllable(boolean a0) { return null; }
    public Object outConvertorFactory(Object a0) { return null; }
}
