package com.meltatra.jato.model;

/**
 * Named values that views display and write back.
 */
public interface Model {

    Object getValue(String name);

    void setValue(String name, Object value) throws ValidationException;

    Object[] getValues(String name);

    void setValues(String name, Object[] values) throws ValidationException;
}
