package com.meltatra.jato.model.object;

import com.meltatra.jato.model.FieldDescriptor;

/** A field of an object adapter model: the key path that reaches its value. */
public class KeyPathFieldDescriptor extends FieldDescriptor {

    private String keyPath;

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }
}
