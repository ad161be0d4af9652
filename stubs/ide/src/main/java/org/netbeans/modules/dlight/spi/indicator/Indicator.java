// Stand-in of the IDE host's API (native tools): Indicator as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class Indicator<T> {
    public String getActionTooltip() { return null; }
    public String getDescription() { return null; }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getTarget() { return null; }
    public static class CndFileUtilBridge {
    }
    public static class SQLGroup {
    }
    public static class SourceUtilities {
    }
}
