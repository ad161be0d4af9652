// Stand-in of the IDE host's API: filters the frames a call stack view shows.
package org.netbeans.modules.debugger;

public abstract class CallStackFilter {
    public abstract Location[] filterCallStack(CallStackProducer producer);
}
