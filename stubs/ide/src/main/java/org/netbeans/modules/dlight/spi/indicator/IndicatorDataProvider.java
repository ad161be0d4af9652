// Stand-in of the IDE host's API (native tools): IndicatorDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class IndicatorDataProvider<T> {
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider DONE;
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider FAILED;
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider RUNNING;
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider STARTING;
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider STOPPED;
    public static org.netbeans.modules.dlight.spi.indicator.IndicatorDataProvider TERMINATED;
    public Object getServiceInfoDataStorage() { return null; }
    public void notifyIndicators(Object a0) {  }
    public void targetFinished(Object a0) {  }
    public static class AnalyticsDirectoryStructure {
        public String getOutput(String a0, String a1) { return null; }
    }
    public static class AnalyticsDirectoryStructureSupport {
        public static Object getDirectoryStructureVariants() { return null; }
    }
    public static class BinaryLddProvider {
        public static Object createInstance(String a0, Object a1) { return null; }
        public java.util.List<String> getLibraries() { return null; }
    }
}
