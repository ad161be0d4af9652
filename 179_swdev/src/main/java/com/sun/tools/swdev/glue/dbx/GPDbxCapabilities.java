package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * What the debugged program and dbx support: multithreading, the collector on multithreaded
 * programs, runtime checking. The fields go on the wire in the order they are declared.
 */
public class GPDbxCapabilities {
    public boolean multi_threading;
    public boolean mt_collector;
    public boolean rtc;

    public GPDbxCapabilities() {
    }

    public GPDbxCapabilities(MsgRcv msg) {
        multi_threading = msg.p_bool();
        mt_collector = msg.p_bool();
        rtc = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_bool(multi_threading);
        msg.p_bool(mt_collector);
        msg.p_bool(rtc);
    }
}
