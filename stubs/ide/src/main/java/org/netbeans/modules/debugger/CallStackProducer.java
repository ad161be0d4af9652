// Stand-in of the IDE host's API: a thread or debugger with a call stack.
package org.netbeans.modules.debugger;

public interface CallStackProducer {
    Location[] getCallStack();

    int getCurrentCallStackFrameIndex();
}
