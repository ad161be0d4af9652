package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One pathmap entry: a path prefix and what it is mapped to. The fields go on the wire in the
 * order they are declared.
 */
public class GPDbxPathMap {
    public String from;
    public String to;

    public GPDbxPathMap() {
    }

    public GPDbxPathMap(MsgRcv msg) {
        from = msg.p_zstr();
        to = msg.p_zstr();
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(from);
        msg.p_zstr(to);
    }
}
