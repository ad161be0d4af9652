// Stand-in of the IDE host's API (native tools): DataProviderFactory as its callers use it.
package org.netbeans.modules.dlight.spi.dataprovider;

public interface DataProviderFactory<T> {
    default boolean provides(org.netbeans.modules.dlight.api.dataprovider.DataModelScheme dataModel) { return false; }
    default boolean validate(org.netbeans.modules.dlight.spi.storage.DataStorage storage) { return false; }
    default java.util.Collection<org.netbeans.modules.dlight.api.dataprovider.DataModelScheme> getProvidedDataModelScheme() { return null; }
    default org.netbeans.modules.dlight.spi.dataprovider.DataProvider create() { return null; }
}
