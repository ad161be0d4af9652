// Stand-in of the IDE host's API: CallStackProducer.
package org.netbeans.modules.debugger;

public interface CallStackProducer {
}
