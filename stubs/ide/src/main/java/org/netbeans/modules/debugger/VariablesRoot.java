// Stand-in of the IDE host's API: VariablesRoot.
package org.netbeans.modules.debugger;

public interface VariablesRoot {
}
