package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The collector's event status. The IDE reads none of its fields, so none is carried.
 */
public class GPDbxPerfEventsStatus {
    public GPDbxPerfEventsStatus() {
    }

    public GPDbxPerfEventsStatus(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
