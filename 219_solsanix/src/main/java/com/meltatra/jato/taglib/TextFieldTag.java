package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/** A text box (type "text", the default) or a hidden field (type "hidden") showing a display field's value. */
public class TextFieldTag extends ViewTagBase {

    private String type = "text";

    public void setType(String type) {
        this.type = type;
    }

    protected String render(String body) {
        DisplayField field = (DisplayField) getChild();
        return "<input type=\"" + escape(type) + "\" name=\"" + escape(field.getQualifiedName())
                + "\" value=\"" + escape(field.getValue()) + "\">";
    }
}
