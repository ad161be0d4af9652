// Stand-in of the IDE host's API: a lookup result changed.
package org.openide.util;

import java.util.EventObject;

public final class LookupEvent extends EventObject {
    public LookupEvent(Lookup.Result<?> source) {
        super(source);
    }
}
