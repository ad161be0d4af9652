// Stand-in of the IDE host's API (native tools): IndicatorComponentDelegator as its callers use it.
package org.netbeans.modules.dlight.management.ui.spi;

public interface IndicatorComponentDelegator {
}
