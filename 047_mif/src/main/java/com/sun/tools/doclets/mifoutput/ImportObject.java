package com.sun.tools.doclets.mifoutput;

import java.io.File;
import java.io.IOException;

/**
 * A graphic imported by reference: &lt;ImportObject &lt;ImportObFileDI `path'&gt;
 * &lt;ShapeRect l t w h&gt; &lt;ImportObFixedSize Yes|No&gt;&gt;.
 */
public class ImportObject implements MIFWriter.Statement {

    private final File file;
    private String shapeRect;
    private boolean fixedSize;

    public ImportObject(File file) {
        this.file = file;
    }

    /** Left, top, width and height, each with its unit, such as "12 pt". */
    public void setShapeRect(String left, String top, String width, String height) {
        shapeRect = left + " " + top + " " + width + " " + height;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("ImportObject");
        out.path("ImportObFileDI", file);
        if (shapeRect != null) {
            out.statement("ShapeRect", shapeRect);
        }
        out.flag("ImportObFixedSize", fixedSize);
        out.end();
    }
}
