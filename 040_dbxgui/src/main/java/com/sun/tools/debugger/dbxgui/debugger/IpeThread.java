package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.swdev.glue.dbx.GPDbxThread;

import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.CallStackProducer;
import org.netbeans.modules.debugger.Location;

/**
 * A thread of the debugged program as the debugger reported it. The current thread's call stack
 * is the debugger's stack; making a thread current asks the debugger to switch to it.
 */
public class IpeThread extends AbstractThread implements CallStackProducer {

    private final DbxDebugger debugger;
    private final GPDbxThread dbxThread;
    private int currentFrameIndex = 0;

    public IpeThread(DbxDebugger debugger, GPDbxThread dbxThread) {
        this.debugger = debugger;
        this.dbxThread = dbxThread;
    }

    public int getId() {
        return dbxThread.tid;
    }

    public String getName() {
        return "t@" + dbxThread.tid; // NOI18N
    }

    public String getState() {
        return dbxThread.state;
    }

    public boolean getSuspended() {
        return dbxThread.suspended;
    }

    public Integer getPriority() {
        return new Integer(dbxThread.priority);
    }

    public Object getLWP() {
        return "l@" + dbxThread.lwp; // NOI18N
    }

    public String getStartupFlags() {
        return dbxThread.startflags;
    }

    public String getCurrentFunction() {
        return dbxThread.curfunc;
    }

    public String getStartFunction() {
        return dbxThread.startfunc;
    }

    public Object getAddress() {
        return "0x" + Long.toHexString(dbxThread.address); // NOI18N
    }

    public Integer getStackSize() {
        return new Integer(dbxThread.stacksize);
    }

    public boolean isCurrent() {
        return debugger.getCurrentThread() == this;
    }

    /**
     * Makes this the current thread: when the user asks for it (select), the debugger is told to
     * switch and its answer updates the views; otherwise the debugger already has.
     */
    public void setCurrent(boolean select) {
        Dbx dbx = debugger.getEngine();
        if (select && dbx != null) {
            dbx.selectThread(getId());
        }
    }

    public Location[] getCallStack() {
        Dbx dbx = debugger.getEngine();
        if (!isCurrent() || dbx == null || dbx.getStackFrames() == null)
            return new Location[0];
        return dbx.getStackFrames();
    }

    public int getCurrentCallStackFrameIndex() {
        return currentFrameIndex;
    }

    /** The debugger visits another frame of this thread. */
    public void changeCurrentCallStackFrameIndex(int index) {
        int old = currentFrameIndex;
        currentFrameIndex = index;
        firePropertyChange("currentCallstackFrameIndex", new Integer(old), new Integer(index)); // NOI18N
    }
}
