// Stand-in of the IDE host's API (native tools): DataProviderFactory as its callers use it.
package org.netbeans.modules.dlight.spi.dataprovider;

public interface DataProviderFactory<T> {
}
