// Stand-in of the IDE host's API (native tools): SQLDataStorageFactory as its callers use it.
package org.netbeans.modules.dlight.spi.support;

public abstract class SQLDataStorageFactory<T> {
}
