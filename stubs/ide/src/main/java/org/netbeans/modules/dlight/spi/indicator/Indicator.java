// Stand-in of the IDE host's API (native tools): Indicator as its callers use it.
package org.netbeans.modules.dlight.spi.indicator;

public abstract class Indicator<T> {
}
