package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * The anchored frames of a MIF file, written as &lt;AFrames &lt;Frame ...&gt; ...&gt; before the
 * pages; each is placed by an AFrame with its ID.
 */
public class AFrames implements MIFWriter.Statement {

    private final Vector<Frame> frames = new Vector<Frame>();

    public void addAFrame(Frame frame) {
        frames.add(frame);
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("AFrames");
        for (Frame frame : frames) {
            frame.write(out);
        }
        out.end();
    }
}
