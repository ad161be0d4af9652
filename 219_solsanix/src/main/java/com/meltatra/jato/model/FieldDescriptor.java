package com.meltatra.jato.model;

/** A named field of a model's schema. */
public abstract class FieldDescriptor {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
