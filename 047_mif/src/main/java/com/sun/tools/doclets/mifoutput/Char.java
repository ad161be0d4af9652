/*
 * Five shared constants stand for the special characters a line can hold; the private constructor
 * means these are the only Char instances, so lines reuse them.
 */
package com.sun.tools.doclets.mifoutput;

/**
 * A special character in a ParaLine, written as &lt;Char Name&gt;.
 */
public class Char implements ParaLine.Content {

    public static final Char tab = new Char("Tab");
    public static final Char hardSpace = new Char("HardSpace");
    public static final Char hardReturn = new Char("HardReturn");
    public static final Char emDash = new Char("EmDash");
    public static final Char discHyphen = new Char("DiscHyphen");

    private final String name;

    private Char(String name) {
        this.name = name;
    }

    public void write(MIFWriter out) {
        out.statement("Char", name);
    }
}
