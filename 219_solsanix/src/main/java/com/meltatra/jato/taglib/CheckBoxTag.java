package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BooleanDisplayField;

/**
 * A check box for a boolean field, checked while the field is on, sending its true value; the body is its
 * label. A hidden field of the same name after it sends the false value, which is all a form sends of an
 * unticked box.
 */
public class CheckBoxTag extends ViewTagBase {

    protected String render(String body) {
        BooleanDisplayField field = (BooleanDisplayField) getChild();
        return "<input type=\"checkbox\" name=\"" + escape(field.getQualifiedName()) + "\" value=\""
                + escape(field.getTrueValue()) + "\"" + (field.getState() ? " checked" : "") + ">" + body
                + "<input type=\"hidden\" name=\"" + escape(field.getQualifiedName()) + "\" value=\""
                + escape(field.getFalseValue()) + "\">";
    }
}
