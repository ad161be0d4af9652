/*
 * Immutable holder of plain text with an optional HTML form and an optional icon. The shorter
 * constructors pass null for the parts they omit, so getHtmlText and getIcon may return null.
 */
package com.sun.tools.analytics.model.results;

import java.awt.Image;

public final class Description {

    private final Image icon;
    private final String htmlText;
    private final String text;
    

    public Description(String text) {
        this(text, null, null);
    }

    public Description(String text, String htmlText) {
        this(text, htmlText, null);
    }

    public Description(String text, Image icon) {
        this(text, null, icon);
    }

    /**
     * None of the arguments is checked, so even the text may be null.
     */
    public Description(String text, String htmlText, Image icon) {
        this.icon = icon;
        this.htmlText = htmlText;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public Image getIcon() {
        return icon;
    }
}
