package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * Connected line segments drawn in a frame:
 * &lt;PolyLine &lt;NumPoints n&gt; &lt;Point x y&gt; ...&gt;.
 */
public class PolyLine implements MIFWriter.Statement {

    private final Vector<String> points = new Vector<String>();

    /** x and y in points. */
    public void addPoint(float x, float y) {
        points.add(x + " pt " + y + " pt");
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("PolyLine");
        out.statement("NumPoints", points.size());
        for (String point : points) {
            out.statement("Point", point);
        }
        out.end();
    }
}
