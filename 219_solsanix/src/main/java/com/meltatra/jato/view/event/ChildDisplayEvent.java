package com.meltatra.jato.view.event;

/** A child of a view is about to be displayed. */
public class ChildDisplayEvent extends DisplayEvent {

    private final String childName;

    public ChildDisplayEvent(Object source, String childName) {
        super(source);
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
