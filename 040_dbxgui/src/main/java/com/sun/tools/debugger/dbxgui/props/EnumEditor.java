package com.sun.tools.debugger.dbxgui.props;

import java.beans.PropertyEditorSupport;

/** Property editor of an Enum: a choice among its tags. */
public abstract class EnumEditor extends PropertyEditorSupport {

    public abstract String[] getTags();

    /** The value with the given tag, or null. */
    protected abstract Enum byTag(String tag);

    public String getAsText() {
        Object v = getValue();
        return v == null ? null : v.toString();
    }

    public void setAsText(String text) throws IllegalArgumentException {
        Enum e = byTag(text);
        if (e == null)
            throw new IllegalArgumentException(text);
        setValue(e);
    }
}
