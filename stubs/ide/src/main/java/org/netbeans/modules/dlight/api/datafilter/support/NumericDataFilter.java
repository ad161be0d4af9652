// Stand-in of the IDE host's API (native tools): keeps the values within an interval.
package org.netbeans.modules.dlight.api.datafilter.support;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.util.Range;

public abstract class NumericDataFilter implements DataFilter {

    public abstract Range getInterval();
}
