// Stand-in of the IDE host's API: AbstractVariable.
package org.netbeans.modules.debugger;

public interface AbstractVariable {
}
