package com.sun.tools.doclets.mifoutput;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * A text flow: &lt;TextFlow &lt;TFTag `tag'&gt; &lt;TFAutoConnect ...&gt; &lt;Para ...&gt;
 * ...&gt;. With a text rectangle ID set, the first line is placed in that rectangle.
 */
public class TextFlow implements MIFWriter.Statement {

    private final String tag;
    private final Vector<Para> paras = new Vector<Para>();
    private boolean autoConnect;
    private int textRectID;

    public TextFlow(String tag) {
        this.tag = tag;
    }

    public void addPara(Para para) {
        paras.add(para);
    }

    public void add(Para para) {
        addPara(para);
    }

    /** Adds each Para of the list. */
    public void addAllParas(List paras) {
        for (Object para : paras) {
            addPara((Para) para);
        }
    }

    public void add(List paras) {
        addAllParas(paras);
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setTextRectID(int textRectID) {
        this.textRectID = textRectID;
    }

    public void write(MIFWriter out) throws IOException {
        out.begin("TextFlow");
        out.string("TFTag", tag);
        out.flag("TFAutoConnect", autoConnect);
        for (int i = 0; i < paras.size(); i++) {
            paras.get(i).write(out, i == 0 ? textRectID : 0);
        }
        out.end();
    }
}
