// Stand-in of the IDE host's API (native tools): DataUtil as its callers use it.
package org.netbeans.modules.dlight.api.storage;

public class DataUtil {
}
