package com.meltatra.jato.view.event;

/** A view is about to be displayed. */
public class DisplayEvent {

    private final Object source;

    public DisplayEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
