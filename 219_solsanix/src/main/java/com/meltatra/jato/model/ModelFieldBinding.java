/*
 * Pairs the model field that a display field reads with the one it writes. The two names can
 * differ, and nothing here checks either of them.
 */
package com.meltatra.jato.model;

/** The model fields a display field reads from and writes to. */
public class ModelFieldBinding {

    private String readFieldName;
    private String writeFieldName;

    public ModelFieldBinding() {
    }

    /**
     * Binds reading and writing to the same field; the no-argument constructor leaves both names
     * null.
     */
    public ModelFieldBinding(String fieldName) {
        readFieldName = fieldName;
        writeFieldName = fieldName;
    }

    public String getReadFieldName() {
        return readFieldName;
    }

    public void setReadFieldName(String name) {
        readFieldName = name;
    }

    public String getWriteFieldName() {
        return writeFieldName;
    }

    public void setWriteFieldName(String name) {
        writeFieldName = name;
    }
}
