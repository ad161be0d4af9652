package com.meltatra.jato.model;

/** A field of a session model: the session attribute holding it and its first value. */
public class HttpSessionAttributeDescriptor extends FieldDescriptor {

    private String attributeName;
    private Object initialValue;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public Object getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(Object initialValue) {
        this.initialValue = initialValue;
    }
}
