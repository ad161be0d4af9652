package com.meltatra.jato.model.object.factory;

import com.meltatra.jato.RequestManager;

/** Gives the object held under an attribute name of the current request. */
public class RequestAttributeFactory {

    private String attributeName;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public Object getObject() {
        return RequestManager.getRequest().getAttribute(attributeName);
    }
}
