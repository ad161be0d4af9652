package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BooleanDisplayField;

/** A check box for a boolean field, checked while the field is on, sending its true value; the body is its label. */
public class CheckBoxTag extends ViewTagBase {

    protected String render(String body) {
        BooleanDisplayField field = (BooleanDisplayField) getChild();
        return "<input type=\"checkbox\" name=\"" + escape(field.getQualifiedName()) + "\" value=\""
                + escape(field.getTrueValue()) + "\"" + (field.getState() ? " checked" : "") + ">" + body;
    }
}
