// Stand-in of the IDE host's API (native tools): NativeDebuggerInfo as its callers use it.
package org.netbeans.modules.cnd.debugger.common2.debugger;

/**
 * Every setter here ignores its argument and every getter gives 0 or null, unlike the IDE's class,
 * which keeps the values set on it and returns them.
 */
public class NativeDebuggerInfo {
    public long getPid() { return 0; }
    public org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineDescriptor getEngineDescriptor() { return null; }
    public String getTarget() { return null; }
    public void setAction(int action) {  }
    public void setCaptureInfo(Object captureInfo) {  }
    public void setConfiguration(Object configuration) {  }
    public void setDebugTarget(Object debugTarget) {  }
    public void setHostName(Object hostName) {  }
    public void setPid(Object pid) {  }
    public Object setTarget(String target) { return null; }
    public static class Factory {
        public NativeDebuggerInfo create(Object a0) { return null; }
    }
}
