// Stand-in of the IDE host's API (native tools): a filter of a tool session's data.
package org.netbeans.modules.dlight.api.datafilter;

public interface DataFilter {
}
