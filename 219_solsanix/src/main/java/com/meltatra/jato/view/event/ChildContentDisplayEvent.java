package com.meltatra.jato.view.event;

/** A child has been rendered; its content may be replaced by the handler's result. */
public class ChildContentDisplayEvent extends ChildDisplayEvent {

    private final String content;

    public ChildContentDisplayEvent(Object source, String childName, String content) {
        super(source, childName);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
