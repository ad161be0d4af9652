package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicChoiceDisplayField;

/** A drop-down list of a field's choices. */
public class ComboBoxTag extends ChoiceTagBase {

    protected String start(BasicChoiceDisplayField field) {
        return "<select name=\"" + escape(field.getQualifiedName()) + "\""
                + (field.getAllowMultipleValues() ? " multiple" : "") + getSize() + ">";
    }

    /** The size attribute of the list; none for a drop-down. */
    protected String getSize() {
        return "";
    }

    protected String choice(BasicChoiceDisplayField field, String label, String value, boolean selected) {
        return "<option value=\"" + escape(value) + "\"" + (selected ? " selected" : "") + ">" + escape(label) + "</option>";
    }

    protected String end() {
        return "</select>";
    }
}
