package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One call-stack frame. A frame may stand for a hidden range, a call made from the debugger or a
 * signal handler; attr_sig 0 or -1 means no signal. The fields go on the wire in the order they
 * are declared.
 */
public class GPDbxFrame {
    public int frameno;
    public String func;
    public String args;
    public String source;
    public int lineno;
    public long pc;
    public boolean optimized;
    public boolean attr_user_call;
    public int attr_sig;
    public String attr_signame;
    public boolean range_of_hidden;

    public GPDbxFrame() {
    }

    public GPDbxFrame(MsgRcv msg) {
        frameno = msg.p_int();
        func = msg.p_zstr();
        args = msg.p_zstr();
        source = msg.p_zstr();
        lineno = msg.p_int();
        pc = msg.p_long();
        optimized = msg.p_bool();
        attr_user_call = msg.p_bool();
        attr_sig = msg.p_int();
        attr_signame = msg.p_zstr();
        range_of_hidden = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(frameno);
        msg.p_zstr(func);
        msg.p_zstr(args);
        msg.p_zstr(source);
        msg.p_int(lineno);
        msg.p_long(pc);
        msg.p_bool(optimized);
        msg.p_bool(attr_user_call);
        msg.p_int(attr_sig);
        msg.p_zstr(attr_signame);
        msg.p_bool(range_of_hidden);
    }
}
