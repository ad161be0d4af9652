package com.meltatra.jato.model.custom;

/** A named operation of a custom model. */
public class CustomOperationDescriptor {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
