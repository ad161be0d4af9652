// Stand-in of the IDE host's API: VariablesProducer.
package org.netbeans.modules.debugger;

public interface VariablesProducer {
}
