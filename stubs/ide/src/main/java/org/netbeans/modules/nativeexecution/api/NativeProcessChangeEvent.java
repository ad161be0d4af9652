// Stand-in of the IDE host's API (native tools): tells a process listener the process's new state.
package org.netbeans.modules.nativeexecution.api;

import javax.swing.event.ChangeEvent;

public class NativeProcessChangeEvent extends ChangeEvent {

    public final NativeProcess.State state;

    public NativeProcessChangeEvent(NativeProcess process, NativeProcess.State state) {
        super(process);
        this.state = state;
    }
}
