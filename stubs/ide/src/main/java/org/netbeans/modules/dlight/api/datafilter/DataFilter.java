// Stand-in of the IDE host's API (native tools): DataFilter as its callers use it.
package org.netbeans.modules.dlight.api.datafilter;

public interface DataFilter {
}
