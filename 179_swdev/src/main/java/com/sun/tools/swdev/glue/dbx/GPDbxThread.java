package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One thread of the debugged program in a threads message: whether it is the current one, its id
 * (t@tid), whether it is suspended, its state as the debugger words it, its priority, lwp and
 * startup flags, the function it runs and the one it started in, its stack's address and size.
 * The fields go on the wire in the order they are declared.
 */
public class GPDbxThread {
    public boolean current;
    public int tid;
    public boolean suspended;
    public String state;
    public int priority;
    public int lwp;
    public String startflags;
    public String curfunc;
    public String startfunc;
    public long address;
    public int stacksize;

    public GPDbxThread() {
    }

    public GPDbxThread(MsgRcv msg) {
        current = msg.p_bool();
        tid = msg.p_int();
        suspended = msg.p_bool();
        state = msg.p_zstr();
        priority = msg.p_int();
        lwp = msg.p_int();
        startflags = msg.p_zstr();
        curfunc = msg.p_zstr();
        startfunc = msg.p_zstr();
        address = msg.p_long();
        stacksize = msg.p_int();
    }

    public void encode(MsgSnd msg) {
        msg.p_bool(current);
        msg.p_int(tid);
        msg.p_bool(suspended);
        msg.p_zstr(state);
        msg.p_int(priority);
        msg.p_int(lwp);
        msg.p_zstr(startflags);
        msg.p_zstr(curfunc);
        msg.p_zstr(startfunc);
        msg.p_long(address);
        msg.p_int(stacksize);
    }
}
