package com.meltatra.jato.view;

/** A combo box, radio group or list: choices, the label of no choice, one or more values. */
public class BasicChoiceDisplayField extends BasicDisplayField {

    private Choice[] choices = new Choice[0];
    private String nullChoiceLabel;
    private boolean allowMultipleValues;

    public BasicChoiceDisplayField(View parent, String name) {
        super(parent, name);
    }

    public Choice[] getChoices() {
        return choices;
    }

    public void setChoices(Choice[] choices) {
        this.choices = choices;
    }

    public String getNullChoiceLabel() {
        return nullChoiceLabel;
    }

    public void setNullChoiceLabel(String label) {
        nullChoiceLabel = label;
    }

    public boolean getAllowMultipleValues() {
        return allowMultipleValues;
    }

    public void setAllowMultipleValues(boolean allow) {
        allowMultipleValues = allow;
    }
}
