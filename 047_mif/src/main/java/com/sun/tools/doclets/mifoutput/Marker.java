package com.sun.tools.doclets.mifoutput;

import java.io.IOException;

/**
 * A marker in a ParaLine, written as &lt;Marker &lt;MType n&gt; &lt;MText `text'&gt;&gt;
 * (type 2 an index entry, type 9 the target of cross-references).
 */
public class Marker implements ParaLine.Content {

    private final int type;
    private final String text;

    public Marker(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Marker");
        out.statement("MType", type);
        out.string("MText", text);
        out.end();
    }
}
