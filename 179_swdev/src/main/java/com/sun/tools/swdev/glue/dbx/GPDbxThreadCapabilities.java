package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The thread capabilities dbx reports. The IDE reads none of them, so no field is carried.
 */
public class GPDbxThreadCapabilities {
    public GPDbxThreadCapabilities() {
    }

    public GPDbxThreadCapabilities(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
