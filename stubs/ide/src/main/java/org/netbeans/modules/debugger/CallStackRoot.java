// Stand-in of the IDE host's API: CallStackRoot.
package org.netbeans.modules.debugger;

public interface CallStackRoot {
}
