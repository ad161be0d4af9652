package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/** A link pressing a command field, sending its value and the page session; the body is its label. */
public class HrefTag extends ViewTagBase {

    protected String render(String body) throws Exception {
        DisplayField field = (DisplayField) getChild();
        return "<a href=\"" + getLinkURL(pageContext, field.getQualifiedName(), field.getValue()) + "\">"
                + body + "</a>";
    }
}
