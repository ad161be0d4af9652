// Stand-in of the IDE host's API: CallStackFilter.
package org.netbeans.modules.debugger;

public abstract class CallStackFilter {
}
