// Stand-in of the IDE host's API (native tools): TraceModel as its callers use it.
package org.netbeans.modules.cnd.modelimpl.trace;

public class TraceModel {
    public static org.netbeans.modules.cnd.api.model.CsmProject addNativeProject(Object nativeProject) { return null; }
    public static void shutdownModel(Object model) {  }
}
