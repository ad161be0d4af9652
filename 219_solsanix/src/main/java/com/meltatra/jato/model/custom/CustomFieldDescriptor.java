package com.meltatra.jato.model.custom;

import com.meltatra.jato.model.FieldDescriptor;

/** A field of a custom model, with the class its values have. */
public class CustomFieldDescriptor extends FieldDescriptor {

    private Class fieldClass;

    public Class getFieldClass() {
        return fieldClass;
    }

    public void setFieldClass(Class fieldClass) {
        this.fieldClass = fieldClass;
    }
}
