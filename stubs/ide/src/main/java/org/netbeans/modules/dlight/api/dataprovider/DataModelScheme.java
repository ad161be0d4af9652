// Stand-in of the IDE host's API (native tools): DataModelScheme as its callers use it.
package org.netbeans.modules.dlight.api.dataprovider;

public class DataModelScheme {
}
