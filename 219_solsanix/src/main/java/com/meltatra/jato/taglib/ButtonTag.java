package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/** A submit button for a command field, sending the field's value; its label is the label given, else that value. */
public class ButtonTag extends ViewTagBase {

    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    protected String render(String body) {
        DisplayField field = (DisplayField) getChild();
        return "<button type=\"submit\" name=\"" + escape(field.getQualifiedName()) + "\" value=\""
                + escape(field.getValue()) + "\">" + escape(label != null ? label : field.getValue()) + "</button>";
    }
}
