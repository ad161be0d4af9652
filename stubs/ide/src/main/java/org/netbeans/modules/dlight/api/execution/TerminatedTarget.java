// Stand-in of the IDE host's API (native tools): TerminatedTarget as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public interface TerminatedTarget {
}
