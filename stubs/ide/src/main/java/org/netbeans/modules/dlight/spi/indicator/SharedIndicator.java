// Stand-in of the IDE host's API (native tools): SharedIndicator as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public interface SharedIndicator {
    String getCurrentStorageID();
}
