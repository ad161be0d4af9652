// Stand-in of the IDE host's API (native tools): NativeDebuggerInfo as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger;

public class NativeDebuggerInfo {
    public long getPid() { return 0; }
    public org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineDescriptor getEngineDescriptor() { return null; }
    public String getTarget() { return null; }
    public void setAction(int a0) {  }
    public void setCaptureInfo(Object a0) {  }
    public void setConfiguration(Object a0) {  }
    public void setDebugTarget(Object a0) {  }
    public void setHostName(Object a0) {  }
    public void setPid(Object a0) {  }
    public Object setTarget(String a0) { return null; }
    public static class Factory {
        public NativeDebuggerInfo create(Object a0) { return null; }
    }
}
