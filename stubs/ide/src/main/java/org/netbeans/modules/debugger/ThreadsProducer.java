// Stand-in of the IDE host's API: ThreadsProducer.
package org.netbeans.modules.debugger;

public interface ThreadsProducer {
}
