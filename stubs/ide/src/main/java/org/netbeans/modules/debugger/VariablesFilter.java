// Stand-in of the IDE host's API: VariablesFilter.
package org.netbeans.modules.debugger;

public abstract class VariablesFilter {
}
