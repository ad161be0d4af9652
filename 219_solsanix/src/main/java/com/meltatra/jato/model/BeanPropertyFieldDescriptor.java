package com.meltatra.jato.model;

/** A field of a bean adapter model: the bean property it reads and writes. */
public class BeanPropertyFieldDescriptor extends FieldDescriptor {

    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
