package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/** A display field's value as text, HTML-escaped unless escape is false. */
public class StaticTextTag extends ViewTagBase {

    private boolean escape = true;

    public void setEscape(boolean escape) {
        this.escape = escape;
    }

    protected String render(String body) {
        Object value = ((DisplayField) getChild()).getValue();
        return escape ? escape(value) : value == null ? "" : value.toString();
    }
}
