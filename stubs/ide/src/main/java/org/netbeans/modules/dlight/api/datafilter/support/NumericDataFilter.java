// Stand-in of the IDE host's API (native tools): NumericDataFilter as its callers use it.
package org.netbeans.modules.dlight.api.datafilter.support;

public class NumericDataFilter {
}
