// Stand-in of the IDE host's API (native tools): a target that does not end by itself: the session terminates it
// once its collectors are done.
package org.netbeans.modules.dlight.api.execution;

public interface TerminatedTarget {
}
