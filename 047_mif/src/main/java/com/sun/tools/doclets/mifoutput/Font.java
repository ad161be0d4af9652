package com.sun.tools.doclets.mifoutput;

/**
 * A change of character format in a ParaLine, written as &lt;Font &lt;FTag `name'&gt;&gt;. The
 * empty name returns to the paragraph's own font.
 */
public class Font implements ParaLine.Content {

    private final String tag;

    private Font(String tag) {
        this.tag = tag;
    }

    public static Font find(String tag) {
        return new Font(tag);
    }

    public void write(MIFWriter out) {
        out.statement("Font", "<FTag " + MIFString.quote(tag) + ">");
    }
}
