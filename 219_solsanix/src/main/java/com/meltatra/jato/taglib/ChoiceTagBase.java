/*
 * Builds a choice control's markup from subclass pieces: start, an optional no-choice entry, one
 * entry per choice, then end. Each entry is marked selected when its value's text is among the
 * field's current values.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.Choice;

import java.util.ArrayList;
import java.util.List;

/** A field's choices, the label of no choice first where it has one, its values marked. */
public abstract class ChoiceTagBase extends ViewTagBase {

    protected String render(String body) {
        BasicChoiceDisplayField field = (BasicChoiceDisplayField) getChild();
        Object value = field.getValue();
        List<String> values = new ArrayList<String>();
        // An array value contributes each of its elements, and any other value, null included, is
        // a single entry. Null becomes "", so a null value selects the no-choice entry.
        for (Object each : value instanceof Object[] ? (Object[]) value : new Object[] {value}) {
            values.add(each == null ? "" : each.toString());
        }
        StringBuilder html = new StringBuilder(start(field));
        if (field.getNullChoiceLabel() != null) {
            html.append(choice(field, field.getNullChoiceLabel(), "", values.contains("")));
        }
        for (Choice choice : field.getChoices()) {
            // Values are compared as text, so an Integer 2 selects a choice whose value is the
            // string "2".
            String choiceValue = choice.getValue() == null ? "" : choice.getValue().toString();
            html.append(choice(field, choice.getLabel(), choiceValue, values.contains(choiceValue)));
        }
        return html.append(end()).toString();
    }

    protected abstract String start(BasicChoiceDisplayField field);

    protected abstract String choice(BasicChoiceDisplayField field, String label, String value, boolean selected);

    protected abstract String end();
}
