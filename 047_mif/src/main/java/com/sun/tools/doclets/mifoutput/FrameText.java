package com.sun.tools.doclets.mifoutput;

import java.io.IOException;

/**
 * A line of text drawn in a frame, written as MIF's text line:
 * &lt;TextLine &lt;TLOrigin x y&gt; &lt;TLAlignment Left&gt; &lt;String `text'&gt;&gt;.
 */
public class FrameText implements MIFWriter.Statement {

    private final float x;
    private final float y;
    private final String text;

    /** x and y, in points, are where the text's baseline starts. */
    public FrameText(float x, float y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("TextLine");
        out.statement("TLOrigin", x + " pt " + y + " pt");
        out.statement("TLAlignment", "Left");
        out.string("String", text);
        out.end();
    }
}
