// Stand-in of the IDE host's API (native tools): IndicatorDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class IndicatorDataProvider<T> {
    public static IndicatorDataProvider DONE;
    public static IndicatorDataProvider FAILED;
    public static IndicatorDataProvider RUNNING;
    public static IndicatorDataProvider STARTING;
    public static IndicatorDataProvider STOPPED;
    public static IndicatorDataProvider TERMINATED;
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
