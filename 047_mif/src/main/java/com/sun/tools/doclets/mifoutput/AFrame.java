package com.sun.tools.doclets.mifoutput;

/**
 * The anchor of a frame in a ParaLine: &lt;AFrame id&gt;, where id is the ID of a Frame in
 * AFrames.
 */
public class AFrame implements ParaLine.Content {

    private final int id;

    public AFrame(int id) {
        this.id = id;
    }

    public void write(MIFWriter out) {
        out.statement("AFrame", id);
    }
}
