/*
 * Carries one zstr, the VDL text, read by the MsgRcv constructor and written back by encode.
 */
package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The result of a structured (VDL) evaluation.
 */
public class GPDbxHEvalResult {
    public String rhs_vdl;

    public GPDbxHEvalResult() {
    }

    public GPDbxHEvalResult(MsgRcv msg) {
        rhs_vdl = msg.p_zstr();
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(rhs_vdl);
    }
}
