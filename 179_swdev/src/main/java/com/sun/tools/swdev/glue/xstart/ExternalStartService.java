/*
 * Abstract service registered under the name "xstart" with the given notifier, reporting version
 * 0.
 */
package com.sun.tools.swdev.glue.xstart;

import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.Service;

public abstract class ExternalStartService extends Service {
    public ExternalStartService (Notifier notifier) {
	super("xstart", notifier);
    }


    public int version () {
	return 0;
    }
}
