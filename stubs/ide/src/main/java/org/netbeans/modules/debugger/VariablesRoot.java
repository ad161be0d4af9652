// Stand-in of the IDE host's API: a debugger whose variables the views show.
package org.netbeans.modules.debugger;

public interface VariablesRoot {
}
