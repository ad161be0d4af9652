package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * A source location: file, line, function and the location flags that the IDE tests (2 no source,
 * 4 down not allowed, 8 up not allowed, 0x20 keep the current line, 0x40 a dbx call in progress).
 * The fields go on the wire in the order they are declared.
 */
public class GPDbxLocation {
    public String src;
    public int line;
    public String func;
    public int flags;

    public GPDbxLocation() {
    }

    public GPDbxLocation(MsgRcv msg) {
        src = msg.p_zstr();
        line = msg.p_int();
        func = msg.p_zstr();
        flags = msg.p_int();
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(src);
        msg.p_int(line);
        msg.p_zstr(func);
        msg.p_int(flags);
    }
}
