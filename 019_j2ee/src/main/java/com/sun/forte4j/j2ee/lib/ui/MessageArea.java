package com.sun.forte4j.j2ee.lib.ui;

/**
 * A message of a summary line followed by bullet items, one a line.
 */
public class MessageArea extends MultiLineField {

    public MessageArea() {
        super("");
    }

    public void appendBulletItem(String item) {
        append("\n\u2022 " + item);
    }
}
