package com.meltatra.jato.model;

/**
 * Named values that views display and write back.
 */
public interface Model {

    Object getValue(String name);

    void setValue(String name, Object value) throws ValidationException;

    /** The field's values; a single-valued model gives its one value. */
    default Object[] getValues(String name) {
        return new Object[] {getValue(name)};
    }

    /** Sets the field's values; a single-valued model takes the first (null for none). */
    default void setValues(String name, Object[] values) throws ValidationException {
        setValue(name, values == null || values.length == 0 ? null : values[0]);
    }
}
