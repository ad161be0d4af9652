// Stand-in of the IDE host's API: the state of a debugger engine, which its actions read: which
// of the core's debugging actions it allows now. An engine's state overrides what it allows.
package org.netbeans.modules.debugger;

public abstract class State {
    public boolean isStepIntoEnabled() { return false; }
    public boolean isStepOverEnabled() { return false; }
    public boolean isStepOutEnabled() { return false; }
    public boolean isRunToCursorEnabled() { return false; }
    public boolean isPauseEnabled() { return false; }
    public boolean isContinueEnabled() { return false; }
    public boolean isGoToCallingMethodEnabled() { return false; }
    public boolean isGoToCalledMethodEnabled() { return false; }
    public boolean isFixEnabled() { return false; }
    public boolean isPopTopmostFrameEnabled() { return false; }
}
