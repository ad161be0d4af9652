/*
 * Carries a single boolean, whether stacks are gathered; the receiving constructor and encode read
 * and write it as the next value of the message.
 */
package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The memory-use checking state: whether stacks are gathered.
 */
public class GPDbxMprofState {
    public boolean gather_stacks;

    public GPDbxMprofState() {
    }

    public GPDbxMprofState(MsgRcv msg) {
        gather_stacks = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_bool(gather_stacks);
    }
}
