// Stand-in of the IDE host's API (native tools): DataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.dataprovider;

public interface DataProvider {
}
