package com.meltatra.jato.taglib;

/** A list box of a field's choices, several values where the field allows them. */
public class ListBoxTag extends ComboBoxTag {

    private int size = 4;

    public void setSize(int size) {
        this.size = size;
    }

    protected String getSize() {
        return " size=\"" + size + "\"";
    }
}
