/*
 * Renders each choice of a field as a radio button wrapped in its label, with nothing before or
 * after the group.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicChoiceDisplayField;

/** A radio button a choice of a field. */
public class RadioButtonsTag extends ChoiceTagBase {

    protected String start(BasicChoiceDisplayField field) {
        return "";
    }

    protected String choice(BasicChoiceDisplayField field, String label, String value, boolean selected) {
        // Every button shares the field's qualified name, so only the checked one's value is
        // submitted.
        return "<label><input type=\"radio\" name=\"" + escape(field.getQualifiedName()) + "\" value=\""
                + escape(value) + "\"" + (selected ? " checked" : "") + ">" + escape(label) + "</label> ";
    }

    protected String end() {
        return "";
    }
}
