package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.Vector;

/**
 * An anchored frame: &lt;Frame &lt;ID id&gt; &lt;ShapeRect l t w h&gt; &lt;FrameType t&gt;
 * &lt;AnchorAlign a&gt; &lt;Cropped Yes|No&gt; and the objects it holds&gt;.
 */
public class Frame implements MIFWriter.Statement {

    private final int id;
    private String shapeRect;
    private String type;
    private String align;
    private boolean cropped;
    private final Vector<MIFWriter.Statement> contents = new Vector<MIFWriter.Statement>();

    public Frame(int id) {
        this.id = id;
    }

    /** Left, top, width and height, each with its unit, such as "12 pt". */
    public void setShapeRect(String left, String top, String width, String height) {
        shapeRect = left + " " + top + " " + width + " " + height;
    }

    /** Where the frame stands to its anchor: Below, Top, Bottom, Inline, Left, Right ... */
    public void setType(String type) {
        this.type = type;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void addContent(ImportObject content) {
        contents.add(content);
    }

    public void addContent(FrameText content) {
        contents.add(content);
    }

    public void addContent(PolyLine content) {
        contents.add(content);
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("Frame");
        out.statement("ID", id);
        if (shapeRect != null) {
            out.statement("ShapeRect", shapeRect);
        }
        if (type != null) {
            out.statement("FrameType", type);
        }
        if (align != null) {
            out.statement("AnchorAlign", align);
        }
        out.flag("Cropped", cropped);
        for (MIFWriter.Statement content : contents) {
            content.write(out);
        }
        out.end();
    }
}
