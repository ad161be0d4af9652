// Stand-in of the IDE host's API (native tools): UncoverOutputReaderCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.uncover.api;

public class UncoverOutputReaderCollectorConfiguration {
    public static Object path;
}
