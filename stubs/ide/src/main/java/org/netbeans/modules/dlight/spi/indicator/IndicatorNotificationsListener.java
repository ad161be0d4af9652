// Stand-in of the IDE host's API (native tools): IndicatorNotificationsListener as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public interface IndicatorNotificationsListener {
    default void reset() {  }
    default void suggestRepaint() {  }
    default void updated(java.util.List<org.netbeans.modules.dlight.api.storage.DataRow> data) {  }
}
