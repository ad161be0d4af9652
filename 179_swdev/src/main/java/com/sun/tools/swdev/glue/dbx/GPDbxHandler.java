package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * An event handler (breakpoint, trace, ...) as dbx reports it: its id, whether it is defunct, and
 * the location it stops at. The fields go on the wire in the order they are declared.
 */
public class GPDbxHandler {
    public int id;
    public boolean defunct;
    public GPDbxLocation locn = new GPDbxLocation();

    public GPDbxHandler() {
    }

    public GPDbxHandler(MsgRcv msg) {
        id = msg.p_int();
        defunct = msg.p_bool();
        locn = new GPDbxLocation(msg);
    }

    public void encode(MsgSnd msg) {
        msg.p_int(id);
        msg.p_bool(defunct);
        locn.encode(msg);
    }
}
