package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The declaration of one dbx property. The IDE reads none of its fields, so none is carried.
 */
public class GPDbxPropDeclaration {
    public GPDbxPropDeclaration() {
    }

    public GPDbxPropDeclaration(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
