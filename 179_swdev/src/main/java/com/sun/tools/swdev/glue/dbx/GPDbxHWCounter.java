package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One hardware counter the collector offers: its names, descriptions, low/normal/high resolutions
 * and the registers it may use (the first nreg_list entries of reg_list). The fields go on the
 * wire in the order they are declared; each count sizes the array after it.
 */
public class GPDbxHWCounter {
    public String name;
    public String int_name;
    public String descr;
    public String long_descr;
    public int low_res;
    public int norm_res;
    public int hi_res;
    public int timecvt;
    public int memop;
    public int nreg_list;
    public int[] reg_list;

    public GPDbxHWCounter() {
    }

    public GPDbxHWCounter(MsgRcv msg) {
        name = msg.p_zstr();
        int_name = msg.p_zstr();
        descr = msg.p_zstr();
        long_descr = msg.p_zstr();
        low_res = msg.p_int();
        norm_res = msg.p_int();
        hi_res = msg.p_int();
        timecvt = msg.p_int();
        memop = msg.p_int();
        nreg_list = msg.p_int();
        reg_list = new int[nreg_list];
        for (int i = 0; i < nreg_list; i++)
            reg_list[i] = msg.p_int();
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(name);
        msg.p_zstr(int_name);
        msg.p_zstr(descr);
        msg.p_zstr(long_descr);
        msg.p_int(low_res);
        msg.p_int(norm_res);
        msg.p_int(hi_res);
        msg.p_int(timecvt);
        msg.p_int(memop);
        msg.p_int(nreg_list);
        for (int i = 0; i < nreg_list; i++)
            msg.p_int(reg_list[i]);
    }
}
