package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * A call stack as the memory-use and access-checking reports carry it: nframes frames. The fields
 * go on the wire in the order they are declared; each count sizes the array after it.
 */
public class GPDbxStack {
    public int nframes;
    public GPDbxFrame[] frame;

    public GPDbxStack() {
    }

    public GPDbxStack(MsgRcv msg) {
        nframes = msg.p_int();
        frame = new GPDbxFrame[nframes];
        for (int i = 0; i < nframes; i++)
            frame[i] = new GPDbxFrame(msg);
    }

    public void encode(MsgSnd msg) {
        msg.p_int(nframes);
        for (int i = 0; i < nframes; i++)
            frame[i].encode(msg);
    }
}
